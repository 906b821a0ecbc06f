// Stand-in backend (see Backend): the handler of each gateway funcName and SSO path the app calls.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import standin.backend.Backend.Fail;
import standin.backend.Backend.Handler;
import standin.backend.Backend.Req;

import static standin.backend.Backend.SMS_CODE;
import static standin.backend.Backend.md5;
import static standin.backend.Backend.o;

/** The backend stand-in's answers: gateway funcName → handler, SSO path → handler. */
final class Handlers {

    private Handlers() {
    }

    static void register(Map<String, Handler> gw, Map<String, Handler> sso) {
        account(gw);
        vehicle(gw);
        mine(gw);
        places(gw);
        dealers(gw);
        sso(sso);
    }

    // ------------------------------------------------------------------ account

    private static void account(Map<String, Handler> gw) {
        gw.put("GW.M.ANDRIOD_LOGIN", r -> {
            JSONObject user = known(r.s("account"), -3);
            if (!r.s("pwd").equals(user.getString("pwdMd5"))) {
                throw new Fail(-4, "账号或密码错误");
            }
            JSONObject body = Backend.userInfo(user);
            body.put("tokenId", Backend.session(user));
            return body;
        });
        gw.put("GW.M.GET_LOGIN_INFO", r -> Backend.userInfo(r.user()));
        gw.put("GW.M.LOGOUT", r -> set(sessions(), r.token, null));
        gw.put("GW.M.GET_SMSCODE", r -> {
            // dealType 1 registers, 2 resets the password, 3 changes the phone number.
            boolean exists = Backend.users().containsKey(r.s("account"));
            int type = r.in.getIntValue("dealType");
            if ((type == 1 || type == 3) && exists) {
                throw new Fail(-2, "账号已注册");
            }
            if (type == 2 && !exists) {
                throw new Fail(-5, "账号未注册");
            }
            return null;
        });
        gw.put("GW.M.VERIFY_SMSCODE", r -> code(r.s("smsCode"), -1));
        gw.put("GW.M.RESET_PWD", r -> {
            JSONObject user = Backend.users().getJSONObject(r.s("account"));
            if (user == null) {
                user = Backend.newUser(r.s("account"));
                Backend.users().put(r.s("account"), user);
            }
            user.put("pwdMd5", r.s("pwd"));
            return null;
        });
        gw.put("GW.M.UPDATE_PWD", r -> {
            JSONObject user = r.user();
            if (!"1".equals(r.s("dealType")) && !r.s("oldPwd").equals(user.getString("pwdMd5"))) {
                int errors = user.getIntValue("pwdErrors") + 1;
                user.put("pwdErrors", errors);
                throw errors >= 5 ? new Fail(-2, "密码错误次数超过上限") : new Fail(-1, "密码错误", o("errorCount", errors));
            }
            user.put("pwdErrors", 0);
            if (!r.s("pwd").isEmpty()) {
                user.put("pwdMd5", r.s("pwd"));
            }
            return null;
        });
        gw.put("GW.M.SET_NICKNAME", r -> set(r.user(), "nickName", r.s("nickName")));
        gw.put("GW.M.UPDATE_PHONE_AUT", r -> idCard(r, known(r.s("account"), -3), r.s("idCard")));
        gw.put("GW.M.ACCOUNT_VERIFY_IDNO", r -> { // its screen asks for the last six characters of the number
            String no = r.user().getString("idCardNo"), sent = r.s("idNo");
            return idCard(r, r.user(), no != null && sent.length() == 6 && no.toUpperCase().endsWith(sent.toUpperCase()) ? no : sent);
        });
        gw.put("GW.M.VERIFY_ACCOUNT", r -> {
            JSONObject user = known(r.s("phone"), -3);
            idCard(r, user, r.s("idNo"));
            return set(user, "conflict", null);
        });
        gw.put("GW.M.GET_SECURITY_QUESTION_LIST", r -> {
            JSONArray list = new JSONArray();
            for (Object q : r.user().getJSONArray("questions")) {
                JSONObject copy = new JSONObject((JSONObject) q);
                copy.remove("answer");
                list.add(copy);
            }
            return o("securityQuestionList", list);
        });
        gw.put("GW.M.SET_SECURITY_QUESTION", r -> set(r.user(), "questions", r.in.getJSONArray("questions")));
        // The published certificate (STATE "cert", base64 of its PEM) when its time sorts after the caller's lastUpdate
        // as text, as the app compares them (it starts from a time in ms, the answer's is an int); else none, and the time.
        gw.put("GW.M.UPDATE_PUB_CERT", r -> {
            JSONObject cert = state().getJSONObject("cert");
            boolean newer = cert.getString("lastUpdate").compareTo(r.s("lastUpdate")) > 0;
            return o("certStr", newer ? Base64.getEncoder().encodeToString(cert.getString("pem").getBytes(StandardCharsets.UTF_8)) : "",
                    "lastUpdate", cert.get("lastUpdate"));
        });
        // The published release (STATE "release": version, versionDesc, versionSize, versionUrl, isForceUpdate),
        // or, while none is published, the caller's own version.
        gw.put("GW.M.VER.CHECK", r -> state().containsKey("release") ? state().getJSONObject("release")
                : o("version", r.s("version"), "versionDesc", "", "versionSize", "", "versionUrl", "", "isForceUpdate", 0));
        gw.put("GW.M.APP_LOG", r -> {
            ((JSONArray) state().computeIfAbsent("logs", k -> new JSONArray())).add(o("phone", r.s("phone"), "content", r.s("content")));
            return null;
        });
        gw.put("GW.M.GET_MESSAGE_LIST", r -> {
            JSONArray inbox = r.user().getJSONArray("inbox");
            JSONArray list = new JSONArray(new ArrayList<>(inbox));
            inbox.clear();
            return o("messageList", list);
        });
        gw.put("GW.M.GENERALIZE", r -> {
            JSONObject p = state().getJSONObject("promotion");
            return o("id", p.get("id"), "imgId", p.get("imgId"), "openMode", p.get("openMode"), "url", p.get("url"));
        });
        gw.put("GW.M.GENERALIZE_CLICK", r -> {
            JSONObject p = state().getJSONObject("promotion");
            if (p.getString("id").equals(r.s("id"))) {
                p.put("clicks", p.getIntValue("clicks") + 1);
            }
            return null;
        });
    }

    private static JSONObject known(String phone, int code) {
        JSONObject user = Backend.users().getJSONObject(phone);
        if (user == null) {
            throw new Fail(code, "账号未注册");
        }
        return user;
    }

    private static Object code(String sent, int code) {
        if (!SMS_CODE.equals(sent)) {
            throw new Fail(code, "您输入的验证码错误");
        }
        return null;
    }

