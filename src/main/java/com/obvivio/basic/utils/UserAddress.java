/*
 * Holds a user's address record as plain mutable state: an address ID, a phone number and a nested
 * AddressInfo with name, street, locality, city, pincode, state and t-shirt preferences. Each
 * field carries the annotations a_2 and c, the latter with a snake_case label. Fields start null
 * and change only through the setters, which store values without checks.
 */
package com.obvivio.basic.utils;

import androidx.annotation.Nullable;

import fb.a_2;
import fb.c;

public class UserAddress {
    @a_2
    @c("address")
    private AddressInfo addressInfo;
    @a_2
    @c("address_id")
    private Integer addressId;
    @a_2
    @c("phone_no")
    private String phoneNo;

    @Nullable public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    /**
     * Returns the boxed Integer, which is null until set; unboxing it to an int then throws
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
     * As a non-static inner class, each AddressInfo keeps a reference to an enclosing UserAddress,
     * so outside that instance it is built as outer.new AddressInfo().
     */
    public class AddressInfo {
        @a_2
        @c("name")
        private String name;
        @a_2
        @c("address")
        private String address;
        @a_2
        @c("locality")
        private String locality;
        @a_2
        @c("city")
        private String city;
        @a_2
        @c("pincode")
        private String pincode;
        @a_2
        @c("state")
        private String state;
        @a_2
        @c("tshirt_needed")
        private Boolean tshirtNeeded;
        @a_2
        @c("tshirt_size")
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
         * Null until set; using the result directly in a condition unboxes it and throws
         * NullPointerException.
         */
        public Boolean getTshirtNeeded() {
            return tshirtNeeded;
        }

        public void setTshirtNeeded(Boolean tshirtNeeded) {
            this.tshirtNeeded = tshirtNeeded;
        }

        public String getTshirtSize() {
            return tshirtSize;
        }

        public void setTshirtSize(String tshirtSize) {
            this.tshirtSize = tshirtSize;
        }
    }
}
