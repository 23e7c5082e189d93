/*
 * Holds one order-list response: an envelope of timeline, returnNo, returnInfo and secure around a
 * list of ContentEntity records. Each record is a flat set of String fields with getters and
 * setters and no logic. Only ContentEntity implements Parcelable, so single records can travel in
 * an Intent or Bundle while the envelope cannot. writeToParcel and the Parcel constructor must
 * list the same 22 fields in the same order, and CREATOR joins the two when the platform rebuilds
 * a record. Nothing here checks or converts values.
 */
package com.welmenix.jumet.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The envelope's timeline is an int, while the timeline inside each ContentEntity is a String, so
 * the two cannot be assigned to each other directly.
 */
public class OrderBean{

    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;

    /**
     * Null until setContent is called; getContent returns this same list reference, so a caller
     * that modifies the returned list changes the bean's contents.
     */
    private List<ContentEntity> content;

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public void setSecure(int secure) {
        this.secure = secure;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public int getTimeline() {
        return timeline;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public int getSecure() {
        return secure;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * Any field added here must also be added to writeToParcel and to the Parcel constructor at
     * the same position; otherwise every later field is read into the wrong slot.
     */
    public static class ContentEntity implements Parcelable {
        private String id;
        private String accountid;
        private String storeid;
        private String clerkid;
        private String serviceid;
        /**
         * reservetime, confirmtime and donetime are plain Strings; no format is enforced and no
         * parsing happens in this class.
         */
        private String reservetime;
        private String comment;
        private String status;
        private String timeline;
        private String confirmtime;
        private String donetime;
        private String phone;
        private String serviceName;
        private String servicePrice;
        private String servicePhoto;
        private String clerkName;
        private String consumerName;
        private String consumerNum;
        private String consumerPhoto;
        private String gender;
        /**
         * isRead is stored as text; no conversion to a boolean or number happens here, so callers
         * compare it as a String.
         */
        private String isRead;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        /**
         * getServiceName/setServiceName and the lower-case getServicename/setServicename both read
         * and write the single serviceName field, so a value set through one spelling is returned
         * by the other.
         */
        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getConsumerPhoto() {
            return consumerPhoto;
        }

        public void setConsumerPhoto(String consumerPhoto) {
            this.consumerPhoto = consumerPhoto;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public void setClerkid(String clerkid) {
            this.clerkid = clerkid;
        }

        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }

        public void setReservetime(String reservetime) {
            this.reservetime = reservetime;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTimeline(String timeline) {
            this.timeline = timeline;
        }

        public void setConfirmtime(String confirmtime) {
            this.confirmtime = confirmtime;
        }

        public void setDonetime(String donetime) {
            this.donetime = donetime;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setServicename(String servicename) {
            this.serviceName = servicename;
        }

        public void setServiceprice(String serviceprice) {
            this.servicePrice = serviceprice;
        }

        public void setServicephoto(String servicephoto) {
            this.servicePhoto = servicephoto;
        }

        /**
         * clerkName has only this lower-case accessor pair, unlike serviceName, which has both
         * spellings.
         */
        public void setClerkname(String clerkname) {
            this.clerkName = clerkname;
        }

        public String getId() {
            return id;
        }

        public String getAccountid() {
            return accountid;
        }

        public String getStoreid() {
            return storeid;
        }

        public String getClerkid() {
            return clerkid;
        }

        public String getServiceid() {
            return serviceid;
        }

        public String getReservetime() {
            return reservetime;
        }

        public String getComment() {
            return comment;
        }

        public String getStatus() {
            return status;
        }

        public String getTimeline() {
            return timeline;
        }

        public String getConfirmtime() {
            return confirmtime;
        }

        public String getDonetime() {
            return donetime;
        }

        public String getPhone() {
            return phone;
        }

        public String getServicename() {
            return serviceName;
        }

        public String getServiceprice() {
            return servicePrice;
        }

        public String getServicephoto() {
            return servicePhoto;
        }

        public String getClerkname() {
            return clerkName;
        }

        public String getConsumerNum() {
            return consumerNum;
        }

        public void setConsumerNum(String consumerNum) {
            this.consumerNum = consumerNum;
        }

        public String getConsumerName() {
            return consumerName;
        }

        public void setConsumerName(String consumerName) {
            this.consumerName = consumerName;
        }

        /**
         * Returning 0 declares that the flattened form holds no file descriptors or other special
         * objects.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 22 fields as Strings in declaration order. A null field is written as a null
         * marker and read back as null, so unset values survive the round trip. The flags argument
         * is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.accountid);
            dest.writeString(this.storeid);
            dest.writeString(this.clerkid);
            dest.writeString(this.serviceid);
            dest.writeString(this.reservetime);
            dest.writeString(this.comment);
            dest.writeString(this.status);
            dest.writeString(this.timeline);
            dest.writeString(this.confirmtime);
            dest.writeString(this.donetime);
            dest.writeString(this.phone);
            dest.writeString(this.serviceName);
            dest.writeString(this.servicePrice);
            dest.writeString(this.servicePhoto);
            dest.writeString(this.clerkName);
            dest.writeString(this.consumerName);
            dest.writeString(this.consumerNum);
            dest.writeString(this.consumerPhoto);
            dest.writeString(this.gender);
            dest.writeString(this.isRead);
            dest.writeString(this.type);
        }

        /**
         * An explicit no-argument constructor is needed because declaring the Parcel constructor
         * removes the implicit one; every field starts as null.
         */
        public ContentEntity() {
        }

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them. Parcel reads are
         * positional, and every field is a String, so swapping two lines would silently exchange
         * those two values.
         */
        protected ContentEntity(Parcel in) {
            this.id = in.readString();
            this.accountid = in.readString();
            this.storeid = in.readString();
            this.clerkid = in.readString();
            this.serviceid = in.readString();
            this.reservetime = in.readString();
            this.comment = in.readString();
            this.status = in.readString();
            this.timeline = in.readString();
            this.confirmtime = in.readString();
            this.donetime = in.readString();
            this.phone = in.readString();
            this.serviceName = in.readString();
            this.servicePrice = in.readString();
            this.servicePhoto = in.readString();
            this.clerkName = in.readString();
            this.consumerName = in.readString();
            this.consumerNum = in.readString();
            this.consumerPhoto = in.readString();
            this.gender = in.readString();
            this.isRead = in.readString();
            this.type = in.readString();
        }

        /**
         * The platform looks up this public static CREATOR field by name to rebuild records.
         * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
         * array of the requested size filled with null.
         */
        public static final Parcelable.Creator<ContentEntity> CREATOR = new Parcelable.Creator<ContentEntity>() {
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
