/*
 * Parses the reply to a session-start request into an integer token and an AES key string, and
 * carries both across Parcels after the base class's fields. The Parcel constructor and
 * writeToParcel each call super first and then handle the token before the key, so both sides must
 * keep the same order.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 类描述: 建立会话返回BO，带会话令牌和之后报文加解密用的AES密钥
 */
public class StartSessionBO extends BaseBO implements Parcelable {

    private int mToken;

    private String mAESKey;

    public StartSessionBO() {
    }

    protected StartSessionBO(Parcel source) {
        super(source);
        mToken = source.readInt();
        mAESKey = source.readString();
    }

    public int getToken() {
        return mToken;
    }

    public String getAESKey() {
        return mAESKey;
    }

    @Override
    public void resolve(JSONObject rawObject) {
        JSONObject paramObject = resolveParamObject(rawObject);
        if (paramObject != null) {
            // Absent keys give a token of 0 and an empty key string; a null param object leaves
            // both unchanged.
            mToken = paramObject.optInt("token");
            mAESKey = paramObject.optString("aesKey");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mToken);
        dest.writeString(mAESKey);
    }

    public static final Parcelable.Creator<StartSessionBO> CREATOR = new Parcelable.Creator<StartSessionBO>() {
        @Override
        public StartSessionBO createFromParcel(Parcel source) {
            return new StartSessionBO(source);
        }

        @Override
        public StartSessionBO[] newArray(int size) {
            return new StartSessionBO[size];
        }
    };
}
