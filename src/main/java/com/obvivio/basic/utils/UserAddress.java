package com.obvivio.basic.utils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAddress {
    @Expose
    @SerializedName("address")
    private AddressInfo addressInfo;
    @Expose
    @SerializedName("address_id")
    private Integer addressId;
    @Expose
    @SerializedName("phone_no")
    private String phoneNo;

    @Nullable public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    /**
     * Boxed Integer that stays null until set; unboxing it into an int throws
     * NullPointerException.
     */
    public Integer getAddressId() {
        return addressId;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Non-static inner class, so every AddressInfo holds a reference to an enclosing UserAddress,
     * and creating one from outside needs an existing UserAddress instance.
     */
    public class AddressInfo {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("locality")
        private String locality;
        @Expose
        @SerializedName("city")
        private String city;
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("state")
        private String state;
        @Expose
        @SerializedName("tshirt_needed")
        private Boolean tshirtNeeded;
        @Expose
        @SerializedName("tshirt_size")
        private String tshirtSize;

        @Nullable public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Nullable public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        @Nullable public String getLocality() {
            return locality;
        }

        public void setLocality(String locality) {
            this.locality = locality;
        }

        @Nullable public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Kept as a String, so any leading zeros survive unchanged.
         */
        @Nullable public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        @Nullable public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Boxed Boolean with three states, so null means unset rather than false; check for null
         * before an if test or unboxing.
         */
        public Boolean getTshirtNeeded() {
            return tshirtNeeded;
        }

        public void setTshirtNeeded(Boolean tshirtNeeded) {
            this.tshirtNeeded = tshirtNeeded;
        }

        /**
         * No check ties this to getTshirtNeeded; either can be set without the other.
         */
        public String getTshirtSize() {
            return tshirtSize;
        }

        public void setTshirtSize(String tshirtSize) {
            this.tshirtSize = tshirtSize;
        }
    }
}
