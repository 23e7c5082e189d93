/*
 * Wraps a list of per-store entries giving store id, store name and a count. The count arrives as
 * a string, so callers parse it before adding or comparing numbers.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 各门店今日预约人数
 */
public class TodayReserveBean {

    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity {
        private String storeid;
        private String storeName;
        private String num;

        public String getStoreid() {
            return storeid;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getNum() {
            return num;
        }
    }
}
