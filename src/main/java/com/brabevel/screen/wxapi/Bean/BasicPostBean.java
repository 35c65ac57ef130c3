/*
 * Envelope of a request to the account server: a head carrying a command number, a nonce, a
 * timestamp and a signature, and a body shaped like BasicResBean's answer.
 */
package com.brabevel.screen.wxapi.Bean;

/** Request envelope sent to the account server: a signed head and a body carrying the payload. */
public class BasicPostBean {
    private HeadBean head;
    private BodyBean body;

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * AesUtilHttp.getSign takes the same cmd, nonce string and timestamp that this head holds; the
     * fields have setters only.
     */
    public static class HeadBean {
        private int cmd;
        private String noncestr;
        private String timestamp;
        private String sign;

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    public static class BodyBean {
        private int errcode;
        private String errmsg;
        /**
         * Typed Object so any payload bean, such as RegistBean or FindUserBean, can ride in it.
         */
        private Object data;

        public void setErrcode(int errcode) {
            this.errcode = errcode;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
