/*
 * Holds a parsed list of claim records, each with read-only strings for who claimed, their phone,
 * the item title and when.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 红包领取记录返回
 */
public class GetREListBean {

    /**
     * Null when the response has no records.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * 一条领取记录：领取人、电话、红包标题、领取时间
     */
    public static class ContentEntity {
        private String name;
        private String phone;
        private String title;
        /**
         * Kept as the raw string from the response; display formatting happens elsewhere.
         */
        private String timeline;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getTitle() {
            return title;
        }

        public String getTimeline() {
            return timeline;
        }
    }
}
