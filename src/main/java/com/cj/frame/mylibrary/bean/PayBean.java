/*
 * Groups five independent fields into one object: two strings, aliPayInfo and aliPayInfoH5, and
 * three nested holders, FspayBean, MinpayWeixinBean and the WxPayBean class from this package.
 * Nothing ties the fields together; each stays null until its setter runs, so a reader must check
 * the one it needs before use. The two nested classes are static, so they can be built on their
 * own, and they only store strings.
 */
package com.cj.frame.mylibrary.bean;

public class PayBean {

    private String aliPayInfo;
    /**
     * The field is spelled Fspay with a capital F, so anything that reads fields by name, such as
     * Gson by default, sees the key Fspay rather than fspay.
     */
    private FspayBean Fspay;
    private MinpayWeixinBean minpayweixin;
    private WxPayBean wxPayInfo;
    private String aliPayInfoH5;

    public String getAliPayInfo() {
        return aliPayInfo;
    }

    public String getAliPayInfoH5() {
        return aliPayInfoH5;
    }

    public FspayBean getFspay() {
        return Fspay;
    }

    public MinpayWeixinBean getMinpayweixin() {
        return minpayweixin;
    }

    public WxPayBean getWxPayInfo() {
        return wxPayInfo;
    }

    public void setAliPayInfo(String aliPayInfo) {
        this.aliPayInfo = aliPayInfo;
    }

    public void setAliPayInfoH5(String aliPayInfoH5) {
        this.aliPayInfoH5 = aliPayInfoH5;
    }

    public void setFspay(FspayBean Fspay) {
        this.Fspay = Fspay;
    }

    public void setMinpayweixin(MinpayWeixinBean minpayweixin) {
        this.minpayweixin = minpayweixin;
    }

    public void setWxPayInfo(WxPayBean wxPayInfo) {
        this.wxPayInfo = wxPayInfo;
    }



    public static class MinpayWeixinBean {

        /**
         * Both strings pass through unchanged, and nothing here checks that they are set together.
         */
        private String paystring;
        private String weixinminiid;

        public String getPaystring() {
            return paystring;
        }

        public String getWeixinminiid() {
            return weixinminiid;
        }

        public void setPaystring(String paystring) {
            this.paystring = paystring;
        }

        public void setWeixinminiid(String weixinminiid) {
            this.weixinminiid = weixinminiid;
        }

    }

    public static class FspayBean {

        /**
         * amount is a String, so arithmetic on it needs parsing first and fails on null or
         * non-numeric text.
         */
        private String amount;
        private String notifyUrl;
        private String orderNo;
        private String payUrl;
        /**
         * resultcode and resultmessage are stored as plain strings, and nothing in this class
         * interprets them.
         */
        private String resultcode;
        private String resultmessage;

        public String getAmount() {
            return amount;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getResultcode() {
            return resultcode;
        }

        public String getResultmessage() {
            return resultmessage;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public void setResultcode(String resultcode) {
            this.resultcode = resultcode;
        }

        public void setResultmessage(String resultmessage) {
            this.resultmessage = resultmessage;
        }
    }

}
