/*
 * Common base for parsed device responses: it keeps the result code, error text, message sequence
 * number and response ID. Subclasses extend it by overriding resolve and by writing their own
 * fields after these in the parcel.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.DashcamConstantsEnum;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseBO implements Parcelable, Serializable {
    // 接口返回值
    private int result;
    // 错误描述信息
    private String errorMsg;
    // 消息结果序列号
    private int mMsgNo;
    // 响应报文Id
    private DashcamConstantsEnum responseID;

    public static final Creator<BaseBO> CREATOR = new Creator<BaseBO>() {
        @Override
        public BaseBO createFromParcel(Parcel p) {
            return new BaseBO(p);
        }

        @Override
        public BaseBO[] newArray(int size) {
            return new BaseBO[size];
        }
    };

    public BaseBO() {

    }

    /**
     * Reads result, errorMsg, msgNo and responseID in the order that writeToParcel and
     * readFromParcel also use; subclass constructors call this before they read their own fields.
     */
    protected BaseBO(Parcel in) {
        result = in.readInt();
        errorMsg = in.readString();
        mMsgNo = in.readInt();
        responseID = (DashcamConstantsEnum) in.readSerializable();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public DashcamConstantsEnum getResponseID() {
        return responseID;
    }

    public void setResponseID(DashcamConstantsEnum responseID) {
        this.responseID = responseID;
    }

    public int getMsgNo() {
        return mMsgNo;
    }

    public void setMsgNo(int msgNo) {
        this.mMsgNo = msgNo;
    }

    /**
     * Does nothing by default; subclasses override it to copy response values into their own
     * fields.
     */
    public void resolve(JSONObject jsonObject) {
    }

    /**
     * Returns the nested param object of a response, or null when param is missing or is not a
     * JSON object.
     */
    public JSONObject resolveParamObject(JSONObject responseJsonObj) {
        return responseJsonObj.optJSONObject("param");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(errorMsg);
        dest.writeInt(mMsgNo);
        dest.writeSerializable(responseID);
    }

    public void readFromParcel(Parcel in) {
        result = in.readInt();
        errorMsg = in.readString();
        mMsgNo = in.readInt();
        responseID = (DashcamConstantsEnum) in.readSerializable();
    }
}
