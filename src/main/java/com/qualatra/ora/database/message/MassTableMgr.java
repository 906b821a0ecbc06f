/*
 * Saves broadcast message rows and relies on the shared base class to fetch or delete one by
 * message id for the logged-in user. The save binds the row object's fields in column order, and
 * setColumn reverses that, parsing SEND_TIME back to a long.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;

/**
 * MESSAGE_MASS_INFO 活动推送消息表操作，按当前登录用户（USER_ID）区分
 */
public class MassTableMgr extends MessageContentTableMgr<MassBo> {

	public MassTableMgr(Context context) {
		super(context, "MESSAGE_MASS_INFO");
	}

	/**
	 * 保存消息
	 */
	public boolean saveMass(MassBo bo) {
		// Returns false without touching the database when the row object, its message id or its
		// user id is missing.
		if (bo == null || StringUtils.isEmpty(bo.getMessageId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_MASS_INFO(KEYID,MESSAGE_KEYID,CONTENT,YEARSUMMARY,TITLE,SEND_TIME,URL,USER_ID) VALUES (?,?,?,?,?,?,?,?)";
		// The argument order must line up with the eight columns named in the SQL, KEYID first as
		// a fresh UUID.
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getMessageId(), bo.getContent(), bo.getYearSummary(), bo.getTitle(), bo.getSendTime(), bo.getUrl(), bo.getUserId() };
		return sqliteManage.excuteSql(sql, args);
	}

	@Override
	protected MassBo newBo() {
		return new MassBo();
	}

	@Override
	protected void setColumn(MassBo bo, String name, String value) {
		if ("MESSAGE_KEYID".equals(name)) {
			bo.setMessageId(value);
		} else if ("CONTENT".equals(name)) {
			bo.setContent(value);
		} else if ("YEARSUMMARY".equals(name)) {
			bo.setYearSummary(value);
		} else if ("TITLE".equals(name)) {
			bo.setTitle(value);
		} else if ("SEND_TIME".equals(name)) {
			// SEND_TIME is stored from a long but comes back as text, so it is parsed with
			// StringUtils.toLong.
			bo.setSendTime(StringUtils.toLong(value));
		} else if ("URL".equals(name)) {
			bo.setUrl(value);
		} else if ("USER_ID".equals(name)) {
			bo.setUserId(value);
		}
	}
}
