package com.brabevel.screen.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * A file name made of the time to the millisecond and a random tail, so two pictures saved in
     * the same millisecond get different names.
     */
    public static String createID() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + RandomUtil.getRandomNum(1000, 9999);
    }
}
