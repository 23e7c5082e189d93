/*
 * Serializable holder for one selected picture, so a list of them can travel through Java
 * serialization such as an Intent extra. Both fields start null until their setters run.
 */
package com.welmenix.jumet.photo.util;

import java.io.Serializable;

/**
 * 发布/编辑交流时选中的一张图片：imageId为服务器上的图片id（新选的图片为空），imagePath为本地路径或网络地址
 */
public class ImageItem implements Serializable {
    private String imageId;
    private String imagePath;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
