/*
 * Holds a parsed list of a store's customers for list display. Each entry keeps id, name, phone,
 * an optional photo and an int birthday flag.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 门店客户列表
 */
public class GuestListBean {

    /**
     * Null when the store returned no customers.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity {
        private String id;
        private String storeid;
        private String realname;
        private String phone;
        /**
         * May be null when the customer has no photo.
         */
        private PhotoEntity photo;
        /**
         * 1：生日将到
         */
        private int isBirthday;

        public String getId() {
            return id;
        }

        public String getStoreid() {
            return storeid;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public PhotoEntity getPhoto() {
            return photo;
        }

        /**
         * A primitive int, so a missing flag reads as 0, the same as "not soon".
         */
        public int getIsBirthday() {
            return isBirthday;
        }

        /**
         * Holds only a URL, unlike the record bean's photo, which also has an id.
         */
        public static class PhotoEntity {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
