// Plain stand-in for Umeng share/auth (com.umeng.socialize.media.BaseMediaObject): shared content with a title.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String title;
    protected String description;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
