/*
 * Maps the account payload as a wrapper whose single content field holds one account entity made
 * only of string fields. Neither class declares a setter or a constructor with arguments, so every
 * field stays null until something writes the fields directly. Callers must expect null for any
 * value the response left out.
 */
package com.welmenix.jumet.ui.bean;

/**
 * 登录（和修改资料）返回的账号信息
 */
public class LoginBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Each getter returns its field unchanged and none parses or defaults a value, so fields that
     * look numeric, such as gender or position, stay strings.
     */
    public static class ContentEntity {
        private String id;
        private String accountGroup;
        private String birthday;
        private String bossid;
        private String nickname;
        private String phone;
        private String photo;
        private String gender;
        private String realname;
        private String token;
        /**
         * Field names mix underscore and camel case (store_id beside storeName, identity1), and
         * each getter copies its field's name as it stands.
         */
        private String store_id;
        private String storeName;
        private String position;
        private String positionName;
        private String identity1;

        public String getId() {
            return id;
        }

        public String getAccountGroup() {
            return accountGroup;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getBossid() {
            return bossid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getGender() {
            return gender;
        }

        public String getRealname() {
            return realname;
        }

        public String getToken() {
            return token;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getPosition() {
            return position;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getIdentity1() {
            return identity1;
        }
    }
}
