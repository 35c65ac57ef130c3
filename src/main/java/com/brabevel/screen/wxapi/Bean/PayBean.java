/*
 * Order details of a VIP purchase, filled once through the constructor and never changed
 * afterwards, since the class has no setters.
 */
package com.brabevel.screen.wxapi.Bean;

/** Order payload of a VIP purchase. */
public class PayBean {
    private String out_trade_no;
    private String body;
    private String detail;
    private String pay_type;
    private String dev_id;
    private String app_name;
    private String pack_name;
    /**
     * total_fee is text, not a number; no parsing or range check happens here.
     */
    private String total_fee;
    private String vip_level;
    private String vip_name;
    private String create_time;
    private String mch_name;
    private String app_id;

    /**
     * All thirteen parameters are Strings, so the compiler can't catch two swapped arguments; keep
     * every call's order the same as this parameter list.
     */
    public PayBean(String out_trade_no, String body, String detail, String pay_type, String dev_id,
                   String app_name, String pack_name, String total_fee, String vip_level,
                   String vip_name, String create_time, String mch_name, String app_id) {
        this.out_trade_no = out_trade_no;
        this.body = body;
        this.detail = detail;
        this.pay_type = pay_type;
        this.dev_id = dev_id;
        this.app_name = app_name;
        this.pack_name = pack_name;
        this.total_fee = total_fee;
        this.vip_level = vip_level;
        this.vip_name = vip_name;
        this.create_time = create_time;
        this.mch_name = mch_name;
        this.app_id = app_id;
    }
}
