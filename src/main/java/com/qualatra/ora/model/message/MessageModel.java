/*
 * Polls the server for pending messages, parses each entry in the returned list by its numeric
 * message type, stores most of them as a generic message row plus a type-specific row, raises
 * system notifications, and reports follow-up actions to a MessageListener. getMessageList stores
 * the listener in a field and posts the request. GetMessageCallBack.onResponse walks the list,
 * sends each entry to one parse method, and collects flags that decide which listener callbacks
 * fire once the whole list is done. Boolean parse methods report whether a float notice should be
 * shown, and storage-backed ones first look up the messageId. Transport errors and malformed
 * responses both end in a GetMessageTimeOutEvent on the EventBus, and an invalid-token header
 * posts a ForceQuitEvent.
 */
package com.qualatra.ora.model.message;

import android.content.Context;

import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.BatterySettingsBean;
import com.qualatra.ora.bean.RefreshVehicleBean;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.database.charge.ChargeBo;
import com.qualatra.ora.database.charge.ChargeNotifyBo;
import com.qualatra.ora.database.charge.ChargeNotifyTableMgr;
import com.qualatra.ora.database.charge.ChargeTableMgr;
import com.qualatra.ora.database.evaluate.EvaluateCccBo;
import com.qualatra.ora.database.evaluate.EvaluateCccTableMgr;
import com.qualatra.ora.database.message.ChargeSettingBo;
import com.qualatra.ora.database.message.ConflictBo;
import com.qualatra.ora.database.message.ConflictTableMgr;
import com.qualatra.ora.database.message.ControlResultBo;
import com.qualatra.ora.database.message.ControlResultTableMgr;
import com.qualatra.ora.database.message.EServiceStatusBo;
import com.qualatra.ora.database.message.EServiceStatusTableMgr;
import com.qualatra.ora.database.message.ElecfenceAlarmBo;
import com.qualatra.ora.database.message.ElecfenceAlarmTableMgr;
import com.qualatra.ora.database.message.MaintainRemindBo;
import com.qualatra.ora.database.message.MaintainRemindTableMgr;
import com.qualatra.ora.database.message.MassBo;
import com.qualatra.ora.database.message.MassTableMgr;
import com.qualatra.ora.database.message.MessageInfoBo;
import com.qualatra.ora.database.message.MessageTableMgr;
import com.qualatra.ora.database.message.TServiceStatusBo;
import com.qualatra.ora.database.message.TServiceStatusTableMgr;
import com.qualatra.ora.database.message.VehicleExceptionBo;
import com.qualatra.ora.database.message.VehicleExceptionTableMgr;
import com.qualatra.ora.database.message.VehicleManagerMessageBo;
import com.qualatra.ora.database.message.VehicleManagerTableMgr;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.event.service.GetMessageTimeOutEvent;
import com.qualatra.ora.event.service.SharePastEvent;
import com.qualatra.ora.event.service.VehiclePastDueEvent;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.service.MessageNotification;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listener field is shared by the callback and every parse method, so a response is reported
 * to whichever listener the most recent getMessageList call set, not necessarily the one in effect
 * when that response's request was sent.
 */
public class MessageModel extends BaseModel {

	/**
	 * Set only by getMessageList and read by the callback and the parse methods; most uses check
	 * it for null before calling.
	 */
	private MessageListener	messageListener;
	/**
	 * Static, so it spans every MessageModel instance. It stays true until the first response that
	 * reaches the end of onResponse, and while it is true a type 19 entry does not trigger
	 * onMessageForceQuitResponse. Responses rejected by a non-zero header code return early and
	 * leave it unchanged. It is public and non-final, so other code can reset it; within this
	 * class it is only cleared.
	 */
	public static boolean IS_FIRST_LOGIN_REQUEST = true;

	public MessageModel(Context context) {
		super(context);
	}

	/**
	 * Each call replaces the stored listener and posts a fresh request; the parsed result arrives
	 * later through GetMessageCallBack, which reads the listener field at that time.
	 */
	public void getMessageList(MessageRequest request, Context context, MessageListener messageListener){
		this.messageListener = messageListener;
		// The function name goes on the header returned by the static JsonBaseRequest.getHeader(),
		// and it is set before HttpClient.post so the request is built with it.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_MESSAGE_LIST");
		HttpClient.post(context, initRequestUrl(request), new GetMessageCallBack(context, false));
	}
	
	/**
	 * Handles one message-list response. As an inner class, its parse calls and listener reads go
	 * through the enclosing MessageModel's fields.
	 */
	private class GetMessageCallBack extends BaseDialogCallBack{

		public GetMessageCallBack(Context context, Boolean dialogSwitch) {
			super(context, dialogSwitch);
		}