    private static Object idCard(Req r, JSONObject user, String idCard) {
        if (!idCard.equalsIgnoreCase(user.getString("idCardNo"))) {
            int errors = user.getIntValue("idErrors") + 1;
            user.put("idErrors", errors);
            throw errors >= 5 ? new Fail(-3, "认证错误次数超过上限") : new Fail(-1, "身份证号码错误，请重新输入", o("errorCount", errors));
        }
        user.put("idErrors", 0);
        return null;
    }

    /** Sets the value (null removes the key); answers an empty body. */
    private static Object set(JSONObject j, String key, Object value) {
        if (value == null) {
            j.remove(key);
        } else {
            j.put(key, value);
        }
        return null;
    }

    private static JSONObject state() {
        return Backend.STATE;
    }

    private static JSONObject sessions() {
        return Backend.STATE.getJSONObject("sessions");
    }

    // ------------------------------------------------------------------ vehicle and remote control

    private static void vehicle(Map<String, Handler> gw) {
        gw.put("GW.M.GET_VEHICLE_STATE", r -> {
            JSONObject sts = r.car().getJSONObject("vehicleSts");
            if (r.in.getLongValue("lastUpdate") >= sts.getLongValue("lastUpdate")) {
                throw new Fail(-1, "获取最新状态失败");
            }
            return o("vehicleSts", sts);
        });
        gw.put("GW.M.SETUP_VEHICLE_SELECTION", r -> {
            String vin = r.car().getString("vin");
            for (Object v : Backend.vehicleList(r.user())) {
                Backend.vehicles().getJSONObject(((JSONObject) v).getString("vin"))
                        .put("selected", vin.equals(((JSONObject) v).getString("vin")) ? "1" : "0");
            }
            return o("vehicleSts", r.car().getJSONObject("vehicleSts"));
        });
        gw.put("GW.M.GET_LAST_POINT", r -> {
            JSONObject at = r.car().getJSONObject("vehicleSts").getJSONObject("carStatus");
            return o("lat", at.get("lat"), "lon", at.get("lon"));
        });
        gw.put("GW.M.TBOX_WAKE_UP", r -> set(r.activeCar(), "_wokenAt", System.currentTimeMillis()));
        gw.put("GW.M.REFRESH_VEHICLE_STATE", r -> {
            JSONObject car = r.activeCar();
            String phone = r.user().getString("phone");
            String tid = "T" + Backend.next();
            Backend.later(() -> {
                long now = System.currentTimeMillis();
                car.getJSONObject("vehicleSts").put("lastUpdate", now);
                car.getJSONObject("vehicleSts").getJSONObject("carStatus").put("uploadTime", now);
                Backend.post(phone, 202, o("resultCode", "0", "resultMessage", "刷新车况成功", "transactionId", tid,
                        "vin", car.getString("vin")));
            });
            return o("transactionId", tid);
        });
        gw.put("GW.M.SEND_COMMON_COMMAND", r -> {
            JSONObject car = r.activeCar();
            r.pin(car);
            JSONObject user = r.user();
            int cmd = r.in.getIntValue("cmdCode");
            String tid = "T" + Backend.next();
            Backend.later(() -> {
                String msg = command(car, cmd);
                long now = System.currentTimeMillis();
                user.getJSONArray("records").add(o("keyid", "R" + Backend.next(), "vin", car.getString("vin"),
                        "owneruserid", user.get("userId"), "operate", String.valueOf(cmd), "operateresult", "0",
                        "operatetime", now, "createtime", now, "isdeleted", "0", "cmdSequence", tid, "type", "1",
                        "showName", user.get("nickName"), "resultMsg", msg, "userType", r.s("userType")));
                Backend.post(user.getString("phone"), 204, o("transactionId", tid, "type", cmd, "resultCode", 0,
                        "resultMessage", msg));
                Backend.post(user.getString("phone"), 14, o("vin", car.getString("vin"), "sendTime", now, "cmdCode", cmd,
                        "resultCode", 0, "resultMsg", msg));
            });
            return o("transactionId", tid, "errorCount", 0);
        });
        gw.put("GW.M.SEND_CHARGE_SETTINGS", r -> {
            JSONObject car = r.activeCar();
            r.pin(car);
            String phone = r.user().getString("phone");
            JSONObject setting = r.in.getJSONObject("chargeSetting");
            String tid = "T" + Backend.next();
            Backend.later(() -> {
                car.getJSONObject("vehicleSts").put("chargeSettings", setting);
                Backend.post(phone, 201, o("resultCode", 0, "resultMessage", "充电设置成功", "transactionId", tid,
                        "vin", car.getString("vin"), "chargeSetings", setting));
            });
            return o("transactionId", tid, "errorCount", 0);
        });
        gw.put("GW.M.GET_AIR_STS", r -> r.car().getJSONObject("_air"));
        gw.put("GW.M.SET_AIR_PRM", r -> {
            JSONObject car = r.car();
            r.pin(car);
            JSONObject air = car.getJSONObject("_air");
            air.put("temp", r.in.getIntValue("temperature"));
            for (String k : new String[]{"runTime", "engineControl", "temperatureLevel", "airVolumeLevel", "airVolumeMode"}) {
                air.put(k, r.in.get(k));
            }
            return o("errorCount", 0);
        });
        gw.put("GW.M.GET_ENGINE_STS", r -> o("runTime", r.car().getIntValue("_engineRunTime")));
        gw.put("GW.M.SET_ENGINE_PRM", r -> {
            JSONObject car = r.car();
            r.pin(car);
            car.put("_engineRunTime", r.in.getIntValue("runTime"));
            return o("errorCount", 0);
        });
        gw.put("GW.M.SET_SCYPWD", r -> set(r.car(), "_scyPwd", r.s("scyPwd")));
        gw.put("GW.M.AUT_SCYPWD", r -> {
            r.pin(r.car());
            return o("errorCount", 0);
        });
        gw.put("GW.M.SEND_VEHICLE_DIAGNOSIS_REQUEST", r -> {
            JSONObject car = r.activeCar();
            JSONObject st = car.getJSONObject("vehicleSts").getJSONObject("carStatus");
            JSONArray items = new JSONArray();
            long now = System.currentTimeMillis();
            String[][] tires = {{"drv", "左前轮"}, {"pass", "右前轮"}, {"rl", "左后轮"}, {"rr", "右后轮"}};
            for (String[] t : tires) {
                if (!"0".equals(st.getString(t[0] + "TirePressState"))) {
                    items.add(o("checkItemType", 1, "checkItemTypeName", "胎压", "faultItemId", t[0],
                            "faultItemName", t[1] + "胎压异常", "faultItemDesc", t[1] + "胎压 " + st.getString(t[0] + "TirePress") + "kPa",
                            "faultCreateTime", now));
                }
            }
            int score = Math.max(0, 100 - 10 * items.size());
            return o("checkItems", items, "checkResult", items.isEmpty() ? "0" : "1", "checkTime", now,
                    "level", items.isEmpty() ? "0" : "1", "reportId", "D" + Backend.next(), "score", String.valueOf(score),
                    "sendTime", now, "vin", car.getString("vin"));
        });
        gw.put("GW.M.SENDTOCAR", r -> {
            JSONArray sent = r.activeCar().getJSONArray("_sent");
            if (sent.size() >= 20) {
                throw new Fail(-1, "可用发送次数已达上限");
            }
            sent.add(new JSONObject(r.in));
            return null;
        });
        gw.put("GW.M.GET_VEHICLE_BY_VIN", r -> o("serviceType", vin(r).get("serviceType")));
        gw.put("GW.M.VERIFY_VIN", r -> {
            JSONObject car = vin(r);
            if (!r.s("engineNo").equalsIgnoreCase(car.getString("engineNo"))) {
                throw new Fail(-1, "发动机号错误");
            }
            String phone = r.user().getString("phone");
            if (car.getString("_owner") != null && !phone.equals(car.getString("_owner"))) {
                throw new Fail(-1, "该车辆已被其他账号添加");
            }
            car.put("_owner", phone);
            JSONObject out = Backend.publicView(car);
            out.put("ownership", "0");
            return out;
        });
        // Bluetooth key: derived from the vehicle, its key generation, the holder and the share.
        Handler key = r -> {
            JSONObject car = r.car();
            JSONObject user = r.user();
            JSONObject view = null;
            for (Object v : Backend.vehicleList(user)) {
                if (car.getString("vin").equals(((JSONObject) v).getString("vin"))) {
                    view = (JSONObject) v;
                }
            }
            long stop = view.getLongValue("shareStopTime");
            if (view.getString("shareId") != null) {
                share(view.getString("shareId")).put("isgetkey", "1");
            }
            if ("3".equals(r.s("type"))) { // the owner replaces the key: a new generation, the earlier keys are void
                car.put("_keyGen", car.getIntValue("_keyGen") + 1);
            }
            String seed = car.getString("vin") + car.getIntValue("_keyGen");
            return o("vin", car.get("vin"), "blekey", md5(seed + user.getString("phone")).substring(0, 16),
                    "enkeyString", md5(seed + user.getString("userId")), "licenseNumber", car.get("licenseNumber"),
                    "ownerModel", car.getString("ownerModel"), "shareId", view.getString("shareId"),
                    "expireTime", String.valueOf(stop == 0 ? PERMANENT : stop),
                    "validTime", String.valueOf(stop == 0 ? System.currentTimeMillis() : view.getLongValue("shareStartTime")));
        };
        gw.put("GW.M.GET_BLUETOOTH_KEY", key);
        // The sensing mode the user chose (isPassive 1 on, 0 off): the owner's on the car, a holder's on the share.
        gw.put("GW.M.SET_BLUETOOTH_KEY_MODEL", r -> {
            JSONObject holder = "2".equals(r.s("type")) ? share(r.s("shareid")) : r.car();
            holder.put("1".equals(r.s("type")) ? "ownerModel" : "shareModel", r.s("isPassive"));
            return key.on(r);
        });
        gw.put("GW.M.ACTIVATE_BLUETOOTH", r -> set(secured(r), "bluetoothBind", "1"));
        gw.put("GW.M.VEHICLE_BIND", r -> {
            JSONObject car = secured(r);
            car.put("bluetoothBind", "1");
            return Backend.publicView(car);
        });
        gw.put("GW.M.SET_CHANGE_FLAG", r -> set(r.car(), "_changeFlag", "1"));
        gw.put("GW.M.DELETE_SHARE_KEY", r -> {
            share(r.s("shareId")).put("isgetkey", "0");
            return null;
        });
    }

