package com.brabevel.screen.wxapi.Bean;

/** Search payload: find the user whose field flagName equals flagValue. */
public class FindUserBean {
    private String flagName;
    private String flagValue;

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    public void setFlagValue(String flagValue) {
        this.flagValue = flagValue;
    }
}
