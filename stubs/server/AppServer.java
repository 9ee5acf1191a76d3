// Stand-in for the app's server: HTTP on 127.0.0.1 with its data from one seed file, kept in
// memory so what the app posts shows in later answers. POST /api/<call> with form values answers
// {"code":0,"msg":..,"data":..} (code 1 and a message on wrong input); GET serves the seed's HTML
// pages and the uploaded files.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
    private final String seedPath;
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private JsonObject db;
    private int nextId;
    private String msg;

    public AppServer(String seedPath) {
        this.seedPath = seedPath;
        reset();
    }

    public static void main(String[] args) {
        AppServer server = new AppServer(args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("AppServer on port " + server.start(Integer.parseInt(args[0])));
    }

    public int start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange x) throws IOException {
                serve(x);
            }
        });
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** Reloads the seed; "addTimeAgoMs" becomes an addTime that long before now. */
    public synchronized void reset() {
        try {
            db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.clear();
        nextId = 1000;
        for (String coll : new String[]{"busOrders", "orders"}) {
            for (JsonElement e : arr(coll)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("addTimeAgoMs"))
                    o.addProperty("addTime", System.currentTimeMillis() - o.remove("addTimeAgoMs").getAsLong());
            }
        }
    }

    /** A copy of one part of the stored data (e.g. "demands", "feedback"), for a host to check. */
    public synchronized JsonElement data(String key) {
        return db.has(key) ? db.get(key).deepCopy() : null;
    }

    private synchronized void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(1);
        byte[] body = read(x.getRequestBody());
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if ("GET".equals(x.getRequestMethod())) {
            JsonElement page = db.getAsJsonObject("pages").get(path);
            out = page != null ? page.getAsString().getBytes(UTF_8) : files.get(path);
            type = page != null ? "text/html; charset=utf-8" : "application/octet-stream";
            if (out == null) {
                status = 404;
                out = new byte[0];
            }
        } else {
            String form = x.getRequestURI().getRawQuery() + "&" + (path.equals("api/uploadFile") ? "" : new String(body, UTF_8));
            Map<String, String> p = new HashMap<>();
            for (String kv : form.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
            JsonObject answer = new JsonObject();
            msg = "成功";
            try {
                JsonElement data = call(path.substring(path.lastIndexOf('/') + 1), p, body, x.getRequestHeaders().getFirst("Host"));
                answer.addProperty("code", 0);
                answer.addProperty("msg", msg);
                answer.add("data", data);
            } catch (RuntimeException e) {
                boolean input = e instanceof IllegalArgumentException;
                if (!input) e.printStackTrace();
                answer.addProperty("code", input ? 1 : 500);
                answer.addProperty("msg", input ? e.getMessage() : "服务器错误");
            }
            out = answer.toString().getBytes(UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) x.getResponseBody().write(out);
        x.close();
    }

    private JsonElement call(String name, Map<String, String> p, byte[] body, String host) {
        JsonObject o;
        switch (name) {
            case "getGiveType":
                return arr("carTypes");
            case "uploadFile":
                if (body.length == 0) throw new IllegalArgumentException("缺少参数: file");
                String key = "upload/" + (nextId++) + "_" + str(p, "name").replaceAll("[^\\w.-]", "_");
                files.put(key, body);
                return new JsonPrimitive("http://" + host + "/" + key);
            case "addGiveDemand":
                user(p);
                need("carTypes", "id", str(p, "carId"), "车型不存在");
                o = add("demands", p, "userId", "start", "end", "startTime", "carId", "goodsType", "img", "carry");
                msg = "发布成功";
                return o;
            case "addSpellCarOrder":
                user(p);
                payType(p);
                JsonObject shift = need("shifts", "id", str(p, "shiftId"), "班次不存在");
                if (num(p, "takeNumber") < 1) throw new IllegalArgumentException("乘车人数无效");
                o = add("busOrders", p, "userId", "driverId", "shiftId", "type", "carId", "takeNumber", "orderMoney", "payType");
                o.addProperty("orderNum", "B" + o.get("id"));
                o.addProperty("state", 0);
                o.add("start", shift.get("start"));
                o.add("end", shift.get("end"));
                return pay(o, payType(p), "拼车订单");
            case "info":
                o = find("busOrders", "orderNum", str(p, "orderNum"));
                o = o != null ? o : need("orders", "orderNum", str(p, "orderNum"), "订单不存在");
                JsonObject pay = pay(o, payType(p), str(p, "subject"));
                o.addProperty("payType", payType(p));
                o.add("payMoney", value(str(p, "money")));
                return pay;
            case "getUserInfoAll":
                return open(need("users", "phone", str(p, "phone"), "用户不存在"));
            case "login":
                o = need("users", "phone", str(p, "phone"), "用户不存在");
                if (!o.get("password").getAsString().equals(str(p, "password"))) throw new IllegalArgumentException("密码错误");
                msg = "登录成功";
                return open(o);
            case "getTrainOrPlane":
                o = new JsonObject();
                o.add("train", db.get("train"));
                o.add("plane", db.get("plane"));
                return o;
            case "getAppBanner":
                JsonObject area = db.getAsJsonObject("areas").getAsJsonObject(String.valueOf(p.get("adCode")));
                o = new JsonObject();
                o.add("isRead", db.get("unread"));
                o.add("bannerImgList", area == null ? new JsonArray() : area.get("bannerImgList"));
                o.add("advertList", area == null ? new JsonArray() : area.get("advertList"));
                return o;
            case "pullPageData":
                int type = num(p, "type");
                for (JsonElement e : mine("orders", num(p, "userId"), null, 0)) {
                    o = e.getAsJsonObject();
                    if (!o.has("evaluated") && (type == 0 || o.get("carType").getAsInt() == type)) return o;
                }
                return new JsonObject();
            case "getLatelyOrder":
                return mine("busOrders", num(p, "userId"), null, 0);
            case "getOrderList":
                return mine("orders", num(p, "userId"), "carType", num(p, "type"));
            case "getBusOrderDetail":
                return need("busOrders", "id", str(p, "id"), "订单不存在");
            case "evaluate":
                boolean bus = num(p, "type") == 4;
                o = need(bus ? "busOrders" : "orders", "id", str(p, "orderId"), "订单不存在");
                int score = num(p, "score");
                if (o.has("evaluated")) throw new IllegalArgumentException("订单已评价");
                if (bus && o.get("state").getAsInt() != 2) throw new IllegalArgumentException("订单未完成");
                if (score < 1 || score > 5) throw new IllegalArgumentException("评分无效");
                if (bus) o.addProperty("state", 3);
                o.addProperty("evaluated", 1);
                o.addProperty("score", score);
                o.addProperty("driverId", num(p, "driverId"));
                o.addProperty("content", p.getOrDefault("content", ""));
                msg = "评价成功";
                return o;
            case "getMessageList":
                db.addProperty("unread", 0);
                return mine("messages", num(p, "userId"), null, 0);
            case "getCouponList":
                return mine("coupons", num(p, "userId"), "type", num(p, "type"));
            case "addFeedback":
                user(p);
                msg = "感谢您的反馈";
                return add("feedback", p, "userId", "content");
            case "updateUserInfo":
                o = user(p);
                o.addProperty("nickname", str(p, "nickname"));
                o.addProperty("signa", p.getOrDefault("signa", ""));
                msg = "保存成功";
                return open(o);
            case "changePhone":
                o = user(p);
                String phone = str(p, "phone");
                if (!phone.matches("1\\d{10}")) throw new IllegalArgumentException("手机号格式不正确");
                if (find("users", "phone", phone) != null) throw new IllegalArgumentException("该手机号已被使用");
                o.addProperty("phone", phone);
                msg = "修改成功";
                return open(o);
            case "addDesignatedOrder":
                user(p);
                for (JsonElement e : mine("orders", num(p, "userId"), null, 0))
                    if (!e.getAsJsonObject().has("evaluated")) throw new IllegalArgumentException("您有进行中的订单");
                o = add("orders", p, "userId", "start", "end");
                o.addProperty("orderNum", "D" + o.get("id"));
                o.addProperty("carType", 3);
                o.addProperty("errState", 0);
                o.addProperty("orderMoney", 0);
                for (String k : new String[]{"name", "phone", "carNum"}) o.addProperty(k, "");
                msg = "已提交，等待司机接单";
                return o;
            default:
                throw new IllegalArgumentException("未知接口: " + name);
        }
    }

    /** Alipay's order string (payType 1) or WeChat's pay request fields (2) for an order. */
    private JsonObject pay(JsonObject order, int payType, String subject) {
        JsonObject o = new JsonObject();
        String num = order.get("orderNum").getAsString();
        o.addProperty("orderNum", num);
        if (payType == 1) {
            o.addProperty("orderInfo", "out_trade_no=" + num + "&subject=" + subject + "&total_amount=" + order.get("orderMoney"));
        } else {
            JsonObject wx = db.getAsJsonObject("wechat");
            o.add("appid", wx.get("appid"));
            o.add("partnerid", wx.get("partnerid"));
            o.addProperty("prepayid", "wx" + num);
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("noncestr", Integer.toHexString(nextId++));
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", Integer.toHexString(o.toString().hashCode()).toUpperCase());
        }
        return o;
    }

    private JsonArray arr(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    private JsonObject find(String coll, String key, String value) {
        for (JsonElement e : arr(coll)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's items of a collection, newest first; filtered on key == value when key is set. */
    private JsonArray mine(String coll, int userId, String key, int value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == userId && (key == null || o.get(key).getAsInt() == value)) out.add(o);
        }
        for (int i = 1; i < out.size(); i++)
            for (int j = i; j > 0 && time(out.get(j)) > time(out.get(j - 1)); j--) out.set(j - 1, out.set(j, out.get(j - 1)));
        return out;
    }

    private static long time(JsonElement o) {
        JsonElement t = o.getAsJsonObject().get("addTime");
        return t == null ? 0 : t.getAsLong();
    }

    /** Stores a new item holding the named request values, an id and addTime. */
    private JsonObject add(String coll, Map<String, String> p, String... keys) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        for (String k : keys) o.add(k, value(str(p, k)));
        o.addProperty("addTime", System.currentTimeMillis());
        arr(coll).add(o);
        return o;
    }

    private static JsonElement value(String s) {
        return s.matches("-?\\d+(\\.\\d+)?") ? JsonParser.parseString(s) : new JsonPrimitive(s);
    }

    private JsonObject need(String coll, String key, String value, String missing) {
        JsonObject o = find(coll, key, value);
        if (o == null) throw new IllegalArgumentException(missing);
        return o;
    }

    private JsonObject user(Map<String, String> p) {
        return need("users", "id", String.valueOf(num(p, "userId")), "用户不存在");
    }

    /** A user as the app sees it: without the password. */
    private static JsonObject open(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        return o;
    }

    private static String str(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw new IllegalArgumentException("缺少参数: " + name);
        return v;
    }

    private static int payType(Map<String, String> p) {
        int type = num(p, "payType");
        if (type != 1 && type != 2) throw new IllegalArgumentException("支付方式无效");
        return type;
    }

    private static int num(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(str(p, name));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("参数错误: " + name);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
