/*
 * Represents one row of a payment breakdown. The constructor chosen decides the kind of row: a
 * line break, an information row carrying a dialog header and message, or a named amount row with
 * an optional custom text color or an upgrade-deduction flag. The class is Parcelable:
 * writeToParcel and the Parcel constructor handle the same nine values in the same fixed order, so
 * the two must change together.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;

public class PaymentStructureBreak implements Parcelable {

    public static final Parcelable.Creator<PaymentStructureBreak> CREATOR = new Parcelable.Creator<PaymentStructureBreak>() {
        @Override
        public PaymentStructureBreak createFromParcel(Parcel source) {
            return new PaymentStructureBreak(source);
        }

        @Override
        public PaymentStructureBreak[] newArray(int size) {
            return new PaymentStructureBreak[size];
        }
    };
    public boolean isUpgradeDeduction;
    private boolean isInformation = false;
    private boolean isLineBreak;
    private float amount;
    private String dialogHeader;
    private String dialogMessage;
    private String information;
    private String name;
    /**
     * Resolved from an app color resource whenever an instance is created, which needs ObvivioApp
     * to be running. Only the three-argument color constructor and the Parcel constructor replace
     * it.
     */
    private int textColor = ContextCompat.getColor(ObvivioApp.getInstance(), R.color.defaultTextColor);

    /**
     * Sets only the break flag. Name and the dialog strings stay null and amount stays 0.
     */
    public PaymentStructureBreak(boolean lineBreak) {
        isLineBreak = lineBreak;
    }

    /**
     * The only constructor that sets isInformation to true. It stores the text in information and
     * leaves name null.
     */
    public PaymentStructureBreak(String information, float amount, String dialogHeader, String dialogMessage) {
        this.amount = amount;
        this.isInformation = true;
        this.information = information;
        this.dialogHeader = dialogHeader;
        this.dialogMessage = dialogMessage;
    }

    public PaymentStructureBreak(String planName, float amount) {
        this.name = planName;
        this.amount = amount;
    }

    public PaymentStructureBreak(String planName, float amount, int textColor) {
        this.name = planName;
        this.amount = amount;
        this.textColor = textColor;
    }

    /**
     * Same as the two-argument form, but it can mark the row as an upgrade deduction.
     */
    public PaymentStructureBreak(String title, float amount, boolean isUpgradeDeduction) {
        this.name = title;
        this.amount = amount;
        this.isUpgradeDeduction = isUpgradeDeduction;
    }

    protected PaymentStructureBreak(Parcel in) {
        // Each boolean takes one byte, and any nonzero byte reads as true. The read order must
        // match writeToParcel exactly, or later fields pick up the wrong values.
        this.isUpgradeDeduction = in.readByte() != 0;
        this.isInformation = in.readByte() != 0;
        this.isLineBreak = in.readByte() != 0;
        this.amount = in.readFloat();
        this.dialogHeader = in.readString();
        this.dialogMessage = in.readString();
        this.information = in.readString();
        this.name = in.readString();
        this.textColor = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getAmount() {
        return amount;
    }

    public String getDialogHeader() {
        return dialogHeader;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public String getInformation() {
        return information;
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isInformation() {
        return isInformation;
    }

    public boolean isLineBreak() {
        return isLineBreak;
    }

    public boolean isUpgradeDeduction() {
        return isUpgradeDeduction;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as 1 or 0 bytes, in the order the Parcel constructor reads them
        // back.
        dest.writeByte(this.isUpgradeDeduction ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInformation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLineBreak ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.amount);
        dest.writeString(this.dialogHeader);
        dest.writeString(this.dialogMessage);
        dest.writeString(this.information);
        dest.writeString(this.name);
        dest.writeInt(this.textColor);
    }
}
