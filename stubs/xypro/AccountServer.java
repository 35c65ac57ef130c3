// Loopback stand-in for the vendor's account server, written for this project. It runs only on
// the JVM (tests, manual runs): it decrypts and checks the app's signed requests, keeps what
// regist/edit send in memory, answers searchone from that, and answers every pay as unpaid.
package xypro;

import com.brabevel.screen.wxapi.AesUtilHttp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AccountServer {

    private final Gson gson = new Gson();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final HttpServer server;

    private AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/xypro/api/user/regist", ex -> handle(ex, "regist"));
        server.createContext("/xypro/api/user/searchone", ex -> handle(ex, "searchone"));
        server.createContext("/xypro/api/user/edit", ex -> handle(ex, "edit"));
        server.createContext("/xypro/api/order/pay", ex -> handle(ex, "pay"));
        server.start();
    }

    /** Starts the server on that loopback port (0: a free one). */
    public static AccountServer start(int port) {
        try {
            return new AccountServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base URL to put into the system property xypro.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A copy of what is stored for this device, or null when it never registered. */
    public synchronized Map<String, Object> user(String devId) {
        Map<String, Object> u = users.get(devId);
        return u == null ? null : new LinkedHashMap<>(u);
    }

    /** Makes a stored user a VIP until vipEndTime. */
    public synchronized void setVip(String devId, String vipEndTime) {
        Map<String, Object> u = users.get(devId);
        if (u != null) {
            u.put("is_vip", 1);
            u.put("vip_end_time", vipEndTime);
        }
    }

    private synchronized void handle(HttpExchange ex, String api) throws IOException {
        String answer;
        try {
            JsonObject post = JsonParser.parseString(decrypt(readAll(ex.getRequestBody()))).getAsJsonObject();
            JsonObject head = post.getAsJsonObject("head");
            String sign = AesUtilHttp.getSign(head.get("cmd").getAsInt(),
                    head.get("noncestr").getAsString(), head.get("timestamp").getAsString());
            if (!sign.equals(head.get("sign").getAsString())) {
                answer = result(0, "签名错误", null);
            } else {
                JsonObject data = post.getAsJsonObject("body").getAsJsonObject("data");
                answer = answer(api, gson.fromJson(data, new TypeToken<Map<String, Object>>() {}.getType()));
            }
        } catch (Exception e) {
            answer = result(0, "请求错误", null);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(String api, Map<String, Object> data) {
        switch (api) {
            case "regist": {
                String devId = String.valueOf(data.get("dev_id"));
                Map<String, Object> u = users.get(devId);
                if (u == null) {
                    u = new LinkedHashMap<>();
                    u.put("is_vip", 0);
                    u.put("vip_end_time", "");
                    u.put("last_dev", "");
                    users.put(devId, u);
                }
                u.putAll(data);
                return result(1, "注册成功", null);
            }
            case "searchone": {
                String name = String.valueOf(data.get("flagName"));
                String value = String.valueOf(data.get("flagValue"));
                for (Map<String, Object> u : users.values()) {
                    if (u.containsKey(name) && value.equals(String.valueOf(u.get(name)))) {
                        return result(1, "查询成功", u);
                    }
                }
                return result(0, "用户不存在", null);
            }
            case "edit": {
                Map<String, Object> u = users.get(String.valueOf(data.get("dev_id")));
                if (u == null) {
                    return result(0, "用户不存在", null);
                }
                u.put(String.valueOf(data.get("flagName")), data.get("flagValue"));
                return result(1, "修改成功", null);
            }
            default:
                return result(0, "支付未开通", null);
        }
    }

    private String result(int errcode, String errmsg, Object data) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("errcode", errcode);
        res.put("errmsg", errmsg);
        res.put("data", data);
        return gson.toJson(res);
    }

    private static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(AesUtilHttp.KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    /** Manual run: starts on args[0] (or a free port), prints the URL and keeps serving. */
    public static void main(String[] args) {
        AccountServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }
}
