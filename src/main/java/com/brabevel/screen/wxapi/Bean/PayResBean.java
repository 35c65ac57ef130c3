package com.brabevel.screen.wxapi.Bean;

/** Answer data of a WeChat pay order: the fields the WeChat SDK's PayReq needs. */
public class PayResBean {
    private String app_id;
    private String parent_id;
    private String prepay_id;
    private String nonce_str;
    private String time_stamp;
    private String sign;

    public String getApp_id() {
        return app_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getSign() {
        return sign;
    }
}