    /** The expiry of an owner's key, which does not expire: 2100-01-01. */
    private static final long PERMANENT = 4102444800000L;

    private static JSONObject vin(Req r) {
        JSONObject car = Backend.vehicles().getJSONObject(r.s("vin"));
        if (car == null) {
            throw new Fail(-1, "VIN错误");
        }
        return car;
    }

    /** Carries out a remote command on the vehicle and answers the result text. */
    private static String command(JSONObject car, int cmd) {
        JSONObject st = car.getJSONObject("vehicleSts").getJSONObject("carStatus");
        String msg;
        switch (cmd) {
            case 1:
                st.put("drvDoorLockSts", 0);
                msg = "车门已解锁";
                break;
            case 2:
                st.put("drvDoorLockSts", 1);
                msg = "车门已上锁";
                break;
            case 3:
                msg = "车窗已关闭";
                break;
            case 5:
                msg = "寻车成功";
                break;
            case 6:
            case 7:
                car.getJSONObject("_air").put("engineControl", cmd == 6 ? 1 : 0);
                msg = cmd == 6 ? "空调已打开" : "空调已关闭";
                break;
            case 15:
            case 16:
                car.put("_engineOn", cmd == 15);
                msg = cmd == 15 ? "发动机已启动" : "发动机已关闭";
                break;
            case 17:
                st.put("trunkSts", 1);
                msg = "后备箱已打开";
                break;
            default:
                msg = "指令已执行";
        }
        long now = System.currentTimeMillis();
        st.put("uploadTime", now);
        car.getJSONObject("vehicleSts").put("lastUpdate", now);
        return msg;
    }

    // ------------------------------------------------------------------ mine: fences, shares, records, profile

