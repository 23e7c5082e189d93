/*
 * Wraps sample images: content holds a list of photos, each holding only a URL. PhotoEntity sits
 * beside ContentEntity rather than inside it, so it is referenced as Sample.PhotoEntity.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 认证参考图片（identity_sample/samplephoto）
 */
public class Sample {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private List<PhotoEntity> photo;

        public List<PhotoEntity> getPhoto() {
            return photo;
        }
    }

    public static class PhotoEntity {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