		@Override
		public void onResponse(boolean isFromCache, String responseStr,
				Request request, Response response) {
			// The base class handling runs first. The raw response is then written to the log file
			// before any parsing, so even unparsable bodies are recorded.
			super.onResponse(isFromCache, responseStr, request, response);
			FileUtils.saveToFile("getMessageFromServer---onResponse: " + responseStr);
			// The three flags and forcedQuitResponseType only accumulate across the loop, and
			// listener callbacks fire once after it, so a list with several matching entries still
			// yields one call per callback. This flag drives onMessageGetLoginInfo below.
			boolean requestGetVehicleStatus = false;
			// 是否需要提示是否需要刷新车辆状态
			boolean requestRefreshVehicleStatusNotify = false;
			// 浮动消息
			boolean requestFloatNotify = false;
			// Holds the type of the last type 19 entry seen, so it is either 0 or 19; a positive
			// value requests a forced quit after the loop.
			int forcedQuitResponseType = 0;
			try {
				JSONObject object = new JSONObject(responseStr);
				JSONObject headJsonObject = object.getJSONObject("header");
				int c = headJsonObject.getInt("c");
				// An invalid-token header code stores the header's "m" text as the quit reason and
				// posts a ForceQuitEvent. The early return skips the body, the listener callbacks
				// and the first-login flag update.
				if (c == ResultConstant.NAVINFO_TOKENID_INVALID) {
					AppConfig.getInstance().setQuitReason(headJsonObject.getString("m"));
					ForceQuitEvent event = new ForceQuitEvent();
					EventBus.getDefault().post(event);
					return;
				}
				// Any other non-zero code is dropped without an error event or listener call,
				// unlike transport errors and JSON failures, which post GetMessageTimeOutEvent.
				if (c != 0) {
					return;
				}
				JSONObject bodyJsonObject = object.getJSONObject("body");
				JSONArray jsonArray = bodyJsonObject.getJSONArray("messageList");
				// A JSONException in any entry, such as a missing messageId, messageData or
				// messageType key, leaves the loop, so later entries in the same list are not
				// processed. Entries handled before it keep their stored rows and raised flags.
				for (int x = 0; x < jsonArray.length(); x++) {
					JSONObject data = (JSONObject) jsonArray.get(x);
					String messageId = data.getString("messageId");
					// An empty messageId skips only this entry; the loop continues with the next
					// one.
					if (!StringUtils.isEmpty(messageId)) {
						JSONObject messageObject = data.getJSONObject("messageData");
						if (messageObject != null) {
							// A messageType that is present but not an integer string becomes 0,
							// which matches no case and is ignored. For example "abc" gives 0 and
							// the entry is skipped.
							int messageTypeStr = 0;
							try {
								messageTypeStr = Integer.parseInt(data.getString("messageType"));
							} catch (NumberFormatException e) {
								messageTypeStr = 0;
							}
							// Types not listed below pass through the switch with no effect. Cases
							// that call a boolean parser raise requestFloatNotify only when it
							// returns true, which happens only after a new message row has been
							// saved.
							switch (messageTypeStr) {

							// Type 301 stores nothing and only schedules onMessageGetLoginInfo.
							case 301:
								requestGetVehicleStatus = true;
								break;

							// Types 101 and 104 store nothing; either one schedules
							// onMessageGetVehicleStatus.
							case 101:
							case 104:
								requestRefreshVehicleStatusNotify = true;
								break;

							// Type 202, like 205, 201 and 204 below, goes to a void parser that
							// reports straight to the listener and never raises the float flag.
							case 202:
								parseRefreshVehicleState(messageObject);
								break;

							case 11:
								if (parseElecfenceAlarm(messageObject, messageId)) {
									requestFloatNotify = true;
								}
								break;

							case 13:
								if (parseChargeNotify(messageObject, messageId)) {
									requestFloatNotify = true;
								}
								break;

							case 14:
								if (parseVehicleControlResult(messageObject, messageId)) {
									requestFloatNotify = true;
								}
								break;

							// The || short-circuits, so parseVehicleException runs only when
							// parseElecfenceAlarm returns false. If the fence fields are missing,
							// nothing is stored and the vehicle-exception parser stores the entry
							// as type 17. If the fence parser stored the message but built empty
							// notice text, the second parser finds the same messageId already
							// stored and also returns false, so no float notice results.
							case 15:
								if (parseElecfenceAlarm(messageObject, messageId)
										|| parseVehicleException(messageObject,messageId)) {
									requestFloatNotify = true;
								}
								break;

							case 17:
								if (parseVehicleException(messageObject, messageId)) {
									requestFloatNotify = true;
								}
								break;

							case 18:
								if (parseMaintainRemind(messageObject, messageId)) {
									requestFloatNotify = true;
								}
								break;
							case 205:
								parseMaintainAbnormal(messageObject);
								break;
							case 206:
								if (parseFeedbackRemind(messageObject, messageId)) {
									requestFloatNotify = true;
								}
								break;
							case 10:
								if (parseMass(messageObject, messageId)) {
									requestFloatNotify = true;
								}
								break;
							case 22:
								if (parseEvaluate(messageObject, messageId)) {
									requestFloatNotify = true;
								}
								break;
							// These types share one parser that switches on messageTypeStr again.
							// They schedule onMessageGetLoginInfo even when the message was a
							// duplicate or failed to parse.
							case 21:
							case 20:
							case 28:
							case 29:
							case 30:
							case 31:
							case 32:
							case 33:
							case 34:
							case 35:
							case 38:
							case 39:
								if (parseVehicleManager(messageObject, messageId, messageTypeStr)) {
									requestFloatNotify = true;
								}
								requestGetVehicleStatus = true;
								break;
							// Type 23 likewise schedules onMessageGetLoginInfo whatever the parse
							// result.
							case 23:
								if (parseTService(messageObject, messageId)) {
									requestFloatNotify = true;
								}
								requestGetVehicleStatus = true;
								break;
							case 24:
								if (parseECallService(messageObject, messageId)) {
									requestFloatNotify = true;
								}
								break;
							// Types 36 and 37 share parseAccountConflict and, like 23, always
							// schedule onMessageGetLoginInfo.
							case 36:
							case 37:
								if (parseAccountConflict(messageObject, messageId, messageTypeStr)) {
									requestFloatNotify = true;
								}
								requestGetVehicleStatus = true;
								break;
							// Type 19 is not parsed here. Only its type is remembered, and the
							// forced quit is decided after the loop by IS_FIRST_LOGIN_REQUEST.
							case 19: 
								forcedQuitResponseType = messageTypeStr;
								break;
							case 201:
								parseChargingSettingResult(messageObject);
								break;
							case 204:
								parseNewControlResult(messageObject);
								break;
							}
						}
					}
				}
			} catch (JSONException e) {
				// Parsing stops at the failing entry, but execution continues below the catch.
				// Listener callbacks therefore still fire for flags raised by earlier entries, and
				// IS_FIRST_LOGIN_REQUEST is still cleared.
				onMessageError();
			}
			// 需要提示是否需要刷新车辆状态提示框
			if (requestRefreshVehicleStatusNotify && messageListener != null) {
				// Callbacks fire in a fixed order: vehicle-status prompt, float notice, login-info
				// refresh, then any forced quit. Each is skipped when no listener is set.
				messageListener.onMessageGetVehicleStatus();
			}
			// 浮动信息框
			if (requestFloatNotify && messageListener != null) {
				messageListener.onMessageFloatNotify();
			}
			// 需要重新获取登录信息
			if (requestGetVehicleStatus && messageListener != null) {
				messageListener.onMessageGetLoginInfo();
			}

			// The first response to reach here only clears the flag. For example, a first list
			// containing a type 19 entry causes no forced quit, while the same list in any later
			// response calls onMessageForceQuitResponse(19).
			if (IS_FIRST_LOGIN_REQUEST) {
				IS_FIRST_LOGIN_REQUEST = false;
			} else {
				//在首次登录的状态下，不强退
				if (forcedQuitResponseType > 0 && messageListener != null) {
					messageListener.onMessageForceQuitResponse(forcedQuitResponseType);
				}
			}
		}

		/**
		 * Transport failures take the same path as a JSON parse failure: no listener call, just a
		 * GetMessageTimeOutEvent, and IS_FIRST_LOGIN_REQUEST is left as it is.
		 */
		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			super.onError(isFromCache, call, response, e);
			onMessageError();
		}

