// Stand-in for the app's server: HTTP on 127.0.0.1, data from a seed file kept in memory. POST /api/<call>
// (form values) answers {"code":0,"msg":..,"data":..}, code 1 on wrong input; GET serves pages and uploads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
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
    private JsonObject db;
    private int nextId;
    private String msg;

    public AppServer(String seedPath) {
        this.seedPath = seedPath;
        reset();
    }

    public static void main(String[] args) {
        System.out.println("AppServer on port " + new AppServer("stubs/server/seed.json").start(Integer.parseInt(args[0])));
    }

    public int start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", this::serve);
            http.start();
            return http.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // A bus order's "addTimeAgoMs" in the seed becomes an addTime that long before now.
    public synchronized void reset() {
        try {
            db = JsonParser.parseString(Files.readString(Paths.get(seedPath))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.clear();
        nextId = 1000;
        for (JsonElement e : arr("busOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("addTimeAgoMs"))
                o.addProperty("addTime", System.currentTimeMillis() - o.remove("addTimeAgoMs").getAsLong());
        }
    }

    public synchronized JsonElement data(String key) {
        return db.has(key) ? db.get(key).deepCopy() : null;
    }

    private synchronized void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(1);
        byte[] body = x.getRequestBody().readAllBytes();
        byte[] out = files.get(path);
        String type = "application/octet-stream";
        JsonElement page = db.getAsJsonObject("pages").get(path);
        if ("GET".equals(x.getRequestMethod())) {
            if (page != null) {
                out = page.getAsString().getBytes(UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("img/") && Files.isRegularFile(Paths.get(seedPath).resolveSibling(path))) {
                out = Files.readAllBytes(Paths.get(seedPath).resolveSibling(path));
                type = "image/png";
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
            // Seed image URLs name this server as {host}.
            out = answer.toString().replace("{host}", x.getRequestHeaders().getFirst("Host")).getBytes(UTF_8);
            type = "application/json; charset=utf-8";
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) x.getResponseBody().write(out);
        x.close();
    }

    private JsonElement call(String name, Map<String, String> p, byte[] body, String host) {
        JsonObject o;
        switch (name) {
            case "getGiveType":
                return arr("carTypes");
            case "uploadFile":
                refuse(body.length == 0, "缺少参数: file");
                String key = "upload/" + nextId++ + "_" + str(p, "name").replaceAll("[^\\w.-]", "_");
                files.put(key, body);
                return new JsonPrimitive("http://" + host + "/" + key);
            case "addGiveDemand":
                user(p);
                need("carTypes", "id", str(p, "carId"), "车型不存在");
                msg = "发布成功";
                return add("demands", p, "userId", "start", "end", "startTime", "carId", "goodsType", "img", "carry");
            case "addSpellCarOrder":
                user(p);
                int payType = payType(p);
                JsonObject shift = need("shifts", "id", str(p, "shiftId"), "班次不存在");
                refuse(num(p, "takeNumber") < 1, "乘车人数无效");
                o = add("busOrders", p, "userId", "driverId", "shiftId", "type", "carId", "takeNumber", "orderMoney", "payType");
                o.addProperty("orderNum", "B" + o.get("id"));
                o.addProperty("state", 0);
                o.add("start", shift.get("start"));
                o.add("end", shift.get("end"));
                return pay(o, payType, "拼车订单");
            case "info":
                o = find("busOrders", "orderNum", str(p, "orderNum"));
                o = o != null ? o : need("orders", "orderNum", str(p, "orderNum"), "订单不存在");
                JsonObject pay = pay(o, payType(p), str(p, "subject"));
                o.add("payMoney", value(str(p, "money")));
                return pay;
            case "getUserInfoAll":
                return need("users", "phone", str(p, "phone"), "用户不存在");
            case "login":
                o = need("users", "phone", str(p, "phone"), "用户不存在");
                // Kept by user id apart from the users, which answers carry.
                JsonElement password = db.getAsJsonObject("passwords").get(o.get("id").getAsString());
                refuse(!password.getAsString().equals(str(p, "password")), "密码错误");
                msg = "登录成功";
                return o;
            case "getTrainOrPlane":
                return db.get("trainOrPlane");
            case "getAppBanner":
                JsonObject area = db.getAsJsonObject("areas").getAsJsonObject(p.get("adCode"));
                o = new JsonObject();
                o.add("isRead", db.get("unread"));
                for (String k : new String[]{"bannerImgList", "advertList"}) o.add(k, area == null ? new JsonArray() : area.get(k));
                return o;
            case "pullPageData":
                int type = num(p, "type");
                o = pending(num(p, "userId"), type);
                return o == null ? new JsonObject() : o;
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
                refuse(o.has("evaluated"), "订单已评价");
                refuse(bus && o.get("state").getAsInt() != 2, "订单未完成");
                refuse(score < 1 || score > 5, "评分无效");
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
                return o;
            case "changePhone":
                o = user(p);
                String phone = str(p, "phone");
                refuse(!phone.matches("1\\d{10}"), "手机号格式不正确");
                refuse(find("users", "phone", phone) != null, "该手机号已被使用");
                o.addProperty("phone", phone);
                msg = "修改成功";
                return o;
            case "addDesignatedOrder":
                user(p);
                refuse(pending(num(p, "userId"), 0) != null, "您有进行中的订单");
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

    // Notes the pay type on the order; answers Alipay's order string (payType 1) or WeChat's pay request fields (2).
    private JsonObject pay(JsonObject order, int payType, String subject) {
        order.addProperty("payType", payType);
        // The seed's "wechat" holds WeChat's fixed fields: appid, partnerid, package.
        JsonObject o = payType == 1 ? new JsonObject() : db.getAsJsonObject("wechat").deepCopy();
        String num = order.get("orderNum").getAsString();
        o.addProperty("orderNum", num);
        if (payType == 1) {
            // The order string carries only out_trade_no, subject and total_amount, with no
            // app_id, sign_type or sign, unlike an Alipay app-pay order string, which is signed
            // with the merchant's RSA key.
            o.addProperty("orderInfo", "out_trade_no=" + num + "&subject=" + subject + "&total_amount=" + order.get("orderMoney"));
        } else {
            o.addProperty("prepayid", "wx" + num);
            o.addProperty("noncestr", Integer.toHexString(nextId++));
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the upper-case hex of the Java hash code of these fields' JSON text,
            // with no merchant key, unlike WeChat Pay, which signs the sorted fields with the
            // merchant key by MD5 or HMAC-SHA256.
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

    // The user's items of a collection, newest first (collections are kept oldest first, the seed's too);
    // only those with key == value when key is set.
    private JsonArray mine(String coll, int userId, String key, int value) {
        JsonArray all = arr(coll), out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.get("userId").getAsInt() == userId && (key == null || o.get(key).getAsInt() == value)) out.add(o);
        }
        return out;
    }

    // The user's newest order not rated yet, of that carType (0: any); null if none.
    private JsonObject pending(int userId, int type) {
        for (JsonElement e : mine("orders", userId, null, 0)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("evaluated") && (type == 0 || o.get("carType").getAsInt() == type)) return o;
        }
        return null;
    }

    // Stores a new item holding the named request values, an id and addTime.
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
        refuse(o == null, missing);
        return o;
    }

    private JsonObject user(Map<String, String> p) {
        return need("users", "id", String.valueOf(num(p, "userId")), "用户不存在");
    }

    private static void refuse(boolean wrong, String message) {
        if (wrong) throw new IllegalArgumentException(message);
    }

    private static String str(Map<String, String> p, String name) {
        String v = p.get(name);
        refuse(v == null || v.trim().isEmpty(), "缺少参数: " + name);
        return v;
    }

    private static int payType(Map<String, String> p) {
        int type = num(p, "payType");
        refuse(type != 1 && type != 2, "支付方式无效");
        return type;
    }

    private static int num(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(str(p, name));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("参数错误: " + name);
        }
    }
}
