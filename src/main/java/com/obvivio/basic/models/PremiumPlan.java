/*
 * Describes a premium plan: its price, duration, features, dates and flags. It is read from JSON
 * and passed between Android components as a Parcelable. createFromJson parses through a
 * registered PremiumPlanParser adapter with an annotation exclusion strategy, while
 * serializeToJson uses a default Gson, so the two paths are set up differently. Static maps link
 * the four tier names to an icon resource and a color. The expiry helpers parse
 * premiumPlanExpiryDate in the ISO format on demand, and treat a missing or unparseable date as
 * not expired.
 */
package com.obvivio.basic.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.parsers.PremiumPlanParser;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import app.serialization.AnnotationExclusionStrategy;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import com.obvivio.basic.R;

public class PremiumPlan implements Parcelable {

    public static final String DEBUG_TAG = "PremiumPlan";
    public static final String BRONZE = "BRONZE";
    public static final String SILVER = "SILVER";
    public static final String GOLD = "GOLD";
    public static final String PLATINUM = "PLATINUM";

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("currency")
    private String currency;
    @SerializedName("amount")
    private int amount;
    @SerializedName("discounted_amount")
    private int discountedAmount;
    @SerializedName("duration_in_months")
    private int durationInMonths;
    @SerializedName("features")
    private List<PremiumPlanFeature> features;
    @SerializedName("expected_weight_loss")
    private int expectedWeightLoss;
    @SerializedName("ref_discount_sku_gw")
    private String referralDiscountSKUForGoogleWallet;
    @SerializedName("stock_count")
    private int stockCount;
    @SerializedName("experts_count")
    private int expertsCount;
    @SerializedName("hidden")
    private boolean isHidden;
    @SerializedName("in_stock")
    private boolean inStock;
    /**
     * The start_at and end_at values are kept as raw strings. Only the expiry string is parsed, by
     * getExpiryDateCalendar.
     */
    @SerializedName("start_at")
    private String premiumPlanJoinedDate;
    @SerializedName("end_at")
    private String premiumPlanExpiryDate;
    @SerializedName("coach_diet_plan")
    private boolean isCoachDietPlanEnabled;
    /**
     * These two flags default to false, so JSON without these keys leaves the features off.
     */
    @SerializedName("doctor_consultation_enabled")
    private boolean isDoctorConsultationEnabled = false;
    @SerializedName("is_address_collection_required")
    private boolean isAddressCollectionRequired = false;
    @SerializedName("legend_theme")
    private String legendTheme;
    @SerializedName("legend")
    private boolean isLegend;
    @SerializedName("tab_title")
    private String tabTitle;
    @SerializedName("collection_info")
    private CollectionInfo collectionInfo;

    /**
     * Public, mutable static maps keyed by the BRONZE, SILVER, GOLD and PLATINUM constants.
     * Looking up any other name returns null.
     */
    public static HashMap<String, Integer> planToIconMap;
    public static HashMap<String, Integer> planColorMap;

    static {
        planToIconMap = new HashMap<>();
        planToIconMap.put(BRONZE, R.drawable.bronzePlanIcon);
        planToIconMap.put(SILVER, R.drawable.silverPlanIcon);
        planToIconMap.put(GOLD, R.drawable.goldPlanIcon);
        planToIconMap.put(PLATINUM, R.drawable.platinumPlanIcon);

        planColorMap = new HashMap<>();
        planColorMap.put(BRONZE, Color.parseColor("#CD7F32"));
        planColorMap.put(SILVER, Color.parseColor("#BCC6CC"));
        planColorMap.put(GOLD, Color.parseColor("#d4af37"));
        planColorMap.put(PLATINUM, Color.parseColor("#E5E4E2"));
    }

