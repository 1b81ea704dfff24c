/*
 * Flat record of ten string fields, among them address, id, pointid and utel, each with a plain
 * getter and setter and no validation or defaults; any field never set reads back as null.
 */
package com.cj.frame.mylibrary.bean;

public class PositionAppointBean {

    private String address;
    private String baidu_sid;
    private String headpic;
    /**
     * id and pointid are separate strings, and nothing here links or compares them.
     */
    private String id;
    /**
     * mode and power are strings too, so any numeric meaning must be parsed by whoever reads them,
     * and that code must handle null when they are unset.
     */
    private String mode;
    private String name;
    private String nickname;
    private String pointid;
    private String power;
    private String utel;

    public String getAddress() {
        return address;
    }

    public String getBaidu_sid() {
        return baidu_sid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPointid() {
        return pointid;
    }

    public String getPower() {
        return power;
    }

    public String getUtel() {
        return utel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBaidu_sid(String baidu_sid) {
        this.baidu_sid = baidu_sid;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPointid(String pointid) {
        this.pointid = pointid;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setUtel(String utel) {
        this.utel = utel;
    }
}
