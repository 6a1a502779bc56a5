/*
 * An immutable product-availability record whose three final fields Gson fills from the JSON keys
 * is_available, name and product_id. The same values travel through a Parcel: the boolean as one
 * byte, then name and productId as strings, read back in that order.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ShopifyInfo implements Parcelable {

    /**
     * CREATOR is a named nested class with a private constructor, so this field holds its only
     * instance.
     */
    public static final CREATOR CREATOR = new CREATOR();
    @SerializedName("is_available")
    private final boolean isAvailable;
    @SerializedName("name")
    private final String name;
    @SerializedName("product_id")
    private final String productId;

    public ShopifyInfo(boolean isAvailable, String name, String productId) {
        this.isAvailable = isAvailable;
        this.name = name;
        this.productId = productId;
    }

    public final boolean isAvailable() {
        return this.isAvailable;
    }

    public final String getName() {
        return this.name;
    }

    public final String getProductId() {
        return this.productId;
    }

    @Override
    public String toString() {
        return "ShopifyInfo {isAvailable=" + this.isAvailable + ", name=" + this.name + ", productId=" + this.productId + "}";
    }

    public ShopifyInfo(Parcel parcel) {
        // Java evaluates constructor arguments from left to right, so the byte, name and productId
        // are read in the order writeToParcel wrote them. Any nonzero byte reads as true.
        this(parcel.readByte() != (byte) 0, parcel.readString(), parcel.readString());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Writes true as 1 and false as 0.
        parcel.writeByte((byte) (this.isAvailable ? 1 : 0));
        parcel.writeString(this.name);
        parcel.writeString(this.productId);
    }

    public static final class CREATOR implements Parcelable.Creator<ShopifyInfo> {

        private CREATOR() {
        }

        @Override
        public ShopifyInfo createFromParcel(Parcel parcel) {
            return new ShopifyInfo(parcel);
        }

        @Override
        public ShopifyInfo[] newArray(int size) {
            return new ShopifyInfo[size];
        }
    }
}