		/**
		 * Reports failure only through the EventBus, so subscribers to GetMessageTimeOutEvent, not
		 * the MessageListener, learn that the fetch failed.
		 */
		private void onMessageError() {
			GetMessageTimeOutEvent event = new GetMessageTimeOutEvent();
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * Handles type 201. Builds a ChargeSettingBo from the result fields and, when present, a
	 * nested battery settings object. It has no messageId lookup and stores no message row, so a
	 * repeated entry is processed again and only the transactionId check decides whether the
	 * listener hears about it.
	 */
	private void parseChargingSettingResult(JSONObject messageObject) {
		if (messageObject == null) {
			return;
		}
		ChargeSettingBo bean = null;
		try {
			bean = new ChargeSettingBo();
			bean.setResultCode(messageObject.getInt("resultCode"));
			bean.setResultMessage(messageObject.getString("resultMessage"));
			bean.setTransactionId(messageObject.getString("transactionId"));
			bean.setVin(messageObject.getString("vin"));
			// The chargeSetings key is optional; without it no battery data is saved or refreshed.
			// Inside it, mode, socLimit and current are required, while each weekday and discount
			// time is copied only when its key exists.
			if (messageObject.has("chargeSetings")) {
				JSONObject object = messageObject.getJSONObject("chargeSetings");
				BatterySettingsBean batterySettings = new BatterySettingsBean();
				batterySettings.setMode(object.getString("mode"));
				batterySettings.setSocLimit(object.getString("socLimit"));
				batterySettings.setCurrent(object.getString("current"));
				if (object.has("mondayUseTime")) {
					batterySettings.setMondayUseTime(object.getString("mondayUseTime"));
				}
				if (object.has("tuesdayUseTime")) {
					batterySettings.setTuesdayUseTime(object.getString("tuesdayUseTime"));
				}
				if (object.has("wednesdayUseTime")) {
					batterySettings.setWednesdayUseTime(object.getString("wednesdayUseTime"));
				}
				if (object.has("thurdayUseTime")) {
					batterySettings.setThurdayUseTime(object.getString("thurdayUseTime"));
				}
				if (object.has("fridayUseTime")) {
					batterySettings.setFridayUseTime(object.getString("fridayUseTime"));
				}
				if (object.has("saturdayUseTime")) {
					batterySettings.setSaturdayUseTime(object.getString("saturdayUseTime"));
				}
				if (object.has("sundayUseTime")) {
					batterySettings.setSundayUseTime(object.getString("sundayUseTime"));
				}
				if (object.has("discountStartTime")) {
					batterySettings.setDiscountStartTime(object.getString("discountStartTime"));
				}
				if (object.has("discountEndTime")) {
					batterySettings.setDiscountEndTime(object.getString("discountEndTime"));
				}
				// Battery settings are saved and the cached charge info refreshed inside the try,
				// before the transactionId check, so they are persisted even when the listener is
				// later not told about the result.
				saveBattStatus(batterySettings, bean.getVin());
				bean.setBatterySettingsBean(batterySettings);
				//重新保存电池信息
				AppCache.getInstance().UpdateChargeInfo(mContext);
			}
		} catch (JSONException e) {
			// A missing required field discards the whole result; if the field was inside
			// chargeSetings, saveBattStatus has not yet run.
			bean = null;
		}

		if (bean == null) {
			return; // 解析未成功
		}

		RemoteControlStatusBean setChargeBean = AppCache.getInstance().getChargeSettingBean();
		// The listener is told unless the local and server transactionIds are both non-empty and
		// equal and the local status is not REMOTE_CONTROL_START. For example, local "A" with a
		// non-start status and server "A" returns early, while local "A" with server "B", or an
		// empty local id, both notify.
		String chargeTransactionId = setChargeBean.getTransactionId();
		// 本地与服务端transactionId一致且状态不为101时不再通知
		if (StringUtils.isEmpty(chargeTransactionId) || StringUtils.isEmpty(bean.getTransactionId())
				|| !chargeTransactionId.equals(bean.getTransactionId())
				|| setChargeBean.getStatus() == RemoteControlStatusBean.REMOTE_CONTROL_START) { 
		} else {
			return;
		}

		if (messageListener != null) {
			messageListener.onMessageChargeSettingResult(bean);
		}
	}

	/**
	 * Handles type 204. Copies the server's transactionId into the sendTime field of a
	 * ControlResultBo, which the check below compares against the control status transactionId.
	 * Like type 201, it stores nothing and has no messageId lookup.
	 */
	private void parseNewControlResult(JSONObject messageObject) {
		if (messageObject == null) {
			return;
		}
		ControlResultBo bean = null;
		try {
			bean = new ControlResultBo();
			bean.setSendTime(messageObject.getString("transactionId"));
			bean.setCmdCode(String.valueOf(messageObject.getInt("type")));
			bean.setResultCode(String.valueOf(messageObject.getInt("resultCode")));
			String resultMsg = messageObject.getString("resultMessage");
			bean.setResultMsg(StringUtils.isEmpty(resultMsg) ? "" : resultMsg);
			bean.setMessageId("123");
			bean.setUserId(AppConfig.getInstance().getUserId());
		} catch (JSONException e) {
			bean = null;
		}

		if (bean == null) {
			return; // 解析未成功
		}

		// Uses the cached remote-control status bean, not the charge setting bean used for type
		// 201, with the same skip rule.
		RemoteControlStatusBean setChargeBean = AppCache.getInstance().getControlStatusBean();
		String chargeTransactionId = setChargeBean.getTransactionId();
		// 本地与服务端transactionId一致且状态不为101时不再通知
		if (StringUtils.isEmpty(chargeTransactionId) || StringUtils.isEmpty(bean.getSendTime())
				|| !chargeTransactionId.equals(bean.getSendTime())
				|| setChargeBean.getStatus() == RemoteControlStatusBean.REMOTE_CONTROL_START) {
		} else {
			return;
		}

		if (messageListener != null) {
			messageListener.onMessageControlResult(bean);
		}
	}

	/**
	 * Handles type 14. After the duplicate check it builds a generic message row and a
	 * ControlResultBo, applies the same transactionId rule as type 204 using sendTime as the id,
	 * then reports, stores and notifies. It returns true only when all of that runs.
	 */
	private boolean parseVehicleControlResult(JSONObject data, String messageId) {
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		// When findMessage reports this messageId as present, nothing is parsed, stored or
		// notified, so an id that saveMessage stored on an earlier poll is not notified twice.
		if (messageTableMgr.findMessage(messageId)) {
			return false; // 消息已经存在
		}

		MessageInfoBo messageBo = null;
		ControlResultBo controlResultBo = null;
		try {
			// 远控结果
			controlResultBo = new ControlResultBo();
			messageBo = new MessageInfoBo();
			messageBo.setId(messageId);
			messageBo.setType(String.valueOf(14));
			// sendTime is read as a string here, while most other handlers read their time field
			// as a long and convert it.
			messageBo.setCreateTime(data.getString("sendTime"));
			messageBo.setStatus("0");
			messageBo.setVin(data.getString("vin"));
			messageBo.setUserId(AppConfig.getInstance().getUserId());

			controlResultBo.setSendTime(data.getString("sendTime"));
			controlResultBo.setCmdCode(String.valueOf(data.getInt("cmdCode")));
			controlResultBo.setResultCode(String.valueOf(data.getInt("resultCode")));
			String msg = data.getString("resultMsg");
			controlResultBo.setResultMsg(StringUtils.isEmpty(msg) ? "" : msg);
			controlResultBo.setMessageId(messageId);
			controlResultBo.setUserId(AppConfig.getInstance().getUserId());
		} catch (JSONException e) {
			messageBo = null;
			controlResultBo = null;
		}

		if (messageBo == null || controlResultBo == null) {
			return false; // 解析未成功
		}

		// When the ids match and the cached status is not REMOTE_CONTROL_START, the method returns
		// false before the listener call and before saving, so such a result leaves no message row
		// and a later poll can handle it again.
		RemoteControlStatusBean bean = AppCache.getInstance().getControlStatusBean();
		String transactionId = bean.getTransactionId();
		if (controlResultBo != null) {
			// 本地与服务端transactionId一致且状态不为101时不再处理
			if (StringUtils.isEmpty(transactionId) || StringUtils.isEmpty(controlResultBo.getSendTime())
					|| !transactionId.equals(controlResultBo.getSendTime())
					|| bean.getStatus() == RemoteControlStatusBean.REMOTE_CONTROL_START) {
			} else {
				return false;
			}
		}

		// The listener hears the result before the rows are written and the notification is
		// raised.
		if (messageListener != null) {
			messageListener.onMessageControlResult(controlResultBo);
		}

		messageTableMgr.saveMessage(messageBo);

		ControlResultTableMgr tableMgr = new ControlResultTableMgr(mContext);
		tableMgr.saveControlResult(controlResultBo);
		// The notification text is built by the bo itself from the user id and the message row's
		// vin.
		String content = controlResultBo.getMessageContent(mContext, controlResultBo.getUserId(), messageBo.getVin());
		MessageNotification.getInstance(mContext).createNotifications(messageBo, content);
		return true;
	}

	/**
	 * Handles type 18. maintainTime, read as a long, serves as both the message time and the
	 * maintenance time, and maintainMileage must be an integer or the whole parse fails.
	 */
	private boolean parseMaintainRemind(JSONObject data, String messageId) {
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		if (messageTableMgr.findMessage(messageId)) {
			return false; // 消息已经存在
		}

		MessageInfoBo messageBo = null;
		MaintainRemindBo maintainBo = null;
		try {
			// 保养提醒
			maintainBo = new MaintainRemindBo();
			messageBo = new MessageInfoBo();
			messageBo.setId(messageId);
			messageBo.setType(String.valueOf(18));
			messageBo.setCreateTime(String.valueOf(data.getLong("maintainTime")));
			messageBo.setStatus("0");
			messageBo.setVin(data.getString("vin"));
			messageBo.setUserId(AppConfig.getInstance().getUserId());

			maintainBo.setMaintainTime(String.valueOf(data.getLong("maintainTime")));
			maintainBo.setMaintainMileage(String.valueOf(data.getInt("maintainMileage")));
			maintainBo.setMaintainItems("0");
			maintainBo.setDescription(data.getString("description"));
			maintainBo.setMileage("0");
			maintainBo.setMessageId(messageId);
			maintainBo.setUserId(AppConfig.getInstance().getUserId());
		} catch (JSONException e) {
			messageBo = null;
			maintainBo = null;
		}

		if (messageBo == null || maintainBo == null) {
			return false; // 解析未成功
		}

		messageTableMgr.saveMessage(messageBo);

		MaintainRemindTableMgr tableMgr = new MaintainRemindTableMgr(mContext);
		tableMgr.saveMaintainRemind(maintainBo);
		String content = maintainBo.getMessageContent(mContext, maintainBo.getUserId(), messageBo.getVin());
		MessageNotification.getInstance(mContext).createNotifications(messageBo, content);
		return true;
	}

	/**
	 * Handles type 17, and type 15 when the fence parser returns false. alarmTime is the message
	 * time; alarmType, lon, lat and address are copied to a VehicleExceptionBo, and the row is
	 * stored with type 17.
	 */
	private boolean parseVehicleException(JSONObject data, String messageId) {
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		if (messageTableMgr.findMessage(messageId)) {
			return false; // 消息已经存在
		}

		MessageInfoBo messageBo = null;
		VehicleExceptionBo vehicleBo = null;
		try {
			// 车辆异常
			vehicleBo = new VehicleExceptionBo();
			messageBo = new MessageInfoBo();
			messageBo.setId(messageId);
			messageBo.setType(String.valueOf(17));
			messageBo.setCreateTime(String.valueOf(data.getLong("alarmTime")));
			messageBo.setStatus("0");
			messageBo.setVin(data.getString("vin"));
			messageBo.setUserId(AppConfig.getInstance().getUserId());

			vehicleBo.setAlarmType(data.getString("alarmType"));
			vehicleBo.setAlarmTime(String.valueOf(data.getLong("alarmTime")));
			vehicleBo.setLon(data.getLong("lon"));
			vehicleBo.setLat(data.getLong("lat"));
			vehicleBo.setAddress(data.getString("address"));
			vehicleBo.setMessageId(messageId);
			vehicleBo.setUserId(AppConfig.getInstance().getUserId());
		} catch (JSONException e) {
			messageBo = null;
			vehicleBo = null;
		}

		if (messageBo == null || vehicleBo == null) {
			return false; // 解析未成功
		}

		// Both rows are written before the notification text is built, so a false return caused by
		// empty text still leaves the message stored and seen by later polls.
		messageTableMgr.saveMessage(messageBo);

		VehicleExceptionTableMgr tableMgr = new VehicleExceptionTableMgr(mContext);
		tableMgr.saveVehicleException(vehicleBo);
		String content = vehicleBo.getMessageContent(mContext, vehicleBo.getUserId(), messageBo.getVin());
		if (StringUtils.isEmpty(content)) {
			return false;
		}
		MessageNotification.getInstance(mContext).createNotifications(messageBo, content);
		return true;
	}

	/**
	 * Handles type 22. Stores the message and an EvaluateCccBo whose evaluate field starts at "0",
	 * with callTime as the message time, then notifies with fixed text rather than text built from
	 * the payload.
	 */
	private boolean parseEvaluate(JSONObject data, String messageId) {
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		if (messageTableMgr.findMessage(messageId)) {
			return false; // 消息已经存在
		}

		MessageInfoBo messageBo = null;
		EvaluateCccBo evaluateBo = null;
		try {
			evaluateBo = new EvaluateCccBo();
			messageBo = new MessageInfoBo();
			messageBo.setId(messageId);
			messageBo.setType(String.valueOf(22));
			messageBo.setCreateTime(String.valueOf(data.getLong("callTime")));
			messageBo.setStatus("0");
			messageBo.setVin(data.getString("vin"));
			messageBo.setUserId(AppConfig.getInstance().getUserId());

			evaluateBo.setEvaluate("0");
			evaluateBo.setCallType(data.getString("callType"));
			evaluateBo.setCallModel(data.getString("serverType"));

			evaluateBo.setCallId(data.getString("callId"));
			evaluateBo.setCallTime(String.valueOf(data.getLong("callTime")));
			evaluateBo.setMessageId(messageId);
			evaluateBo.setUserId(AppConfig.getInstance().getUserId());
		} catch (JSONException e) {
			messageBo = null;
			evaluateBo = null;
		}

		if (messageBo == null || evaluateBo == null) {
			return false; // 解析未成功
		}

		messageTableMgr.saveMessage(messageBo);

		EvaluateCccTableMgr tableMgr = new EvaluateCccTableMgr(mContext);
		tableMgr.saveEvaluate(evaluateBo);

		String content = "您有一条服务需要评价,您的满意是我们不懈的追求！";
		MessageNotification.getInstance(mContext).createNotifications(messageBo, content);
		return true;
	}

	/**
	 * Handles type 10. The payload's content field may itself be a JSON string carrying content,
	 * an optional url and an optional yearSummary, or it may be plain text.
	 */
	private boolean parseMass(JSONObject data, String messageId) {
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		if (messageTableMgr.findMessage(messageId)) {
			return false; // 消息已经存在
		}

		MessageInfoBo messageBo = null;
		MassBo massBo = null;
		try {
			massBo = new MassBo();
			messageBo = new MessageInfoBo();
			messageBo.setId(messageId);
			messageBo.setType(String.valueOf(10));
			messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
			messageBo.setStatus("0");
			messageBo.setUserId(AppConfig.getInstance().getUserId());

			massBo.setSendTime(Long.parseLong(String.valueOf(data.getLong("sendTime"))));

			// If content does not parse as a JSON object, it is treated as plain text. For
			// example, {"content":"hi","url":"u"} stores content "hi" and url "u", while hi stores
			// "hi" with an empty url.
			boolean hasJsonObject = true;
			JSONObject json = null;
			try {
				json = new JSONObject(data.getString("content"));
			} catch (JSONException e) {
				hasJsonObject = false;
			}

			if (hasJsonObject) {
				// A nested object without its own content key throws to the outer catch, so the
				// whole message is dropped rather than falling back to plain text.
				massBo.setContent(json.getString("content"));
				if (json.has("url")) {
					massBo.setUrl(json.getString("url"));
				} else {
					massBo.setUrl("");
				}
				if (json.has("yearSummary")) {
					massBo.setYearSummary(json.getString("yearSummary"));
				}
			} else {
				massBo.setContent(data.getString("content"));
				massBo.setUrl("");
			}
			// subject becomes the title, which is also the notification text below; a missing
			// subject drops the message.
			massBo.setTitle(data.getString("subject"));
			massBo.setMessageId(messageId);
			massBo.setUserId(AppConfig.getInstance().getUserId());
		} catch (JSONException e) {
			messageBo = null;
			massBo = null;
		}

		if (messageBo == null || massBo == null) {
			return false; // 解析未成功
		}

		messageTableMgr.saveMessage(messageBo);

		MassTableMgr tableMgr = new MassTableMgr(mContext);
		tableMgr.saveMass(massBo);
		MessageNotification.getInstance(mContext).createNotifications(messageBo, massBo.getTitle());
		return true;
	}

	/**
	 * Handles type 206. Only a generic message row is written, with sendTime as its time, and the
	 * notification uses fixed text.
	 */
	private boolean parseFeedbackRemind(JSONObject data, String messageId) {
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		if (messageTableMgr.findMessage(messageId)) {
			return false; // 消息已经存在
		}

		MessageInfoBo messageBo = null;
		try {
			// 意见反馈消息
			messageBo = new MessageInfoBo();
			messageBo.setId(messageId);
			messageBo.setType(String.valueOf(206));
			messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
			messageBo.setStatus("0");
			messageBo.setUserId(AppConfig.getInstance().getUserId());
		} catch (JSONException e) {
			messageBo = null;
		}

		if (messageBo == null) {
			return false; // 解析未成功
		}

		messageTableMgr.saveMessage(messageBo);

		MessageNotification.getInstance(mContext).createNotifications(messageBo, "意见反馈消息");
		return true;
	}

	// T-Service
	private boolean parseTService(JSONObject data, String messageId) {
		// Handles type 23. Stores the message and a TServiceStatusBo holding the payload's type
		// and content, and uses that content as the notification text.
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		if (messageTableMgr.findMessage(messageId)) {
			return false; // 消息已经存在
		}

		MessageInfoBo messageBo = null;
		TServiceStatusBo serviceBo = null;
		try {
			serviceBo = new TServiceStatusBo();
			messageBo = new MessageInfoBo();
			messageBo.setId(messageId);
			messageBo.setType(String.valueOf(23));
			messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
			messageBo.setStatus("0");
			messageBo.setVin(data.getString("vin"));
			messageBo.setUserId(AppConfig.getInstance().getUserId());

			serviceBo.setType(data.getString("type"));
			serviceBo.setContent(data.getString("content"));
			serviceBo.setMessageId(messageId);
			serviceBo.setUserId(AppConfig.getInstance().getUserId());
		} catch (JSONException e) {
			messageBo = null;
			serviceBo = null;
		}

		if (messageBo == null || serviceBo == null) {
			return false; // 解析未成功
		}

		messageTableMgr.saveMessage(messageBo);

		TServiceStatusTableMgr tableMgr = new TServiceStatusTableMgr(mContext);
		tableMgr.saveTServiceStatus(serviceBo);

		MessageNotification.getInstance(mContext).createNotifications(messageBo, serviceBo.getContent());
		return true;
	}

	// E-Call
	private boolean parseECallService(JSONObject data, String messageId) {
		// Handles type 24. Stores the message and an EServiceStatusBo, saved through
		// saveTServiceStatus on EServiceStatusTableMgr, and notifies with serviceContent.
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		if (messageTableMgr.findMessage(messageId)) {
			return false; // 消息已经存在
		}

		MessageInfoBo messageBo = null;
		EServiceStatusBo eServiceBo = null;
		try {
			eServiceBo = new EServiceStatusBo();
			messageBo = new MessageInfoBo();
			messageBo.setId(messageId);
			messageBo.setType(String.valueOf(24));
			messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
			messageBo.setStatus("0");
			messageBo.setVin(data.getString("vin"));
			messageBo.setUserId(AppConfig.getInstance().getUserId());

			eServiceBo.setServiceContent(data.getString("serviceContent"));
			eServiceBo.setReceiptStatus(data.getString("receiptStatus"));
			eServiceBo.setMessageId(messageId);
			eServiceBo.setUserId(AppConfig.getInstance().getUserId());
		} catch (JSONException e) {
			messageBo = null;
			eServiceBo = null;
		}

		if (messageBo == null || eServiceBo == null) {
			return false; // 解析未成功
		}

		messageTableMgr.saveMessage(messageBo);

		EServiceStatusTableMgr tableMgr = new EServiceStatusTableMgr(mContext);
		tableMgr.saveTServiceStatus(eServiceBo);

		MessageNotification.getInstance(mContext).createNotifications(messageBo, eServiceBo.getServiceContent());
		return true;
	}

	// 帐号确认、冲突提醒
	private boolean parseAccountConflict(JSONObject data, String messageId, int messageTypeStr) {
		// Handles types 36 and 37, which differ only in the fixed title. Both branches store the
		// generic message row with type 37, while the ConflictBo keeps the original type.
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		if (messageTableMgr.findMessage(messageId)) {
			return false; // 消息已经存在
		}

		MessageInfoBo messageBo = null;
		ConflictBo conflictBo = null;
		try {
			// Any other type leaves both objects null, so the method returns false below without
			// storing anything.
			if (messageTypeStr == 36) {
				conflictBo = new ConflictBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(37));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				conflictBo.setContent(data.getString("content"));
				conflictBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				conflictBo.setTitle("帐号确认提醒");
				conflictBo.setMessageId(messageId);
				conflictBo.setType(String.valueOf(messageTypeStr));
				conflictBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 37) {
				conflictBo = new ConflictBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(37));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				conflictBo.setContent(data.getString("content"));
				conflictBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				conflictBo.setTitle("帐号冲突提醒");
				conflictBo.setMessageId(messageId);
				conflictBo.setType(String.valueOf(messageTypeStr));
				conflictBo.setUserId(AppConfig.getInstance().getUserId());
			}
		} catch (JSONException e) {
			messageBo = null;
			conflictBo = null;
		}

