/*
 * Turns each server endpoint into an Observable. Public methods pass the endpoint name, the
 * expected data type and key/value pairs to post. post builds a form body, send writes it over
 * HttpURLConnection and reads the reply, and Gson parses it into a ResultData of that type.
 * uploadFile uses the same send path with raw bytes and checks the code itself.
 */
package com.cyrovia.shunfeng.net;

import android.content.Context;

import com.cyrovia.shunfeng.entity.BusOrder;
import com.cyrovia.shunfeng.entity.GoodsCarType;
import com.cyrovia.shunfeng.entity.HomeBanner;
import com.cyrovia.shunfeng.entity.OrderDetail;
import com.cyrovia.shunfeng.entity.User;
import com.cyrovia.shunfeng.net.model.ResultData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every call is a POST to API.BASE_URL + "api/" + name (a form of the non-null values), run on the io
 * scheduler and delivered on the main thread.
 */
public class HttpManager {
    /**
     * One Gson instance is shared by all calls.
     */
    private static final Gson GSON = new Gson();

    private static <T> Observable<T> async(Callable<T> call) {
        // fromCallable defers the work, so nothing is sent until subscribe, and each subscription
        // sends the request again. Anything thrown inside reaches the subscriber's onError on the
        // main thread.
        return Observable.fromCallable(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * params must come as key, value pairs in that order; a pair whose value is null is left out
     * of the body.
     */
    private static <T> Observable<ResultData<T>> post(final String name, Type dataType, final Object... params) {
        // The ResultData type is built at runtime so Gson fills data with the concrete type, for
        // example ResultData<ArrayList<OrderDetail>>.
        final Type type = TypeToken.getParameterized(ResultData.class, dataType).getType();
        return async(new Callable<ResultData<T>>() {
            @Override
            public ResultData<T> call() throws Exception {
                StringBuilder form = new StringBuilder();
                for (int i = 0; i < params.length; i += 2) {
                    // Skipping null pairs means a null img in addGiveDemand sends no img key at
                    // all, rather than the text "null".
                    if (params[i + 1] == null) continue;
                    if (form.length() > 0) form.append('&');
                    // Keys are written as given; values are URL-encoded in UTF-8 after
                    // String.valueOf. ("userId", 7, "type", 2) gives "userId=7&type=2", and an
                    // orderMoney of 12.5 is sent as "12.5".
                    form.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
                }
                // The reply's code is not checked here; ResultDataSubscriber routes it.
                return GSON.fromJson(send(name, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8")), type);
            }
        });
    }

    private static Type list(Class<?> item) {
        return TypeToken.getParameterized(ArrayList.class, item).getType();
    }

    /**
     * setDoOutput(true) turns the request into a POST. The path is appended to BASE_URL + "api/",
     * so it may carry a query string, as uploadFile's does.
     */
    private static String send(String path, String contentType, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(API.BASE_URL + "api/" + path).openConnection();
        try {
            // The connection times out after 10 seconds and a read after 20 seconds; either throws
            // and ends in onError.
            c.setConnectTimeout(10000);
            c.setReadTimeout(20000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
            // getInputStream throws for an HTTP error status, so such replies surface as errors
            // rather than as text. The body is decoded as UTF-8.
            return new String(read(c.getInputStream()), "UTF-8");
        } finally {
            // The connection is released whether the exchange succeeds or throws.
            c.disconnect();
        }
    }

    /**
     * Reads the stream to its end into memory and closes it on every path.
     */
    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // A 20000-byte body arrives as 8192, 8192 and 3616 bytes, then -1 ends the loop.
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Sends the file's bytes and emits the stored file's URL; errors when it cannot be read or the server refuses it. */
    public static Observable<String> uploadFile(Context context, final File file) {
        return async(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The file name is encoded into the query and the whole file is read into memory
                // as the body.
                String answer = send("uploadFile?name=" + URLEncoder.encode(file.getName(), "UTF-8"),
                        "application/octet-stream", read(new FileInputStream(file)));
                ResultData<String> result = GSON.fromJson(answer, TypeToken.getParameterized(ResultData.class, String.class).getType());
                // A non-zero code becomes an IllegalStateException, which ResultDataSubscriber
                // shows with the server's message.
                if (result.getCode() != 0) throw new IllegalStateException(result.getMsg());
                return result.getData();
            }
        });
    }

    /**
     * No params, so the body is empty; getTrainOrPlane works the same way.
     */
    public static Observable<ResultData<ArrayList<GoodsCarType>>> getGiveType() {
        return post("getGiveType", list(GoodsCarType.class));
    }

    /**
     * carId and img are strings, so passing null leaves them out of the form.
     */
    public static Observable<ResultData<JsonObject>> addGiveDemand(int userId, String start, String end, String startTime,
                                                                  String carId, String goodsType, String img, int carry) {
        return post("addGiveDemand", JsonObject.class, "userId", userId, "start", start, "end", end,
                "startTime", startTime, "carId", carId, "goodsType", goodsType, "img", img, "carry", carry);
    }

    public static Observable<ResultData<JsonObject>> addSpellCarOrder(int driverId, int userId, int shiftId, int type, int carId,
                                                                     int takeNumber, double orderMoney, int payType) {
        return post("addSpellCarOrder", JsonObject.class, "driverId", driverId, "userId", userId, "shiftId", shiftId,
                "type", type, "carId", carId, "takeNumber", takeNumber, "orderMoney", orderMoney, "payType", payType);
    }

    public static Observable<ResultData<JsonObject>> info(int payType, String orderNum, String subject, String body, double money) {
        return post("info", JsonObject.class, "payType", payType, "orderNum", orderNum, "subject", subject,
                "body", body, "money", money);
    }

    public static Observable<ResultData<User>> getUserInfoAll(String phone) {
        return post("getUserInfoAll", User.class, "phone", phone);
    }

    /**
     * JsonObject and JsonArray payloads are left unparsed for the caller, for example to read
     * through JsonUtils.
     */
    public static Observable<ResultData<JsonObject>> getTrainOrPlane() {
        return post("getTrainOrPlane", JsonObject.class);
    }

    public static Observable<ResultData<JsonObject>> pullPageData(int userId, int type) {
        return post("pullPageData", JsonObject.class, "userId", userId, "type", type);
    }

    public static Observable<ResultData<HomeBanner>> getAppBanner(String adCode) {
        return post("getAppBanner", HomeBanner.class, "adCode", adCode);
    }

    public static Observable<ResultData<User>> login(String phone, String password) {
        return post("login", User.class, "phone", phone, "password", password);
    }

    public static Observable<ResultData<ArrayList<BusOrder>>> getLatelyOrder(int userId) {
        return post("getLatelyOrder", list(BusOrder.class), "userId", userId);
    }

    public static Observable<ResultData<ArrayList<OrderDetail>>> getOrderList(int userId, int type) {
        return post("getOrderList", list(OrderDetail.class), "userId", userId, "type", type);
    }

    public static Observable<ResultData<BusOrder>> getBusOrderDetail(int id) {
        return post("getBusOrderDetail", BusOrder.class, "id", id);
    }

    public static Observable<ResultData<JsonObject>> evaluate(int orderId, int type, int driverId, int score, String content) {
        return post("evaluate", JsonObject.class, "orderId", orderId, "type", type, "driverId", driverId,
                "score", score, "content", content);
    }

    public static Observable<ResultData<JsonArray>> getMessageList(int userId) {
        return post("getMessageList", JsonArray.class, "userId", userId);
    }

    public static Observable<ResultData<JsonArray>> getCouponList(int userId, int type) {
        return post("getCouponList", JsonArray.class, "userId", userId, "type", type);
    }

    public static Observable<ResultData<JsonObject>> addFeedback(int userId, String content) {
        return post("addFeedback", JsonObject.class, "userId", userId, "content", content);
    }

    /**
     * A null nickname or signa is left out of the form rather than sent empty.
     */
    public static Observable<ResultData<User>> updateUserInfo(int userId, String nickname, String signa) {
        return post("updateUserInfo", User.class, "userId", userId, "nickname", nickname, "signa", signa);
    }

    public static Observable<ResultData<User>> changePhone(int userId, String phone) {
        return post("changePhone", User.class, "userId", userId, "phone", phone);
    }

    public static Observable<ResultData<JsonObject>> addDesignatedOrder(int userId, String start, String end) {
        return post("addDesignatedOrder", JsonObject.class, "userId", userId, "start", start, "end", end);
    }
}
