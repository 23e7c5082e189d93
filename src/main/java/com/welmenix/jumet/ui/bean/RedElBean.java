/*
 * Wraps a list of red packet entities and makes each one parcelable, so a single packet can be
 * handed to another screen. Each entity keeps eight string fields. writeToParcel and the Parcel
 * constructor move them in one fixed order: id, title, price, quantity, remain, timeline, issend,
 * content.
 */
package com.welmenix.jumet.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 红包列表返回
 */
public class RedElBean {

    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * 一个红包：issend为"0"未发出，"1"已发出；remain为剩余个数
     */
    public static class ContentEntity implements Parcelable {
        private String id;
        private String title;
        private String price;
        private String quantity;
        private String remain;
        private String timeline;
        private String issend;
        /**
         * This is a plain string on each packet and is unrelated to the outer content field, which
         * is the list of packets.
         */
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRemain() {
            return remain;
        }

        public String getTimeline() {
            return timeline;
        }

        public String getIssend() {
            return issend;
        }

        /**
         * This is the only setter, so the sent flag can change in memory after parsing; the new
         * value is included when the entity is parcelled again.
         */
        public void setIssend(String issend) {
            this.issend = issend;
        }

        public String getContent() {
            return content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor; reordering or adding a field on one
            // side only misaligns every value read after it.
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.price);
            dest.writeString(this.quantity);
            dest.writeString(this.remain);
            dest.writeString(this.timeline);
            dest.writeString(this.issend);
            dest.writeString(this.content);
        }

        protected ContentEntity(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.price = in.readString();
            this.quantity = in.readString();
            this.remain = in.readString();
            this.timeline = in.readString();
            this.issend = in.readString();
            this.content = in.readString();
        }

        /**
         * Parcelable requires this field under exactly this name; Android uses it to rebuild the
         * packet from an Intent extra.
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
    }
}
