package com.cj.frame.mylibrary.bean;

/**
 * Result type of a legacy OkGoUtils request that no screen makes; it reads no fields.
 */
public class TwoTipsBean {
}
