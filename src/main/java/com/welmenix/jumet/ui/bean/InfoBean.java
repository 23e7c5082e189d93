/*
 * Holds a parsed list of news entries. Each entry and its photo are Parcelable, so one entry can
 * travel alone in an Intent. The view count, like count and own-like flag have setters, so the
 * holder can update them locally without parsing again. writeToParcel and the Parcel constructor
 * share one field order.
 */
package com.welmenix.jumet.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 资讯列表：每条资讯随Intent传到详情页
 */
public class InfoBean {

    /**
     * Null when the response carried no entries.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity implements Parcelable {
        private String id;
        private String title;
        private String content;
        /**
         * The counters are strings, so raising one means parsing, adding and storing text again
         * through the setters.
         */
        private String click;
        private String like;
        private String mylike;
        private String info_url;
        private PhotoEntity photo;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getClick() {
            return click;
        }

        /**
         * Changes only this object; a copy already parceled into an Intent keeps the old value.
         */
        public void setClick(String click) {
            this.click = click;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getMylike() {
            return mylike;
        }

        /**
         * Stored as a string like the counters, with no type checking on the value set.
         */
        public void setMylike(String mylike) {
            this.mylike = mylike;
        }

        public String getInfo_url() {
            return info_url;
        }

        public PhotoEntity getPhoto() {
            return photo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract the Parcel constructor follows; adding a field means
            // adding it at the same spot in both.
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(click);
            dest.writeString(like);
            dest.writeString(mylike);
            dest.writeString(info_url);
            // writeParcelable stores the class name and accepts a null photo.
            dest.writeParcelable(photo, flags);
        }

        /**
         * A public no-argument constructor, so an entry can be created empty.
         */
        public ContentEntity() {
        }

        /**
         * Reads the seven strings and then the photo, in the order they were written.
         */
        protected ContentEntity(Parcel in) {
            id = in.readString();
            title = in.readString();
            content = in.readString();
            click = in.readString();
            like = in.readString();
            mylike = in.readString();
            info_url = in.readString();
            // PhotoEntity's class loader lets the stored class name resolve to the app's own
            // class.
            photo = in.readParcelable(PhotoEntity.class.getClassLoader());
        }

        /**
         * The framework finds this by its exact name when rebuilding an entry from an Intent.
         */
        public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
            @Override
            public ContentEntity createFromParcel(Parcel source) {
                return new ContentEntity(source);
            }

            @Override
            public ContentEntity[] newArray(int size) {
                return new ContentEntity[size];
            }
        };

        /**
         * Carries only the image URL, parceled as one string.
         */
        public static class PhotoEntity implements Parcelable {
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
             * Allows building an empty photo object.
             */
            public PhotoEntity() {
            }

            /**
             * Reads back the one string written by writeToParcel.
             */
            protected PhotoEntity(Parcel in) {
                url = in.readString();
            }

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
        }
    }
}
