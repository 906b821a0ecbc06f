// Stand-in for the dash-cam device (its firmware is not rebuilt): the control protocol on TCP, media over HTTP, a plain preview stream; all state in memory.
package dashcam.device;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Control: frames 'F','A','A','B' + int msgNo + int length + body (big-endian ints), bodies JSON,
 * all but msgNo 1 encrypted with the session key by the SDK's AESUtils. One phone holds the
 * session; a second one takes it over and the first gets notification 16384 type 0.
 * Media: GET http://host:httpPort/<fileName>. Preview: the client sends one request ending in a
 * blank line and gets [int type][int length][bytes] blocks, type 0 the stream header, then type 1
 * frames.
 * Start: {@code java dashcam.device.DashcamDevice [host] [controlPort] [httpPort] [previewPort]}
 * (defaults 127.0.0.1 7878 80 554), or new DashcamDevice(...).start() in-process.
 */
public class DashcamDevice {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int DRIVER_SD = 1;
    private static final int TOTAL_SPACE_MB = 30436;
    private static final String[] MEDIA_DIRS = {"/SD0/NORMAL/", "/SD0/EVENT/", "/SD0/PHOTO/"};
    // normalVideoTime codes 0/1/2 are 1/3/5 minutes, manualVideoTime codes 0/1 are 10/30 seconds
    private static final int[] CLIP_SECONDS = {60, 180, 300};
    private static final int[] MANUAL_SECONDS = {10, 30};

    private final String host;
    private final int[] ports;
    private ServerSocket controlServer;
    private ServerSocket previewServer;
    private HttpServer httpServer;
    private final List<Thread> acceptors = new ArrayList<>();
    private volatile boolean running;

    private final SecureRandom random = new SecureRandom();
    private int lastToken;
    private Client sessionClient;
    private long clockOffset;
    private boolean timelapseRecording;
    private JSONObject withoutChan;
    private JSONObject withChan;
    private JSONObject wifi;
    private final JSONObject capabilities;
    private final List<Media> files = new ArrayList<>();
    private byte[] picture;

    public DashcamDevice(String host, int controlPort, int httpPort, int previewPort) {
        this.host = host;
        this.ports = new int[]{controlPort, httpPort, previewPort};
        capabilities = json("{videoResolution:[0,1],frameRate:[0,1],poweroffDelay:[0,1,2],gSensorSensitivity:[0,1,2,3],"
                + "normalVideoTime:[0,1,2],manualVideoTime:[0,1],osdContent:[0,1]}");
        resetSettings();
    }

    public static void main(String[] args) throws IOException {
        DashcamDevice device = new DashcamDevice(args.length > 0 ? args[0] : "127.0.0.1",
                args.length > 1 ? Integer.parseInt(args[1]) : 7878, args.length > 2 ? Integer.parseInt(args[2]) : 80,
                args.length > 3 ? Integer.parseInt(args[3]) : 554);
        device.start();
        System.out.println("dash-cam stand-in: control " + device.getControlPort() + ", http " + device.getHttpPort()
                + ", preview " + device.getPreviewPort() + " on " + device.host);
    }

