package com.cyrovia.shunfeng.entity;

import java.io.Serializable;

/**
 * The driver of a designated-driver order, read from the order itself (id is the order's).
 */
public class Driver implements Serializable {
    private int id;
    private String name;
    private String phone;
    private String carNum;
    private String orderNum;
    private double orderMoney;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public double getOrderMoney() {
        return orderMoney;
    }
}
