/*
 * Holds a shop-list response: the timeline, returnNo, returnInfo and secure envelope, an int
 * allStoreDisscussNum, and a list of ContentEntity shop records. Only ContentEntity implements
 * Parcelable. It flattens 17 String fields followed by three ints, discussNum, birthdayNum and
 * reserveNum, and its Parcel constructor reads them back in the same sequence. Three constructors
 * let callers build partial records with just id and title, optionally with discussNum, which
 * leaves every other field null or 0. No values are checked or converted.
 */
package com.welmenix.jumet.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopBean{

    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;
    /**
     * allStoreDisscussNum is an int, so an absent value and a real 0 look the same. It is kept
     * separately from the per-shop discussNum values and is not computed from them here.
     */
    private int allStoreDisscussNum;

    /**
     * Null until setContent runs; getContent returns this same list.
     */
    private List<ContentEntity> content;

    public int getAllStoreDisscussNum() {
        return allStoreDisscussNum;
    }

    public void setAllStoreDisscussNum(int allStoreDisscussNum) {
        this.allStoreDisscussNum = allStoreDisscussNum;
    }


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
     * Field declarations are scattered, with reserveNum, audit, accountId and isdeleted sitting
     * between methods. Only the sequence in writeToParcel and the Parcel constructor matters for
     * parceling.
     */
    public static class ContentEntity implements Parcelable {
        private String id;
        private String title;
        private String phone;
        private String addr;
        private String bedNumber;
        private String area;
        private String shopHours;
        private String intro;
        private String timeline;
        /**
         * x_ and y_ are kept and parceled as Strings; nothing here converts them to numbers.
         */
        private String x_;
        private String y_;
        private String identitytype;
        private String show;
        private String district;
        /**
         * discussNum and birthdayNum are ints that default to 0 and, unlike the String fields,
         * cannot hold null, so a record built without them parcels as 0.
         */
        private int discussNum;
        private int birthdayNum;

        public int getBirthdayNum() {
            return birthdayNum;
        }

        public void setBirthdayNum(int birthdayNum) {
            this.birthdayNum = birthdayNum;
        }

        public int getReserveNum() {
            return reserveNum;
        }

        public void setReserveNum(int reserveNum) {
            this.reserveNum = reserveNum;
        }

        private int reserveNum;

        public int getDiscussNum() {
            return discussNum;
        }

        public void setDiscussNum(int discussNum) {
            this.discussNum = discussNum;
        }

        /**
         * audit, accountId, identitytype, show and isdeleted are all Strings, so any flag values
         * in them are held and compared as text.
         */
        private String audit;
        private String accountId;

        public String getAudit() {
            return audit;
        }

        public void setAudit(String audit) {
            this.audit = audit;
        }

        public String getIsdeleted() {
            return isdeleted;
        }

        public void setIsdeleted(String isdeleted) {
            this.isdeleted = isdeleted;
        }

        private String isdeleted;

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getIdentitytype() {
            return identitytype;
        }

        public void setIdentitytype(String identitytype) {
            this.identitytype = identitytype;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setId(String id) {
            this.id = id;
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

        public void setX_(String x_) {
            this.x_ = x_;
        }

        public void setY_(String y_) {
            this.y_ = y_;
        }

        public String getId() {
            return id;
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

        public String getX_() {
            return x_;
        }

        public String getY_() {
            return y_;
        }

        public ContentEntity() {
        }

        /**
         * Partial constructor that sets only id and title. Every other String stays null and the
         * three counts stay 0, which writeToParcel still handles because null Strings are written
         * as null markers.
         */
        public ContentEntity(String id, String title) {
            this.id = id;
            this.title = title;
        }

        /**
         * Works like the two-argument constructor but also sets discussNum; birthdayNum and
         * reserveNum remain 0.
         */
        public ContentEntity(String id, String title, int discussNum) {
            this.id = id;
            this.title = title;
            this.discussNum = discussNum;
        }

        /**
         * Returns 0 because the flattened form contains no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the 17 Strings first and the three ints last. Reads must follow this same order;
         * moving discussNum ahead of isdeleted on only one side, for example, would misalign every
         * later read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.phone);
            dest.writeString(this.addr);
            dest.writeString(this.bedNumber);
            dest.writeString(this.area);
            dest.writeString(this.shopHours);
            dest.writeString(this.intro);
            dest.writeString(this.timeline);
            dest.writeString(this.x_);
            dest.writeString(this.y_);
            dest.writeString(this.district);
            dest.writeString(this.audit);
            dest.writeString(this.accountId);
            dest.writeString(this.identitytype);
            dest.writeString(this.show);
            dest.writeString(this.isdeleted);
            dest.writeInt(this.discussNum);
            dest.writeInt(this.birthdayNum);
            dest.writeInt(this.reserveNum);
        }

        /**
         * Reads in exactly the order used by writeToParcel. Most slots are Strings, so a mismatch
         * silently moves values into the wrong fields instead of failing.
         */
        protected ContentEntity(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.phone = in.readString();
            this.addr = in.readString();
            this.bedNumber = in.readString();
            this.area = in.readString();
            this.shopHours = in.readString();
            this.intro = in.readString();
            this.timeline = in.readString();
            this.x_ = in.readString();
            this.y_ = in.readString();
            this.district = in.readString();
            this.audit = in.readString();
            this.accountId = in.readString();
            this.identitytype = in.readString();
            this.show = in.readString();
            this.isdeleted = in.readString();
            this.discussNum = in.readInt();
            this.birthdayNum = in.readInt();
            this.reserveNum = in.readInt();
        }

        /**
         * The platform finds this public static CREATOR by name. createFromParcel delegates to the
         * protected Parcel constructor, and newArray returns a null-filled array of the given
         * size.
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