		if (messageBo == null || conflictBo == null) {
			return false; // 解析未成功
		}

		messageTableMgr.saveMessage(messageBo);

		ConflictTableMgr tableMgr = new ConflictTableMgr(mContext);
		tableMgr.saveConflict(conflictBo);

		MessageNotification.getInstance(mContext).createNotifications(messageBo, conflictBo.getContent());
		return true;
	}

	// 车辆管理 蓝牙钥匙
	private boolean parseVehicleManager(JSONObject data, String messageId, int messageTypeStr) {
		// Handles types 20, 21, 28 to 35, 38 and 39. Each branch builds the same two objects from
		// sendTime and content and differs in the fixed title and a few fields. Every branch
		// stores the generic message row as type 28, so the original type survives only in the bo.
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		if (messageTableMgr.findMessage(messageId)) {
			return false; // 消息已经存在
		}

		MessageInfoBo messageBo = null;
		VehicleManagerMessageBo managerMessageBo = null;
		try {
			// Branches for 28 to 39 record the original type with setMsgType; the type 20 and 21
			// branches do not set it.
			if (messageTypeStr == 28) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("获取蓝牙钥匙");
				managerMessageBo.setMessageId(messageId);
				managerMessageBo.setMsgType(String.valueOf(messageTypeStr));
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 29) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("解除分享");
				managerMessageBo.setMessageId(messageId);
				managerMessageBo.setMsgType(String.valueOf(messageTypeStr));
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 30) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("分享过期");
				managerMessageBo.setMessageId(messageId);
				managerMessageBo.setMsgType(String.valueOf(messageTypeStr));
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 31) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("新增车辆");
				managerMessageBo.setMessageId(messageId);
				managerMessageBo.setMsgType(String.valueOf(messageTypeStr));
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 32) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("修改分享");
				managerMessageBo.setMessageId(messageId);
				managerMessageBo.setMsgType(String.valueOf(messageTypeStr));
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 33) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("分享即将过期");
				managerMessageBo.setMessageId(messageId);
				// 类型为1时发送分享过期事件
				if (data.has("type")) {
					String type = data.getString("type");
					managerMessageBo.setType(type);
					if ("1".equals(type)) {
						SharePastEvent event = new SharePastEvent();
						event.setContent(data.getString("content"));
						EventBus.getDefault().post(event);
					}
				} else {
					managerMessageBo.setType("");
				}
				managerMessageBo.setMsgType(String.valueOf(messageTypeStr));
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 34) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("分享过期");
				managerMessageBo.setMessageId(messageId);
				managerMessageBo.setMsgType(String.valueOf(messageTypeStr));
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 35) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("解除分享");
				managerMessageBo.setMessageId(messageId);
				managerMessageBo.setMsgType(String.valueOf(messageTypeStr));
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 38) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("分享生效");
				managerMessageBo.setMessageId(messageId);
				managerMessageBo.setMsgType(String.valueOf(messageTypeStr));
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 39) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("冻结钥匙");
				managerMessageBo.setMessageId(messageId);
				managerMessageBo.setMsgType(String.valueOf(messageTypeStr));
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 20) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("退车提醒");
				managerMessageBo.setMessageId(messageId);
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			} else if (messageTypeStr == 21) {
				managerMessageBo = new VehicleManagerMessageBo();
				messageBo = new MessageInfoBo();
				messageBo.setId(messageId);
				messageBo.setType(String.valueOf(28));
				messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
				messageBo.setStatus("0");
				messageBo.setUserId(AppConfig.getInstance().getUserId());

				managerMessageBo.setContent(data.getString("content"));
				managerMessageBo.setSendTime(String.valueOf(data.getLong("sendTime")));
				managerMessageBo.setTitle("新增车辆");
				managerMessageBo.setMessageId(messageId);
				managerMessageBo.setUserId(AppConfig.getInstance().getUserId());
			}
		} catch (JSONException e) {
			messageBo = null;
			managerMessageBo = null;
		}

		if (messageBo == null || managerMessageBo == null) {
			return false; // 解析未成功
		}

		messageTableMgr.saveMessage(messageBo);

		VehicleManagerTableMgr tableMgr = new VehicleManagerTableMgr(mContext);
		tableMgr.saveVehicleManager(managerMessageBo);

		// Types 30 and 34 are stored without a notification but still return true, so they still
		// raise the float notice flag in onResponse.
		if (messageTypeStr != 30 && messageTypeStr != 34) { // 30 34分享过期不做通知显示
			MessageNotification.getInstance(mContext).createNotifications(messageBo, managerMessageBo.getContent());
		}

		// Every stored type 33 message posts a VehiclePastDueEvent with its content and type after
		// saving. With type "1", this is the second event for the same message, after the
		// SharePastEvent above.
		if (messageTypeStr == 33) {
			VehiclePastDueEvent event = new VehiclePastDueEvent();
			event.setContent(managerMessageBo.getContent());
			event.setType(managerMessageBo.getType());
			EventBus.getDefault().post(event);
		}
		return true;
	}

	/**
	 * Handles type 13, a charging notice (start, end, interruption, charging gun). It is stored in
	 * MESSAGE_CHARGING_INFO; sendTime is both the message time and the notice time.
	 */
	private boolean parseChargeNotify(JSONObject data, String messageId) {
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		if (messageTableMgr.findMessage(messageId)) {
			return false; // 消息已经存在
		}

		MessageInfoBo messageBo = null;
		ChargeNotifyBo chargeNotifyBo = null;
		try {
			// 充电通知
			chargeNotifyBo = new ChargeNotifyBo();
			messageBo = new MessageInfoBo();
			messageBo.setId(messageId);
			messageBo.setType(String.valueOf(13));
			messageBo.setCreateTime(String.valueOf(data.getLong("sendTime")));
			messageBo.setStatus("0");
			messageBo.setVin(data.getString("vin"));
			messageBo.setUserId(AppConfig.getInstance().getUserId());

			chargeNotifyBo.setType(data.getInt("type"));
			// faultType is optional: optInt yields 0 when the key is missing or not numeric, while
			// type, sendTime and vin are required.
			chargeNotifyBo.setFaultType(data.optInt("faultType"));
			chargeNotifyBo.setTime(data.getLong("sendTime"));
			chargeNotifyBo.setVin(data.getString("vin"));
			chargeNotifyBo.setMessageId(messageId);
			chargeNotifyBo.setUserId(AppConfig.getInstance().getUserId());
		} catch (JSONException e) {
			messageBo = null;
			chargeNotifyBo = null;
		}

		if (messageBo == null || chargeNotifyBo == null) {
			return false; // 解析未成功
		}

		messageTableMgr.saveMessage(messageBo);

		ChargeNotifyTableMgr tableMgr = new ChargeNotifyTableMgr(mContext);
		tableMgr.saveChargeNotify(chargeNotifyBo);
		String content = chargeNotifyBo.getMessageContent(mContext, chargeNotifyBo.getUserId(), messageBo.getVin());
		MessageNotification.getInstance(mContext).createNotifications(messageBo, content);
		return true;
	}

	// 电子围栏告警
	private boolean parseElecfenceAlarm(JSONObject data, String messageId) {
		// Handles type 11, and is tried first for type 15. Every fence field is required, so one
		// missing key drops the whole message.
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		if (messageTableMgr.findMessage(messageId)) {
			return false;
		}

		MessageInfoBo messageBo = null;
		ElecfenceAlarmBo elecfenceAlarmBo = null;
		try {
			elecfenceAlarmBo = new ElecfenceAlarmBo();
			messageBo = new MessageInfoBo();
			messageBo.setId(messageId);
			// Stored with type 15 even when the entry arrived as type 11.
			messageBo.setType(String.valueOf(15));
			messageBo.setCreateTime(String.valueOf(data.getLong("alarmTime")));
			messageBo.setStatus("0");
			messageBo.setVin(data.getString("vin"));
			messageBo.setUserId(AppConfig.getInstance().getUserId());
			try {
				// alarmType arrives as a string. A non-numeric value is stored as 0 instead of
				// failing the parse, while a missing key still throws to the catch.
				elecfenceAlarmBo.setAlarmType(Integer.parseInt(data.getString("alarmType")));
			} catch (NumberFormatException e) {
				elecfenceAlarmBo.setAlarmType(0);
			}
			elecfenceAlarmBo.setAlarmTime(data.getLong("alarmTime"));
			elecfenceAlarmBo.setElecfenceId(data.getString("elecFenceId"));
			elecfenceAlarmBo.setElecfenceName(data.getString("elecFenceName"));
			elecfenceAlarmBo.setRadius(data.getInt("elecFenceRadius"));
			elecfenceAlarmBo.setElecfenceLon(data.getDouble("elecFenceLon"));
			elecfenceAlarmBo.setElecfenceLat(data.getDouble("elecFenceLat"));
			elecfenceAlarmBo.setLon(data.getDouble("lon"));
			elecfenceAlarmBo.setLat(data.getDouble("lat"));
			elecfenceAlarmBo.setAddress(data.getString("address"));
			elecfenceAlarmBo.setMessageKeyId(messageId);
			elecfenceAlarmBo.setUserId(AppConfig.getInstance().getUserId());

		} catch (JSONException e) {
			messageBo = null;
			elecfenceAlarmBo = null;
		}

		if (messageBo == null || elecfenceAlarmBo == null) {
			return false; // 解析未成功
		}

		messageTableMgr.saveMessage(messageBo);

		ElecfenceAlarmTableMgr tableMgr = new ElecfenceAlarmTableMgr(mContext);
		tableMgr.saveElecfenceAlarm(elecfenceAlarmBo);
		String content = elecfenceAlarmBo.getMessageContent(mContext, elecfenceAlarmBo.getUserId(), messageBo.getVin());
		// The rows are already saved, so empty text returns false without a notice yet still marks
		// the id as seen. For type 15, this is what makes the vehicle-exception fallback find a
		// duplicate.
		if (StringUtils.isEmpty(content)) {
			return false;
		}
		MessageNotification.getInstance(mContext).createNotifications(messageBo, content);
		return true;
	}

	/**
	 * 解析“刷新车辆状态”的内容
	 */
	private void parseRefreshVehicleState(JSONObject bodyObject) {
		// Handles type 202. Reads a refresh result and reports it, unless it matches the cached
		// refresh id while the cached refresh status is anything other than
		// REFRESH_VEHICLE_HTTP_HANDING. Nothing is stored and there is no messageId lookup.
		if (bodyObject == null) {
			return;
		}
		RefreshVehicleBean bean = null;
		try {
			bean = new RefreshVehicleBean();
			// resultCode is read as a string and converted, so a numeric string such as "0" gives
			// 0.
			bean.setResultCode(Integer.valueOf(bodyObject.getString("resultCode")));
			bean.setResultMessage(bodyObject.getString("resultMessage"));
			bean.setTransactionId(bodyObject.getString("transactionId"));
			bean.setVin(bodyObject.getString("vin"));
		} catch (JSONException e) {
			bean = null;
			// On a missing field, the listener is called with null so it learns of the failure,
			// and the method then returns at the null check below.
			messageListener.onMessageRefreshVehicleResultResponse(bean);
		}

		if (bean == null) {
			return; // 解析未成功
		}

		// Example: a cached id "R1" with status REFRESH_VEHICLE_HTTP_HANDING and a server id "R1"
		// notifies, while the same ids with any other status return early.
		String oldTransactionId = AppCache.getInstance().getRefreshVehicleTransactionId();
		// 本地与服务端transactionId一致且状态不为101时不再通知
		if (StringUtils.isEmpty(oldTransactionId) || StringUtils.isEmpty(bean.getTransactionId())
				|| !oldTransactionId.equals(bean.getTransactionId())
				|| AppCache.getInstance().getRefreshVehicleStatus() == AppCache.REFRESH_VEHICLE_HTTP_HANDING) { 
		} else {
			return;
		}

		if (messageListener != null) {
			messageListener.onMessageRefreshVehicleResultResponse(bean);
		}
	}

	/**
	 * Writes charge settings from a type 201 message into the charge table. It starts from the
	 * cached current ChargeBo when there is one, so fields not set here keep their values.
	 */
	private void saveBattStatus(BatterySettingsBean batterySettings,String vin) {
		if (batterySettings == null)
			return;
		String mode = batterySettings.getMode();
		// An empty mode falls back to "1"; socLimit and current have no fallback and are parsed as
		// integers as given.
		if (StringUtils.isEmpty(mode)) {
			mode = "1";
		}
		String socLimit = batterySettings.getSocLimit();
		String current = batterySettings.getCurrent();
		String discountStartTime = batterySettings.getDiscountStartTime();
		String discountEndTime = batterySettings.getDiscountEndTime();
		String chargeStatus = batterySettings.getChargingStatus();

		ChargeTableMgr tableMgr = new ChargeTableMgr(mContext);
		ChargeBo bo = AppCache.getInstance().getCurChargeInfo();
		if (bo == null) {
			bo = new ChargeBo();
		}
		bo.setModel(Integer.parseInt(mode));
		bo.setSocLimit(Integer.parseInt(socLimit));
		bo.setCurrent(Integer.parseInt(current));
		// Only mode 0 writes the weekday schedule, discount window, vin and user id and saves the
		// row. Any other mode, including the "1" fallback, ends after mode, socLimit and current
		// are set on the bo.
		if (Integer.parseInt(mode) == 0) {
			String mondayUseTime = batterySettings.getMondayUseTime();
			// Each day with a non-empty time gets that time and flag 1. An empty day gets flag 0,
			// and its time field is left as the bo already had it; for example, an empty
			// mondayUseTime sets MonFlag 0 without clearing MonTime.
			if (!StringUtils.isEmpty(mondayUseTime)) {
				bo.setMonTime(mondayUseTime);
				bo.setMonFlag(1);
			} else {
				bo.setMonFlag(0);
			}

			String tuesdayUseTime = batterySettings.getTuesdayUseTime();
			if (!StringUtils.isEmpty(tuesdayUseTime)) {
				bo.setTueTime(tuesdayUseTime);
				bo.setTueFlag(1);
			} else {
				bo.setTueFlag(0);
			}

			String wednesdayUseTime = batterySettings.getWednesdayUseTime();
			if (!StringUtils.isEmpty(wednesdayUseTime)) {
				bo.setWedTime(wednesdayUseTime);
				bo.setWedFlag(1);
			} else {
				bo.setWedFlag(0);
			}

			String thurdayUseTime = batterySettings.getThurdayUseTime();
			if (!StringUtils.isEmpty(thurdayUseTime)) {
				bo.setThuTime(thurdayUseTime);
				bo.setThuFlag(1);
			} else {
				bo.setThuFlag(0);
			}

			String fridayUseTime = batterySettings.getFridayUseTime();
			if (!StringUtils.isEmpty(fridayUseTime)) {
				bo.setFriTime(fridayUseTime);
				bo.setFriFlag(1);
			} else {
				bo.setFriFlag(0);
			}

			String saturdayUseTime = batterySettings.getSaturdayUseTime();
			if (!StringUtils.isEmpty(saturdayUseTime)) {
				bo.setSatTime(saturdayUseTime);
				bo.setSatFlag(1);
			} else {
				bo.setSatFlag(0);
			}

			String sundayUseTime = batterySettings.getSundayUseTime();
			if (!StringUtils.isEmpty(sundayUseTime)) {
				bo.setSunTime(sundayUseTime);
				bo.setSunFlag(1);
			} else {
				bo.setSunFlag(0);
			}

			// A non-empty discount start sets both start and end and TouFlag 1, whatever the end
			// time holds. Otherwise TouFlag is 0 and, only in that case, a non-empty charging
			// status is copied.
			if (!StringUtils.isEmpty(discountStartTime)) {
				bo.setTouStartTime(discountStartTime);
				bo.setTouEndTime(discountEndTime);
				bo.setTouFlag(1);
			} else {
				bo.setTouFlag(0);
				if (!StringUtils.isEmpty(chargeStatus)) {
					bo.setChargingStatus(chargeStatus);
				}
			}
			bo.setVin(vin);
			bo.setUserId(AppConfig.getInstance().getUserId());
			tableMgr.saveBattStatus(bo);
		}
	}

	/**
	 * 解析 保养异常消息
	 */
	private void parseMaintainAbnormal(JSONObject bodyObject) {
		// Handles type 205. Passes the payload vin and true to VehicleMgr.updateMaintainAbnormal,
		// then tells the listener. A missing vin is ignored silently, with no update and no
		// callback. Nothing is stored in the message table and there is no messageId lookup.
		if (null == bodyObject) {
			return;
		}
		try {
			String vin = bodyObject.getString("vin");
			VehicleMgr vehicleMgr = new VehicleMgr(mContext);
			vehicleMgr.updateMaintainAbnormal(vin, true);
			if (messageListener != null) {
				messageListener.onMessageMaintainAbnormal();
			}
		} catch (JSONException e) {
		}
	}
}
