/*
 * Describes one expert profile, built from a database cursor row, from a username lookup, or from
 * a parcel, and passed between Android components as a Parcelable. fromCursor reads the columns
 * and feeds them by position into the long constructor, which turns integer flags into booleans
 * and count strings into ints, using -1 when a count is missing. writeToParcel packs every field
 * into a Bundle under the KEY_ constants, and the Parcel constructor unpacks the same keys, so the
 * two must stay in step. equals and hashCode use only the expert id, username and expert type.
 */
package com.obvivio.basic.models;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.obvivio.base.utils.CursorUtils;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.expert_selection.model.TimeSlot;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.HMeStringUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import json.GsonProvider;

public class Expert implements Parcelable {

    /**
     * These Bundle keys are used only by writeToParcel and the Parcel constructor, and a key is
     * safe to change only when both sides use the same constant. They are separate from the column
     * names read in fromCursor, which differ in places, for example phone_no versus phone_number.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PROIFLE_PIC = "profile_pic";
    private static final String KEY_PROFILE_ID = "profile_id";
    private static final String KEY_BIO = "bio";
    private static final String KEY_DESIGNATION = "designation";
    private static final String KEY_IS_ACTIVE = "is_active";
    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_MAX_MESSAGE_COUNT = "max_msg_count";
    private static final String KEY_MAX_CONSULTATION_COUNT = "max_consultation_count";
    private static final String KEY_CONSULTATION_COUNT = "consultation_count";
    private static final String KEY_CONSULTATION_ENABLED = "consultation_enabled";
    private static final String KEY_MESSAGING_ENABLED = "messaging_enabled";
    private static final String KEY_EXPERT_TYPE = "expert_type";
    private static final String KEY_OTHER_DESCRIPTION = "other_desc";
    private static final String KEY_RAW_TESTIMONIAL = "raw_testimonial";
    private static final String KEY_VIDEO_URL = "video_url";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_AVG_RATING = "avg_rating";
    private static final String KEY_TOTAL_CLIENTS = "total_clients";
    private static final String KEY_EXPERIENCE = "experience";
    private static final String KEY_IS_ELIGIBLE = "is_eligible";
    private static final String KEY_IS_ALLOCATED = "is_allocated";
    private static final String KEY_EXPERT_QUALITY = "expert_quality";
    private static final String KEY_LANGUAGES = "languages";
    private static final String KEY_IS_RECOMMENDED = "is_recommended";
    private static final String KEY_PLAN_IDS_AVAILABLE = "plan_ids_available";
    private static final String KEY_COUNTRIES = "countries";
    private static final String KEY_SHIFT_TIMING = "shift_timings";
    private static final String KEY_ALLOCATED_AT = "allocated_at";
    private static final String KEY_VACATION_START_DATE = "vacation_start_date";
    private static final String KEY_VACATION_END_DATE = "vacation_end_date";
    private static final String KEY_EXPERT_ID = "expert_id";
    /**
     * A raw Creator whose createFromParcel returns an Expert built by the Parcel constructor and
     * whose newArray returns an Expert array. Android uses it to rebuild experts from a parcel.
     */
    public static final Creator CREATOR =
            new Creator() {
                public Expert createFromParcel(Parcel in) {
                    return new Expert(in);
                }

                public Expert[] newArray(int size) {
                    return new Expert[size];
                }
            };
    private static final String KEY_OTHER_DESCRIPTION_JSON = "other_description_json";
    /**
     * The expertQuality value that isPremiere treats as premiere.
     */
    private static final int EXPERT_TYPE_PREMIERE = 2;

    public long profile_id;
    /**
     * Read from the expert_id column; it is the first input to equals and hashCode.
     */
    public int expertId;
    public String phoneNumber;
    @Nullable
    public String vacationStartDate;
    @Nullable
    public String vacationEndDate;
    public String name;
    /**
     * Filled from the email column and written under KEY_EMAIL, so it holds whatever that column
     * holds. toString prints it under the label email.
     */
    public String username;
    public String profile_pic;
    public String bio;
    public String designation;
    public boolean isActive;
    /**
     * Filled from the expert_type_key column; it takes part in equals and hashCode.
     */
    public String expertType;
    public String languages;
    @Nullable
    private String tags;
    public String countries;
    public String allocatedAt;
    public int maxConsultationCount;
    public int consultationCount;
    public boolean consultationEnabled;
    /**
     * Turns the shift timing into JSON text for the bundle and back. Because the field is
     * transient, Gson skips it when serializing an Expert. Field initializers run before any
     * constructor body, so it is already set when the Parcel constructor uses it.
     */
    private transient Gson gson = new Gson();
    private String rawTestimonial;
    /**
     * Not read from the cursor, so it stays false until setIsRecommended or a parcel sets it.
     */
    private boolean isRecommended;
    private boolean messagingEnabled;
    /**
     * Holds -1 when no limit string was given; isMessagingLimited reads that value as "no limit".
     */
    private int maxMessageCount;
    private String otherDescription;
    private String videoURL;
    private String averageRating;
    private int totalClients;
    private int experience;
    private boolean isEligible;
    private boolean isAllocated;
    private int expertQuality;