    /**
     * Builds a new Gson on every call and registers PremiumPlanParser for PremiumPlan. How JSON
     * fields map onto this class on this path is therefore decided by that adapter.
     */
    public static PremiumPlan createFromJson(String json) {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new AnnotationExclusionStrategy());
        gsonBuilder.registerTypeAdapter(PremiumPlan.class, new PremiumPlanParser());
        final Gson gson = gsonBuilder.create();
        return gson.fromJson(json, PremiumPlan.class);
    }

    /**
     * Declared with the raw Parcelable.Creator type. Both methods delegate to the Parcel
     * constructor or to plain array allocation.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PremiumPlan createFromParcel(Parcel in) {
            return new PremiumPlan(in);
        }

        @Override
        public PremiumPlan[] newArray(int size) {
            return new PremiumPlan[size];
        }
    };

    public static String serializeToJson(PremiumPlan object) {
        Gson currencyGson = new Gson();
        return currencyGson.toJson(object);
    }

    public int getAmount() {
        return amount;
    }

    public boolean getCoachDietPlanEnabled() {
        return isCoachDietPlanEnabled;
    }

    public CollectionInfo getCollectionInfo() {
        return collectionInfo;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Falls back to name when no display name is set. The result is still null if both are null.
     */
    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }

    public int getDurationInMonths() {
        return durationInMonths;
    }

    public int getExpectedWeightLoss() {
        return expectedWeightLoss;
    }

    public int getExpertsCount() {
        return expertsCount;
    }

    /**
     * Returns "" when the expiry string is null or cannot be parsed. Otherwise it formats the date
     * with the "dd MMM, yy" pattern.
     */
    @NonNull
    public String getExpiryDateString() {
        final Calendar dateCalendar = getExpiryDateCalendar();
        if (dateCalendar == null) {
            return "";
        }
        return CalendarUtils.getDateStringBasedOnPattern(dateCalendar, "dd MMM, yy");
    }

    /**
     * Never returns null. When features is null, a new empty list is returned on each call, so
     * adding to it does not change the plan.
     */
    public List<PremiumPlanFeature> getFeatures() {
        return features != null ? features : new ArrayList<PremiumPlanFeature>();
    }

    public int getId() {
        return id;
    }

    public String getLegendTheme() {
        return legendTheme;
    }

    public String getName() {
        return name;
    }

    public String getPremiumPlanExpiryDate() {
        return premiumPlanExpiryDate;
    }

    public String getPremiumPlanJoinedDate() {
        return premiumPlanJoinedDate;
    }

    public String getReferralDiscountSKUForGoogleWallet() {
        return referralDiscountSKUForGoogleWallet;
    }

    public int getStockCount() {
        return stockCount;
    }

    @Nullable
    public String getTabTitle() {
        return tabTitle;
    }

    public boolean isAddressCollectionRequired() {
        return isAddressCollectionRequired;
    }

    public boolean isDoctorConsultationEnabled() {
        return isDoctorConsultationEnabled;
    }

    /**
     * Returns false both for an empty expiry string and for one that fails to parse. Only a parsed
     * date is passed to DateUtils2.isDatePassed.
     */
    public boolean isExpired() {
        if (ObvivioUtils.isEmpty(premiumPlanExpiryDate)) {
            return false;
        }
        final Calendar dateCalendar = getExpiryDateCalendar();
        if (dateCalendar == null) {
            return false;
        }
        return DateUtils2.isDatePassed(dateCalendar.getTime());
    }

    /**
     * Parses with CalendarUtils' ISO format. Both callers treat a null result as having no usable
     * expiry date.
     */
    @Nullable
    private Calendar getExpiryDateCalendar() {
        return DateUtils2.getCalendarFromDateTimeString(premiumPlanExpiryDate, CalendarUtils.getIsoFormat());
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isInStock() {
        return inStock;
    }

    public boolean isLegend() {
        return isLegend;
    }

    /**
     * Reads the data from the Parcel for {@link #CREATOR}.
     * Must match with {@link #writeToParcel(Parcel, int)}
     *
     * @param in Parcel
     */
    private void readFromParcel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        displayName = in.readString();
        currency = in.readString();
        amount = in.readInt();
        discountedAmount = in.readInt();
        durationInMonths = in.readInt();

        // A new list is always created before reading, so an unparcelled plan has a non-null
        // features list.
        features = new ArrayList<>();
        in.readList(features, PremiumPlanFeature.class.getClassLoader());

        expectedWeightLoss = in.readInt();
        referralDiscountSKUForGoogleWallet = in.readString();
        stockCount = in.readInt();
        expertsCount = in.readInt();

        // Flags are read as ints, and only exactly 1 counts as true, matching the 1 or 0 that
        // writeToParcel writes.
        isHidden = in.readInt() == 1;
        inStock = in.readInt() == 1;

        premiumPlanJoinedDate = in.readString();
        premiumPlanExpiryDate = in.readString();
        isCoachDietPlanEnabled = in.readInt() == 1;
        isDoctorConsultationEnabled = in.readInt() == 1;
        isAddressCollectionRequired = in.readInt() == 1;
        legendTheme = in.readString();
        // This flag takes a byte slot, unlike the int-encoded flags before it. The reader and the
        // writer must both keep the byte form here.
        isLegend = in.readByte() == 1;
        tabTitle = in.readString();
        // Read with CollectionInfo's class loader, which pairs with writeParcelable in
        // writeToParcel.
        collectionInfo = in.readParcelable(CollectionInfo.class.getClassLoader());
    }

    public void setAddressCollectionRequired(boolean addressCollectionRequired) {
        isAddressCollectionRequired = addressCollectionRequired;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCoachDietPlanEnabled(boolean coachDietPlanEnabled) {
        isCoachDietPlanEnabled = coachDietPlanEnabled;
    }

    public void setCollectionInfo(CollectionInfo collectionInfo) {
        this.collectionInfo = collectionInfo;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscountedAmount(int discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDoctorConsultationEnabled(boolean doctorConsultationEnabled) {
        isDoctorConsultationEnabled = doctorConsultationEnabled;
    }

    public void setDurationInMonths(int durationInMonths) {
        this.durationInMonths = durationInMonths;
    }

    public void setExpectedWeightLoss(int expectedWeightLoss) {
        this.expectedWeightLoss = expectedWeightLoss;
    }

    public void setExpertsCount(int expertsCount) {
        this.expertsCount = expertsCount;
    }

    public void setFeatures(List<PremiumPlanFeature> features) {
        this.features = features;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public void setLegend(boolean legend) {
        isLegend = legend;
    }

    public void setLegendTheme(String legendTheme) {
        this.legendTheme = legendTheme;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPremiumPlanExpiryDate(String premiumPlanExpiryDate) {
        this.premiumPlanExpiryDate = premiumPlanExpiryDate;
    }

    public void setPremiumPlanJoinedDate(String premiumPlanJoinedDate) {
        this.premiumPlanJoinedDate = premiumPlanJoinedDate;
    }

    public void setReferralDiscountSKUForGoogleWallet(String referralDiscountSKUForGoogleWallet) {
        this.referralDiscountSKUForGoogleWallet = referralDiscountSKUForGoogleWallet;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public void setTabTitle(@Nullable String tabTitle) {
        this.tabTitle = tabTitle;
    }

    @Override
    public String toString() {
        // Dumps every field declared on the runtime class through reflection, including the static
        // tier maps and CREATOR. A field that cannot be read is logged and shown as null.
        StringBuilder sb = new StringBuilder();
        Class clazz = this.getClass();
        for (Field f : clazz.getDeclaredFields()) {
            f.setAccessible(true);
            String name = f.getName();
            Object value = null;
            try {
                value = f.get(this);
            } catch (IllegalAccessException e) {
                AppLogger.logStackTrace(e);
            }
            sb.append(String.format(" %s:%s%n", name, value));
        }

        return sb.toString();
    }

    /**
     * Leaves every field at its default: the two flags initialised to false stay false, and the
     * other fields are zero, false or null.
     */
    public PremiumPlan() {
    }

    /**
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the data to Parcel for {@link #CREATOR}.
     * Must match with {@link #readFromParcel(Parcel)}
     *
     * @param out Parcel to which write to
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(displayName);
        out.writeString(currency);
        out.writeInt(amount);
        out.writeInt(discountedAmount);
        out.writeInt(durationInMonths);

        // Written as a list, and readFromParcel rebuilds it with PremiumPlanFeature's class
        // loader.
        out.writeList(features);

        out.writeInt(expectedWeightLoss);
        out.writeString(referralDiscountSKUForGoogleWallet);
        out.writeInt(stockCount);
        out.writeInt(expertsCount);
        // Booleans are written as 1 or 0 ints, read back by comparing with 1.
        out.writeInt(isHidden ? 1 : 0);
        out.writeInt(inStock ? 1 : 0);
        out.writeString(premiumPlanJoinedDate);
        out.writeString(premiumPlanExpiryDate);
        out.writeInt(isCoachDietPlanEnabled ? 1 : 0);
        out.writeInt(isDoctorConsultationEnabled ? 1 : 0);
        out.writeInt(isAddressCollectionRequired ? 1 : 0);
        out.writeString(legendTheme);
        // The only flag written as a byte. readFromParcel reads this slot with readByte.
        out.writeByte((byte) (isLegend ? 1 : 0));
        out.writeString(tabTitle);
        // Passes the incoming flags on to the nested CollectionInfo.
        out.writeParcelable(collectionInfo, flags);
    }

    /**
     * Constructor to use when re-constructing object from a parcel
     *
     * @param in a parcel from which to read this object
     */
    public PremiumPlan(Parcel in) {
        // All reading is delegated to readFromParcel, so the field order lives only there and in
        // writeToParcel.
        readFromParcel(in);
    }
}
