/*
 * Holds a list of discussion posts parsed from a response. Each post and each of its photos is
 * Parcelable, so a whole post can go into an Intent and come back intact. The post writes its
 * fields in a fixed order, and the photo list is written as a typed list. The Parcel constructor
 * mirrors that order exactly, and rebuilds photos through PhotoEntity.CREATOR.
 */
package com.welmenix.jumet.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 交流列表（discuss/getList、discuss/getListByAccount）返回的帖子
 */
public class CommunicateBean {

    /**
     * Null when the response had no posts.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * 一条交流，可放进Intent传给详情和编辑页面
     */
    public static class ContentEntity implements Parcelable {
        /**
         * Every field is read-only; the only way to build a post is parsing or the Parcel
         * constructor.
         */
        private String id;
        /**
         * The author's account, kept apart from id, which identifies the post.
         */
        private String accountId;
        private String content;
        /**
         * A null list survives a round trip: writeTypedList writes -1 for null and
         * createTypedArrayList turns -1 back into null.
         */
        private List<PhotoEntity> photo;
        private String avator;
        private String nickname;
        private String location;
        private String reply;
        /**
         * A string as sent, with no date parsing here.
         */
        private String timeline;

        public String getId() {
            return id;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getContent() {
            return content;
        }

        public List<PhotoEntity> getPhoto() {
            return photo;
        }

        public String getAvator() {
            return avator;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLocation() {
            return location;
        }

        public String getReply() {
            return reply;
        }

        public String getTimeline() {
            return timeline;
        }

        @Override
        public int describeContents() {
            // Zero because no file descriptors are carried.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is the contract the Parcel constructor reads back; adding a field
            // means adding it at the same spot in both.
            dest.writeString(this.id);
            dest.writeString(this.accountId);
            dest.writeString(this.content);
            // writeTypedList writes the count and each photo's fields without class names, which
            // is why the reader must be told the CREATOR.
            dest.writeTypedList(this.photo);
            dest.writeString(this.avator);
            dest.writeString(this.nickname);
            dest.writeString(this.location);
            dest.writeString(this.reply);
            dest.writeString(this.timeline);
        }

        /**
         * Reads in the same sequence as writeToParcel. If the photo list moved, every later string
         * would land in the wrong field.
         */
        protected ContentEntity(Parcel in) {
            this.id = in.readString();
            this.accountId = in.readString();
            this.content = in.readString();
            // createTypedArrayList calls PhotoEntity.CREATOR once per stored element and returns
            // an ArrayList.
            this.photo = in.createTypedArrayList(PhotoEntity.CREATOR);
            this.avator = in.readString();
            this.nickname = in.readString();
            this.location = in.readString();
            this.reply = in.readString();
            this.timeline = in.readString();
        }

        /**
         * The framework finds this by its exact name to rebuild a post from an Intent.
         */
        public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
            @Override
            public ContentEntity createFromParcel(Parcel source) {
                return new ContentEntity(source);
            }

            @Override
            public ContentEntity[] newArray(int size) {
                // Used when unparceling arrays of posts.
                return new ContentEntity[size];
            }
        };

        /**
         * 帖子的一张图片：id为上传后的图片id
         */
        public static class PhotoEntity implements Parcelable {
            /**
             * Both fields are strings, parceled id first and then url.
             */
            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must stay in step with the PhotoEntity Parcel constructor.
                dest.writeString(this.id);
                dest.writeString(this.url);
            }

            /**
             * Called only through CREATOR, from inside createTypedArrayList.
             */
            protected PhotoEntity(Parcel in) {
                this.id = in.readString();
                this.url = in.readString();
            }

            /**
             * The post's Parcel constructor passes this CREATOR to rebuild each photo.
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
        }
    }
}
