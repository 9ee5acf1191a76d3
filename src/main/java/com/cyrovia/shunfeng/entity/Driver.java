/*
 * Read-only driver and order details. Because the class is Serializable, it can be put into a
 * Bundle or an Intent.
 */
package com.cyrovia.shunfeng.entity;

import java.io.Serializable;

// Read from a designated-driver order.
public class Driver implements Serializable {
    private String name;
    private String phone;
    private String carNum;
    /**
     * The order's number and amount sit beside the driver's own fields.
     */
    private String orderNum;
    private double orderMoney;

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
