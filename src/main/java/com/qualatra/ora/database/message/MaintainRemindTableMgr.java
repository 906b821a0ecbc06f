/*
 * Saves maintenance-reminder rows and, through the shared base class, reads and deletes them by
 * message id for the logged-in user; all fields are strings, so save binds them as they are and
 * setColumn copies them back with no conversion.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;

/**
 * MESSAGE_MAINTENANCE_ALERT 保养提醒消息表操作，按当前登录用户（USER_ID）区分
 */
public class MaintainRemindTableMgr extends MessageContentTableMgr<MaintainRemindBo> {

	public MaintainRemindTableMgr(Context context) {
		super(context, "MESSAGE_MAINTENANCE_ALERT");
	}

	/**
	 * 保存消息
	 */
	public boolean saveMaintainRemind(MaintainRemindBo bo) {
		// Refuses a row with no message id or user id, the two keys the base lookup and delete
		// match on.
		if (bo == null || StringUtils.isEmpty(bo.getMessageId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_MAINTENANCE_ALERT(KEYID,MAINTAIN_TIME,MAINTAIN_MILEAGE,MAINTAIN_ITEMS,DESCRIPTION,MESSAGE_KEYID,MILEAGE,USER_ID) VALUES (?,?,?,?,?,?,?,?)";
		// KEYID is a new UUID per insert, so saving the same message twice leaves two rows with
		// one MESSAGE_KEYID.
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getMaintainTime(), bo.getMaintainMileage(), bo.getMaintainItems(), bo.getDescription(), bo.getMessageId(), bo.getMileage(), bo.getUserId() };
		return sqliteManage.excuteSql(sql, args);
	}

	@Override
	protected MaintainRemindBo newBo() {
		return new MaintainRemindBo();
	}

	@Override
	protected void setColumn(MaintainRemindBo bo, String name, String value) {
		// Columns with no branch, such as KEYID, are ignored.
		if ("MAINTAIN_TIME".equals(name)) {
			bo.setMaintainTime(value);
		} else if ("MAINTAIN_MILEAGE".equals(name)) {
			bo.setMaintainMileage(value);
		} else if ("MAINTAIN_ITEMS".equals(name)) {
			bo.setMaintainItems(value);
		} else if ("DESCRIPTION".equals(name)) {
			bo.setDescription(value);
		} else if ("MESSAGE_KEYID".equals(name)) {
			bo.setMessageId(value);
		} else if ("MILEAGE".equals(name)) {
			bo.setMileage(value);
		} else if ("USER_ID".equals(name)) {
			bo.setUserId(value);
		}
	}
}
