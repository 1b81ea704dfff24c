/*
 * Holds eleven string fields, and Gson's @SerializedName ties four of them to JSON keys that
 * differ from or restate their Java names. Fields without the annotation use their own names as
 * keys under Gson's default naming.
 */
package com.cj.frame.mylibrary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxPayBean implements Serializable {

    private String appid;
    private String gh_id;
    /**
     * Maps the key noncestr onto nonce_str; without it Gson would look for nonce_str.
     */
    @SerializedName("noncestr")
    private String nonce_str;
    private String order_info;
    /**
     * package is a reserved word in Java and cannot name a field, so the key is mapped onto
     * packageValue instead.
     */
    @SerializedName("package")
    private String packageValue;
    /**
     * The key matches the field name, so this gives the same result as Gson's default.
     */
    @SerializedName("partnerid")
    private String partnerid;
    private String pay_sign;
    /**
     * Maps the key prepayid onto prepay_id.
     */
    @SerializedName("prepayid")
    private String prepay_id;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getGh_id() {
        return gh_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getOrder_info() {
        return order_info;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPay_sign() {
        return pay_sign;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setGh_id(String gh_id) {
        this.gh_id = gh_id;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPay_sign(String pay_sign) {
        this.pay_sign = pay_sign;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
