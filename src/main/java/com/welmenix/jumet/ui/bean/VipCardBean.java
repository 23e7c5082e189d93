/*
 * Wraps a single card entity rather than a list. It holds strings for description, price,
 * commission, comment, kind and kindTitle, plus a nested photo with id and url.
 */
package com.welmenix.jumet.ui.bean;

/**
 * 会员卡详情
 */
public class VipCardBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private String descript;
        private String price;
        private String commission;
        private String comment;
        private String kind;
        private String kindTitle;
        private PhotoEntity photo;

        public String getDescript() {
            return descript;
        }

        public String getPrice() {
            return price;
        }

        public String getCommission() {
            return commission;
        }

        public String getComment() {
            return comment;
        }

        public String getKind() {
            return kind;
        }

        public String getKindTitle() {
            return kindTitle;
        }

        public PhotoEntity getPhoto() {
            return photo;
        }

        /**
         * This is a separate class from ProductBean's PhotoEntity even though both carry id and
         * url. This one is not parcelable, so it cannot be put into an Intent as is.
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
