/*
 * Wraps one content entity; unlike most beans here, the code is held as an int while the phone
 * stays a string.
 */
package com.welmenix.jumet.ui.bean;

/**
 * 验证码返回：发送到的手机号和验证码
 */
public class VericationCode_Bean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private int auth_code;
        private String phone;

        public int getAuth_code() {
            return auth_code;
        }

        public String getPhone() {
            return phone;
        }
    }
}
