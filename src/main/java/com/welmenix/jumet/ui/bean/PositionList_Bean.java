/*
 * Wraps a list of positions, each an id, a description and an account group, all kept as strings
 * with getters only and no setters, so fields stay null unless written directly.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 职位列表：职位id、名称和对应的账号级别
 */
public class PositionList_Bean {

    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity {
        private String id;
        private String descript;
        private String accountgroup;

        public String getId() {
            return id;
        }

        public String getDescript() {
            return descript;
        }

        public String getAccountgroup() {
            return accountgroup;
        }
    }
}
