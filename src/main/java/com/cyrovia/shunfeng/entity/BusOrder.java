/*
 * One bus order as Gson fills it from a server reply. Only state can change after parsing, so a
 * screen can update the status locally.
 */
package com.cyrovia.shunfeng.entity;

// state: 0 to pay, 1 paid, 2 finished, 3 rated, 4 expired; addTime in epoch ms.
public class BusOrder {
    private int id;
    private String orderNum;
    private double orderMoney;
    private int driverId;
    private int state;
    /**
     * Its meaning is given by the existing note, and nothing here converts it.
     */
    private long addTime;
    private String start;
    private String end;

    public int getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public int getDriverId() {
        return driverId;
    }

    public int getState() {
        return state;
    }

    /**
     * This changes only this object; nothing here sends the new state to the server.
     */
    public void setState(int state) {
        this.state = state;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
