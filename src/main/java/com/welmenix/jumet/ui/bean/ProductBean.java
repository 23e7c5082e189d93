/*
 * Models a grouped catalogue response: the outer list holds categories, each category holds its
 * own list of items, and each item may carry one photo. Only the item and its photo are
 * parcelable, so a single item can be passed on its own while a category cannot. An item writes
 * twelve strings and then its photo as a nested parcelable, and its Parcel constructor reads them
 * back in the same sequence; PhotoEntity does the same for its two strings.
 */
package com.welmenix.jumet.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 产品/服务/会员卡列表：按分类分组，每组下是该分类的产品（服务、会员卡）
 */
public class ProductBean {

    private List<ContentEntity> content;

    /**
     * This is null when the response was never filled, so an empty category list and a missing one
     * are different cases for callers.
     */
    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * 一个分类：type 为分类代码，descript 为分类名称
     */
    public static class ContentEntity {
        private String id;
        private String type;
        private String descript;
        /**
         * This has the same name as the outer field but sits at a different level: it holds the
         * items of one category, not categories.
         */
        private List<Content> content;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getDescript() {
            return descript;
        }

        public List<Content> getContent() {
            return content;
        }

        /**
         * 分类下的一个产品、服务或会员卡，选择时放进Intent返回
         */
        public static class Content implements Parcelable {
            private String id;
            private String descript;
            private String type;
            private String typeName;
            private String price;
            private String commission;
            private String comment;
            private String stock;
            private String primeCost;
            private String kind;
            private String serviceTimes;
            private String deduct;
            /**
             * The photo is a nested object rather than a URL string. It may be null, which
             * writeParcelable and readParcelable carry through as null.
             */
            private PhotoEntity photo;

            public String getId() {
                return id;
            }

            public String getDescript() {
                return descript;
            }

            public String getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }

            /**
             * This is the only setter on an item, so typeName can be filled in after parsing.
             * Because writeToParcel includes it, the assigned name survives being parcelled.
             */
            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getPrice() {
                return price;
            }

            public String getCommission() {
                return commission;
            }

            public String getComment() {
                return comment;
            }

            public String getStock() {
                return stock;
            }

            public String getPrimeCost() {
                return primeCost;
            }

            public String getKind() {
                return kind;
            }

            public String getServiceTimes() {
                return serviceTimes;
            }

            public String getDeduct() {
                return deduct;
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
                // The write order is the read order of the Parcel constructor. The photo must stay
                // last on both sides, since writeParcelable writes a class name followed by the
                // photo's own fields.
                dest.writeString(this.id);
                dest.writeString(this.descript);
                dest.writeString(this.type);
                dest.writeString(this.typeName);
                dest.writeString(this.price);
                dest.writeString(this.commission);
                dest.writeString(this.comment);
                dest.writeString(this.stock);
                dest.writeString(this.primeCost);
                dest.writeString(this.kind);
                dest.writeString(this.serviceTimes);
                dest.writeString(this.deduct);
                dest.writeParcelable(this.photo, flags);
            }

            protected Content(Parcel in) {
                this.id = in.readString();
                this.descript = in.readString();
                this.type = in.readString();
                this.typeName = in.readString();
                this.price = in.readString();
                this.commission = in.readString();
                this.comment = in.readString();
                this.stock = in.readString();
                this.primeCost = in.readString();
                this.kind = in.readString();
                this.serviceTimes = in.readString();
                this.deduct = in.readString();
                // readParcelable needs a class loader that can resolve PhotoEntity by the class
                // name written earlier; using PhotoEntity's own loader lets that lookup find the
                // app class.
                this.photo = in.readParcelable(PhotoEntity.class.getClassLoader());
            }

            /**
             * Android looks this up by reflection under this exact name when an item is
             * unparcelled, and also uses it for typed arrays through newArray.
             */
            public static final Creator<Content> CREATOR = new Creator<Content>() {
                @Override
                public Content createFromParcel(Parcel source) {
                    return new Content(source);
                }

                @Override
                public Content[] newArray(int size) {
                    return new Content[size];
                }
            };

            /**
             * 图片：上传后的id和地址
             */
            public static class PhotoEntity implements Parcelable {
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
                    // Writes two strings, id then url, which the Parcel constructor below reads in
                    // the same order.
                    dest.writeString(this.id);
                    dest.writeString(this.url);
                }

                protected PhotoEntity(Parcel in) {
                    this.id = in.readString();
                    this.url = in.readString();
                }

                /**
                 * Content uses this indirectly through readParcelable, which finds the field
                 * through the class named in the parcel.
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
}
