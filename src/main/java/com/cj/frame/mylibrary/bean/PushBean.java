/*
 * Holds two string lists, close and open, stored and returned by reference with no copy, so either
 * may be null or shared with the caller.
 */
package com.cj.frame.mylibrary.bean;

import java.util.List;

public class PushBean {

    private List<String> close;
    private List<String> open;

    public List<String> getClose() {
        return close;
    }

    public List<String> getOpen() {
        return open;
    }

    public void setClose(List<String> close) {
        this.close = close;
    }

    public void setOpen(List<String> open) {
        this.open = open;
    }
}