    private static void mine(Map<String, Handler> gw) {
        gw.put("GW.M.GET_ELEC_FENCE_LIST", r -> o("elecFenceList", r.car().getJSONArray("_fences")));
        gw.put("GW.M.CREATE_ELEC_FENCE", r -> {
            JSONArray fences = r.car().getJSONArray("_fences");
            if (fences.size() >= 10) {
                throw new Fail(-1, "电子围栏数量已达上限");
            }
            JSONObject fence = r.in.getJSONObject("elecFence");
            long now = System.currentTimeMillis();
            fence.put("id", "E" + Backend.next());
            fence.put("createTime", now);
            fence.put("lastUpdate", now);
            fences.add(fence);
            return o("elecFence", fence);
        });
        gw.put("GW.M.UPDATE_ELEC_FENCE", r -> {
            JSONObject sent = r.in.getJSONObject("elecFence");
            sent.remove("createTime"); // the app sends 0: the fence keeps the time it was created
            for (Object f : r.car().getJSONArray("_fences")) {
                JSONObject fence = (JSONObject) f;
                if (fence.getString("id").equals(sent.getString("id"))) {
                    fence.putAll(sent);
                    fence.put("lastUpdate", System.currentTimeMillis());
                    return o("elecFence", fence);
                }
            }
            throw new Fail(-1, "电子围栏不存在");
        });
        gw.put("GW.M.DELETE_ELEC_FENCES", r -> {
            List<Object> ids = r.in.getJSONArray("idList");
            r.car().getJSONArray("_fences").removeIf(f -> ids.contains(((JSONObject) f).getString("id")));
            return null;
        });
        gw.put("GW.M.VERIFY_SHARE_CONDITION", r -> {
            if (!"1".equals(owned(r).getString("shareAuthSwitch"))) {
                throw new Fail(-1, "该车辆暂不支持分享");
            }
            return null;
        });
        gw.put("GW.M.CREATE_SHARE", r -> {
            JSONObject car = owned(r);
            JSONObject owner = r.user();
            JSONObject to = Backend.users().getJSONObject(r.s("phone"));
            if (to == null || to == owner) {
                throw to == null ? new Fail(-4, "该手机号未注册") : new Fail(-1, "不能分享给自己");
            }
            long now = System.currentTimeMillis();
            JSONObject share = o("keyid", "K" + Backend.next(), "vin", car.get("vin"), "shareduserid", to.get("userId"),
                    "name", to.get("name"), "phonenumber", to.get("phone"), "starttime", r.in.getLongValue("starttime"),
                    "stoptime", r.in.getLongValue("stoptime"), "auth", "1", "owneruserid", owner.get("userId"),
                    "createtime", now, "updateTime", now, "status", "0", "isdeleted", "0", "isgetkey", "0",
                    "sharedNickname", to.get("nickName"), "ownerNickname", owner.get("nickName"), "vType", car.get("vTypeName"),
                    "serviceType", car.get("serviceType"), "sharedRemark", r.s("sharedRemark"),
                    "shareAuthSwitch", car.get("shareAuthSwitch"), "sharedPhone", to.get("phone"), "sharedName", to.get("name"),
                    "iconImageIdOwner", owner.get("iconId"), "iconImageIdShared", to.get("iconId"));
            Backend.shares().add(share);
            Backend.post(to.getString("phone"), 301, o());
            return null;
        });
        gw.put("GW.M.MODIFY_SHARE", r -> {
            JSONObject share = mineShare(r);
            share.put("starttime", r.in.getLongValue("starttime"));
            share.put("stoptime", r.in.getLongValue("stoptime"));
            share.put("sharedRemark", r.s("sharedRemark"));
            share.put("updateTime", System.currentTimeMillis());
            share.put("isUpdate", "1");
            Backend.post(share.getString("phonenumber"), 301, o());
            return null;
        });
        gw.put("GW.M.RELIEVE_SHARE", r -> {
            JSONObject share = mineShare(r);
            share.put("status", "1");
            share.put("relieveTime", System.currentTimeMillis());
            Backend.post(share.getString("phonenumber"), 301, o());
            return null;
        });
        gw.put("GW.M.DELETE_SHARE", r -> {
            mineShare(r).put("isdeleted", "1");
            return null;
        });
        gw.put("GW.M.GET_SHARE", r -> {
            JSONObject user = r.user();
            List<JSONObject> list = new ArrayList<>();
            for (Object s : Backend.shares()) {
                JSONObject share = (JSONObject) s;
                boolean owner = user.getString("userId").equals(share.getString("owneruserid"));
                boolean shared = user.getString("phone").equals(share.getString("phonenumber"));
                String status = status(share);
                if ((owner || shared) && !"1".equals(share.getString("isdeleted"))
                        && (r.s("vin").isEmpty() || r.s("vin").equals(share.getString("vin")))
                        && (r.s("status").isEmpty() || "4".equals(r.s("status")) || r.s("status").equals(status))) {
                    JSONObject out = share.clone();
                    out.put("status", status);
                    out.put("userIdBelong", user.get("userId"));
                    out.put("showName", owner ? share.get("sharedNickname") : share.get("ownerNickname"));
                    out.put("showPhone", owner ? share.get("phonenumber") : phoneOf(share.getString("owneruserid")));
                    list.add(out);
                }
            }
            return o("shareList", page(list, r));
        });
        // Uses of the car: the user's own, and on a car the user owns those of the people it is shared with;
        // type 0 keeps the user's own, 1 the others', 2 (or none) all.
        gw.put("GW.M.GET_RECORD", r -> {
            JSONObject user = r.user();
            List<JSONObject> list = new ArrayList<>();
            for (Object u : Backend.users().values()) {
                for (Object o : ((JSONObject) u).getJSONArray("records")) {
                    JSONObject record = (JSONObject) o;
                    JSONObject car = Backend.vehicles().getJSONObject(record.getString("vin"));
                    String by = record.getString("shareduserid") != null ? record.getString("shareduserid") : record.getString("owneruserid");
                    boolean mine = user.getString("userId").equals(by);
                    boolean owner = car != null && user.getString("phone").equals(car.getString("_owner"));
                    if ((mine || owner) && (r.s("vin").isEmpty() || r.s("vin").equals(record.getString("vin")))
                            && ("0".equals(r.s("type")) ? mine : !"1".equals(r.s("type")) || !mine)) {
                        list.add(record);
                    }
                }
            }
            return o("records", page(list, r));
        });
        // The uses of the Bluetooth key the phone kept while it had no network.
        gw.put("GW.M.RECORD_UPLOAD_BATCH", r -> {
            JSONObject user = r.user();
            JSONArray records = r.in.getJSONArray("records");
            for (Object o : records == null ? new JSONArray() : records) {
                JSONObject record = (JSONObject) o;
                record.putAll(o("keyid", "R" + Backend.next(), "type", "0", "showName", user.get("nickName"),
                        "iconImageId", user.get("iconId")));
                user.getJSONArray("records").add(record);
            }
            return null;
        });
        gw.put("GW.M.SET_LICNUM", r -> {
            String plate = r.s("licenseNumber");
            if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
                throw new Fail(-1, "车牌号格式错误");
            }
            r.car().put("licenseNumber", plate);
            return o("licenseNumber", plate);
        });
        gw.put("GW.M.SET_EMERGENCY", r -> {
            r.user().put("emergencyName", r.s("name"));
            r.user().put("emergencyPhone", r.s("phone"));
            return null;
        });
        gw.put("GW.M.GET_EMERGENCY", r -> o("emergencyName", r.user().get("emergencyName"),
                "emergencyPhone", r.user().get("emergencyPhone")));
        Handler keep = r -> {
            r.user().getJSONArray("feedback").add(new JSONObject(r.in));
            return null;
        };
        gw.put("GW.M.FEEDBACK.CREATE", keep);
        gw.put("GW.M.ECALL_EVALUATE", keep);
        gw.put("GW.M.EVALUATE_CCC", keep);
        gw.put("GW.M.ICON_UPLOAD", r -> o("iconId", avatar(r.user(), r.s("base64Code"))));
    }

    /**
     * Newest first by createtime; with a sinceTime, signed 0 keeps the newer entries and signed 1
     * the older ones; at most count of them.
     */
    private static JSONArray page(List<JSONObject> list, Req r) {
        long since = r.in.getLongValue("sinceTime");
        list.removeIf(e -> since > 0 && (r.in.getIntValue("signed") == 0
                ? e.getLongValue("createtime") <= since : e.getLongValue("createtime") >= since));
        list.sort((a, b) -> Long.compare(b.getLongValue("createtime"), a.getLongValue("createtime")));
        int count = r.in.getIntValue("count");
        return new JSONArray(new ArrayList<>(count > 0 && list.size() > count ? list.subList(0, count) : list));
    }

    /** Stores an uploaded avatar (base64, or a data URI without its prefix) as a file and answers its id. */
    static String avatar(JSONObject user, String base64) {
        String id = "icon" + Backend.next();
        Backend.STATE.getJSONObject("files").put(id, base64.replaceFirst("^data:[^,]*;base64,", ""));
        user.put("iconId", id);
        return id;
    }

    /** The request's vehicle, when the request carries its Bluetooth module's security code. */
    private static JSONObject secured(Req r) {
        JSONObject car = r.car();
        if (!r.s("security").equals(car.getString("_security"))) {
            throw new Fail(-1, "校验码错误");
        }
        return car;
    }

    private static JSONObject owned(Req r) {
        JSONObject car = r.car();
        if (!r.user().getString("phone").equals(car.getString("_owner"))) {
            throw new Fail(-100, "功能未授权");
        }
        return car;
    }

    private static JSONObject share(String keyid) {
        for (Object s : Backend.shares()) {
            if (keyid.equals(((JSONObject) s).getString("keyid"))) {
                return (JSONObject) s;
            }
        }
        throw new Fail(-1, "分享记录不存在");
    }

    /** The share's status in the app's codes: "1" relieved, else "3" before its start, "2" after its stop, "0" shared. */
    static String status(JSONObject share) {
        long now = System.currentTimeMillis();
        return "1".equals(share.getString("status")) ? "1" : now < share.getLongValue("starttime") ? "3"
                : now > share.getLongValue("stoptime") ? "2" : "0";
    }

    /** A share the caller gave or received. */
    private static JSONObject mineShare(Req r) {
        JSONObject share = share(r.s("keyid"));
        JSONObject user = r.user();
        if (!user.getString("userId").equals(share.getString("owneruserid"))
                && !user.getString("phone").equals(share.getString("phonenumber"))) {
            throw new Fail(-100, "功能未授权");
        }
        return share;
    }

    private static String phoneOf(String userId) {
        for (Object u : Backend.users().values()) {
            if (userId.equals(((JSONObject) u).getString("userId"))) {
                return ((JSONObject) u).getString("phone");
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ map: POIs and favourites

    private static void places(Map<String, Handler> gw) {
        gw.put("GW.M.SYNC_FAVORITE_POI", r -> {
            JSONArray favorites = r.user().getJSONArray("favorites");
            JSONArray del = r.in.getJSONArray("delList");
            if (del != null) {
                favorites.removeIf(f -> del.contains(((JSONObject) f).getString("id")));
            }
            JSONArray update = r.in.getJSONArray("updateList");
            for (Object u : update == null ? new JSONArray() : update) {
                for (Object f : favorites) {
                    if (((JSONObject) f).getString("id").equals(((JSONObject) u).getString("id"))) {
                        ((JSONObject) f).putAll((JSONObject) u);
                        ((JSONObject) f).put("lastUpdate", System.currentTimeMillis());
                    }
                }
            }
            JSONArray add = r.in.getJSONArray("addList");
            for (Object a : add == null ? new JSONArray() : add) {
                JSONObject fav = (JSONObject) a;
                fav.put("id", "F" + Backend.next());
                fav.put("lastUpdate", System.currentTimeMillis());
                favorites.add(fav);
            }
            return o("favoriteList", favorites);
        });
        gw.put("GW.M.SEARCH_POI", r -> pois(r, "poiList", true));
        gw.put("GW.M.SEARCH_ROUND_POI", r -> pois(r, "poiList", true));
        gw.put("GW.M.GET_CHARGING_STATION", r -> pois(r, "list", false));
        gw.put("GW.M.GET_DEALER_LIST", r -> pois(r, "dealerList", false));
        gw.put("GW.M.GET_CHARGING_STATION_DETAILS", r -> {
            for (Object c : state().getJSONArray("chargers")) {
                if (r.s("pid").equals(((JSONObject) c).getString("pid"))) {
                    return o("chargeStandard", ((JSONObject) c).get("chargeStandard"));
                }
            }
            throw new Fail(-1, "充电站不存在");
        });
    }

    /** Chargers and dealers near the sent point, filtered by the keyword, nearest first, paged. */
    private static JSONObject pois(Req r, String key, boolean search) {
        List<JSONObject> found = new ArrayList<>();
        String keyword = r.s("keyword");
        boolean dealers = key.equals("dealerList");
        boolean chargers = key.equals("list");
        if (!dealers) {
            for (Object c : state().getJSONArray("chargers")) {
                JSONObject p = (JSONObject) c;
                found.add(o("pid", p.get("pid"), "poiId", p.get("pid"), "name", p.get("name"), "poiName", p.get("name"),
                        "address", p.get("address"), "poiAddress", p.get("address"), "tel", p.get("tel"),
                        "lat", p.get("lat"), "lon", p.get("lon"), "chargerNum", p.get("chargerNum"),
                        "remainChargerNum", p.get("remainChargerNum")));
            }
        }
        if (!chargers) {
            for (Object d : state().getJSONArray("dealers")) {
                JSONObject p = (JSONObject) d;
                found.add(o("pid", p.get("dealerNo"), "poiId", p.get("dealerNo"), "dealerNo", p.get("dealerNo"),
                        "name", p.get("dealerName"), "poiName", p.get("dealerName"), "shortName", p.get("dealerShortName"),
                        "address", p.get("address"), "poiAddress", p.get("address"), "tel", p.get("telephone"),
                        "lat", p.get("lat"), "lon", p.get("lon"), "service", "1"));
            }
        }
        double lat = r.in.getDoubleValue("lat"), lon = r.in.getDoubleValue("lon");
        found.removeIf(p -> search && !keyword.isEmpty() && !(p.getString("name") + p.getString("address")).contains(keyword));
        for (JSONObject p : found) {
            p.put("distance", (int) distance(lat, lon, p.getDoubleValue("lat"), p.getDoubleValue("lon")));
        }
        if (r.in.getIntValue("radius") > 0) {
            found.removeIf(p -> p.getIntValue("distance") > r.in.getIntValue("radius"));
        }
        found.sort((a, b) -> a.getIntValue("distance") - b.getIntValue("distance"));
        int size = Math.max(1, r.in.getIntValue("size") == 0 ? 20 : r.in.getIntValue("size"));
        int from = Math.max(0, r.in.getIntValue("page") - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        JSONObject body = o(key, page, "total", found.size());
        if (key.equals("poiList")) {
            body.put("cityList", new JSONArray());
        }
        return body;
    }

    /** Metres between two points. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ dealers, service bookings, car care

    private static void dealers(Map<String, Handler> gw) {
        gw.put("GW.M.GET_DEALER_CITYLIST", r -> {
            JSONArray citys = new JSONArray();
            for (Object d : state().getJSONArray("dealers")) {
                JSONObject city = o("cityName", ((JSONObject) d).get("city"), "sortLetters", "#");
                if (!citys.contains(city)) {
                    citys.add(city);
                }
            }
            return ok("citys", citys);
        });
        gw.put("GW.M.GET_WUYOUDEALER_LIST", r -> {
            JSONArray list = new JSONArray();
            for (Object d : state().getJSONArray("dealers")) {
                JSONObject dealer = (JSONObject) d;
                if (r.s("city").isEmpty() || r.s("city").equals(dealer.getString("city"))) {
                    JSONObject out = new JSONObject(dealer);
                    out.put("isDealer", "1");
                    list.add(out);
                }
            }
            JSONObject body = ok("dealersInfo", list);
            body.put("selectedCity", r.s("city"));
            return body;
        });
        gw.put("GW.M.GET_BEST_DEALER", r -> {
            JSONObject at = r.car().getJSONObject("vehicleSts").getJSONObject("carStatus");
            JSONObject best = null;
            for (Object d : state().getJSONArray("dealers")) {
                JSONObject dealer = (JSONObject) d;
                if (best == null || distance(at.getDoubleValue("lat"), at.getDoubleValue("lon"), dealer.getDoubleValue("lat"), dealer.getDoubleValue("lon"))
                        < distance(at.getDoubleValue("lat"), at.getDoubleValue("lon"), best.getDoubleValue("lat"), best.getDoubleValue("lon"))) {
                    best = dealer;
                }
            }
            return o("cityName", best.get("city"), "code", best.get("dealerNo"), "dealerName", best.get("dealerName"), "type", "1");
        });
        gw.put("GW.M.GET_SERVICE_DATE", r -> {
            JSONArray days = new JSONArray();
            Calendar day = Calendar.getInstance();
            for (int i = 0; i < 7; i++) {
                day.add(Calendar.DAY_OF_MONTH, 1);
                String date = String.format("%tF", day);
                JSONArray times = new JSONArray();
                for (String time : new String[]{"09:00-11:00", "13:00-15:00", "15:00-17:00"}) {
                    int taken = 0;
                    for (Object u : Backend.users().values()) {
                        for (Object b : ((JSONObject) u).getJSONArray("orders")) {
                            JSONObject order = (JSONObject) b;
                            if (r.s("dealerId").equals(order.getString("dealerCode")) && date.replace("-", "").equals(order.getString("appointDate"))
                                    && time.equals(order.getString("appointTime"))) {
                                taken++;
                            }
                        }
                    }
                    times.add(o("time", time, "number", "5", "lastNumber", String.valueOf(5 - taken), "discount", "0"));
                }
                days.add(o("date", date, "timeList", times));
            }
            return ok("data", days);
        });
        gw.put("GW.M.APPOINT_SERVICE", r -> {
            JSONObject dealer = null;
            for (Object d : state().getJSONArray("dealers")) {
                if (r.s("dealerId").equals(((JSONObject) d).getString("dealerNo"))) {
                    dealer = (JSONObject) d;
                }
            }
            if (dealer == null) {
                return o("ret", "0", "msg", "服务站不存在");
            }
            r.user().getJSONArray("orders").add(0, o("dealerCode", dealer.get("dealerNo"), "dealerName", dealer.get("dealerName"),
                    "dealerShortName", dealer.get("dealerShortName"), "appointDate", r.s("date").replace("-", ""), "appointTime", r.s("time"),
                    "submitDate", Backend.now("yyyyMMdd"), "submitTime", Backend.now("HH:mm"), "mile", r.s("mile"),
                    "orderType", r.s("orderType"), "discount", r.s("discount"), "status", "0", "statue", "0",
                    "vin", r.s("frameNo"), "customerName", r.s("customerName"), "telephone", r.s("telephone"),
                    "plateNumber", r.s("plateNumber")));
            return o("ret", "1", "msg", "预约成功");
        });
        gw.put("GW.M.GET_SERVICE_LIST", r -> {
            JSONArray list = new JSONArray();
            for (Object b : r.user().getJSONArray("orders")) {
                if (r.s("vin").isEmpty() || r.s("vin").equals(((JSONObject) b).getString("vin"))) {
                    list.add(b);
                }
            }
            return ok("data", list);
        });
        gw.put("GW.M.GET_SERVICE_STATION_DETAIL", r -> {
            for (Object d : state().getJSONArray("dealers")) {
                JSONObject dealer = (JSONObject) d;
                if (r.s("code").equals(dealer.getString("dealerNo"))) {
                    JSONArray evaluations = new JSONArray();
                    for (Object u : Backend.users().values()) {
                        for (Object f : ((JSONObject) u).getJSONArray("feedback")) {
                            if (r.s("code").equals(((JSONObject) f).getString("siteCode"))) {
                                JSONObject e = (JSONObject) f;
                                evaluations.add(o("phone", ((JSONObject) u).get("phone"), "serviceType", e.get("serviceType"),
                                        "vtype", e.get("vtype"), "evaluateTime", e.get("evaluateTime"),
                                        "evaluateContent", e.get("evaluateContent"), "evaluateScore", e.get("evaluateScore"),
                                        "iconId", ((JSONObject) u).get("iconId")));
                            }
                        }
                    }
                    JSONObject body = ok("serviceEvaluate", evaluations);
                    body.putAll(o("code", dealer.get("dealerNo"), "name", dealer.get("dealerName"),
                            "shortName", dealer.get("dealerShortName"), "address", dealer.get("address"),
                            "tel", dealer.get("telephone"), "lat", dealer.get("lat"), "lon", dealer.get("lon"), "score", scores(evaluations)));
                    return body;
                }
            }
            return o("ret", "0", "msg", "服务站不存在");
        });
        gw.put("GW.M.SERVICE_EVALUATE", r -> {
            JSONObject e = new JSONObject(r.in);
            e.put("evaluateTime", Backend.now("yyyy-MM-dd HH:mm:ss"));
            r.user().getJSONArray("feedback").add(e);
            return null;
        });
        gw.put("GW.M.GET_VEHICLE_TYPE_LIST", r -> {
            JSONArray types = new JSONArray();
            for (Object v : Backend.vehicles().values()) {
                JSONObject type = o("carTypeName", ((JSONObject) v).get("modelName"));
                if (!types.contains(type)) {
                    types.add(type);
                }
            }
            return ok("data", types);
        });
        // The next service falls due every 5000 km, from the odometer or the mileage the user corrected.
        Handler guide = r -> {
            JSONObject car = r.car();
            if (!r.s("mileage").isEmpty()) {
                car.put("_mileage", r.in.getIntValue("mileage"));
            }
            int km = car.containsKey("_mileage") ? car.getIntValue("_mileage")
                    : car.getJSONObject("vehicleSts").getJSONObject("carStatus").getIntValue("vehTotDistance");
            int next = (km / 5000 + 1) * 5000;
            long now = System.currentTimeMillis();
            // The held guide of the service due (every second one the 10000 km one); 10 points off per item out of range.
            JSONObject due = state().getJSONArray("guides").stream().map(g -> (JSONObject) g)
                    .filter(g -> g.getIntValue("mile") == (next % 10000 == 0 ? 10000 : 5000)).findFirst().get();
            int abnormal = car.getJSONArray("_abnormal").size();
            return o("diagnosisReport", o("keyid", "G" + Backend.next(), "vin", car.get("vin"), "mileageOlder", String.valueOf(km),
                    "mileageNext", String.valueOf(next), "maintainNext", String.valueOf(next - km),
                    "score", String.valueOf(Math.max(0, 100 - 10 * abnormal)), "status", abnormal == 0 ? "0" : "1",
                    "createTime", now, "collectTime", now),
                    "diagnosisReportDetail", car.getJSONArray("_abnormal"),
                    "maintainGuide", o("checkItems", due.get("checkItems"), "changeItems", due.get("changeItems")));
        };
        gw.put("GW.M.MAINTAIN_GUIDE", guide);
        gw.put("GW.M.CORRECT_MILEAGE", guide);
        // The vehicle's visits to a dealer; a visit counts as rated once its work order got an evaluation.
        gw.put("GW.M.GET_MAINTAIN_RECORD_LIST", r -> {
            JSONArray list = new JSONArray();
            for (Object v : r.car().getJSONArray("_visits")) {
                JSONObject out = ((JSONObject) v).clone();
                out.put("hasDetectionReport", out.remove("report") == null ? "0" : "1");
                out.remove("parts");
                boolean rated = false;
                for (Object f : r.user().getJSONArray("feedback")) {
                    rated |= out.getString("wtsNo").equals(((JSONObject) f).getString("wtsNo"));
                }
                out.put("evaluateStatus", rated ? "1" : "0");
                list.add(out);
            }
            return ok("data", list);
        });
        gw.put("GW.M.GET_MAINTAIN_RECORD_DETAIL", r -> ok("data", visit(r).getJSONArray("parts")));
        gw.put("GW.M.GET_DETECTION_REPORT", r -> {
            JSONObject report = visit(r).getJSONObject("report");
            if (report == null) {
                return o("ret", "0", "msg", "该工单没有检测报告");
            }
            JSONObject body = ok("data", report.get("data"));
            body.putAll(o("counselor", report.get("counselor"), "techName", report.get("techName"),
                    "suggest", report.get("suggest"), "remark", report.get("remark")));
            return body;
        });
        // Parts of the car type whose code is the key (searchType 0) or whose name holds it (1).
        gw.put("GW.M.GET_PARTS", r -> {
            JSONArray found = new JSONArray();
            String key = r.s("partCondition");
            boolean byCode = false;
            for (Object p : catalog("parts", r.s("carType"))) {
                JSONObject part = (JSONObject) p;
                if (key.equalsIgnoreCase(part.getString("partCode"))) {
                    byCode = true;
                    found.add(part);
                } else if (part.getString("partName").contains(key)) {
                    found.add(part);
                }
            }
            JSONObject body = ok("data", found);
            body.put("searchType", byCode ? "0" : "1");
            return body;
        });
        gw.put("GW.M.GET_MAINGUIDE_LIST", r -> ok("data", catalog("guides", r.s("carType"))));
    }

    /** The four ratings (attitude, efficiency, speciality, trust), each averaged over the evaluations. */
    private static String scores(JSONArray evaluations) {
        double[] sum = new double[4];
        for (Object e : evaluations) {
            String[] given = ((JSONObject) e).getString("evaluateScore").split(",");
            for (int i = 0; i < given.length && i < 4; i++) {
                sum[i] += Double.parseDouble(given[i]);
            }
        }
        StringBuilder out = new StringBuilder();
        for (double s : sum) {
            out.append(out.length() == 0 ? "" : ",").append(evaluations.isEmpty() ? 0 : s / evaluations.size());
        }
        return out.toString();
    }

    /** The vehicle's visit with the request's work order number. */
    private static JSONObject visit(Req r) {
        for (Object v : r.car().getJSONArray("_visits")) {
            if (r.s("wtsNo").equals(((JSONObject) v).getString("wtsNo"))) {
                return (JSONObject) v;
            }
        }
        throw new Fail(-1, "工单不存在");
    }

    private static JSONObject ok(String key, Object value) {
        return o("ret", "1", "msg", "成功", key, value);
    }

    // ------------------------------------------------------------------ SSO

    private static void sso(Map<String, Handler> sso) {
        sso.put("sso/captcha", r -> {
            String phone = r.s("phone");
            String flag = r.s("flag");
            if (!r.s("sign").isEmpty() && !r.s("sign").equals(md5(phone + flag + "ora"))) {
                throw new Fail(30005, "签名错误");
            }
            boolean exists = Backend.users().containsKey(phone);
            if ("reg".equals(flag) && exists) {
                throw new Fail(30004, "账号已注册");
            }
            if (!exists && !"reg".equals(flag) && !"login".equals(flag)) {
                throw new Fail(30002, "账号未注册");
            }
            return null;
        });
        sso.put("sso/captcha-validate", r -> code(r.s("captcha"), 30003));
        sso.put("sso/phone-login", r -> {
            code(r.s("captcha"), 30003);
            boolean existed = Backend.users().containsKey(r.s("phone"));
            if (!existed) {
                Backend.users().put(r.s("phone"), Backend.newUser(r.s("phone")));
            }
            return login(Backend.users().getJSONObject(r.s("phone")), existed);
        });
        sso.put("sso/account-login", r -> {
            JSONObject user = known(r.s("account"), 30002);
            if (!md5(r.s("password")).equals(user.getString("pwdMd5"))) {
                throw new Fail(30001, "账号或密码错误");
            }
            return login(user, true);
        });
        sso.put("sso/user-login", r -> {
            JSONObject tsp = Backend.userInfo(r.user());
            tsp.put("tokenId", r.s("tokenId"));
            return o("object", o("SSO", Backend.ssoInfo(r.user(), r.token, true), "TSP", tsp));
        });
        // A new ptToken for a live or expired one (an unknown or dropped one: log in again); the old one stops working,
        // but refreshing it again within its refresh period answers the token it was refreshed to while that one lives.
        sso.put("sso/refresh-token", r -> {
            String token = Backend.STATE.getJSONObject("refreshed").getString(r.token);
            if (token == null || !sessions().containsKey(token)
                    || System.currentTimeMillis() / 1000 >= Backend.expires(r.token) + 30 * 86400) {
                String phone = sessions().getString(r.token);
                if (phone == null) {
                    r.user();
                }
                sessions().remove(r.token);
                token = Backend.ptToken(phone);
                Backend.STATE.getJSONObject("refreshed").put(r.token, token);
            }
            return o("object", o("ptToken", token, "ptExpireTime", Backend.expires(token),
                    "ptRefreshExpireTime", Backend.expires(token) + 30 * 86400));
        });
        sso.put("sso/upload-device-info", r -> set(r.user(), "device", new JSONObject(r.in)));
        sso.put("sso/app-logout", r -> {
            sessions().remove(r.s("tokenId"));
            return set(sessions(), r.token, null);
        });
        sso.put("sso/change-nick", r -> set(r.user(), "nickName", r.s("nick")));
        sso.put("sso/change-phone", r -> {
            JSONObject user = r.user();
            code(r.s("captcha"), 30003);
            if (Backend.users().containsKey(r.s("phone"))) {
                throw new Fail(30004, "该手机号已注册");
            }
            String old = user.getString("phone");
            Backend.users().remove(old);
            user.put("phone", r.s("phone"));
            Backend.users().put(r.s("phone"), user);
            for (Object v : Backend.vehicles().values()) {
                if (old.equals(((JSONObject) v).getString("_owner"))) {
                    ((JSONObject) v).put("_owner", r.s("phone"));
                }
            }
            sessions().replaceAll((token, phone) -> old.equals(phone) ? r.s("phone") : phone);
            return null;
        });
        sso.put("sso/change-avatar", r -> o("object", o("avatar", Backend.fileUrl(avatar(r.user(), r.s("avatar"))))));
        sso.put("sso/password-find", r -> {
            JSONObject user = known(r.s("phone"), 30002);
            code(r.s("captcha"), 30003);
            user.put("pwdMd5", md5(r.s("newPassword")));
            return null;
        });
        sso.put("sso/password-change", r -> set(r.user(), "pwdMd5", md5(r.s("newPassword"))));
        sso.put("sso/open-list", r -> o("list", r.user().getJSONArray("opens")));
        sso.put("sso/bind-open", r -> {
            JSONObject open = JSON.parseObject(r.s("openLogin"));
            JSONObject holder = openHolder(open.getString("appId"), open.getString("openId"));
            if (holder != null && !"1".equals(r.s("isForce"))) {
                throw new Fail(-2, "该账号已绑定其他手机号");
            }
            if (holder != null) {
                unbind(holder, open.getString("appId"));
            }
            bind(r.user(), open);
            return null;
        });
        sso.put("sso/open-unbind", r -> {
            unbind(r.user(), r.s("appId"));
            return null;
        });
        sso.put("sso/open-login", r -> {
            JSONObject open = JSON.parseObject(r.s("openLogin"));
            JSONObject holder = openHolder(open.getString("appId"), open.getString("openId"));
            if (holder != null) {
                return login(holder, true);
            }
            String pending = "A" + md5(open.toJSONString() + Backend.next());
            state().put("pendingOpens", o(pending, open));
            return o("object", o("accessToken", pending));
        });
        sso.put("sso/open-bind", r -> {
            JSONObject pending = state().getJSONObject("pendingOpens");
            JSONObject open = pending == null ? null : pending.getJSONObject(r.s("accessToken"));
            if (open == null) {
                throw new Fail(-4, "授权已失效，请重新登录");
            }
            code(r.s("captcha"), 30003);
            boolean existed = Backend.users().containsKey(r.s("phone"));
            if (!existed) {
                Backend.users().put(r.s("phone"), Backend.newUser(r.s("phone")));
            }
            JSONObject user = Backend.users().getJSONObject(r.s("phone"));
            bind(user, open);
            pending.remove(r.s("accessToken"));
            return login(user, existed);
        });
        sso.put("wuyou/get-vehicle-type-list", r -> o("list", ((JSONObject) Backend.GW.get("GW.M.GET_VEHICLE_TYPE_LIST").on(r)).get("data")));
        sso.put("wuyou/get-instructions-list", r -> o("list", catalog("manuals", r.s("carType"))));
        sso.put("wuyou/get-dashboard-info", r -> o("list", catalog("lights", r.s("carType"))));
    }

    /** The entries of a catalog for the car type (all of them when none is given), links made whole. */
    private static JSONArray catalog(String name, String carType) {
        JSONArray list = new JSONArray();
        for (Object e : state().getJSONArray(name)) {
            JSONObject entry = new JSONObject((JSONObject) e);
            if (carType.isEmpty() || carType.equals(entry.getString("carTypeName"))) {
                entry.computeIfPresent("pic", (k, id) -> Backend.fileUrl((String) id));
                entry.computeIfPresent("pdfHref", (k, id) -> Backend.fileUrl((String) id));
                list.add(entry);
            }
        }
        return list;
    }

    private static JSONObject login(JSONObject user, boolean existed) {
        String token = Backend.session(user);
        JSONObject tsp = Backend.userInfo(user);
        tsp.put("tokenId", token);
        return o("object", o("SSO", Backend.ssoInfo(user, Backend.ptToken(user.getString("phone")), existed), "TSP", tsp));
    }

    private static JSONObject openHolder(String appId, String openId) {
        for (Object u : Backend.users().values()) {
            for (Object b : ((JSONObject) u).getJSONArray("opens")) {
                if (appId.equals(((JSONObject) b).getString("appId")) && openId.equals(((JSONObject) b).getString("openId"))) {
                    return (JSONObject) u;
                }
            }
        }
        return null;
    }

    private static void bind(JSONObject user, JSONObject open) {
        unbind(user, open.getString("appId"));
        user.getJSONArray("opens").add(o("appId", open.get("appId"), "platform", open.get("appId"), "openId", open.get("openId")));
    }

    private static void unbind(JSONObject user, String appId) {
        user.getJSONArray("opens").removeIf(b -> appId.equals(((JSONObject) b).getString("appId")));
    }
}
