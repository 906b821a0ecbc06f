/*
 * Stores E-service message rows and, through the shared base class, looks them up and deletes them
 * by message id for the logged-in user. Saving binds the row object's fields as SQL arguments, and
 * the base class rebuilds a row object through newBo and setColumn.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;

/**
 * MESSAGE_E_SERVICE_INFO E服务沟通消息表操作，按当前登录用户（USER_ID）区分
 */
public class EServiceStatusTableMgr extends MessageContentTableMgr<EServiceStatusBo> {

	public EServiceStatusTableMgr(Context context) {
		super(context, "MESSAGE_E_SERVICE_INFO");
	}

	/**
	 * 保存消息
	 */
	public boolean saveTServiceStatus(EServiceStatusBo bo) {
		// A row with no message id or no user id is refused, since the base lookup and delete
		// match on both.
		if (bo == null || StringUtils.isEmpty(bo.getMessageId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_E_SERVICE_INFO(KEYID,MESSAGE_KEYID,CONTENT,STATUS,USER_ID) VALUES (?,?,?,?,?)";
		// The receipt status goes into the CONTENT column and the service content into STATUS;
		// setColumn maps them back the same crossed way, so both places must change together or
		// the two fields swap.
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getMessageId(), bo.getReceiptStatus(), bo.getServiceContent(), bo.getUserId() };
		return sqliteManage.excuteSql(sql, args);
	}

	@Override
	protected EServiceStatusBo newBo() {
		return new EServiceStatusBo();
	}

	@Override
	protected void setColumn(EServiceStatusBo bo, String name, String value) {
		if ("MESSAGE_KEYID".equals(name)) {
			bo.setMessageId(value);
		} else if ("CONTENT".equals(name)) {
			bo.setReceiptStatus(value);
		} else if ("STATUS".equals(name)) {
			bo.setServiceContent(value);
		} else if ("USER_ID".equals(name)) {
			bo.setUserId(value);
		}
	}
}
