/*
 * Wraps a reservation detail response and makes its entity parcelable so it can travel between
 * components. The outer class only exposes the list. The nested entity holds fifteen string
 * fields, exposes them through getters, and copies them into and out of a Parcel in a fixed order.
 * Because the parcel carries nothing but strings in sequence, writeToParcel and the Parcel
 * constructor form one contract: the nth write is read back by the nth read.
 */
package com.welmenix.jumet.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 预约详情（reserve/getReserve）：content 里只有一条预约
 */
public class OrderDetailbean {

    private List<ContentEntity> content;

    /**
     * Returns the list as held, which is null if it was never set; reading the first reservation
     * needs a null check and a size check first.
     */
    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * 一条预约：顾客、技师、项目、时间（秒）和备注，修改预约时放进Intent传递
     */
    public static class ContentEntity implements Parcelable {
        private String id;
        private String storeid;
        private String phone;
        private String consumerName;
        private String consumerNum;
        private String consumerPhoto;
        private String gender;
        private String serviceid;
        private String servicename;
        private String serviceprice;
        private String clerkid;
        private String clerkname;
        private String comment;
        private String reservetime;
        private String type;

        public String getId() {
            return id;
        }

        public String getStoreid() {
            return storeid;
        }

        public String getPhone() {
            return phone;
        }

        public String getConsumerName() {
            return consumerName;
        }

        public String getConsumerNum() {
            return consumerNum;
        }

        public String getConsumerPhoto() {
            return consumerPhoto;
        }

        public String getGender() {
            return gender;
        }

        public String getServiceid() {
            return serviceid;
        }

        public String getServicename() {
            return servicename;
        }

        public String getServiceprice() {
            return serviceprice;
        }

        public String getClerkid() {
            return clerkid;
        }

        public String getClerkname() {
            return clerkname;
        }

        public String getComment() {
            return comment;
        }

        public String getReservetime() {
            return reservetime;
        }

        public String getType() {
            return type;
        }

        /**
         * Zero means the parcel holds no file descriptors, only strings.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the Parcel constructor field for field; inserting a field
            // on one side only shifts every later value into the wrong field. writeString accepts
            // null and writes a null marker, so missing values survive the round trip as null.
            dest.writeString(this.id);
            dest.writeString(this.storeid);
            dest.writeString(this.phone);
            dest.writeString(this.consumerName);
            dest.writeString(this.consumerNum);
            dest.writeString(this.consumerPhoto);
            dest.writeString(this.gender);
            dest.writeString(this.serviceid);
            dest.writeString(this.servicename);
            dest.writeString(this.serviceprice);
            dest.writeString(this.clerkid);
            dest.writeString(this.clerkname);
            dest.writeString(this.comment);
            dest.writeString(this.reservetime);
            dest.writeString(this.type);
        }

        /**
         * Reads the strings back in exactly the order writeToParcel wrote them. It is the only
         * declared constructor, so code outside the package and its subclasses can only build
         * instances through CREATOR.
         */
        protected ContentEntity(Parcel in) {
            this.id = in.readString();
            this.storeid = in.readString();
            this.phone = in.readString();
            this.consumerName = in.readString();
            this.consumerNum = in.readString();
            this.consumerPhoto = in.readString();
            this.gender = in.readString();
            this.serviceid = in.readString();
            this.servicename = in.readString();
            this.serviceprice = in.readString();
            this.clerkid = in.readString();
            this.clerkname = in.readString();
            this.comment = in.readString();
            this.reservetime = in.readString();
            this.type = in.readString();
        }

        /**
         * Parcelable requires this public static field named CREATOR; Android finds it by
         * reflection to rebuild instances and arrays when an Intent extra is read.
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
