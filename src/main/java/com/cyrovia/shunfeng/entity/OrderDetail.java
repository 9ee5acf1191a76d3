/*
 * One order in a list reply from getOrderList, with driver name and status. It is Serializable, so
 * it can be handed on in a Bundle.
 */
package com.cyrovia.shunfeng.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetail implements Serializable {
    private int id;
    private String orderNum;
    private String start;
    private String end;
    private double orderMoney;
    /**
     * The wire names differ from the field names: the JSON key errState fills state and name fills
     * driverName. The mapping follows the annotations, not the Java names.
     */
    @SerializedName("errState")
    private int state;
    @SerializedName("name")
    private String driverName;

    public int getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public int getState() {
        return state;
    }

    public String getDriverName() {
        return driverName;
    }
}
