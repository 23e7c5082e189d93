/*
 * Holds a parsed list of help entries, each read-only.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 帮助列表返回
 */
public class HelpBean {

    /**
     * Null when the response has no entries; the adapter counts null as empty.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * 一条帮助：id（打开详情页）、标题
     */
    public static class ContentEntity {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
