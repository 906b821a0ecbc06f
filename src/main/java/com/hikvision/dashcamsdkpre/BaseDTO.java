/*
 * Base for request objects sent to the device. It carries a message ID and a token number and
 * parcels both. Subclasses build the request text in toJSONString and attach the token and
 * parameters through addParamObject.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDTO implements Parcelable {
    // 消息编号
    protected int msgID;
    // 操作令牌
    protected int tokenNumber;

    public static final Creator<BaseDTO> CREATOR = new Creator<BaseDTO>() {
        @Override
        public BaseDTO createFromParcel(Parcel p) {
            return new BaseDTO(p);
        }

        @Override
        public BaseDTO[] newArray(int size) {
            return new BaseDTO[size];
        }
    };

    public BaseDTO() {
    }

    public BaseDTO(int msgID) {
        this.msgID = msgID;
    }

    protected BaseDTO(Parcel in) {
        msgID = in.readInt();
        tokenNumber = in.readInt();
    }

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public int getTokenNumber() {
        return tokenNumber;
    }

    public void setTokenNumber(int tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    /**
     * 由子类覆盖，生成请求的JSON字符串
     *
     * @return 请求JSON字符串，默认为空串
     */
    public String toJSONString() {
        return "";
    }

    /**
     * 写入token，并将参数对象放入param节点下
     *
     * @param objectRoot 请求根对象
     * @param paramObj   参数对象
     * @throws JSONException
     */
    protected void addParamObject(JSONObject objectRoot, JSONObject paramObj) throws JSONException {
        // The token put into the request comes from the shared DashcamApi instance, not from the
        // tokenNumber field; put replaces any token or param already on objectRoot.
        objectRoot.put("token", DashcamApi.getInstance().getToken());
        objectRoot.put("param", paramObj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes msgID and then tokenNumber; the Parcel constructor and readFromParcel read them
        // back in this order.
        dest.writeInt(msgID);
        dest.writeInt(tokenNumber);
    }


    public void readFromParcel(Parcel in) {
        msgID = in.readInt();
        tokenNumber = in.readInt();
    }

}