    /**
     * Binds the three ports (0 picks free ones) and, as the device does at power-on with loop
     * recording switched on, records a first clip.
     */
    public synchronized void start() throws IOException {
        InetAddress address = InetAddress.getByName(host);
        controlServer = new ServerSocket(ports[0], 50, address);
        previewServer = new ServerSocket(ports[2], 50, address);
        httpServer = HttpServer.create(new InetSocketAddress(address, ports[1]), 0);
        httpServer.createContext("/", exchange -> {
            // The request method and headers are ignored: any path naming a file or its thumbnail
            // gets the whole body in one response, and any other path gets 404.
            Media media = find(exchange.getRequestURI().getPath());
            byte[] body = media == null ? null : media.bytesFor(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        httpServer.start();
        running = true;
        accept(controlServer, this::serveControl, "dashcam-control");
        accept(previewServer, this::servePreview, "dashcam-preview");
        // This is the only loop clip made per start; while loop recording stays on, no further
        // clips appear over time.
        if (withoutChan.optInt("recordSwitch") == 1) {
            record(0, CLIP_SECONDS[withoutChan.optInt("normalVideoTime")]);
        }
    }

    public synchronized void stop() {
        running = false;
        closeQuietly(controlServer);
        closeQuietly(previewServer);
        if (httpServer != null) {
            httpServer.stop(0);
        }
        if (sessionClient != null) {
            closeQuietly(sessionClient.socket);
        }
        // a server socket closed while a thread waits in accept() keeps its port until that thread
        // leaves accept(), so a start right after would find the port in use
        for (Thread acceptor : acceptors) {
            try {
                acceptor.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        acceptors.clear();
    }

    public int getControlPort() {
        return controlServer.getLocalPort();
    }

    public int getHttpPort() {
        return httpServer.getAddress().getPort();
    }

    public int getPreviewPort() {
        return previewServer.getLocalPort();
    }

    private interface SocketHandler {
        void handle(Socket socket) throws Exception;
    }

    private void accept(final ServerSocket server, final SocketHandler handler, String name) {
        Thread thread = new Thread(() -> {
            while (running) {
                try {
                    final Socket socket = server.accept();
                    Thread worker = new Thread(() -> {
                        try {
                            handler.handle(socket);
                        } catch (Exception e) {
                            // connection ended
                        } finally {
                            closeQuietly(socket);
                        }
                    }, name + "-client");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    // server closed
                }
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
        acceptors.add(thread);
    }

    // ---------------------------------------------------------------- control channel

    private static final class Client {
        final Socket socket;
        final DataOutputStream out;
        String aesKey;
        int token;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }
    }

    private void serveControl(Socket socket) throws Exception {
        Client client = new Client(socket);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        try {
            serveRequests(client, in);
        } finally {
            synchronized (this) {
                if (sessionClient == client) {
                    sessionClient = null;
                }
            }
        }
    }

    private void serveRequests(Client client, DataInputStream in) throws Exception {
        while (running) {
            int matched = 0;
            while (matched < 4) {
                matched = in.readUnsignedByte() == "FAAB".charAt(matched) ? matched + 1 : 0;
            }
            int msgNo = in.readInt();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            String text = new String(body, UTF8);
            if (msgNo != 1) {
                text = client.aesKey == null ? null : aes("AESDecryptGB2312", text, client.aesKey);
            }
            JSONObject request = text == null ? null : json(text);
            if (request == null) {
                continue;
            }
            int msgId = request.optInt("msgId");
            if (msgId == 16385) {
                continue; // the phone's acknowledgement of an event notification
            }
            JSONObject reply = new JSONObject().put("msgId", msgId);
            boolean close;
            synchronized (this) {
                close = answer(client, msgId, request, reply);
            }
            send(client, msgNo, reply);
            if (close) {
                return;
            }
        }
    }

    /**
     * Fills reply (rval and param) from the device state; returns true when the device ends the
     * connection after replying.
     */
    private boolean answer(Client client, int msgId, JSONObject request, JSONObject reply) throws Exception {
        JSONObject param = request.optJSONObject("param");
        if (param == null) {
            param = new JSONObject();
        }
        if (msgId == 1) {
            startSession(client);
            reply.put("rval", 0).put("param", new JSONObject().put("token", client.token).put("aesKey", client.aesKey));
            return false;
        }
        if (client != sessionClient || request.optInt("token") != client.token) {
            reply.put("rval", 3);
            return false;
        }
        int rval = 0;
        JSONObject out = null;
        boolean close = false;
        switch (msgId) {
            case 2:
                sessionClient = null;
                close = true;
                break;
            case 3:
                break;
            case 4096:
                out = getSetting(param);
                rval = out == null ? 306 : 0;
                break;
            case 4097:
                out = new JSONObject().put("withoutChan", withoutChan).put("withChan", new JSONArray().put(withChan));
                break;
            case 4098:
                // The identity and version fields are the same fixed values for every instance;
                // only dateTime changes, following the offset kept by setClock.
                out = json("{productModel:'DVR-S1',fwVersion:'V1.0.0',fwBuildDate:'2026-01-01',paramVersion:'1.0',"
                        + "productSN:'S1000001',verifyCode:'ABCDEF',hwVersion:'0x1',mcuFwVersion:'V1.0',semifinishProductSN:'P1000001'}")
                        .put("dateTime", format(now()));
                break;
            case 4099:
                if (param.optInt("driver") != DRIVER_SD) {
                    rval = 308;
                    break;
                }
                // Total space is a fixed 30436 MB and the health fields are constants; free space
                // is that total minus the whole-MB sizes of the in-memory files, so a 60 s loop
                // clip takes 60 MB.
                out = new JSONObject().put("driver", DRIVER_SD).put("totalSpace", TOTAL_SPACE_MB)
                        .put("available", TOTAL_SPACE_MB - usedSpace()).put("residualLife", "100%").put("healthStatus", "正常");
                break;
            case 4100:
                out = fileList(param);
                break;
            case 4101:
            case 4102:
                rval = removeOrMove(param.optJSONArray("fileList"), msgId == 4102 ? param.optInt("dstType") : -1);
                break;
            case 8192:
                rval = setParam(param);
                break;
            case 12288:
                if (param.optInt("driver") != DRIVER_SD) {
                    rval = 308;
                    break;
                }
                // Only the in-memory file list is emptied; settings, clock offset and session stay
                // as they are.
                files.clear();
                break;
            case 12289:
                resetSettings();
                break;
            case 12290:
            case 12291:
                sessionClient = null;
                close = true;
                break;
            case 12292:
                out = takePhoto(client, Math.max(1, param.optInt("number", 1)));
                break;
            case 12293:
                out = startRecord(client, param.optInt("chanNo"), param.optInt("recType"));
                rval = out == null ? 305 : 0;
                break;
            case 12294:
                rval = stopRecord(param.optInt("recType"));
                break;
            case 12295:
                rval = setClock(param.optString("timeSetting"));
                break;
            case 20480:
                out = json("{basic:1,imageEncode:1,network:1,storage:1,intelligence:1}");
                break;
            case 20481:
                // The rtspServer URL points at the preview port, which speaks no RTSP; see
                // servePreview.
                out = json("{totalSensor:1,deleteFile:1,supportReboot:1,supportShutdown:1,supportCanComm:0,privateInfo:1,"
                        + "factoryRestore:1,recordSwitch:1,parkMonitor:1,updateFirmwarePath:'/upgrade',timeCap:{timeSetting:1}}")
                        .put("poweroffDelay", capabilities.get("poweroffDelay"))
                        .put("gSensorSensitivity", capabilities.get("gSensorSensitivity"))
                        .put("rtspServer", new JSONArray().put(new JSONObject().put("url",
                                "rtsp://" + host + ":" + getPreviewPort() + "/live/ch1")))
                        .put("downloadPath", "http://" + host + ":" + getHttpPort());
                break;
            case 20482:
                reply.put("param", new JSONArray().put(json("{chanNo:1,aspectRatio:[0],videoCodec:[0],audioCodec:[0],"
                        + "smartCodec:[0,1],avContainerFormat:[1],osd:{}}").put("videoResolution", capabilities.get("videoResolution"))
                        .put("frameRate", capabilities.get("frameRate")).put("osdContent", capabilities.get("osdContent"))));
                break;
            case 20483:
                out = json("{mode:[0],wifiFrequency:[0,1]}");
                break;
            case 20484:
                out = json("{SDStatus:[0],sdDriver:[{supportDriver:1,supportFormat:1}],"
                        + "timeLapseVideo:{sampleInterval:[1,10],playFrameRate:[15,30],totalRecordTime:[0,120]}}")
                        .put("normalVideoTime", capabilities.get("normalVideoTime"))
                        .put("manualVideoTime", capabilities.get("manualVideoTime"));
                break;
            case 20485:
                out = json("{faceDetect:[0,1]}");
                break;
            default:
                rval = 305;
        }
        reply.put("rval", rval);
        if (out != null && rval == 0) {
            reply.put("param", out);
        }
        return close;
    }

    private void startSession(Client client) throws IOException {
        if (sessionClient != null && sessionClient != client) {
            Client previous = sessionClient;
            try {
                send(previous, 0, new JSONObject().put("msgId", 16384).put("rval", 0)
                        .put("token", previous.token).put("param", new JSONObject().put("type", 0)));
            } catch (JSONException | IOException e) {
                // the previous phone is already gone
            }
            closeQuietly(previous.socket);
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append("ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789".charAt(random.nextInt(57)));
        }
        client.aesKey = key.toString();
        client.token = ++lastToken;
        sessionClient = client;
    }

    private void send(Client client, int msgNo, JSONObject message) throws IOException {
        String text = message.toString();
        byte[] body = (msgNo == 1 ? text : aes("AESEncrypt", text, client.aesKey)).getBytes(UTF8);
        synchronized (client.out) {
            client.out.writeBytes("FAAB");
            client.out.writeInt(msgNo);
            client.out.writeInt(body.length);
            client.out.write(body);
            client.out.flush();
        }
    }

    /**
     * The SDK's AESUtils (stubs/src/com/hikvision/encryptelibrary), looked up by name so that this
     * device still builds when the SDK's packages are left out of a build.
     */
    private static String aes(String method, String text, String key) throws IOException {
        try {
            return (String) Class.forName("com.hikvision.encryptelibrary.AESUtils")
                    .getMethod(method, String.class, String.class).invoke(null, text, key);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------- settings

    private void resetSettings() {
        withoutChan = json("{poweroffDelay:1,recordSwitch:1,parkMonitor:0,eventRecCycle:1,picCycle:1,normalVideoTime:0,"
                + "manualVideoTime:0,gSensorSensitivity:2,timeLapseVideo:{sampleInterval:1,playFrameRate:30,totalRecordTime:0}}");
        withChan = json("{chanNo:1,videoResolution:0,frameRate:0,soundSwitch:1,wdrSwitch:0,distCorr:0,supportOSD:1,"
                + "faceDetect:0,privateInfo:0,osdContent:0}");
        wifi = json("{ssid:'DashCam_S1000001',passwd:'12345678',mode:0,frequency:0}");
    }

    private JSONObject getSetting(JSONObject param) throws JSONException {
        String type = param.optString("type");
        JSONObject out = new JSONObject().put("chanNo", param.optInt("chanNo")).put("type", type);
        if ("wifi".equals(type)) {
            out.put("value", wifi.toString());
            for (Iterator<String> keys = wifi.keys(); keys.hasNext(); ) {
                String key = keys.next();
                out.put(key, wifi.get(key));
            }
            return out;
        }
        JSONObject holder = withChan.has(type) ? withChan : withoutChan.has(type) ? withoutChan : null;
        return holder == null ? null : out.put("value", String.valueOf(holder.get(type)));
    }

    /**
     * Checks every value first (channel, codes against the capabilities, switches 0/1), then
     * applies them all; 307 leaves the settings untouched.
     */
    private int setParam(JSONObject param) throws JSONException {
        if (param.has("chanNo") && param.optInt("chanNo") != withChan.optInt("chanNo")) {
            return 307;
        }
        for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = param.get(key);
            if (key.equals("wifi")) {
                if (!(value instanceof JSONObject)) {
                    return 307;
                }
            } else if (key.equals("supportTimeSetting")) {
                if (parse(String.valueOf(value)) == null) {
                    return 307;
                }
            } else if (capabilities.has(key)) {
                if (!capabilities.getJSONArray(key).toString().matches(".*[\\[,]" + value + "[,\\]].*")) {
                    return 307;
                }
            } else if (!key.equals("chanNo") && !key.equals("photoRandom") && !(value instanceof Integer
                    && ((Integer) value == 0 || (Integer) value == 1) && (withChan.has(key) || withoutChan.has(key)))) {
                return 307;
            }
        }
        for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.equals("wifi")) {
                JSONObject change = param.getJSONObject(key);
                for (Iterator<String> wifiKeys = change.keys(); wifiKeys.hasNext(); ) {
                    String wifiKey = wifiKeys.next();
                    // Wifi values are only stored and echoed back through getSetting; no network
                    // on the host changes.
                    wifi.put(wifiKey, change.get(wifiKey));
                }
            } else if (key.equals("supportTimeSetting")) {
                setClock(param.getString(key));
            } else if (!key.equals("chanNo")) {
                (withChan.has(key) ? withChan : withoutChan).put(key, param.get(key));
            }
        }
        return 0;
    }

    private int setClock(String time) {
        Date date = parse(time);
        if (date == null) {
            return 307;
        }
        // Only an offset from the host clock is kept, so the device time moves with the host clock
        // and the host clock itself is never set.
        clockOffset = date.getTime() - System.currentTimeMillis();
        return 0;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    private static Date parse(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setLenient(false);
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- files

    private static final class Media {
        final String name;
        final String thumbnail;
        final long time;
        final int sizeMb;
        int type;
        final byte[] data;
        final byte[] thumbnailData;

        Media(String name, String thumbnail, long time, int type, int sizeMb, byte[] data, byte[] thumbnailData) {
            this.name = name;
            this.thumbnail = thumbnail;
            this.time = time;
            this.type = type;
            this.sizeMb = sizeMb;
            this.data = data;
            this.thumbnailData = thumbnailData;
        }

        byte[] bytesFor(String path) {
            return path.equals(name) ? data : thumbnailData;
        }
    }

    private synchronized Media find(String path) {
        for (Media media : files) {
            if (media.name.equals(path) || media.thumbnail.equals(path)) {
                return media;
            }
        }
        return null;
    }

    private int usedSpace() {
        int used = 0;
        for (Media media : files) {
            used += media.sizeMb;
        }
        return used;
    }

    /**
     * A clip of the given length ending now, in the folder of type (0 loop, 1 event); the data is
     * a placeholder, not a playable video.
     */
    private Media record(int type, int seconds) throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(now()));
        String name = uniqueName(MEDIA_DIRS[type] + "ch" + withChan.optInt("chanNo") + "_" + stamp, ".mp4");
        String text = "clip " + name + " " + seconds + "s channel " + withChan.optInt("chanNo");
        return add(new Media(name, name.replace(".mp4", "_thm.jpg"), now(), type, Math.max(1, seconds),
                text.getBytes(UTF8), picture()));
    }

    private JSONObject takePhoto(Client client, int number) throws Exception {
        JSONArray events = new JSONArray();
        Media photo = null;
        for (int i = 0; i < number; i++) {
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(now()));
            String name = uniqueName(MEDIA_DIRS[2] + "ch" + withChan.optInt("chanNo") + "_" + stamp, ".jpg");
            photo = add(new Media(name, name, now(), 2, 1, picture(), picture()));
            events.put(event(1, photo));
        }
        notifyEvents(client, events);
        return new JSONObject().put("filePath", photo.name);
    }

    /**
     * recType 0 switches loop recording on, 1 records a manual clip into the event folder at once,
     * 2 starts timelapse until it is stopped; null when the request cannot be served.
     */
    private JSONObject startRecord(Client client, int chanNo, int recType) throws Exception {
        if (chanNo != withChan.optInt("chanNo") || recType < 0 || recType > 2 || (recType == 2 && timelapseRecording)) {
            return null;
        }
        Media clip = null;
        if (recType == 0) {
            withoutChan.put("recordSwitch", 1);
        } else if (recType == 1) {
            clip = record(1, MANUAL_SECONDS[withoutChan.optInt("manualVideoTime")]);
            notifyEvents(client, new JSONArray().put(event(6, clip)));
        } else {
            timelapseRecording = true;
        }
        return new JSONObject().put("chanNo", chanNo).put("filePath", clip == null ? "" : clip.name)
                .put("thmPath", clip == null ? "" : clip.thumbnail);
    }

    private int stopRecord(int recType) throws IOException, JSONException {
        if (recType == 0) {
            withoutChan.put("recordSwitch", 0);
            return 0;
        }
        if (recType == 2 && timelapseRecording) {
            timelapseRecording = false;
            // Stopping timelapse adds one loop clip whose length is the sample interval in
            // seconds, however long recording ran, since no frames are collected meanwhile.
            record(0, withoutChan.optJSONObject("timeLapseVideo").optInt("sampleInterval", 1));
            return 0;
        }
        return 305;
    }

    private JSONObject fileList(JSONObject param) throws JSONException {
        // The channel in the request is not looked at; every file of the type is listed.
        int type = param.optInt("type");
        List<Media> ofType = new ArrayList<>();
        for (Media media : files) {
            if (media.type == type) {
                ofType.add(media);
            }
        }
        Collections.sort(ofType, (a, b) -> b.name.compareTo(a.name));
        String last = param.optString("lastFileName");
        int start = 0;
        for (int i = 0; i < ofType.size() && !last.isEmpty(); i++) {
            if (ofType.get(i).name.equals(last)) {
                start = i + 1;
            }
        }
        int pageSize = param.optInt("pageNum", 10) > 0 ? param.optInt("pageNum", 10) : 10;
        JSONArray list = new JSONArray();
        for (Media media : ofType.subList(Math.min(start, ofType.size()), Math.min(start + pageSize, ofType.size()))) {
            list.put(new JSONObject().put("fileName", media.name).put("fileThm", media.thumbnail)
                    .put("fileUpLoadState", 0).put("fileTime", format(media.time)));
        }
        return new JSONObject().put("totalFileNum", ofType.size()).put("fileList", list);
    }

    /**
     * Deletes (dstType -1) or moves the listed files; 308 when one of them does not exist.
     */
    private int removeOrMove(JSONArray names, int dstType) {
        if (names == null || dstType >= MEDIA_DIRS.length) {
            return 307;
        }
        List<Media> found = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            Media media = find(names.optString(i));
            if (media == null) {
                return 308;
            }
            found.add(media);
        }
        for (Media media : found) {
            if (dstType < 0) {
                files.remove(media);
            } else {
                media.type = dstType;
            }
        }
        return 0;
    }

    private String uniqueName(String base, String extension) {
        String name = base + extension;
        for (int i = 1; find(name) != null; i++) {
            name = base + "_" + i + extension;
        }
        return name;
    }

    private Media add(Media media) throws IOException {
        // Nothing is overwritten when the card is full: add throws, and a request that records
        // then ends the control connection without a reply.
        if (usedSpace() + media.sizeMb > TOTAL_SPACE_MB) {
            throw new IOException("storage full");
        }
        files.add(media);
        return media;
    }

    private JSONObject event(int type, Media media) throws JSONException {
        return new JSONObject().put("type", type).put("filePath", media.name).put("time", format(media.time))
                .put("fileThm", media.thumbnail);
    }

    private void notifyEvents(Client client, JSONArray events) throws Exception {
        send(client, 0, new JSONObject().put("msgId", 16385).put("token", client.token).put("param", events));
    }

    /**
     * A small solid picture, the content of every photo and thumbnail.
     */
    private byte[] picture() throws IOException {
        if (picture == null) {
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 160; x++) {
                for (int y = 0; y < 90; y++) {
                    image.setRGB(x, y, 0x3060A0);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            picture = out.toByteArray();
        }
        return picture;
    }

    // ---------------------------------------------------------------- preview

    private void servePreview(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        int state = 0;
        // Any request ending in four line-end bytes in a row is accepted, with no RTSP handshake;
        // after it come a text header block and then one text line per frame every 200 ms, never
        // encoded video.
        while (state < 4) {
            int b = in.read();
            if (b < 0) {
                return;
            }
            state = (b == '\r' || b == '\n') ? state + 1 : 0;
        }
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        String resolution;
        synchronized (this) {
            resolution = withChan.optInt("videoResolution") == 0 ? "1920,1080" : "1280,720";
        }
        writeBlock(out, 0, ("v=0\r\ns=dash-cam preview\r\nm=video 0 RTP/AVP 96\r\na=x-dimensions:" + resolution + "\r\n").getBytes(UTF8));
        for (int frame = 0; running; frame++) {
            writeBlock(out, 1, ("frame " + frame + " " + format(now())).getBytes(UTF8));
            Thread.sleep(200);
        }
    }

    private static void writeBlock(DataOutputStream out, int type, byte[] data) throws IOException {
        out.writeInt(type);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }
}
