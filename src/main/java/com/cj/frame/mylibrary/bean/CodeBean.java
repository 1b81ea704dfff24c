/*
 * Serializable pair of strings, mobile and verify_list, with plain accessors and a toString that
 * prints both values.
 */
package com.cj.frame.mylibrary.bean;

import java.io.Serializable;

public class CodeBean implements Serializable {

    private String mobile;
    private String verify_list;

    public String getMobile() {
        return mobile;
    }

    public String getVerify_list() {
        return verify_list;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerify_list(String verify_list) {
        this.verify_list = verify_list;
    }

    /**
     * Wraps each value in single quotes, so a null prints as 'null'; mobile "m1" with verify_list
     * "x" gives CodeBean{mobile='m1', verify_list='x'}.
     */
    @Override
    public String toString() {
        return "CodeBean{" +
                "mobile='" + mobile + '\'' +
                ", verify_list='" + verify_list + '\'' +
                '}';
    }
}
