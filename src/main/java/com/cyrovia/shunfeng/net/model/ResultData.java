/*
 * The envelope of every server reply: a status code, a message and a payload typed by T, all
 * filled by Gson.
 */
package com.cyrovia.shunfeng.net.model;

// code 0 is success.
public class ResultData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
