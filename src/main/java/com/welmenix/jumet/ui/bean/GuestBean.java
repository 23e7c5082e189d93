/*
 * Holds one customer record parsed from a response: identity, contact, notes, photo, card number,
 * assigned staff and spending totals. Every field is read-only once parsed. Amounts and ids are
 * strings, so callers must parse any value they compute with.
 */
package com.welmenix.jumet.ui.bean;

/**
 * 客户档案
 */
public class GuestBean {

    /**
     * A single object, not a list, unlike the list beans.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Links to a store by storeid, so the record can be matched to the shop it belongs to.
     */
    public static class ContentEntity {
        private String id;
        private String storeid;
        private String realname;
        private String phone;
        private String gender;
        private String birthday;
        private String comment;
        /**
         * May be null when the customer has no photo, so check it before reading the URL.
         */
        private PhotoEntity photo;
        /**
         * 会员卡号
         */
        private String card;
        /**
         * 美容师id，多个以逗号分隔
         */
        private String beautician;
        /**
         * Display text given alongside the beautician id string; the split ids are not matched to
         * names here.
         */
        private String beauticianName;
        /**
         * 卡消费总金额
         */
        private String money;
        /**
         * 消费总金额
         */
        private String total;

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

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getComment() {
            return comment;
        }

        public PhotoEntity getPhoto() {
            return photo;
        }

        public String getCard() {
            return card;
        }

        public String getBeautician() {
            return beautician;
        }

        public String getBeauticianName() {
            return beauticianName;
        }

        public String getMoney() {
            return money;
        }

        public String getTotal() {
            return total;
        }

        /**
         * Carries the uploaded image's id as well as its URL, unlike the list bean's photo.
         */
        public static class PhotoEntity {
            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
