package com.brabevel.screen.wxapi.Bean;

/** EventBus event: WeChat answered the login request with this auth code. */
public class LoginWxSuccessBean {
    private String code;

    public LoginWxSuccessBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
