/*
 * Public fields that Gson fills directly; an absent versionCode or force reads as 0.
 */
package com.cj.frame.mylibrary.bean;

/**
 * Latest app version; force is 1 when the update is required.
 */
public class VersionBean {

    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public String content;
    public int force;
}
