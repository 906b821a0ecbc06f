/*
 * Saves vehicle-management message rows and, through the shared base class, fetches or deletes one
 * by message id for the logged-in user; the seven string fields are bound in column order on save
 * and copied back unchanged by setColumn.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;

/**
 * MESSAGE_VEHICLE_MANAGER_INFO 车辆管理消息表操作，按当前登录用户（USER_ID）区分
 */
public class VehicleManagerTableMgr extends MessageContentTableMgr<VehicleManagerMessageBo> {

	public VehicleManagerTableMgr(Context context) {
		super(context, "MESSAGE_VEHICLE_MANAGER_INFO");
	}

	/**
	 * 保存消息
	 */
	public boolean saveVehicleManager(VehicleManagerMessageBo bo) {
		// Returns false with no database work when the row object, its message id or its user id
		// is missing.
		if (bo == null || StringUtils.isEmpty(bo.getMessageId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_VEHICLE_MANAGER_INFO(KEYID,MESSAGE_KEYID,CONTENT,TITLE,SEND_TIME,USER_ID,TYPE,MSG_TYPE) VALUES (?,?,?,?,?,?,?,?)";
		// The argument array must follow the column list exactly: here USER_ID sits before TYPE
		// and MSG_TYPE, not last.
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getMessageId(), bo.getContent(), bo.getTitle(), bo.getSendTime(), bo.getUserId(), bo.getType(), bo.getMsgType() };
		return sqliteManage.excuteSql(sql, args);
	}

	@Override
	protected VehicleManagerMessageBo newBo() {
		return new VehicleManagerMessageBo();
	}

	@Override
	protected void setColumn(VehicleManagerMessageBo bo, String name, String value) {
		// Columns with no branch, such as KEYID, are left out of the rebuilt row object.
		if ("MESSAGE_KEYID".equals(name)) {
			bo.setMessageId(value);
		} else if ("CONTENT".equals(name)) {
			bo.setContent(value);
		} else if ("TITLE".equals(name)) {
			bo.setTitle(value);
		} else if ("SEND_TIME".equals(name)) {
			bo.setSendTime(value);
		} else if ("USER_ID".equals(name)) {
			bo.setUserId(value);
		} else if ("TYPE".equals(name)) {
			bo.setType(value);
		} else if ("MSG_TYPE".equals(name)) {
			bo.setMsgType(value);
		}
	}
}
