/*
 * Talks to the account and order server: device registration, user lookup, single-field user
 * edits, and payment orders, all through one shared singleton. Each request wraps a bean in a
 * signed envelope via getRealPostBean, serializes it with Gson, encrypts it with
 * AesUtilHttp.set3DesString and posts it asynchronously with OkHttpUtils, so results only arrive
 * through callbacks. A response counts as successful when its errcode is 1, and typed payloads are
 * pulled out of its data part with getRealResBean. Registration stores a fresh local session ID
 * and pushes it to the server as last_dev, and findUserBean later compares the two to detect a
 * login from another device. Both payment methods first re-register through registAgain and only
 * then create the order.
 */
package com.brabevel.screen.wxapi;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.brabevel.screen.AD.ADSDK;
import com.brabevel.screen.MyApp;
import com.brabevel.screen.AD.OnBasicListener;
import com.brabevel.screen.R;
import com.brabevel.screen.Util.LogUtil;
import com.brabevel.screen.wxapi.Bean.AliPayResBean;
import com.brabevel.screen.wxapi.Bean.BasicPostBean;
import com.brabevel.screen.wxapi.Bean.BasicResBean;
import com.brabevel.screen.wxapi.Bean.FindUserBean;
import com.brabevel.screen.wxapi.Bean.PayBean;
import com.brabevel.screen.wxapi.Bean.PayResBean;
import com.brabevel.screen.wxapi.Bean.RegistBean;
import com.brabevel.screen.wxapi.Bean.SetWxIDBean;
import com.brabevel.screen.wxapi.Bean.UserBean;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class HttpUtilXYPro {

    private static final String TAG = "HttpUtilXYPro";

    // The account server; the system property "xypro.url" points it elsewhere (e.g. a local one).
    public static final String URL = System.getProperty("xypro.url", "https://www.vendor-server.example/");

    /**
     * Built eagerly when the class loads, so every getInstance call returns this same object; the
     * class keeps no per-instance state.
     */
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    private HttpUtilXYPro() {
    }

    /**
     * Gets true when findUserBean finds that the server's last_dev no longer matches this device's
     * session, after the local user has been logged out.
     */
    public interface OnOffLine {
        void result(boolean offLine);
    }

    /**
     * Registers this device, then records a new session ID both locally and on the server. The
     * caller's listener gets false with a message on a network error, a non-1 errcode or an empty
     * body; on success it is answered only from inside the follow-up editUser callback.
     */
    public void regist(String registType, final OnBasicListener onBasicListener) {
        RegistBean registBean = new RegistBean();
        // The IMEI is the device key: findUserBean searches by it and editUser sends it as dev_id,
        // so all three requests must produce the same value.
        registBean.setDev_id(PhoneUtil.getIMEI(MyApp.getContext()));
        registBean.setDev_type(registType);
        registBean.setDev_brand(PhoneUtil.getBrand());
        registBean.setDev_model(PhoneUtil.getModel());
        registBean.setDev_os(PhoneUtil.getSystemVersion());
        // Screen size sent as width*height, e.g. 1080 and 1920 give "1080*1920".
        registBean.setDev_size(MyApp.mWidth + "*" + MyApp.mHeight);
        registBean.setRegist_type("app");
        registBean.setBind_app_name(MyApp.getContext().getString(R.string.app_name));
        registBean.setBind_pack_name(MyApp.getContext().getPackageName());
        registBean.setBind_app_version(PhoneUtil.getAPPVersionName());
        registBean.setBind_app_store("");
        registBean.setBind_admin_id("");
        registBean.setBind_admin_name("");
        registBean.setBind_phone("");
        // Prefixing with "" forces a String; a null WeChat ID becomes the text "null" rather than
        // a missing field.
        registBean.setBind_wx_id("" + YYPaySDK.getWxID(MyApp.getContext()));
        registBean.setBind_email("");
        registBean.setUser_name(PhoneUtil.getModel());
        registBean.setUser_password("");
        registBean.setUser_img_url("" + YYPaySDK.getWxImg(MyApp.getContext()));
        // The bean becomes the body's data, under a header with a fresh nonce, timestamp and
        // signature.
        BasicPostBean basicPostBean = getRealPostBean(registBean);
        Gson gson = new Gson();
        String json = gson.toJson(basicPostBean);
        LogUtil.d(TAG,"开始注册："+json);
        // The JSON is encrypted before sending, so the server receives ciphertext labelled as
        // JSON.
        OkHttpUtils.postString()
                .url(URL + "xypro/api/user/regist")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "注册失败：" + e.getMessage());
                        if (onBasicListener != null){
                            onBasicListener.result(false,"网络连接失败！");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "注册结果：" + response);
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            BasicResBean resBean = gson.fromJson(response, BasicResBean.class);
                            // errcode 1 is the success code every response check in this class
                            // uses.
                            if (resBean.getErrcode() == 1){
                                LogUtil.d(TAG, "注册结果11：" + response);
                                YYPaySDK.setUserHasRegist(MyApp.getContext(),true);
                                // The new session ID must be stored locally before editUser reads
                                // it back on the next line; findUserBean later treats any
                                // different server value as another device taking over.
                                String sessionID = YYPaySDK.createSessionID();
                                YYPaySDK.setSessionID(MyApp.getContext(), sessionID);
                                Log.d(TAG, "sessionID==" + sessionID);
                                // Writes the session ID into the server's last_dev field. The
                                // caller hears true whenever this edit calls back, whatever the
                                // edit's own success flag says.
                                editUser("last_dev", YYPaySDK.getSessionID(MyApp.getContext()), new OnBasicListener() {
                                    @Override
                                    public void result(boolean success, String showText) {
                                        if (onBasicListener != null) {
                                            onBasicListener.result(true, "");
                                        }
                                    }
                                });
                            }else {
                                LogUtil.d(TAG, "注册结果22：" + response);
                                if (onBasicListener != null) {
                                    onBasicListener.result(false, resBean.getErrmsg());
                                }
                            }
                        } else {
                            LogUtil.d(TAG, "注册结果33：" + response);
                            if (onBasicListener != null) {
                                onBasicListener.result(false, "返回数据为空！");
                            }
                        }
                    }
                });
    }

    /**
     * Looks up the user record by this device's IMEI and updates the local VIP flag and expiry
     * from it. It also checks whether another device has taken over the session, and if so logs
     * out and calls onOffLine. onBasicListener gets true once the record has been processed.
     */
    public void findUserBean(final OnBasicListener onBasicListener, final OnOffLine onOffLine) {
        FindUserBean findUserBean = new FindUserBean();
        findUserBean.setFlagName("dev_id");
        findUserBean.setFlagValue(PhoneUtil.getIMEI(MyApp.getContext()));
        BasicPostBean basicPostBean = getRealPostBean(findUserBean);
        Gson gson = new Gson();
        String json = gson.toJson(basicPostBean);
        LogUtil.d(TAG, "开始查询：" + json);
        OkHttpUtils.postString()
                .url(URL + "xypro/api/user/searchone")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "查询失败：" + e.getMessage());
                        if (onBasicListener != null){
                            onBasicListener.result(false,"网络连接失败！");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "查询结果：" + response);
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            BasicResBean resBean = gson.fromJson(response, BasicResBean.class);
                            // Only a successful response is unpacked into a UserBean; other
                            // outcomes report "request failed" to the listener.
                            if (resBean.getErrcode() == 1) {
                                UserBean realResBean = getRealResBean(response, UserBean.class);
                                Log.d(TAG,"sessionID=0000="+realResBean.getLast_dev());
                                // Any exception in this block, including one from a null
                                // realResBean, is printed and neither listener is called.
                                try {
                                    int is_vip = realResBean.getIs_vip();
                                    String user_name = "" + realResBean.getDev_model();
                                    // A VIP flag of 1 is honoured only if the stored last_dev
                                    // equals the local session ID. For example, local "A" and
                                    // server "A" keeps VIP, while server "B" clears VIP, logs out
                                    // and reports offline.
                                    if (is_vip == 1) {
                                        // WeChat logins need a non-empty stored WeChat ID before
                                        // the session check runs; other logins fall through to the
                                        // device-model check instead.
                                        if (YYPaySDK.getLoginByWx(MyApp.getContext()) &&
                                                !TextUtils.isEmpty(YYPaySDK.getWxID(MyApp.getContext()))) {


                                            String last_dev = realResBean.getLast_dev();  //数据库记录的
                                            if (!TextUtils.isEmpty(last_dev)) {
                                                boolean equals = last_dev.equals(YYPaySDK.getSessionID(MyApp.getContext()));
                                                if (equals) {
                                                    YYPaySDK.setVip(MyApp.getContext(), true);
                                                } else {
                                                    YYPaySDK.setVip(MyApp.getContext(), false);
                                                    YYPaySDK.getInstance().loginOut();
                                                    if (onOffLine != null) {
                                                        onOffLine.result(true);
                                                    }
                                                }
                                            } else {
                                                // An empty last_dev means no session has been
                                                // recorded, so VIP is cleared but nothing counts as
                                                // a takeover.
                                                YYPaySDK.setVip(MyApp.getContext(), false);
                                            }
                                            // The expiry is stored whether or not VIP was granted
                                            // on this pass.
                                            YYPaySDK.setOffTime(MyApp.getContext(), realResBean.getVip_end_time());
                                        } else {


                                            // Without WeChat login, the record's dev_model must
                                            // match this phone's model, which regist sends as the
                                            // model and as user_name, or VIP is cleared with no
                                            // session check.
                                            if (user_name.equals(PhoneUtil.getModel())) {

                                                String last_dev = realResBean.getLast_dev();  //数据库记录的
                                                if (!TextUtils.isEmpty(last_dev)) {
                                                    boolean equals = last_dev.equals(YYPaySDK.getSessionID(MyApp.getContext()));
                                                    if (equals) {
                                                        YYPaySDK.setVip(MyApp.getContext(), true);
                                                    } else {
                                                        YYPaySDK.setVip(MyApp.getContext(), false);
                                                        YYPaySDK.getInstance().loginOut();
                                                        if (onOffLine != null) {
                                                            onOffLine.result(true);
                                                        }
                                                    }
                                                } else {
                                                    YYPaySDK.setVip(MyApp.getContext(), false);
                                                }


                                                YYPaySDK.setOffTime(MyApp.getContext(), realResBean.getVip_end_time());
                                            } else {
                                                YYPaySDK.setVip(MyApp.getContext(), false);
                                            }
                                        }
                                    } else {
                                        // Non-VIP users are always marked non-VIP here, but a
                                        // different last_dev still signs them out.
                                        YYPaySDK.setVip(MyApp.getContext(),false);

                                        String last_dev = realResBean.getLast_dev();  //数据库记录的
                                        if (!TextUtils.isEmpty(last_dev)){
                                            boolean equals = last_dev.equals(YYPaySDK.getSessionID(MyApp.getContext()));
                                            if (equals){
                                                //设备正常使用
                                            }else {
                                                // In this branch the logout happens only when an
                                                // onOffLine callback was supplied, unlike the VIP
                                                // branches, which log out first and then check for a
                                                // callback.
                                                if (onOffLine != null) {
                                                    YYPaySDK.getInstance().loginOut();
                                                    onOffLine.result(true);
                                                }
                                            }
                                        }
                                    }
                                    if (onBasicListener != null) {
                                        onBasicListener.result(true, "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                if (onBasicListener != null) {
                                    onBasicListener.result(false, "请求失败");
                                }
                            }
                        } else {
                            if (onBasicListener != null) {
                                onBasicListener.result(false, "请求失败");
                            }
                        }
                    }
                });
    }

    /**
     * Sets one server-side user field, named by flagName, to flagValue for the record whose dev_id
     * is this device's IMEI. regist uses it with "last_dev". The listener hears true on errcode 1
     * and false on a network error; other errcodes are only logged.
     */
    public void editUser(String flagName, String flagValue, final OnBasicListener onBasicListener) {
        SetWxIDBean setUserBean = new SetWxIDBean();
        setUserBean.setDev_id(PhoneUtil.getIMEI(MyApp.getContext()));
        setUserBean.setFlagName(flagName);
        setUserBean.setFlagValue(flagValue);
        BasicPostBean basicPostBean = getRealPostBean(setUserBean);
        Gson gson = new Gson();
        String json = gson.toJson(basicPostBean);
        LogUtil.d(TAG, "修改用户信息：" + json);
        OkHttpUtils.postString()
                .url(URL + "xypro/api/user/edit")
                .content(AesUtilHttp.set3DesString(json))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "修改失败：" + e.getMessage());
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "网络请求失败！");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "修改结果：" + response);
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            BasicResBean resBean = gson.fromJson(response, BasicResBean.class);
                            if (resBean.getErrcode() == 1) {
                                if (onBasicListener != null) {
                                    onBasicListener.result(true, "");
                                }
                            } else {
                                LogUtil.d(TAG, "修改失败：" + resBean.getErrmsg());
                            }
                        }
                    }
                });
    }

    /**
     * Re-registers before a payment, choosing "wx" or "phone" from the stored login type. It
     * always reports true, so a payment goes ahead even when registration failed, but it waits
     * until the registration chain calls back.
     */
    public void registAgain(final OnBasicListener onBasicListener) {
        if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
            HttpUtilXYPro.getInstance().regist("wx", new OnBasicListener() {
                @Override
                public void result(boolean success, String showText) {
                    if (onBasicListener != null){
                        onBasicListener.result(true,"");
                    }
                }
            });
        } else {
            HttpUtilXYPro.getInstance().regist("phone", new OnBasicListener() {
                @Override
                public void result(boolean success, String showText) {
                    if (onBasicListener != null){
                        onBasicListener.result(true,"");
                    }
                }
            });
        }
    }

    /**
     * Creates a WeChat order on the server once re-registration has answered, and hands the signed
     * prepay data to the WeChat SDK. Failures are shown as error toasts; there is no listener, so
     * the outcome is not reported through this method.
     */
    public void wxPay(final String payLeve, final String payMoney, final String payDetail) {
        registAgain(new OnBasicListener() {
            @Override
            public void result(boolean success, String showText) {
                // Each call makes a new order ID; the arguments after it follow PayBean's
                // positional constructor, so their order matters.
                String payID = YYPaySDK.createWxPayID();
                PayBean payBean = new PayBean(payID,payDetail,
                        payDetail,"wx",PhoneUtil.getIMEI(MyApp.getContext()),
                        MyApp.getContext().getString(R.string.app_name),MyApp.getContext().getPackageName(),
                        payMoney,payLeve,"会员等级"+payLeve,YYPaySDK.getCurrentTime(),
                        "brabevel", "WX_APP_ID_PLACEHOLDER");
                BasicPostBean basicPostBean = getRealPostBean(payBean);
                Gson gson = new Gson();
                String json = gson.toJson(basicPostBean);
                LogUtil.d(TAG,"微信付款："+json);
                OkHttpUtils.postString()
                        .url(URL + "xypro/api/order/pay")
                        .content(AesUtilHttp.set3DesString(json))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                LogUtil.d(TAG,"微信付款失败："+e.getMessage());
                                ToastUtil.err("微信付款失败："+e.getMessage());
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response) {
                                if (!TextUtils.isEmpty(response)){
                                    Gson gson = new Gson();
                                    BasicResBean resBean = gson.fromJson(response, BasicResBean.class);
                                    if (resBean.getErrcode() == 1){
                                        // Every field of the PayReq except packageValue comes from
                                        // the server's signed reply. Changing any one of them
                                        // locally would no longer match the server's signature.
                                        PayResBean realResBean = getRealResBean(response, PayResBean.class);
                                        LogUtil.d(TAG,"本地付款微信签名成功："+realResBean.getSign());
                                        PayReq req = new PayReq();
                                        req.appId = realResBean.getApp_id();
                                        req.partnerId = realResBean.getParent_id();
                                        req.prepayId = realResBean.getPrepay_id();
                                        // A fixed package value used by WeChat app-pay requests.
                                        req.packageValue = "Sign=WXPay";
                                        req.nonceStr = realResBean.getNonce_str();
                                        req.timeStamp = realResBean.getTime_stamp();
                                        req.sign = realResBean.getSign();
                                        // Sends the request through the shared SDK API object,
                                        // which launches the payment.
                                        YYPaySDK.getInstance().getApi().sendReq(req);
                                    }else {
                                        LogUtil.d(TAG,"微信付款失败："+resBean.getErrmsg());
                                        ToastUtil.err(resBean.getErrmsg());
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Creates a "zfb" order once re-registration has answered. The server's order string is passed
     * to the listener as showText, for the caller to start the payment with.
     */
    public void zfbPay(final String payLeve, final String payMoney, final String payDetail, final OnBasicListener onBasicListener) {
        registAgain(new OnBasicListener() {
            @Override
            public void result(boolean success, String showText) {
                String payID = YYPaySDK.createZfbPayID();
                PayBean payBean = new PayBean(payID,payDetail,
                        payDetail,"zfb",PhoneUtil.getIMEI(MyApp.getContext()),
                        MyApp.getContext().getString(R.string.app_name),MyApp.getContext().getPackageName(),
                        payMoney,payLeve,"会员等级"+payLeve,YYPaySDK.getCurrentTime(),
                        "brabevel", "ALIPAY_APP_ID_PLACEHOLDER");
                BasicPostBean basicPostBean = getRealPostBean(payBean);
                Gson gson = new Gson();
                String json = gson.toJson(basicPostBean);
                LogUtil.d(TAG,"支付宝付款："+json);
                OkHttpUtils.postString()
                        .url(URL + "xypro/api/order/pay")
                        .content(AesUtilHttp.set3DesString(json))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                LogUtil.d(TAG,"支付宝付款失败："+e.getMessage());
                                ToastUtil.err("支付宝付款失败："+e.getMessage());
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response) {
                                // An empty body triggers neither a toast nor a listener call.
                                if (!TextUtils.isEmpty(response)) {
                                    LogUtil.d(TAG,"本地付款成功："+response);
                                    Gson gson = new Gson();
                                    // The reply is parsed straight into AliPayResBean, whose data
                                    // is the order string, instead of going through
                                    // getRealResBean.
                                    AliPayResBean aliResBean = gson.fromJson(response, AliPayResBean.class);
                                    if (aliResBean.getErrcode() == 1){
                                        String alipayCode = aliResBean.getData();
                                        if (onBasicListener != null) {
                                            onBasicListener.result(true, alipayCode);
                                        }
                                    }else {
                                        ToastUtil.err("支付失败："+aliResBean.getErrmsg());
                                        if (onBasicListener != null) {
                                            onBasicListener.result(false, aliResBean.getErrmsg());
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Maps a plain response to the listener: errcode 1 gives true, any other gives false, and both
     * pass the server's errmsg. An empty response produces no callback.
     */
    private void resloveBasicRes(String response, OnBasicListener onBasicListener) {
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            BasicResBean basicResBean = gson.fromJson(response, BasicResBean.class);
            if (basicResBean.getErrcode() == 1) {
                if (onBasicListener != null) {
                    onBasicListener.result(true, basicResBean.getErrmsg());
                }
            } else {
                if (onBasicListener != null) {
                    onBasicListener.result(false, basicResBean.getErrmsg());
                }
            }
        }
    }

    /**
     * Builds the request envelope. The head carries command 1001, a 32-character random nonce, the
     * current time in milliseconds and a signature AesUtilHttp computes from those three. The body
     * has errcode 1, an empty errmsg and the given bean as data.
     */
    private BasicPostBean getRealPostBean(Object object) {
        BasicPostBean basicPostBean = new BasicPostBean();
        BasicPostBean.HeadBean headBean = new BasicPostBean.HeadBean();
        String nonceStr = YYPaySDK.getRandomString(32);
        String timeStamp = System.currentTimeMillis() + "";
        headBean.setCmd(1001);
        // The signature must be computed from the same nonce and timestamp placed in the head, or
        // it will not match them.
        String sign = AesUtilHttp.getSign(1001, nonceStr, timeStamp);
        headBean.setCmd(1001);
        headBean.setNoncestr(nonceStr);
        headBean.setTimestamp(timeStamp);
        headBean.setSign(sign);
        basicPostBean.setHead(headBean);
        BasicPostBean.BodyBean bodyBean = new BasicPostBean.BodyBean();
        bodyBean.setErrcode(1);
        bodyBean.setErrmsg("");
        bodyBean.setData(object);
        basicPostBean.setBody(bodyBean);
        return basicPostBean;
    }

    /**
     * Extracts a typed payload by parsing the envelope, re-serializing its data part to JSON and
     * parsing that into clazz. This lets one generic BasicResBean serve every response type. Any
     * parse failure is printed and returns null, so callers must expect null.
     */
    public static <T> T getRealResBean(String jsonStr, Class<T> clazz) {
        try {
            Gson gson = new Gson();
            BasicResBean basicResBean = gson.fromJson(jsonStr, BasicResBean.class);
            String json = new Gson().toJson(basicResBean.getData());
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void registOther() {
    }

    /**
     * Masks a phone-based name for display. replaceAll treats ADSDK.appFlag as a regular
     * expression and removes every match, then only the last four characters are kept. For
     * example, if nothing is removed, "5551234567" becomes "***4567" and "abc" becomes "***abc".
     */
    public String getUserName(String phone) {
        String replace = phone.replaceAll(ADSDK.appFlag, "");
        if (replace.length() > 4) {
            return "***" + replace.substring(replace.length() - 4, replace.length());
        } else {
            return "***" + replace;
        }
    }
}
