/*
 * Holds a smart-home user's profile: userId, nickName, age, sex code, country, provice, city,
 * avatar and token, each with a plain getter and setter. All nine fields carry @Expose for Gson.
 */
package com.calrezo.mqttsdk.modle;

import com.google.gson.annotations.Expose;

/**
 * 智能家居用户的相关信息
 */

public class HmUserInfo {


    @Expose
    private int userId ;
    @Expose
    private String nickName ;
    @Expose
    private int age ;
    @Expose
    private int sex ;
    @Expose
    private String country ;
    @Expose
    private String provice ;
    @Expose
    private String city ;
    @Expose
    private String avatar ;
    /**
     * Kept as a plain string and, being exposed, included whenever the object goes through Gson.
     */
    @Expose
    private String token ;


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
