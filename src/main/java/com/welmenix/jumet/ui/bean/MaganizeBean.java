/*
 * Holds an envelope with a list of content groups. Each group has an id, a title, a district_id, a
 * page counter and a list of MoreEntity items. Each item may carry a PhotoEntity with an id, a url
 * and a phone value. Access is through getter and setter pairs; page, which starts at 0, is the
 * only field with a default.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

public class MaganizeBean {
    private int timeline;
    private int secure;
    private String returnNo;
    private String returnInfo;
    private List<ContentEntity> content;

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public void setSecure(int secure) {
        this.secure = secure;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public int getTimeline() {
        return timeline;
    }

    public int getSecure() {
        return secure;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity {
        /**
         * Starts at 0 on every new group and changes only through setPage; no other member reads
         * or updates it.
         */
        private int page = 0;
        private String id;
        private String title;
        private String district_id;
        /**
         * The group's items; null until setMore is called.
         */
        private List<MoreEntity> more;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDistrict_id(String district_id) {
            this.district_id = district_id;
        }

        public void setMore(List<MoreEntity> more) {
            this.more = more;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public List<MoreEntity> getMore() {
            return more;
        }

        /**
         * Static nested, so it can be created without an enclosing ContentEntity.
         */
        public static class MoreEntity {
            private String id;
            private String title;
            /**
             * Null until setPhoto is called.
             */
            private PhotoEntity photo;
            private String timeline;
            /**
             * Kept as a String, like the item's timeline.
             */
            private String click;

            public String getClick() {
                return click;
            }

            public void setClick(String click) {
                this.click = click;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setPhoto(PhotoEntity photo) {
                this.photo = photo;
            }

            public void setTimeline(String timeline) {
                this.timeline = timeline;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public PhotoEntity getPhoto() {
                return photo;
            }

            public String getTimeline() {
                return timeline;
            }
            /**
             * Not static, unlike the other nested types in these beans. Each PhotoEntity needs an
             * enclosing MoreEntity, written in Java as moreEntity.new PhotoEntity(). Code that
             * creates it reflectively with no outer instance has no no-arg constructor to call.
             */
            public  class PhotoEntity {
                private String id;
                private String url;
                /**
                 * Typed as Object, so readers must check the runtime type before casting.
                 */
                private Object phone;

                public void setId(String id) {
                    this.id = id;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setPhone(Object phone) {
                    this.phone = phone;
                }

                public String getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }

                public Object getPhone() {
                    return phone;
                }
            }
        }
    }
}
