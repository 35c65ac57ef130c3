package com.brabevel.screen.wxapi;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encryption and signing of the requests sent to the account server. */
public class AesUtilHttp {

    /** The 24-byte Triple-DES key, also the secret part of the request signature. */
    public static final String KEY = "BrabevelScreenAccount24K";

    /** Encrypts the request JSON with DESede/ECB/PKCS5Padding and returns it as Base64. */
    public static String set3DesString(String json) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
            byte[] out = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex MD5 of cmd + nonceStr + timeStamp + KEY. */
    public static String getSign(int cmd, String nonceStr, String timeStamp) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((cmd + nonceStr + timeStamp + KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