    /**
     * Kept as raw JSON text and parsed only on demand by getOtherDescriptionJSON.
     */
    private String otherDescriptionJson;
    private TimeSlot expertShift;
    /**
     * Not set by the long constructor, so experts built from a cursor hold null here until
     * setPlanIdsAvailableFor or a parcel fills it. getPlanIdsAvailableFor hides the null from
     * callers.
     */
    private ArrayList<Integer> planIdsAvailable;

    public Expert() {
    }

    /**
     * Returns null when the cursor has no rows. Otherwise it reads each value by column name
     * through CursorUtils and builds the Expert from the row the cursor points at.
     */
    public static Expert fromCursor(Cursor cursor) {
        if (!DatabaseUtils2.hasRows(cursor)) {
            return null;
        }

        String rawTestimonial = CursorUtils.getStringColumn(cursor, "testimonial");
        String otherDescription = CursorUtils.getStringColumn(cursor, "other_description");
        String videoURL = CursorUtils.getStringColumn(cursor, "video_url");
        String tags = CursorUtils.getStringColumn(cursor, "tags");
        String averageRating = CursorUtils.getStringColumn(cursor, "average_rating");
        int totalClients = CursorUtils.getIntColumn(cursor, "total_clients");
        int experience = CursorUtils.getIntColumn(cursor, "experience");
        // Shift timings are stored as JSON text and parsed into a TimeSlot here.
        String shiftTimings = CursorUtils.getStringColumn(cursor, "shift_timings");
        // Consultation and messaging flags are stored as integers, and only 1 counts as true, so a
        // stored 2 or -1 both become false.
        boolean consultationEnabled = CursorUtils.getIntColumn(cursor, "consultation_enabled") == 1;
        boolean messagingEnabled = CursorUtils.getIntColumn(cursor, "messaging_enabled") == 1;
        // Arguments are positional and many are Strings, so swapping two of them still compiles;
        // the order must match the constructor's parameter list exactly. max_message_count and
        // max_consultation_count are read as strings so that a null column can reach the
        // constructor, where it becomes -1.
        return new Expert(CursorUtils.getStringColumn(cursor, "name"),
                CursorUtils.getStringColumn(cursor, "email"),
                CursorUtils.getStringColumn(cursor, "profile_pic"),
                CursorUtils.getIntColumn(cursor, "expert_id"),
                CursorUtils.getLongColumn(cursor, "profile_id"),
                CursorUtils.getStringColumn(cursor, "bio"),
                CursorUtils.getStringColumn(cursor, "designation"),
                CursorUtils.getIntColumn(cursor, "is_active"),
                CursorUtils.getStringColumn(cursor, "phone_no"),
                CursorUtils.getStringColumn(cursor, "max_message_count"),
                CursorUtils.getStringColumn(cursor, "max_consultation_count"),
                CursorUtils.getIntColumn(cursor, "consultation_count"), consultationEnabled,
                messagingEnabled, CursorUtils.getStringColumn(cursor, "expert_type_key"),
                rawTestimonial, otherDescription, videoURL, tags, averageRating, totalClients,
                experience, CursorUtils.getIntColumn(cursor, "is_eligible") == 1,
                CursorUtils.getIntColumn(cursor, "is_allocated") == 1,
                CursorUtils.getIntColumn(cursor, "expert_quality"),
                CursorUtils.getStringColumn(cursor, "languages"),
                CursorUtils.getStringColumn(cursor, "countries"),
                CursorUtils.getStringColumn(cursor, "other_description_json"),
                GsonProvider.getGson().fromJson(shiftTimings, TimeSlot.class),
                CursorUtils.getStringColumn(cursor, "allocated_at"),
                CursorUtils.getStringColumn(cursor, "vacation_start_date"),
                CursorUtils.getStringColumn(cursor, "vacation_end_date"));
    }

