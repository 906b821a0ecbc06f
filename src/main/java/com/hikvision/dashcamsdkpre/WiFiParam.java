/*
 * Holds a Wi-Fi configuration (mode, SSID, password, band) and converts it to and from org.json
 * objects, with each enum carrying the integer code used in that JSON.
 */
package com.hikvision.dashcamsdkpre;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WiFiParam implements Serializable {

    private Mode mode;
    private String ssid;
    private String passwd;
    private Frequency frequency;

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public void setFrequency(Frequency frequency) {
        this.frequency = frequency;
    }

    /**
     * Null fields are left out rather than written as null, so setting only ssid yields an object
     * with just the ssid key. Mode and frequency are written as their integer codes.
     */
    public JSONObject getJSON() {
        JSONObject wifiParamJSON = new JSONObject();
        try {
            if (mode != null) {
                wifiParamJSON.put("mode", mode.getMode());
            }
            if (ssid != null) {
                wifiParamJSON.put("ssid", ssid);
            }
            if (passwd != null) {
                wifiParamJSON.put("passwd", passwd);
            }
            if (frequency != null) {
                wifiParamJSON.put("frequency", frequency.getFrequency());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wifiParamJSON;
    }

    /**
     * Returns null when the string is not valid JSON.
     */
    static WiFiParam parse(String wifiParam) {
        try {
            JSONObject object = new JSONObject(wifiParam);
            return parse(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Missing keys do not fail: optString yields an empty string and optInt yields 0. An empty
     * object therefore parses to empty ssid and passwd, FREQUENCY_2_4G and MODE_AP. Codes other
     * than 0 or 1 leave that enum null; for example, mode 1 with frequency 2 gives MODE_STA and no
     * frequency.
     */
    static WiFiParam parse(JSONObject wifiParam) {
        WiFiParam param = new WiFiParam();
        param.setSsid(wifiParam.optString("ssid"));
        param.setPasswd(wifiParam.optString("passwd"));
        int frequency = wifiParam.optInt("frequency");
        if (frequency == 0) {
            param.setFrequency(Frequency.FREQUENCY_2_4G);
        } else if (frequency == 1) {
            param.setFrequency(Frequency.FREQUENCY_5G);
        }
        int mode = wifiParam.optInt("mode");
        if (mode == 0) {
            param.setMode(Mode.MODE_AP);
        } else if (mode == 1) {
            param.setMode(Mode.MODE_STA);
        }
        return param;
    }

    public enum Frequency {
        FREQUENCY_2_4G(0),
        FREQUENCY_5G(1);

        private int frequency;

        Frequency(int f) {
            frequency = f;
        }

        public int getFrequency() {
            return frequency;
        }
    }

    public enum Mode {
        MODE_AP(0),
        MODE_STA(1);

        private int mode;

        Mode(int m) {
            mode = m;
        }

        public int getMode() {
            return mode;
        }
    }
}
