package com.brabevel.screen.wxapi.Bean;

/** EventBus event: the user chose to log in with this phone. */
public class LoginDevSuccessBean {
    private boolean success;

    public LoginDevSuccessBean(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
