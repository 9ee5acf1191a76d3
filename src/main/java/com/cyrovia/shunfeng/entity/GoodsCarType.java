/*
 * One vehicle type for goods delivery as listed by getGiveType. Every field is a string, even
 * weight and bulk, so they are shown as sent.
 */
package com.cyrovia.shunfeng.entity;

public class GoodsCarType {
    private String id;
    private String type;
    private String weight;
    private String bulk;
    private String img;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }

    public String getBulk() {
        return bulk;
    }

    public String getImg() {
        return img;
    }
}
