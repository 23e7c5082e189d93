/*
 * Holds one city row from the city library as a plain id and title pair; the outer class only
 * wraps the nested entity and adds no fields of its own.
 */
package com.welmenix.jumet.ui.bean;

/**
 * 城市（来自城市库T_City）
 */
public class LocationBean {

    public static class ContentEntity {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
