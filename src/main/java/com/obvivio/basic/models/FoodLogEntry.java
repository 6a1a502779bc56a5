/*
 * Records one logged serving: which food, which measure, how much, for which meal and diary date,
 * plus its local and server ids and display options. Entries come from createBasicEntry for
 * minimal server-backed records, from the copy constructor, or from a Parcel. The Parcel methods
 * write and read the fields in one fixed order, nesting the FoodItem and FoodMeasureWeight as
 * parcelables. Equality and hashing go through the contained FoodItem, so two entries are equal
 * when they log the same food id.
 */
package com.obvivio.basic.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.food_track.log.FoodLoggingSource;
import com.obvivio.food_track.model.FoodMeasureWeight;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FoodLogEntry implements Parcelable {


    private long id;
    private double quantity;
    private FoodItem foodItem;
    private FoodMeasureWeight foodMeasureWeight;
    private String diaryDate;
    private int totalQuantity;
    /**
     * Holds an ordinal of MealTypeInterface.MealType, not a character code; toString uses it as an
     * index into the enum's entries.
     */
    private int mealType;
    private int iflIndex;
    private FoodLoggingSource loggingSource = FoodLoggingSource.SEARCH;
    /**
     * Starts as an empty list so getCategoryIds can return a non-null value without a setter call.
     */
    private List<String> categoryIds = new ArrayList<>(0);
    private boolean isSponsored;
    private String textColor;
    private String bgColor;

    private long logId;

    private long serverId;

    private long consumedAt;

    public FoodLogEntry() {
    }

    /**
     * Builds an entry that carries only ids, names, meal, date, quantity and source. serverId is
     * copied into both serverId and id. The meal character is turned into a MealType ordinal. The
     * new FoodItem has only its id and name set, so its calories read as unset (-1).
     */
    public static FoodLogEntry createBasicEntry(long serverId, long logId,
                                                long foodItemId, @NonNull String foodItemName, long weightId,
                                                @NonNull String weightName, @NonNull String mealType,
                                                @NonNull String diaryDate, double quantity, @NonNull FoodLoggingSource loggingSource) {

        FoodLogEntry foodLogEntry = new FoodLogEntry();

        foodLogEntry.setLogId(logId);
        foodLogEntry.setServerId(serverId);
        foodLogEntry.setId(serverId);

        foodLogEntry.setDiaryDate(diaryDate);
        foodLogEntry.setMealType(MealTypeInterface.MealType.getMealTypeFromChar(mealType).ordinal());

        FoodItem foodItem = new FoodItem();
        foodItem.setFoodId(foodItemId);
        foodItem.setFoodName(foodItemName);

        FoodMeasureWeight foodMeasureWeight = new FoodMeasureWeight();
        foodMeasureWeight.setRowId(weightId);
        foodMeasureWeight.setFoodId(foodItemId);
        foodMeasureWeight.setMeasureName(weightName);

        foodLogEntry.setFoodMeasureWeight(foodMeasureWeight);
        foodLogEntry.setQuantity(quantity);
        foodLogEntry.setFoodItem(foodItem);
        foodLogEntry.setLoggingSource(loggingSource);

        return foodLogEntry;
    }

    /**
     * Copies the fields one by one but shares foodItem, foodMeasureWeight and the categoryIds list
     * with the source. A change made to any of them through one entry shows in the other. logId,
     * serverId and consumedAt are copied as well.
     */
    public FoodLogEntry(FoodLogEntry foodLogEntry) {

        id = foodLogEntry.id;
        logId = foodLogEntry.logId;
        serverId = foodLogEntry.serverId;
        foodItem = foodLogEntry.foodItem;
        foodMeasureWeight = foodLogEntry.foodMeasureWeight;
        totalQuantity = foodLogEntry.totalQuantity;
        quantity = foodLogEntry.quantity;
        mealType = foodLogEntry.mealType;
        diaryDate = foodLogEntry.diaryDate;
        iflIndex = foodLogEntry.iflIndex;
        loggingSource = foodLogEntry.loggingSource;
        categoryIds = foodLogEntry.categoryIds;
        isSponsored = foodLogEntry.isSponsored;
        textColor = foodLogEntry.textColor;
        bgColor = foodLogEntry.bgColor;
        this.consumedAt=foodLogEntry.consumedAt;
    }

    public FoodLogEntry(Parcel parcel) {
        readFromParcel(parcel);
    }

    public FoodItem getFoodItem() {
        return foodItem;
    }

    public void setFoodItem(FoodItem foodItem) {
        this.foodItem = foodItem;
    }

    public FoodMeasureWeight getFoodMeasureWeight() {
        return foodMeasureWeight;
    }

    public void setFoodMeasureWeight(FoodMeasureWeight foodMeasureWeight) {
        this.foodMeasureWeight = foodMeasureWeight;
    }

    public String getDiaryDate() {
        return diaryDate;
    }

    public void setDiaryDate(String diaryDate) {
        this.diaryDate = diaryDate;
    }

    public void setDiaryDate(Calendar cal) {
        // Formats the calendar's instant with the app's storage date format, so both setDiaryDate
        // overloads store the same string form.
        this.diaryDate = ObvivioUtils.getStorageDateFormat().format(cal.getTime());
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public int getMealType() {
        return mealType;
    }

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIflIndex() {
        return iflIndex;
    }

    public void setIflIndex(int iflIndex) {
        this.iflIndex = iflIndex;
    }

    public FoodLoggingSource getLoggingSource() {
        return loggingSource;
    }

    public void setLoggingSource(FoodLoggingSource loggingSource) {
        this.loggingSource = loggingSource;
    }

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public boolean isSponsored() {
        return isSponsored;
    }

    public void setSponsored(boolean sponsored) {
        isSponsored = sponsored;
    }

    /**
     * Returns defaultColor when textColor is empty or Color.parseColor rejects it; parse failures
     * are dropped without logging.
     */
    public int getTextColor(int defaultColor) {
        if (!ObvivioUtils.isEmpty(textColor)) {
            try {
                return Color.parseColor(textColor);
            } catch (Exception ignored) {
                //no need to log this
            }
        }
        return defaultColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Same fallback as getTextColor, except that a bad bgColor string is reported to CrashReporter
     * before defaultColor is returned.
     */
    public int getBgColor(int defaultColor) {
        if (!ObvivioUtils.isEmpty(bgColor)) {
            try {
                return Color.parseColor(bgColor);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
        return defaultColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    @NonNull
    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(@NonNull List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    private void readFromParcel(Parcel parcel) {
        id = parcel.readLong();
        totalQuantity = parcel.readInt();
        quantity = parcel.readDouble();
        mealType = parcel.readInt();
        diaryDate = parcel.readString();
        iflIndex = parcel.readInt();
        // The source is stored as its ordinal, so reordering FoodLoggingSource entries would make
        // a parceled entry come back with a different source.
        loggingSource = FoodLoggingSource.getEntries().get(parcel.readInt());

        Class classLoader = FoodItem.class;
        foodItem = parcel.readParcelable(classLoader.getClassLoader());

        classLoader = FoodMeasureWeight.class;
        foodMeasureWeight = parcel.readParcelable(classLoader.getClassLoader());

        logId = parcel.readLong();
        isSponsored = parcel.readByte() == 1;
        textColor = parcel.readString();
        bgColor = parcel.readString();
        // readStringList fills an existing list in place, so the field must hold a list before the
        // call.
        if (categoryIds == null) {
            categoryIds = new ArrayList<>(0);
        }
        parcel.readStringList(categoryIds);
        this.serverId = parcel.readLong();
        this.consumedAt=parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // The write order here must match readFromParcel exactly, since a Parcel has no field
        // names. A new field must be added at the same place in both methods.
        parcel.writeLong(id);
        parcel.writeInt(totalQuantity);
        parcel.writeDouble(quantity);
        parcel.writeInt(mealType);
        parcel.writeString(diaryDate);
        parcel.writeInt(iflIndex);
        // Needs a non-null loggingSource because its ordinal is written; the field default is
        // SEARCH.
        parcel.writeInt(loggingSource.ordinal());
        parcel.writeParcelable(foodItem, flags);
        parcel.writeParcelable(foodMeasureWeight, flags);
        parcel.writeLong(logId);
        // The boolean goes out as one byte, 1 or 0, and readFromParcel treats only 1 as true.
        parcel.writeByte((byte) (isSponsored ? 1 : 0));
        parcel.writeString(textColor);
        parcel.writeString(bgColor);
        parcel.writeStringList(categoryIds);
        parcel.writeLong(serverId);
        parcel.writeLong(consumedAt);
    }

    /**
     * Android uses this creator to rebuild entries and arrays from a parcel through the Parcel
     * constructor.
     */
    public static final Creator CREATOR
            = new Creator() {

        public FoodLogEntry createFromParcel(Parcel in) {
            return new FoodLogEntry(in);
        }

        public FoodLogEntry[] newArray(int size) {
            return new FoodLogEntry[size];
        }
    };

    @Override
    @NonNull
    public String toString() {

        // The mealType ordinal is used as an index into MealType's entries; Locale.US keeps the
        // number format the same on every device.
        return String.format(Locale.US, "Food log entry for food item: %s mealtype: %s foodmeasure : %s totalQuantity: %d",
                foodItem.toString(),
                MealTypeInterface.MealType.getEntries().get(mealType),
                foodMeasureWeight.toString(),
                totalQuantity);

    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FoodLogEntry)) return false;

        FoodLogEntry otherEntry = (FoodLogEntry) obj;

        // Two entries are equal when their food items share a foodId or both have no food item.
        // Quantity, meal, date and ids are ignored.
        return getFoodItem() != null ? getFoodItem().equals(otherEntry.getFoodItem()) : otherEntry.getFoodItem() == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: entries with the same foodId hash the same, and an entry without a food
        // item hashes to 0.
        return getFoodItem() != null ? getFoodItem().hashCode() : 0;
    }

    public long getConsumedAt() {
        return consumedAt;
    }

    public void setConsumedAt(long consumedAt) {
        this.consumedAt = consumedAt;
    }
}
