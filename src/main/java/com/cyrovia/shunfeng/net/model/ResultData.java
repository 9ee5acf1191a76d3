package com.cyrovia.shunfeng.net.model;

/**
 * One server answer: code 0 is success, msg is shown to the user, data is the payload.
 */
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
