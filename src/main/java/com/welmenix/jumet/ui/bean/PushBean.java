/*
 * Wraps a list of notification entities whose fields are all strings, including the type code and
 * read flag, so comparisons must be made against string values such as "0", not numbers.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 通知消息列表返回
 */
public class PushBean {

    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * 一条通知：类型（1生日 2预约 3交流 4资讯 5消息）、内容、时间、是否已读（"0"未读）、
     * 预约状态、打开的对象（预约id或网址）
     */
    public static class ContentEntity {
        private String id;
        private String type;
        private String message;
        private String timeline;
        private String read;
        private String status;
        private String value;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        public String getTimeline() {
            return timeline;
        }

        public String getRead() {
            return read;
        }

        /**
         * This is the only setter, letting a caller change the read flag of an entity already in
         * memory without rebuilding the list.
         */
        public void setRead(String read) {
            this.read = read;
        }

        public String getStatus() {
            return status;
        }

        public String getValue() {
            return value;
        }
    }
}
