/*
 * One flat record of twenty string fields, among them begin, end, hotel, train, plane and the
 * station names, with unchecked accessors. Every value, counts and times included, is kept as a
 * String. Readers therefore parse values themselves and must handle null for any field never set.
 */
package com.cj.frame.mylibrary.bean;

public class RecordBean {

    private String address;
    /**
     * begin and end, like checkin, checkout and createtime below, are plain strings, so sorting or
     * comparing them is only lexical unless they are parsed first.
     */
    private String begin;
    /**
     * charge is a String, so sums or comparisons need parsing and fail on null or non-numeric
     * text.
     */
    private String charge;
    private String checkin;
    private String checkout;
    private String createtime;
    private String end;
    private String endstation;
    private String hotel;
    private String idcard;
    private String infoid;
    private String name;
    /**
     * peoplenum and sitnum are strings, not ints, so a missing value stays null instead of turning
     * into zero.
     */
    private String peoplenum;
    private String plane;
    private String room;
    private String sitnum;
    /**
     * startstation and endstation are independent fields; nothing checks that both are set or that
     * they differ.
     */
    private String startstation;
    private String train;
    /**
     * type is a free string, and nothing in this class ties it to which of the other fields are
     * filled.
     */
    private String type;
    private String uid;

    public String getAddress() {
        return address;
    }

    public String getBegin() {
        return begin;
    }

    public String getCharge() {
        return charge;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEnd() {
        return end;
    }

    public String getEndstation() {
        return endstation;
    }

    public String getHotel() {
        return hotel;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getInfoid() {
        return infoid;
    }

    public String getName() {
        return name;
    }

    public String getPeoplenum() {
        return peoplenum;
    }

    public String getPlane() {
        return plane;
    }

    public String getRoom() {
        return room;
    }

    public String getSitnum() {
        return sitnum;
    }

    public String getStartstation() {
        return startstation;
    }

    public String getTrain() {
        return train;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setEndstation(String endstation) {
        this.endstation = endstation;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeoplenum(String peoplenum) {
        this.peoplenum = peoplenum;
    }

    public void setPlane(String plane) {
        this.plane = plane;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSitnum(String sitnum) {
        this.sitnum = sitnum;
    }

    public void setStartstation(String startstation) {
        this.startstation = startstation;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