    /**
     * Hands the lookup to ExpertConnectUtils, whose result is returned unchanged.
     */
    public static Expert fromUsername(Context context, String username) {
        return ExpertConnectUtils.getExpertDataForUserName(context, username);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two experts are equal when their expert id, username and expert type all match; name, counts
     * and every other field are ignored. Because the check uses instanceof, a subclass instance
     * can also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Expert)) return false;

        Expert expert = (Expert) o;

        if (expertId != expert.expertId) return false;
        if (!Objects.equals(username, expert.username))
            return false;
        return Objects.equals(expertType, expert.expertType);
    }

    public String getAverageRating() {
        return averageRating;
    }

    public int getConsultationCount() {
        return consultationCount;
    }

    public String getCountries() {
        return countries;
    }

    public int getExperience() {
        return experience;
    }

    public int getExpertQuality() {
        return expertQuality;
    }

    public String getLanguages() {
        return languages;
    }

    /**
     * Splits the stored text on commas and passes the pieces to HMeStringUtils to rebuild a list.
     * For example, "Hindi, English" becomes the items "Hindi" and " English", since split does not
     * trim spaces. Returns null when no languages are stored.
     */
    @Nullable
    public String getLanguagesFormatted() {
        if (languages == null) {
            return null;
        }
        return HMeStringUtils.getCommaSeparatedStringFromArray(languages.split(","));
    }

    public int getMaxConsultationCount() {
        return maxConsultationCount;
    }

    public int getMaxMessageCount() {
        return maxMessageCount;
    }

    public String getOtherDescription() {
        return otherDescription;
    }

    /**
     * Parses otherDescriptionJson again on every call and caches nothing, so a caller that needs
     * the result several times should keep it. The result is marked nullable.
     */
    @Nullable
    public OtherDescriptionJSON getOtherDescriptionJSON() {
        return GsonProvider.getGson().fromJson(otherDescriptionJson, OtherDescriptionJSON.class);
    }

    /**
     * Never returns null. When no list is stored it returns a new empty list that is not saved, so
     * adding to it does not change this expert. A stored list is returned as is, so changes made
     * to it show up here.
     */
    @NonNull
    public ArrayList<Integer> getPlanIdsAvailableFor() {
        return planIdsAvailable != null ? planIdsAvailable : new ArrayList<>();
    }

    public String getRawTestimonial() {
        return rawTestimonial;
    }

    @Nullable
    public TimeSlot getShiftTimings() {
        return expertShift;
    }

    @Nullable
    public String getTags() {
        return tags;
    }

    public int getTotalClients() {
        return totalClients;
    }

    @Nullable
    public String getVideoURL() {
        return videoURL;
    }

    /**
     * Built from the same three fields as equals, so equal experts share a hash. Each step
     * multiplies by 31 and adds the next field's hash, with 0 for a null string. For example,
     * expertId 7 with both strings null gives 7, then 217, then 6727.
     */
    @Override
    public int hashCode() {
        int result = expertId;
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (expertType != null ? expertType.hashCode() : 0);
        return result;
    }

    public boolean isAllocated() {
        return isAllocated;
    }

    public boolean isConsultationEnabled() {
        return consultationEnabled;
    }

    public boolean isEligible() {
        return isEligible;
    }

    public boolean isMessagingEnabled() {
        return messagingEnabled;
    }

    /**
     * A limit of 0 or more means messaging is capped. The -1 set for a missing limit means no cap,
     * so 0 counts as limited while -1 does not.
     */
    public boolean isMessagingLimited() {
        return maxMessageCount >= 0;
    }

    /**
     * While the HmePref switch is on, every expert reports non-premiere whatever its quality.
     * Otherwise only a quality of exactly 2 counts as premiere.
     */
    public boolean isPremiere() {
        if (HmePref.getInstance().isPremiereTagRemoverEnabled()) {
            return false;
        }
        return expertQuality == EXPERT_TYPE_PREMIERE;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

    public void setIsRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setPlanIdsAvailableFor(ArrayList<Integer> planIdsAvailableFor) {
        planIdsAvailable = planIdsAvailableFor;
    }

    /**
     * The label email prints the username field.
     */
    @Override
    public String toString() {
        return String.format("Expert name: %s email: %s designation: %s", name, username, designation);
    }

    /**
     * Puts every field into one Bundle so the reader finds values by key rather than by position.
     * A field added here must also be read under the same key in the Parcel constructor, or its
     * value is lost on the way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_EMAIL, username);
        bundle.putString(KEY_PROIFLE_PIC, profile_pic);
        bundle.putLong(KEY_PROFILE_ID, profile_id);
        bundle.putString(KEY_BIO, bio);
        bundle.putString(KEY_DESIGNATION, designation);
        bundle.putBoolean(KEY_IS_ACTIVE, isActive);
        bundle.putString(KEY_PHONE_NUMBER, phoneNumber);
        bundle.putInt(KEY_MAX_MESSAGE_COUNT, maxMessageCount);
        bundle.putInt(KEY_MAX_CONSULTATION_COUNT, maxConsultationCount);
        bundle.putInt(KEY_CONSULTATION_COUNT, consultationCount);
        bundle.putBoolean(KEY_CONSULTATION_ENABLED, consultationEnabled);
        bundle.putBoolean(KEY_MESSAGING_ENABLED, messagingEnabled);
        bundle.putString(KEY_EXPERT_TYPE, expertType);
        bundle.putString(KEY_OTHER_DESCRIPTION, otherDescription);
        bundle.putString(KEY_RAW_TESTIMONIAL, rawTestimonial);
        bundle.putString(KEY_VIDEO_URL, videoURL);
        bundle.putString(KEY_TAGS, tags);
        bundle.putString(KEY_AVG_RATING, averageRating);
        bundle.putInt(KEY_TOTAL_CLIENTS, totalClients);
        bundle.putInt(KEY_EXPERIENCE, experience);
        bundle.putBoolean(KEY_IS_ELIGIBLE, isEligible);
        bundle.putBoolean(KEY_IS_ALLOCATED, isAllocated);
        bundle.putInt(KEY_EXPERT_QUALITY, expertQuality);
        bundle.putString(KEY_LANGUAGES, languages);
        bundle.putBoolean(KEY_IS_RECOMMENDED, isRecommended);
        bundle.putIntegerArrayList(KEY_PLAN_IDS_AVAILABLE, planIdsAvailable);
        bundle.putString(KEY_COUNTRIES, countries);
        bundle.putString(KEY_OTHER_DESCRIPTION_JSON, otherDescriptionJson);
        // The shift goes through JSON text. A null shift becomes the string "null", which Gson
        // reads back as null in the Parcel constructor.
        bundle.putString(KEY_SHIFT_TIMING, gson.toJson(expertShift));
        bundle.putString(KEY_ALLOCATED_AT, allocatedAt);
        bundle.putString(KEY_VACATION_START_DATE, vacationStartDate);
        bundle.putString(KEY_VACATION_END_DATE, vacationEndDate);
        bundle.putInt(KEY_EXPERT_ID, expertId);

        dest.writeBundle(bundle);
    }

    /**
     * isActive becomes true only for 1. Count strings must be decimal integers or null, because
     * Integer.parseInt throws NumberFormatException on any other text, including an empty string:
     * "5" gives 5, null gives -1. isRecommended and planIdsAvailable keep their defaults.
     */
    public Expert(String name, String username, String profile_pic, int expert_id, long profile_id,
           String bio, String designation, int isActive, String phome_no, String maxMsgCountStr,
           String maxConsultationCountStr, int consultationCount, boolean consultationEnabled,
           boolean messagingEnabled, String expertType, String rawTestimonial,
           String otherDescription, String videoURL, String tags, String averageRating,
           int totalClients, int experience, boolean isEligible, boolean isAllocated,
           int expertQuality, String languages, String countries, String otherDescriptionJson,
           TimeSlot expertShift, String allocatedAt, @Nullable String vacationStartDate,
           @Nullable String vacationEndDate) {
        this.name = name;
        this.username = username;
        this.profile_pic = profile_pic;
        this.expertId = expert_id;
        this.profile_id = profile_id;
        this.bio = bio;
        this.designation = designation;
        this.isActive = (isActive == 1);
        this.phoneNumber = phome_no;
        if (maxMsgCountStr == null) {
            this.maxMessageCount = -1;
        } else {
            this.maxMessageCount = Integer.parseInt(maxMsgCountStr);
        }

        if (maxConsultationCountStr == null) {
            this.maxConsultationCount = -1;
        } else {
            this.maxConsultationCount = Integer.parseInt(maxConsultationCountStr);
        }
        this.consultationCount = consultationCount;
        this.consultationEnabled = consultationEnabled;
        this.messagingEnabled = messagingEnabled;
        this.expertType = expertType;
        this.rawTestimonial = rawTestimonial;
        this.otherDescription = otherDescription;
        this.videoURL = videoURL;
        this.tags = tags;
        this.averageRating = averageRating;
        this.totalClients = totalClients;
        this.experience = experience;
        this.isEligible = isEligible;
        this.isAllocated = isAllocated;
        this.expertQuality = expertQuality;
        this.languages = languages;
        this.countries = countries;
        this.otherDescriptionJson = otherDescriptionJson;
        this.expertShift = expertShift;
        this.allocatedAt = allocatedAt;
        this.vacationStartDate = vacationStartDate;
        this.vacationEndDate = vacationEndDate;
    }

    /**
     * Reads the bundle that writeToParcel wrote. A key missing from the bundle gives null for
     * strings, 0 for ints and false for booleans, so a missing max count comes back as 0, not -1.
     */
    public Expert(Parcel in) {
        Bundle bundle = in.readBundle();
        name = bundle.getString(KEY_NAME);
        username = bundle.getString(KEY_EMAIL);
        profile_pic = bundle.getString(KEY_PROIFLE_PIC);
        profile_id = bundle.getLong(KEY_PROFILE_ID);
        bio = bundle.getString(KEY_BIO);
        designation = bundle.getString(KEY_DESIGNATION);
        isActive = bundle.getBoolean(KEY_IS_ACTIVE);
        phoneNumber = bundle.getString(KEY_PHONE_NUMBER);
        maxMessageCount = bundle.getInt(KEY_MAX_MESSAGE_COUNT);
        maxConsultationCount = bundle.getInt(KEY_MAX_CONSULTATION_COUNT);
        consultationCount = bundle.getInt(KEY_CONSULTATION_COUNT);
        consultationEnabled = bundle.getBoolean(KEY_CONSULTATION_ENABLED);
        messagingEnabled = bundle.getBoolean(KEY_MESSAGING_ENABLED);
        expertType = bundle.getString(KEY_EXPERT_TYPE);
        otherDescription = bundle.getString(KEY_OTHER_DESCRIPTION);
        rawTestimonial = bundle.getString(KEY_RAW_TESTIMONIAL);
        videoURL = bundle.getString(KEY_VIDEO_URL);
        tags = bundle.getString(KEY_TAGS);
        averageRating = bundle.getString(KEY_AVG_RATING);
        totalClients = bundle.getInt(KEY_TOTAL_CLIENTS);
        experience = bundle.getInt(KEY_EXPERIENCE);
        isEligible = bundle.getBoolean(KEY_IS_ELIGIBLE);
        isAllocated = bundle.getBoolean(KEY_IS_ALLOCATED);
        expertQuality = bundle.getInt(KEY_EXPERT_QUALITY);
        languages = bundle.getString(KEY_LANGUAGES);
        isRecommended = bundle.getBoolean(KEY_IS_RECOMMENDED);
        planIdsAvailable = bundle.getIntegerArrayList(KEY_PLAN_IDS_AVAILABLE);
        countries = bundle.getString(KEY_COUNTRIES);
        otherDescriptionJson = bundle.getString(KEY_OTHER_DESCRIPTION_JSON);
        expertShift = gson.fromJson(bundle.getString(KEY_SHIFT_TIMING), TimeSlot.class);
        allocatedAt = bundle.getString(KEY_ALLOCATED_AT);
        vacationStartDate = bundle.getString(KEY_VACATION_START_DATE);
        vacationEndDate = bundle.getString(KEY_VACATION_END_DATE);
        expertId = bundle.getInt(KEY_EXPERT_ID);
    }

    /**
     * The shape of the JSON held in otherDescriptionJson: the qualifications and specializations
     * keys map to two string lists. Gson leaves a list null when its key is absent.
     */
    public class OtherDescriptionJSON {
        @SerializedName("qualifications")
        private List<String> qualification;
        @SerializedName("specializations")
        private List<String> specialization;

        @Nullable
        public List<String> getQualifications() {
            return qualification;
        }

        @Nullable
        public List<String> getSpecializations() {
            return specialization;
        }

        @NonNull
        @Override
        public String toString() {
            return "OtherDescriptionJSON{" +
                    "qualification=" + qualification +
                    ", specilization=" + specialization +
                    '}';
        }
    }
}
