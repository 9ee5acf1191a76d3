/*
 * The signed-in user's profile as returned by login, getUserInfoAll, updateUserInfo and
 * changePhone; all fields are read-only once parsed.
 */
package com.cyrovia.shunfeng.entity;

public class User {
    private int id;
    private String phone;
    private String nickname;
    private String headUrl;
    private String signa;

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSigna() {
        return signa;
    }
}
