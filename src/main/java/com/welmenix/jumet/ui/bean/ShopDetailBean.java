/*
 * Holds a shop-detail response: the timeline, returnNo, returnInfo and secure envelope around a
 * single ContentEntity rather than a list. ContentEntity is Parcelable and has 18 String fields.
 * writeToParcel emits id through y_ and then district and photo last, and the Parcel constructor
 * reads them in that same order. The all-argument constructor takes its parameters in yet another
 * order, starting with photo and district, so constructor calls and the parcel code each have
 * their own sequence to keep straight. Nothing here validates or converts any value.
 */
package com.welmenix.jumet.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopDetailBean {

    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;

    /**
     * A single record that is null until setContent runs; getContent returns this same object, so
     * changes made through it are seen by the bean.
     */
    private ContentEntity content;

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

    public void setContent(ContentEntity content) {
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

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Unlike ShopBean.ContentEntity, this record has photo but no discussNum, birthdayNum or
     * reserveNum, and every field is a String.
     */
    public static class ContentEntity implements Parcelable  {
        private String audit;
        private String accountId;
        private String identitytype;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * photo and district are declared between accessors, and both are written last in the
         * parcel, after y_.
         */
        private String photo;

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        private String district;



        private String id;
        private String title;
        private String phone;
        private String addr;
        private String bedNumber;
        private String area;
        private String shopHours;
        private String intro;
        private String timeline;
        private String show;
        private String isdeleted;
        /**
         * x_ and y_ are kept and parceled as Strings; nothing here converts them.
         */
        private String x_;
        private String y_;

        public void setId(String id) {
            this.id = id;
        }

        public void setAudit(String audit) {
            this.audit = audit;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setIdentitytype(String identitytype) {
            this.identitytype = identitytype;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setBedNumber(String bedNumber) {
            this.bedNumber = bedNumber;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setShopHours(String shopHours) {
            this.shopHours = shopHours;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setTimeline(String timeline) {
            this.timeline = timeline;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public void setIsdeleted(String isdeleted) {
            this.isdeleted = isdeleted;
        }

        public void setX_(String x_) {
            this.x_ = x_;
        }

        public void setY_(String y_) {
            this.y_ = y_;
        }

        public String getId() {
            return id;
        }

        public String getAudit() {
            return audit;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getIdentitytype() {
            return identitytype;
        }

        public String getTitle() {
            return title;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddr() {
            return addr;
        }

        public String getBedNumber() {
            return bedNumber;
        }

        public String getArea() {
            return area;
        }

        public String getShopHours() {
            return shopHours;
        }

        public String getIntro() {
            return intro;
        }

        public String getTimeline() {
            return timeline;
        }

        public String getShow() {
            return show;
        }

        public String getIsdeleted() {
            return isdeleted;
        }

        public String getX_() {
            return x_;
        }

        public String getY_() {
            return y_;
        }

        /**
         * Parameters start with photo, district, id, audit, which differs from the parcel order.
         * Every parameter is a String, so passing two arguments in swapped positions compiles and
         * silently stores each value in the other's field.
         */
        public ContentEntity(String photo, String district, String id, String audit, String accountId, String identitytype, String title, String phone, String addr, String bedNumber, String area, String shopHours, String intro, String timeline, String show, String isdeleted, String x_, String y_) {
            this.photo = photo;
            this.district = district;
            this.id = id;
            this.audit = audit;
            this.accountId = accountId;
            this.identitytype = identitytype;
            this.title = title;
            this.phone = phone;
            this.addr = addr;
            this.bedNumber = bedNumber;
            this.area = area;
            this.shopHours = shopHours;
            this.intro = intro;
            this.timeline = timeline;
            this.show = show;
            this.isdeleted = isdeleted;
            this.x_ = x_;
            this.y_ = y_;
        }

        /**
         * A no-argument constructor is needed once other constructors exist; all 18 fields start
         * null.
         */
        public ContentEntity() {
        }

        /**
         * Returns 0 because the flattened form holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 18 Strings. Null fields are written as null markers and read back as null, so a
         * partly filled record survives the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.audit);
            dest.writeString(this.accountId);
            dest.writeString(this.identitytype);
            dest.writeString(this.title);
            dest.writeString(this.phone);
            dest.writeString(this.addr);
            dest.writeString(this.bedNumber);
            dest.writeString(this.area);
            dest.writeString(this.shopHours);
            dest.writeString(this.intro);
            dest.writeString(this.timeline);
            dest.writeString(this.show);
            dest.writeString(this.isdeleted);
            dest.writeString(this.x_);
            dest.writeString(this.y_);

            // district and photo come after y_, and the Parcel constructor reads them in the same
            // trailing position. Adding a field between y_ and these two on only one side would
            // shift both.
            dest.writeString(this.district);
            dest.writeString(this.photo);
        }

        /**
         * Reads positionally in the order writeToParcel used. Because every field is a String, a
         * misordered line exchanges values without raising any error.
         */
        protected ContentEntity(Parcel in) {
            this.id = in.readString();
            this.audit = in.readString();
            this.accountId = in.readString();
            this.identitytype = in.readString();
            this.title = in.readString();
            this.phone = in.readString();
            this.addr = in.readString();
            this.bedNumber = in.readString();
            this.area = in.readString();
            this.shopHours = in.readString();
            this.intro = in.readString();
            this.timeline = in.readString();
            this.show = in.readString();
            this.isdeleted = in.readString();
            this.x_ = in.readString();
            this.y_ = in.readString();
            this.district = in.readString();
            this.photo = in.readString();
        }

        /**
         * CREATOR is the public static field the platform uses to rebuild records.
         * createFromParcel calls the protected Parcel constructor, and newArray returns a
         * null-filled array of the given size.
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
