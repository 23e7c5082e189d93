/*
 * Holds one cost record inside an envelope (timeline, returnNo, returnInfo, secure). Only the
 * nested ContentEntity and its Cards list implement Parcelable, so the record can be passed
 * through an Android Parcel while the envelope cannot. writeToParcel and the Parcel constructors
 * must read and write fields in exactly the same order. ContentEntity writes its Cards list with
 * writeTypedList and reads it back with createTypedArrayList through Cards.CREATOR.
 */
package com.welmenix.jumet.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CostDetailBean {

    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;
    /**
     * A single record rather than a list; it is null until setContent is called.
     */
    private ContentEntity content;

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public int getSecure() {
        return secure;
    }

    public void setSecure(int secure) {
        this.secure = secure;
    }

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    /**
     * Every field except content is a String, so amounts, counts and date parts stay as text and
     * callers must parse them before doing arithmetic.
     */
    public static class ContentEntity implements Parcelable {
        private String id;
        private String descript;
        private String goodsid;
        private String quantity;
        private String discountPoint;
        private String consumername;
        private String payType;
        private String price;
        private String comment;
        private String category;
        private String kind;
        private String payMoney;
        private String consumYear;
        private String consumMon;
        private String consumDay;
        private String clerkid;
        private String timesTotal;
        private String timesRest;
        private String clerkName;
        /**
         * A nested list of Cards entries carried inside the record; it is parcelled as a typed
         * list, so every element must be a Cards instance.
         */
        private List<Cards> content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getDiscountPoint() {
            return discountPoint;
        }

        public void setDiscountPoint(String discountPoint) {
            this.discountPoint = discountPoint;
        }

        public String getConsumername() {
            return consumername;
        }

        public void setConsumername(String consumername) {
            this.consumername = consumername;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getConsumYear() {
            return consumYear;
        }

        public void setConsumYear(String consumYear) {
            this.consumYear = consumYear;
        }

        public String getConsumMon() {
            return consumMon;
        }

        public void setConsumMon(String consumMon) {
            this.consumMon = consumMon;
        }

        public String getConsumDay() {
            return consumDay;
        }

        public void setConsumDay(String consumDay) {
            this.consumDay = consumDay;
        }

        public String getClerkid() {
            return clerkid;
        }

        public void setClerkid(String clerkid) {
            this.clerkid = clerkid;
        }

        public String getTimesTotal() {
            return timesTotal;
        }

        public void setTimesTotal(String timesTotal) {
            this.timesTotal = timesTotal;
        }

        public String getTimesRest() {
            return timesRest;
        }

        public void setTimesRest(String timesRest) {
            this.timesRest = timesRest;
        }

        public String getClerkName() {
            return clerkName;
        }

        public void setClerkName(String clerkName) {
            this.clerkName = clerkName;
        }

        public List<Cards> getContent() {
            return content;
        }

        public void setContent(List<Cards> content) {
            this.content = content;
        }

        /**
         * Declared explicitly because adding the Parcel constructor removes the implicit no-arg
         * constructor, which setter-based construction still needs.
         */
        public ContentEntity() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.descript);
            dest.writeString(this.goodsid);
            dest.writeString(this.quantity);
            dest.writeString(this.discountPoint);
            dest.writeString(this.consumername);
            dest.writeString(this.payType);
            dest.writeString(this.price);
            dest.writeString(this.comment);
            dest.writeString(this.category);
            dest.writeString(this.kind);
            dest.writeString(this.payMoney);
            dest.writeString(this.consumYear);
            dest.writeString(this.consumMon);
            dest.writeString(this.consumDay);
            dest.writeString(this.clerkid);
            dest.writeString(this.timesTotal);
            dest.writeString(this.timesRest);
            dest.writeString(this.clerkName);
            dest.writeTypedList(this.content);
        }

        /**
         * Reads in exactly the order writeToParcel wrote; the Parcel carries no field names, only
         * position.
         */
        protected ContentEntity(Parcel in) {
            this.id = in.readString();
            this.descript = in.readString();
            this.goodsid = in.readString();
            this.quantity = in.readString();
            this.discountPoint = in.readString();
            this.consumername = in.readString();
            this.payType = in.readString();
            this.price = in.readString();
            this.comment = in.readString();
            this.category = in.readString();
            this.kind = in.readString();
            this.payMoney = in.readString();
            this.consumYear = in.readString();
            this.consumMon = in.readString();
            this.consumDay = in.readString();
            this.clerkid = in.readString();
            this.timesTotal = in.readString();
            this.timesRest = in.readString();
            this.clerkName = in.readString();
            // Rebuilds each element through Cards.CREATOR. A null list written by writeTypedList
            // is read back as null, not as an empty list.
            this.content = in.createTypedArrayList(Cards.CREATOR);
        }

        /**
         * Android's Parcelable contract requires this static CREATOR. createFromParcel delegates
         * to the protected constructor, and newArray supplies typed arrays of the requested size.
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
         * A sub-entry of the cost record holding a clerk reference, a times value and a timeline,
         * all as Strings.
         */
        public static class Cards implements Parcelable {
            private String clerkid;
            private String times;
            private String timeline;
            private String clerkName;

            public String getClerkid() {
                return clerkid;
            }

            public void setClerkid(String clerkid) {
                this.clerkid = clerkid;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public String getTimeline() {
                return timeline;
            }

            public void setTimeline(String timeline) {
                this.timeline = timeline;
            }

            public String getClerkName() {
                return clerkName;
            }

            public void setClerkName(String clerkName) {
                this.clerkName = clerkName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.clerkid);
                dest.writeString(this.times);
                dest.writeString(this.timeline);
                dest.writeString(this.clerkName);
            }

            public Cards() {
            }

            /**
             * Reads clerkid, times, timeline and clerkName in the same order that writeToParcel
             * wrote them.
             */
            protected Cards(Parcel in) {
                this.clerkid = in.readString();
                this.times = in.readString();
                this.timeline = in.readString();
                this.clerkName = in.readString();
            }

            /**
             * Passed to createTypedArrayList by ContentEntity to rebuild its Cards list.
             */
            public static final Creator<Cards> CREATOR = new Creator<Cards>() {
                @Override
                public Cards createFromParcel(Parcel source) {
                    return new Cards(source);
                }

                @Override
                public Cards[] newArray(int size) {
                    return new Cards[size];
                }
            };
        }
    }
}
