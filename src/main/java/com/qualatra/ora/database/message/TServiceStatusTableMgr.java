/*
 * Saves vehicle-guard message rows and, through the shared base class, fetches or deletes one by
 * message id for the logged-in user; save and setColumn carry the same four string fields in
 * opposite directions with no conversion.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;

/**
 * MESSAGE_T_SERVICE_INFO 车载卫士消息表操作，按当前登录用户（USER_ID）区分
 */
public class TServiceStatusTableMgr extends MessageContentTableMgr<TServiceStatusBo> {

	public TServiceStatusTableMgr(Context context) {
		super(context, "MESSAGE_T_SERVICE_INFO");
	}

	/**
	 * 保存消息
	 */
	public boolean saveTServiceStatus(TServiceStatusBo bo) {
		// A missing message id or user id makes the save return false without touching the
		// database.
		if (bo == null || StringUtils.isEmpty(bo.getMessageId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_T_SERVICE_INFO(KEYID,MESSAGE_KEYID,TYPE,CONTENT,USER_ID) VALUES (?,?,?,?,?)";
		// KEYID is a fresh UUID, so the same message saved twice ends up as two rows.
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getMessageId(), bo.getType(), bo.getContent(), bo.getUserId() };
		return sqliteManage.excuteSql(sql, args);
	}

	@Override
	protected TServiceStatusBo newBo() {
		return new TServiceStatusBo();
	}

	@Override
	protected void setColumn(TServiceStatusBo bo, String name, String value) {
		// KEYID and any other unlisted column are skipped.
		if ("MESSAGE_KEYID".equals(name)) {
			bo.setMessageId(value);
		} else if ("TYPE".equals(name)) {
			bo.setType(value);
		} else if ("CONTENT".equals(name)) {
			bo.setContent(value);
		} else if ("USER_ID".equals(name)) {
			bo.setUserId(value);
		}
	}
}
