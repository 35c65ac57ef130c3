package com.brabevel.screen.wxapi.Bean;

/** Common answer of the account server: errcode 1 means success, data is the payload. */
public class BasicResBean {
    private int errcode;
    private String errmsg;
    private Object data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Object getData() {
        return data;
    }
}
