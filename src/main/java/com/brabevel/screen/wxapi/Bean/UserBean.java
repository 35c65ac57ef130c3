/*
 * A user record read from the account server; is_vip is a number, not a boolean, and dev_id has no
 * getter.
 */
package com.brabevel.screen.wxapi.Bean;

/** A user record as the account server answers it. */
public class UserBean {
    private String dev_id;
    private String dev_model;
    private int is_vip;
    private String vip_end_time;
    private String last_dev;

    public String getDev_model() {
        return dev_model;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public String getLast_dev() {
        return last_dev;
    }
}
