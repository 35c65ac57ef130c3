package com.brabevel.screen.wxapi.Bean;

/** Answer of the pay request for Alipay: data holds the Alipay order string. */
public class AliPayResBean {
    private int errcode;
    private String errmsg;
    private String data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getData() {
        return data;
    }
}
