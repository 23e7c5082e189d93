/*
 * Wraps the pages of one magazine issue: content holds a list of page entities, each with image
 * addresses, phone, company and page code as strings.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 一期杂志的各页：大图、缩略图和页上的电话、公司
 */
public class MaganizeContentBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private List<PhotoEntity> photo;

        public List<PhotoEntity> getPhoto() {
            return photo;
        }

        public static class PhotoEntity {
            private String url;
            private String thumb;
            private String phone;
            private String company;
            private String pagecode;

            public String getUrl() {
                return url;
            }

            public String getThumb() {
                return thumb;
            }

            public String getPhone() {
                return phone;
            }

            public String getCompany() {
                return company;
            }

            public String getPagecode() {
                return pagecode;
            }

            /**
             * This is the only setter in the file, so the page code is the one value callers can
             * assign after the object is built; every other field is read-only here.
             */
            public void setPagecode(String pagecode) {
                this.pagecode = pagecode;
            }
        }
    }
}
