// Stand-in for the app's backend (the telematics gateway tsp/ead, the SSO and "wuyou" REST calls, file downloads and
// the TCP push link), which commands cars and is not rebuilt: answers each call from state kept in memory.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the telematics backend the app talks to (the real one commands cars, so it is not
 * rebuilt): the gateway tsp/ead, the SSO calls sso/… and wuyou/…, the file downloads
 * tsp/DownloadService and the TCP push link, all answered from the in-memory {@link #STATE}.
 * <p>
 * Seed account: phone 13800000000, login password Test1234, SMS code 123456 (for every phone),
 * security PIN 123456 (the app sends it md5-hashed). Seed vehicle: VIN LGWCH141E00000001,
 * plate 京A12345, 欧拉 好猫, Bluetooth module security code {@link #SECURITY}. Its paid telematics
 * service is expired (tServiceStatus 4, and the E-call service in its own codes eCallServiceStatus 2): remote
 * commands and refreshes are refused with -120.
 * <p>
 * Ports: http 80 and 8101, push link 8992, changed by -Dbackend.httpPort, -Dbackend.icallPort,
 * -Dbackend.pushPort. SSO tokens expire after -Dbackend.tokenSeconds (30 days; read when a token is used).
 */
public final class Backend {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "Test1234";
    public static final String SMS_CODE = "123456";
    public static final String SCY_PWD = "123456";
    public static final String VIN = "LGWCH141E00000001";
    public static final String SECURITY = "3F9A6C1E07B25D48";

    /**
     * All data: users (phone → user), vehicles (vin → vehicle, in the keys of TSPVehicleInfoBean;
     * keys starting with "_" stay inside), sessions (token → phone), issued (SSO token → seconds),
     * refreshed (refreshed SSO token → the one it was refreshed to),
     * files (id → base64), the certificate, shares, the promotion, and the catalogs of dealers, chargers,
     * warning lights and manuals. Guarded by itself.
     */
    public static final JSONObject STATE = new JSONObject();

    static final Map<String, Handler> GW = new HashMap<>();
    static final Map<String, Handler> SSO = new HashMap<>();
    private static final List<Link> LINKS = new CopyOnWriteArrayList<>();
    private static ScheduledExecutorService timer;
    private static List<HttpServer> servers;
    /** Under this key the JVM holds the running servers' stop: a test in another Robolectric sandbox has its own copy
     *  of this class, which stops them before it takes the ports. */
    private static final String RUNNING = "standin.backend.stop";
    private static final Runnable STOP = Backend::stop;
    private static ServerSocket pushSocket;
    private static final AtomicLong SEQ = new AtomicLong(1000);

    private Backend() {
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in on http " + port("httpPort", 80) + "/" + port("icallPort", 8101)
                + ", push " + port("pushPort", 8992));
        Thread.currentThread().join();
    }

    /** Starts the servers once per JVM, on the address the hosts file gives the test environment's host. */
    public static synchronized void start() {
        if (servers != null) {
            return;
        }
        Object running = System.getProperties().get(RUNNING);
        if (running instanceof Runnable) {
            ((Runnable) running).run();
        }
        try {
            Handlers.register(GW, SSO);
            seed();
            timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "backend-timer"));
            InetAddress host = InetAddress.getByName("test.telematics.example");
            List<HttpServer> list = new ArrayList<>();
            for (int p : new int[]{port("httpPort", 80), port("icallPort", 8101)}) {
                HttpServer server = HttpServer.create(new InetSocketAddress(host, p), 50);
                server.createContext("/", Backend::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "backend-http")));
                list.add(server);
            }
            pushSocket = new ServerSocket(port("pushPort", 8992), 50, host);
            // The servers' own threads inherit this daemon thread's status, so they never hold the JVM.
            Thread starter = daemon(() -> list.forEach(HttpServer::start), "backend-start");
            starter.start();
            starter.join();
            daemon(Backend::acceptLinks, "backend-push").start();
            servers = list;
            System.getProperties().put(RUNNING, STOP);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in failed to start (another run holding its ports? give this run"
                    + " its own address: -Dhosts.file=<a copy of stubs/host/hosts naming another 127.x.y.z>)", e);
        }
    }

    public static synchronized void stop() {
        if (servers == null) {
            return;
        }
        servers.forEach(s -> s.stop(0));
        servers = null;
        System.getProperties().remove(RUNNING, STOP);
        timer.shutdownNow();
        try {
            pushSocket.close();
        } catch (IOException ignored) {
        }
        LINKS.forEach(Link::close);
    }

    private static int port(String name, int def) {
        return Integer.getInteger("backend." + name, def);
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    // ------------------------------------------------------------------ state

    public static void seed() {
        STATE.clear();
        JSONObject user = newUser(PHONE);
        user.put("pwdMd5", md5(PASSWORD));
        user.put("nickName", "欧拉车主");
        user.put("name", "张三");
        user.put("idCardNo", "110101199001011234");
        STATE.put("users", o(PHONE, user));
        long now = System.currentTimeMillis();
        JSONObject car = o("vin", VIN, "licenseNumber", "京A12345", "vtype", "CH141E", "vTypeName", "好猫",
                "brandName", "欧拉", "modelName", "好猫", "styleName", "2022款 401km", "etype", 51,
                "engineNo", "EM000001", "serviceType", "1", "selected", "1", "type", "1",
                "tServiceStatus", "4", "tServiceStartDate", "2023-01-01", "tServiceEndDate", "2025-12-31",
                "eCallServiceStatus", "2", "eCallServiceStartDate", "2023-01-01", "eCallServiceEndDate", "2025-12-31",
                "airConditionModel", "1", "bluetoothBind", "0", "shareAuthSwitch", "1", "ownerModel", "1",
                "canSignalType", "CH141E", "config", "1", "shareModel", "1", "conflict", "0",
                "lon", 116.397128, "lat", 39.916527, "_owner", PHONE, "_scyPwd", md5(SCY_PWD), "_security", SECURITY,
                "_fences", new JSONArray(), "_sent", new JSONArray(),
                // What the car's last self-check found out of range, as the maintenance guide lists it.
                "_abnormal", JSONArray.parseArray("[{itemN:'刹车制动液',status:'液位偏低',isError:'1',addingMode:'BRAKE_FLUID'}]"),
                // Visits to a dealer, as the dealers' systems record them: parts and labour, inspection report.
                "_visits", JSONArray.parseArray("[{wtsNo:'W202403150001',fc:'FC01',siteCode:'D001',"
                        + "siteName:'北京欧拉汽车销售服务有限公司',createService:'2024-03-15',consumeType:'首次保养',mileage:'5012',"
                        + "price:'386.00',parts:[{partName:'机油',countNum:'4',unit:'升'},{partName:'机油滤清器',countNum:'1',unit:'个'}],"
                        + "report:{counselor:'李明',techName:'王强',suggest:'下次保养里程 10000 km',remark:'制动液含水量偏高',"
                        + "data:[{itemName:'轮胎',itemResult:'0',content:'胎纹深度正常',criteria:'胎纹深度不低于1.6mm'},"
                        + "{itemName:'制动液',itemResult:'1',content:'含水量偏高，建议更换',criteria:'含水量不高于3%'}]}}]"),
                "_air", o("temp", 24, "runTime", 10, "engineControl", 0, "hasAppt", 0, "apptTime", "",
                        "surplusTime", "0", "temperatureLevel", "3", "airVolumeLevel", "2", "airVolumeMode", "0"),
                "_engineRunTime", 10,
                "vehicleSts", o("lastUpdate", now,
                        "battSts", o("obcSts", 0, "battSoc", "80", "socSts", 1, "chgTime", 0, "chgSts", 0,
                                "canUpdateChargeSetting", 0, "hcuEVContnsDistance", "320", "chrgnMode", "0",
                                "connectMode", "0", "bmsDCChrgConnect", "0", "bmsChrgsts", "04"),
                        "carStatus", o("uploadTime", now, "lon", 116.397128, "lat", 39.916527,
                                "vehTotDistance", "12345", "vehTotDistanceSts", 1, "remainFuel", "0", "remainFuelSts", "0",
                                "drvTirePress", "250", "drvTirePressState", "0", "passTirePress", "250", "passTirePressState", "0",
                                "rlTirePress", "248", "rlTirePressState", "0", "rrTirePress", "248", "rrTirePressState", "0",
                                "drvDoorSts", 0, "passDoorSts", 0, "rlDoorSts", 0, "rrDoorSts", 0, "drvDoorLockSts", 1, "trunkSts", 0),
                        "chargeSettings", o("mode", "0", "socLimit", "7", "current", "5", "chargingStatus", "0")));
        STATE.put("vehicles", o(VIN, car));
        STATE.put("sessions", new JSONObject());
        STATE.put("retired", new JSONObject());
        STATE.put("issued", new JSONObject());
        STATE.put("refreshed", new JSONObject());
        // Held files (id → base64): uploads, releases, and the promotion, warning-light and manual files.
        STATE.put("files", o("promo1", png("promo1"), "light-tire", png("light-tire"), "light-battery", png("light-battery"),
                "manual-1.pdf", Base64.getEncoder().encodeToString(pdf("manual-1.pdf"))));
        // The published certificate (PEM) and its publication time (seconds: the app reads an int).
        STATE.put("cert", o("lastUpdate", 1797495076, "pem", "-----BEGIN CERTIFICATE-----\n"
                + "MIIBmjCCAT+gAwIBAgIUE1Cz635YSwcVMCern/3xkKJveM0wCgYIKoZIzj0EAwIw\n"
                + "IjEgMB4GA1UEAwwXdGVzdC50ZWxlbWF0aWNzLmV4YW1wbGUwHhcNMjYxMjE3MDgx\n"
                + "MTE2WhcNMzYxMjE0MDgxMTE2WjAiMSAwHgYDVQQDDBd0ZXN0LnRlbGVtYXRpY3Mu\n"
                + "ZXhhbXBsZTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABHJ39Zx6pZdlXlJZvGi8\n"
                + "YqGFMdigLENFOhwwwWqEU2wR1PQEJgvKhY5n5IY8k/zEMGLqeUudr7uZMlb3tqmU\n"
                + "hymjUzBRMB0GA1UdDgQWBBTDkA4W50QWbXbnCC0AgBn8Ni/5ZDAfBgNVHSMEGDAW\n"
                + "gBTDkA4W50QWbXbnCC0AgBn8Ni/5ZDAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49\n"
                + "BAMCA0kAMEYCIQDwL7YBMpb5r0j8ofDW01JZ1zEU/BHfZjtASopIcpGJtgIhAOQT\n"
                + "sIy4NfuO4WG24fev2dEQp0T9yHNpZf+itJaxvTW9\n-----END CERTIFICATE-----\n"));
        STATE.put("shares", new JSONArray());
        STATE.put("promotion", o("id", "P1", "imgId", "promo1", "openMode", "1", "url", "", "clicks", 0));
        STATE.put("dealers", JSONArray.parseArray("[{dealerNo:'D001',dealerName:'北京欧拉汽车销售服务有限公司',dealerShortName:'北京欧拉',"
                + "city:'北京市',address:'北京市朝阳区东三环北路1号',telephone:'01088886666',lon:116.461,lat:39.923},"
                + "{dealerNo:'D002',dealerName:'天津欧拉汽车销售服务有限公司',dealerShortName:'天津欧拉',"
                + "city:'天津市',address:'天津市河西区友谊路2号',telephone:'02266668888',lon:117.215,lat:39.105}]"));
        STATE.put("lights", JSONArray.parseArray("[{carTypeName:'好猫',name:'胎压报警灯',pic:'light-tire',"
                + "intro:'轮胎气压异常，请尽快检查胎压'},{carTypeName:'好猫',name:'动力电池故障灯',pic:'light-battery',"
                + "intro:'动力电池系统故障，请联系服务站'}]"));
        STATE.put("manuals", JSONArray.parseArray("[{carTypeName:'好猫',title:'好猫用户手册',versionNo:'1.0',pdfHref:'manual-1.pdf'}]"));
        STATE.put("guides", JSONArray.parseArray("[{carTypeName:'欧拉',name:'首次保养',mile:'5000',checkItems:'轮胎、制动系统、冷却液',"
                + "changeItems:'空调滤芯'},{carTypeName:'欧拉',name:'二次保养',mile:'10000',checkItems:'轮胎、制动系统、冷却液、底盘',changeItems:'制动液、空调滤芯'}]"));
        STATE.put("parts", JSONArray.parseArray("[{carTypeName:'好猫',partCode:'3501100XKZ16A',partName:'前制动片',price:'420.00',unit:'套'},"
                + "{carTypeName:'好猫',partCode:'1109100XKZ1DA',partName:'空气滤清器',price:'85.00',unit:'个'}]"));
        STATE.put("chargers", JSONArray.parseArray("[{pid:'C001',name:'国贸充电站',address:'北京市朝阳区建国门外大街1号',"
                + "lon:116.459,lat:39.909,chargerNum:'10',remainChargerNum:'4',tel:'01065050000',chargeStandard:'1.2元/度'},"
                + "{pid:'C002',name:'西单充电站',address:'北京市西城区西单北大街120号',lon:116.374,lat:39.913,"
                + "chargerNum:'6',remainChargerNum:'6',tel:'01066060000',chargeStandard:'1.5元/度'}]"));
    }

    public static JSONObject newUser(String phone) {
        return o("userId", "U" + next(), "suserId", "S" + next(), "phone", phone, "nickName", "", "name", "",
                "idCardNo", "", "iconId", "", "gender", "NONE", "birth", "", "emergencyName", "", "emergencyPhone", "",
                "questions", new JSONArray(), "inbox", new JSONArray(), "records", new JSONArray(),
                "favorites", new JSONArray(), "opens", new JSONArray(), "orders", new JSONArray(),
                "feedback", new JSONArray());
    }

    static long next() {
        return SEQ.incrementAndGet();
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    static JSONObject users() {
        return STATE.getJSONObject("users");
    }

    static JSONObject vehicles() {
        return STATE.getJSONObject("vehicles");
    }

    static JSONArray shares() {
        return STATE.getJSONArray("shares");
    }

    /** Vehicles the user may use: owned ones, and ones shared to the phone while the share runs. */
    static JSONArray vehicleList(JSONObject user) {
        JSONArray list = new JSONArray();
        for (Object v : vehicles().values()) {
            JSONObject car = (JSONObject) v;
            if (user.getString("phone").equals(car.getString("_owner"))) {
                JSONObject out = publicView(car);
                out.put("ownership", "0");
                out.put("shareCount", sharesOf(car.getString("vin")).isEmpty() ? "0" : "1");
                list.add(out);
            }
        }
        for (Object s : shares()) {
            JSONObject share = (JSONObject) s;
            JSONObject car = vehicles().getJSONObject(share.getString("vin"));
            if (car != null && user.getString("phone").equals(share.getString("phonenumber"))
                    && "0".equals(Handlers.status(share))) {
                JSONObject out = publicView(car);
                out.put("ownership", "1");
                out.put("shareId", share.getString("keyid"));
                out.put("shareStopTime", share.getLongValue("stoptime"));
                out.put("shareStartTime", share.getLongValue("starttime"));
                if (share.containsKey("shareModel")) { // the holder's own sensing mode
                    out.put("shareModel", share.getString("shareModel"));
                }
                list.add(out);
            }
        }
        return list;
    }

    static JSONObject publicView(JSONObject car) {
        JSONObject out = new JSONObject(true);
        car.forEach((k, v) -> {
            if (!k.startsWith("_")) {
                out.put(k, v);
            }
        });
        out.put("hasScyPwd", car.getString("_scyPwd") == null ? 0 : 1);
        out.put("tServiceRemainDays", remainDays(car, "tService", "2"));
        out.put("eCallServiceRemainDays", remainDays(car, "eCallService", "1"));
        return out;
    }

    /** Days left while the service is active (active: tService "2", eCallService "1"). */
    private static String remainDays(JSONObject car, String service, String active) {
        if (!active.equals(car.getString(service + "Status"))) {
            return "0";
        }
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd").parse(car.getString(service + "EndDate"));
            return String.valueOf(Math.max(0, (end.getTime() - System.currentTimeMillis()) / 86400000L + 1));
        } catch (Exception e) {
            return "0";
        }
    }

    static List<JSONObject> sharesOf(String vin) {
        List<JSONObject> list = new ArrayList<>();
        for (Object s : shares()) {
            JSONObject share = (JSONObject) s;
            if (vin.equals(share.getString("vin")) && !"1".equals(share.getString("isdeleted"))) {
                list.add(share);
            }
        }
        return list;
    }

    static JSONObject userInfo(JSONObject user) {
        return o("userId", user.get("userId"), "nickName", user.get("nickName"), "name", user.get("name"),
                "idCardNo", user.get("idCardNo"), "iconId", user.get("iconId"),
                "emergencyName", user.get("emergencyName"), "emergencyPhone", user.get("emergencyPhone"),
                "securityQuestionFlag", user.getJSONArray("questions").isEmpty() ? "0" : "1",
                "idNoConflict", "0", "vehicleList", vehicleList(user));
    }

    static JSONObject ssoInfo(JSONObject user, String token, boolean existed) {
        String icon = user.getString("iconId");
        return o("suserId", user.get("suserId"), "ptToken", token, "ptExpireTime", expires(token),
                "nick", user.get("nickName"), "avatar", icon.isEmpty() ? "" : fileUrl(icon),
                "birth", user.get("birth"), "gender", user.get("gender"), "phone", user.get("phone"),
                "isExists", existed, "isHavPwd", user.getString("pwdMd5") != null);
    }

    /** Opens a session; its token is the gateway tokenId (and the push link's), its SSO ptToken comes from ptToken. */
    static String session(JSONObject user) {
        String phone = user.getString("phone");
        JSONObject sessions = STATE.getJSONObject("sessions");
        // One device per account: earlier sessions end, and their next call learns why.
        sessions.entrySet().removeIf(e -> {
            if (phone.equals(e.getValue())) {
                STATE.getJSONObject("retired").put(e.getKey(), "您的账号已在其他设备登录，请重新登录");
            }
            return phone.equals(e.getValue());
        });
        String token = md5(phone + next() + System.nanoTime());
        sessions.put(token, phone);
        return token;
    }

    /** Issues an SSO ptToken for the phone; it expires after -Dbackend.tokenSeconds (read when used; 30 days). */
    static String ptToken(String phone) {
        String token = "P" + md5(phone + next() + System.nanoTime());
        STATE.getJSONObject("sessions").put(token, phone);
        STATE.getJSONObject("issued").put(token, System.currentTimeMillis() / 1000);
        return token;
    }

    /** The SSO token's expiry, in seconds. */
    static long expires(String token) {
        return STATE.getJSONObject("issued").getLongValue(token) + Long.getLong("backend.tokenSeconds", 30 * 86400);
    }

    static String fileUrl(String id) {
        return "http://test.telematics.example:" + port("httpPort", 80) + "/tsp/DownloadService?file=" + id;
    }

    /** Whether a push link is open and logged in for the phone. */
    public static boolean linked(String phone) {
        return LINKS.stream().anyMatch(link -> phone.equals(link.phone));
    }

    /** Queues a message for the phone's next GW.M.GET_MESSAGE_LIST and announces it on the push link. */
    public static void post(String phone, int type, JSONObject data) {
        JSONObject user = users().getJSONObject(phone);
        if (user == null) {
            return;
        }
        user.getJSONArray("inbox").add(o("messageId", "M" + next(), "messageType", String.valueOf(type), "messageData", data));
        String line = o("type", String.valueOf(type), "aps", o("content-available", "1")).toJSONString();
        for (Link link : LINKS) {
            if (phone.equals(link.phone)) {
                link.send(line);
            }
        }
    }

    /** The car reports a new position: crossing an enabled fence raises an alarm (type 15; 0 in, 1 out) to its owner. */
    public static void moveCar(String vin, double lon, double lat) {
        JSONObject car = vehicles().getJSONObject(vin);
        JSONObject at = car.getJSONObject("vehicleSts").getJSONObject("carStatus");
        for (Object f : car.getJSONArray("_fences")) {
            JSONObject fence = (JSONObject) f;
            boolean in = inside(fence, lon, lat);
            if ("1".equals(fence.getString("valid")) && in != inside(fence, at.getDoubleValue("lon"), at.getDoubleValue("lat"))) {
                post(car.getString("_owner"), 15, o("vin", vin, "alarmType", in ? "0" : "1", "alarmTime", System.currentTimeMillis(),
                        "elecFenceId", fence.get("id"), "elecFenceName", fence.get("name"), "elecFenceRadius", fence.get("radius"),
                        "elecFenceLon", fence.get("lon"), "elecFenceLat", fence.get("lat"), "lon", lon, "lat", lat, "address", ""));
            }
        }
        at.put("lon", lon);
        at.put("lat", lat);
        car.put("lon", lon);
        car.put("lat", lat);
    }

    /** Within the fence's radius (km), on a local flat approximation. */
    private static boolean inside(JSONObject fence, double lon, double lat) {
        double km = 111.32;
        double dx = (lon - fence.getDoubleValue("lon")) * km * Math.cos(Math.toRadians(lat));
        return Math.hypot(dx, (lat - fence.getDoubleValue("lat")) * km) <= fence.getDoubleValue("radius");
    }

    static void later(Runnable r) {
        timer.schedule(() -> {
            synchronized (STATE) {
                r.run();
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // ------------------------------------------------------------------ requests

    interface Handler {
        Object on(Req r);
    }

    /** A refusal: the code and text go into the header (gateway) or errcode/errmsg (SSO). */
    static final class Fail extends RuntimeException {
        final int code;
        final JSONObject body;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, JSONObject body) {
            super(msg);
            this.code = code;
            this.body = body;
        }
    }

    static final class Req {
        final JSONObject in;
        final String token;
        final boolean sso;

        Req(JSONObject in, String token, boolean sso) {
            this.in = in == null ? new JSONObject() : in;
            this.token = token;
            this.sso = sso;
        }

        String s(String key) {
            String v = in.getString(key);
            return v == null ? "" : v;
        }

        JSONObject user() {
            String phone = token == null ? null : STATE.getJSONObject("sessions").getString(token);
            if (phone == null || !users().containsKey(phone)) {
                String reason = token == null ? null : STATE.getJSONObject("retired").getString(token);
                // SSO calls: 60001 an unknown token, 60003 a dropped one (both: log in again).
                throw new Fail(sso ? (reason == null ? 60001 : 60003) : -101, reason == null ? "登录已失效，请重新登录" : reason);
            }
            if (STATE.getJSONObject("issued").containsKey(token) && System.currentTimeMillis() / 1000 >= expires(token)) {
                throw new Fail(60002, "登录已过期，请刷新"); // an expired SSO token: refresh it (sso/refresh-token)
            }
            // An account flagged as abnormal ("conflict") is refused until it is verified (GW.M.VERIFY_ACCOUNT).
            if ("1".equals(users().getJSONObject(phone).getString("conflict"))) {
                throw new Fail(-201, "检测到账号异常，请您完成验证后继续");
            }
            return users().getJSONObject(phone);
        }

        /** The request's vehicle, when the user owns it or holds a running share of it. */
        JSONObject car() {
            String vin = s("vin");
            for (Object v : vehicleList(user())) {
                if (vin.equals(((JSONObject) v).getString("vin"))) {
                    return vehicles().getJSONObject(vin);
                }
            }
            throw new Fail(-106, "车辆不存在");
        }

        /** The vehicle, when its paid telematics service is active. */
        JSONObject activeCar() {
            JSONObject car = car();
            if (!"2".equals(car.getString("tServiceStatus"))) {
                throw new Fail(-120, "服务已到期");
            }
            return car;
        }

        /** Checks the security PIN (flag 0: md5 of the PIN; flag 1: md5 of vin + tokenId). */
        void pin(JSONObject car) {
            String stored = car.getString("_scyPwd");
            if (stored == null) {
                throw new Fail(-51, "没有安全密码", o("errorCount", 0));
            }
            String sent = "1".equals(s("flag")) ? s("signStr") : s("scyPwd");
            String want = "1".equals(s("flag")) ? md5(car.getString("vin") + token) : stored;
            JSONObject user = user();
            if (!want.equals(sent)) {
                int errors = user.getIntValue("pinErrors") + 1;
                user.put("pinErrors", errors);
                throw errors >= 5 ? new Fail(-52, "安全密码认证错误达五次") : new Fail(-51, "安全密码错误", o("errorCount", errors));
            }
            user.put("pinErrors", 0);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            Map<String, String> params = params(ex);
            if (path.endsWith("/DownloadService")) {
                out = download(params.get("file"));
                type = params.get("file").endsWith(".pdf") ? "application/pdf" : "image/png";
            } else if (path.endsWith("/tsp/ead")) {
                out = gateway(JSON.parseObject(params.get("p"))).getBytes(StandardCharsets.UTF_8);
            } else if (path.contains("/web/v1/")) {
                out = sso(path.substring(path.indexOf("/web/v1/") + 8), params).getBytes(StandardCharsets.UTF_8);
            } else {
                out = null;
            }
        } catch (RuntimeException e) {
            out = null; // not a request of the app's shape
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Query and form parameters; a JSON body is merged in as well. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        if (body.trim().startsWith("{")) {
            JSON.parseObject(body).forEach((k, v) -> map.put(k, v == null ? null : String.valueOf(v)));
            body = "";
        }
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String gateway(JSONObject p) {
        JSONObject header = p.getJSONObject("header");
        String fn = header.getString("fn");
        Handler h = GW.get(fn);
        JSONObject body;
        int code = 0;
        String msg = "成功";
        synchronized (STATE) {
            try {
                if (h == null) {
                    throw new Fail(-111, "指定功能号不存在");
                }
                Object r = h.on(new Req(p.getJSONObject("body"), header.getString("tk"), false));
                body = r == null ? new JSONObject() : (JSONObject) r;
            } catch (Fail f) {
                code = f.code;
                msg = f.getMessage();
                body = f.body == null ? new JSONObject() : f.body;
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = -500;
                msg = "未知错误";
                body = new JSONObject();
            }
        }
        return o("header", o("c", String.valueOf(code), "m", msg, "fn", fn, "reqTs", now("yyyyMMddHHmmss")),
                "body", body).toJSONString();
    }

    private static String sso(String path, Map<String, String> params) {
        Handler h = SSO.get(path);
        JSONObject out;
        synchronized (STATE) {
            try {
                if (h == null) {
                    throw new Fail(-1, "接口不存在");
                }
                JSONObject in = new JSONObject(new HashMap<>(params));
                String token = params.get("ptToken") != null ? params.get("ptToken") : params.get("tokenId");
                Object r = h.on(new Req(in, token, true));
                out = o("errcode", 0, "errmsg", "成功");
                if (r != null) {
                    out.putAll((JSONObject) r);
                }
            } catch (Fail f) {
                out = o("errcode", f.code, "errmsg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = o("errcode", -1, "errmsg", "未知错误");
            }
        }
        return out.toJSONString();
    }

    /** A held file, or null (answered 404). */
    private static byte[] download(String file) {
        String id = file == null ? "" : file.replaceAll("@!.*$", "");
        String stored;
        synchronized (STATE) {
            stored = STATE.getJSONObject("files").getString(id);
        }
        return stored == null ? null : Base64.getMimeDecoder().decode(stored);
    }

    /** A small PNG coloured after the id, in base64 as files are held. */
    private static String png(String id) {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** A one-page PDF naming the file. */
    private static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 72 720 Td (" + title + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ------------------------------------------------------------------ push link

    /** One push link: the first line is the session token (answered "0"), "*" is answered "#". */
    private static final class Link {
        final Socket socket;
        final Writer out;
        volatile String phone;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized void send(String line) {
            try {
                out.write(line + "\r\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            LINKS.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.trim();
                    if (line.startsWith("*")) {
                        send("#");
                    } else if (!line.isEmpty() && phone == null) {
                        synchronized (STATE) {
                            phone = STATE.getJSONObject("sessions").getString(line);
                        }
                        if (phone == null) {
                            break;
                        }
                        send("0");
                    }
                }
            } catch (IOException ignored) {
            }
            close();
        }
    }

    private static void acceptLinks() {
        while (!pushSocket.isClosed()) {
            try {
                Link link = new Link(pushSocket.accept());
                LINKS.add(link);
                daemon(link::run, "backend-link").start();
            } catch (IOException e) {
                return;
            }
        }
    }

}
