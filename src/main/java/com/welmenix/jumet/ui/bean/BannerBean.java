/*
 * Holds the parsed banner response: one content object with four slots, k8 to k11, each holding a
 * photo list. Each PhotoEntity and its nested UrlEntity are Parcelable, so one banner can go alone
 * into an Intent. The outer layers are not Parcelable and stay where they were parsed.
 */
package com.welmenix.jumet.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 资讯轮播图：k8地方行业、k9地方当日、k10全国行业、k11全国当日；每张图随Intent传到详情页
 */
public class BannerBean {

    /**
     * Null when the response omitted content; reading k8 to k11 then needs a null check first.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    /**
     * All four slots share the K8Entity type even though they carry different banner groups.
     */
    public static class ContentEntity {
        /**
         * Any slot can be null if the response omits it.
         */
        private K8Entity k8;
        private K8Entity k9;
        private K8Entity k10;
        private K8Entity k11;

        public K8Entity getK8() {
            return k8;
        }

        public K8Entity getK9() {
            return k9;
        }

        public K8Entity getK10() {
            return k10;
        }

        public K8Entity getK11() {
            return k11;
        }

        /**
         * Wraps one slot's photo list.
         */
        public static class K8Entity {
            /**
             * Null or empty when a slot has no banners.
             */
            private List<PhotoEntity> photo;

            public List<PhotoEntity> getPhoto() {
                return photo;
            }

            /**
             * One banner: title, body, link and a nested photo object holding the image URL.
             */
            public static class PhotoEntity implements Parcelable {
                private String title;
                private String content;
                private String info_url;
                /**
                 * An object rather than a bare string, so the image URL is reached through
                 * getPhoto().getUrl().
                 */
                private UrlEntity photo;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getInfo_url() {
                    return info_url;
                }

                public UrlEntity getPhoto() {
                    return photo;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The write order must match the Parcel constructor's read order.
                    dest.writeString(title);
                    dest.writeString(content);
                    dest.writeString(info_url);
                    // writeParcelable records the class name before the fields and accepts null,
                    // so a banner without a photo object still parcels.
                    dest.writeParcelable(photo, flags);
                }

                /**
                 * A public no-argument constructor, unlike in the sibling beans, which lets a
                 * banner be built empty.
                 */
                public PhotoEntity() {
                }

                /**
                 * Reads title, content and info_url, then the nested photo, in the order they were
                 * written.
                 */
                protected PhotoEntity(Parcel in) {
                    title = in.readString();
                    content = in.readString();
                    info_url = in.readString();
                    // UrlEntity's class loader lets readParcelable find the class named in the
                    // Parcel, because the framework's default loader may not see app classes.
                    photo = in.readParcelable(UrlEntity.class.getClassLoader());
                }

                /**
                 * Rebuilds banners from an Intent; the framework finds it by the field name
                 * CREATOR.
                 */
                public static final Creator<PhotoEntity> CREATOR = new Creator<PhotoEntity>() {
                    @Override
                    public PhotoEntity createFromParcel(Parcel source) {
                        return new PhotoEntity(source);
                    }

                    @Override
                    public PhotoEntity[] newArray(int size) {
                        return new PhotoEntity[size];
                    }
                };

                /**
                 * Holds only the image URL, so parcelling it writes a single string.
                 */
                public static class UrlEntity implements Parcelable {
                    private String url;

                    public String getUrl() {
                        return url;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(url);
                    }

                    /**
                     * Allows building an empty UrlEntity.
                     */
                    public UrlEntity() {
                    }

                    /**
                     * Reads back the one string written by writeToParcel.
                     */
                    protected UrlEntity(Parcel in) {
                        url = in.readString();
                    }

                    /**
                     * Needed so readParcelable can rebuild the nested photo.
                     */
                    public static final Creator<UrlEntity> CREATOR = new Creator<UrlEntity>() {
                        @Override
                        public UrlEntity createFromParcel(Parcel source) {
                            return new UrlEntity(source);
                        }

                        @Override
                        public UrlEntity[] newArray(int size) {
                            return new UrlEntity[size];
                        }
                    };
                }
            }
        }
    }
}
