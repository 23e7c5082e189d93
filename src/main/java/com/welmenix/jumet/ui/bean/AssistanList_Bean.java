/*
 * Holds a list of staff entries parsed from a response. Each entry can be flattened into a Parcel
 * and rebuilt by CREATOR, so it can pass between screens in an Intent. Entries arrive with all
 * fields filled, and setters change only the editable ones. The Parcel constructor reads fields in
 * the same order writeToParcel writes them.
 */
package com.welmenix.jumet.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 店员列表：店员在列表、详情和编辑页之间传递
 */
public class AssistanList_Bean {

    /**
     * Null when the response had no content; callers check before iterating.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * One staff member. Every field is a String, so the Parcel code needs only readString and
     * writeString.
     */
    public static class ContentEntity implements Parcelable {
        /**
         * id and phone have no setters, so they keep the values received while the other fields
         * can be changed in place.
         */
        private String id;
        private String realname;
        private String phone;
        private String position;
        /**
         * Set beside position so a caller can keep the code and its display name in step.
         */
        private String positionName;
        private String accountGroup;
        private String birthday;
        private String gender;

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getPhone() {
            return phone;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getAccountGroup() {
            return accountGroup;
        }

        public void setAccountGroup(String accountGroup) {
            this.accountGroup = accountGroup;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * Reads the eight strings in exactly writeToParcel's order. Swapping any two lines would
         * shift values into the wrong fields on the receiving screen.
         */
        protected ContentEntity(Parcel in) {
            id = in.readString();
            realname = in.readString();
            phone = in.readString();
            position = in.readString();
            positionName = in.readString();
            accountGroup = in.readString();
            birthday = in.readString();
            gender = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the contract that the Parcel constructor reads back.
            dest.writeString(id);
            dest.writeString(realname);
            dest.writeString(phone);
            dest.writeString(position);
            dest.writeString(positionName);
            dest.writeString(accountGroup);
            dest.writeString(birthday);
            dest.writeString(gender);
        }

        @Override
        public int describeContents() {
            // Zero because the entry holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this exact static field named CREATOR to rebuild entries from a Parcel,
         * so it must stay public, static and final.
         */
        public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
            @Override
            public ContentEntity createFromParcel(Parcel in) {
                return new ContentEntity(in);
            }

            @Override
            public ContentEntity[] newArray(int size) {
                // Used by the framework when it unparcels arrays of entries.
                return new ContentEntity[size];
            }
        };
    }
}
