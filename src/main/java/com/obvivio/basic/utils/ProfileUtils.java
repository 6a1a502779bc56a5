/*
 * Static helpers around the signed-in user, reading ObvivioApp's current Profile or preference
 * singletons. Medical conditions are parsed from JSON arrays of objects with "tag" and "name" held
 * in ProfileExtrasPref or OnboardingPreferences. Emotional health comes from a comma-separated
 * profile string or a per-country list in HmePref, each entry turned into a selected
 * MedicalCondition. Parse failures are reported to CrashReporter and give an empty list, false or
 * null instead of an exception. Other helpers draw an initial-letter avatar and load a remote
 * picture over it, and classify email addresses, ages and plans.
 */
package com.obvivio.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.service.FcmRegistrationJobIntentService;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.persistence.OnboardingPreferences;

import medical.MedicalCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.obvivio.base.interfaces.ImageLoadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.onboarding.model.UserPreferences;

import com.obvivio.basic.free_consultations.GarlaNixUtils;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

public class ProfileUtils {

    /**
     * Suffixes compared against the lowercased email address.
     */
    private static final String FAKE_OBVIVIO_EMAIL = "@fakeemail.app.example";
    private static final String EXAMPLE_EMAIL = "@example.com";

    private static final String DEBUG_TAG = ProfileUtils.class.getSimpleName();

    public static String getFirstName() {
        return ObvivioApp.getInstance().getProfile().getFirstName();
    }

    public static String getLastName() {
        return ObvivioApp.getInstance().getProfile().getLastName();
    }

    public static String getProfilePic() {
        return ObvivioApp.getInstance().getProfile().getProfilePic();
    }

    /**
     * The profile's user id is turned into text and compared ignoring case; a null userId gives
     * false.
     */
    public static boolean isSameUser(String userId) {
        String profileUserId = "" + ObvivioApp.getInstance().getProfile().getUserId();
        return profileUserId.equalsIgnoreCase(userId);
    }

    /**
     * Returns at once when the profile reports isBecomeUser; otherwise push tokens are fetched
     * only when ObvivioUtils.checkPlayServices passes, and any exception is logged.
     */
    public static void registerGCMDeviceOnServer(Activity context) {
        final Profile p = ObvivioApp.getInstance().getProfile();
        if (p.isBecomeUser()) {
            return;
        }
        try {

            if (ObvivioUtils.checkPlayServices(context)) {
                FcmRegistrationJobIntentService.fetchTokensAndRegister(true);
            } else {
                AppLogger.info(DEBUG_TAG, "Play services not available");
            }

        } catch (Exception e) {
            CrashReporter.logException(e);
        }

    }

    /**
     * Parses ProfileExtrasPref's stored array, dropping entries tagged "other" and giving each
     * kept one an empty third field; if parsing fails partway, the entries collected so far are
     * returned.
     */
    public static ArrayList<MedicalCondition> getCheckedMedicalConditionsWithoutOther() {
        ArrayList<MedicalCondition> checkedMedConditionsList = new ArrayList<>();

        String result = ProfileExtrasPref.getInstance().getCheckedMedicalConditions();
        try {
            JSONArray jArray = new JSONArray(result);
            JSONObject jsonObject;

            for (int i = 0; i < jArray.length(); i++) {
                jsonObject = jArray.getJSONObject(i);
                if (!jsonObject.getString("tag").equals("other")) {
                    checkedMedConditionsList.add(new MedicalCondition(jsonObject.getString("tag"), jsonObject.getString("name"), ""));
                }
            }

        } catch (JSONException e) {
            CrashReporter.logException(e);
        }

        return checkedMedConditionsList;
    }

    /**
     * Same parsing from OnboardingPreferences, but also drops "none"; an empty stored value gives
     * an empty list, and any exception is caught.
     */
    public static ArrayList<MedicalCondition> getAllCheckedMedicalConditions() {
        ArrayList<MedicalCondition> checkedMedConditionsList = new ArrayList<>();

        try {
            String result = OnboardingPreferences.getInstance().getCheckedMedConditions();
            JSONArray jsonArray;
            if (ObvivioUtils.isEmpty(result)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(result);
            }

            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (!jsonObject.getString("tag").equals("other") && !jsonObject.getString("tag").equals("none")) {
                    checkedMedConditionsList.add(new MedicalCondition(jsonObject.getString("tag"), jsonObject.getString("name"), ""));
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        return checkedMedConditionsList;
    }

    @NonNull
    public static ArrayList<MedicalCondition> getCheckedEmotionalHealth() {
        ArrayList<MedicalCondition> checkedMedConditionsList = new ArrayList<>();

        Profile profile = ObvivioApp.getInstance().getProfile();
        String result = profile.getEmotionalHealth();
        if (ObvivioUtils.isNotEmpty(result)) {
            String[] checkedEmotionalHealth = result.split(",");
            for (String str : checkedEmotionalHealth) {
                MedicalCondition medicalCondition = getMedicalConditionForEmotionalHealth(str);
                if (!medicalCondition.tag.equals("other")) {
                    checkedMedConditionsList.add(medicalCondition);
                }
            }
        }

        return checkedMedConditionsList;
    }

    /**
     * Linear search by tag that returns the matching element from checkedItems, not the argument,
     * or null when none matches.
     */
    public static MedicalCondition getMedicalConditionInCheckedItems(List<MedicalCondition> checkedItems, MedicalCondition medicalCondition) {
        for (int i = 0; i < checkedItems.size(); i++) {
            MedicalCondition temp = checkedItems.get(i);
            if (medicalCondition.tag.equals(temp.tag)) {
                return temp;
            }
        }

        return null;
    }

    /**
     * The tag is the lowercased name with spaces replaced by underscores, e.g. "Low Mood" becomes
     * "low_mood"; the result is always marked selected.
     */
    public static MedicalCondition getMedicalConditionForEmotionalHealth(String name) {
        String tag = name.toLowerCase().replace(" ", "_");
        MedicalCondition medicalCondition = new MedicalCondition(tag, name);
        medicalCondition.isSelected = true;
        return medicalCondition;
    }

    @NonNull
    public static ArrayList<MedicalCondition> getEmotionalHealthListForCountry(@NonNull HmePref pref, @NonNull String lowerCaseCountryCode) {
        if (!pref.isUserPrefEnabled()) {
            return new ArrayList<>(0);
        }

        try {
            lowerCaseCountryCode = lowerCaseCountryCode.toLowerCase();
            UserPreferences userPreferences = pref.getUserPrefOptions();
            if (userPreferences == null) {
                return new ArrayList<>(0);
            }

            Map emotionalHealthMap = userPreferences.getEmotionalHealthMap();
            if (emotionalHealthMap == null) {
                return new ArrayList<>(0);
            }

            List<String> list;
            try {
                // A value that is not a List fails this cast and is caught here; element types are
                // only checked when the loop below reads them.
                list = (List<String>) emotionalHealthMap.get(lowerCaseCountryCode);
            } catch (Exception e) {
                CrashReporter.logException(e);
                return new ArrayList<>(0);
            }
            if (list == null || list.isEmpty()) {
                return new ArrayList<>(0);
            }

            ArrayList<MedicalCondition> medicalConditions = new ArrayList<>(list.size());
            for (String str : list) {
                medicalConditions.add(getMedicalConditionForEmotionalHealth(str));
            }
            return medicalConditions;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return new ArrayList<>(0);
    }

    /**
     * True only when the stored string parses as a JSON array with at least one element; a parse
     * failure gives false.
     */
    public static boolean hasMedicalConditions(@NonNull ProfileExtrasPref profileExtrasPref) {
        String result = profileExtrasPref.getCheckedMedicalConditions();

        int length = 0;
        try {
            length = new JSONArray(result).length();
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }

        return length > 0;
    }

    public static void setRoundedUserImage(ImageView iv, String name, String profilePicUrl) {
        String start = "";
        if (!ObvivioUtils.isEmpty(name) && !name.trim().isEmpty()) {
            // Only the first character of the trimmed name is used for the initial and the avatar
            // colour; a name of only spaces gives no initial.
            start = name.trim().substring(0, 1).toUpperCase();
        }

        // The colour is chosen by ColorGenerator.DEFAULT from the initial, so the same initial
        // always gets the same colour; an empty initial also gets one.
        int bgColorId = ColorGenerator.DEFAULT.getColor(start);

        setRoundedUserImage(iv, name, profilePicUrl, bgColorId);
    }

    public static boolean isUserPremiumOrInFC() {
        return ObvivioApp.getInstance().getProfile().isPremiumUser() || GarlaNixUtils.shouldShowFcPrompt();
    }

    /**
     * Shows a round initial drawable as the background while the picture loads. On success the
     * background is removed so only the picture shows; on failure the initial stays.
     */
    public static void setRoundedUserImage(final ImageView rivUser, String name, String profilePicUrl, @ColorRes int colorRes) {
        String first = "";
        if (!ObvivioUtils.isEmpty(name) && !name.trim().isEmpty()) {
            first = name.trim().substring(0, 1).toUpperCase();
        }

        Drawable rInitials = TextDrawable.builder().buildRound(first, colorRes);
        ViewUtils2.setViewBackground(rivUser, rInitials);

        // Clears any previous picture so it does not cover the initial while the new one loads.
        rivUser.setImageResource(0);

        if ("https://www.app.example/static/img/default-patient-pic.jpg".equalsIgnoreCase(profilePicUrl)) {
            // The default patient picture counts as no picture.
            profilePicUrl = null;
        }
        BaseImageLoader.loadRoundedImage(rivUser.getContext(), profilePicUrl, rivUser, new ImageLoadListener() {
            @Override
            public void onLoadingFailed(String url, ImageView iv, Drawable drawable) {
            }

            @Override
            public void onLoadingSuccess(String url, ImageView iv, Drawable drawable) {
                try {
                    rivUser.setBackground(null);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
        });
    }

    /**
     * Square variant: the initials come from UIUtils, and the optional progress bar is shown
     * during loading and hidden on either outcome unless the context is finished.
     */
    public static void setUserImage(final Context context, final ImageView iv, String profilePicUrl, String name, final ProgressBar mPbImage) {
        Drawable rInitials = UIUtils.getRoundedTextDrawable(name);

        iv.setImageResource(0);

        ViewUtils2.setViewBackground(iv, rInitials);

        if (mPbImage != null)
            mPbImage.setVisibility(View.VISIBLE);

        BaseImageLoader.loadImage(context, profilePicUrl, iv, new ImageLoadListener() {
            @Override
            public void onLoadingFailed(String url, ImageView v, Drawable drawable) {
                if (!ObvivioUtils.isFinished(context) && mPbImage != null) {
                    mPbImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingSuccess(String url, ImageView v, Drawable drawable) {
                if (!ObvivioUtils.isFinished(context) && mPbImage != null) {
                    mPbImage.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Uses the OnboardingPreferences value when it is set and has no "Unknown", else the
     * ProfileExtrasPref value. It then walks ProfileExtrasPref's full condition list in order,
     * returning the first match: "value" for tag "other", otherwise "name". Null when nothing
     * matches or on error.
     */
    @Nullable
    public static String getFirstCheckedMedicalCondition() {
        String result = ProfileExtrasPref.getInstance().getCheckedMedicalConditions();

        try {
            String medConditions = OnboardingPreferences.getInstance().getCheckedMedConditions();
            JSONArray jsonArray;
            if (medConditions == null || medConditions.contains("Unknown")) {
                if (ObvivioUtils.isNotEmpty(result)) {
                    jsonArray = new JSONArray(result);
                } else {
                    jsonArray = new JSONArray();
                }
            } else if (ObvivioUtils.isEmpty(medConditions)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(medConditions);
            }
            JSONObject jsonObject;

            for (MedicalCondition med : ProfileExtrasPref.getInstance().getAllMedicalConditions()) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    jsonObject = jsonArray.getJSONObject(j);
                    if (med.tag.equalsIgnoreCase(jsonObject.getString("tag"))) {
                        if (jsonObject.getString("tag").equals("other")) {
                            return jsonObject.optString("value");
                        } else {
                            return jsonObject.optString("name");
                        }
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    public static boolean isFakeEmailId(@Nullable String email) {
        // Gives exactly the same result as shouldShowEditableEmailField, including true for an
        // empty address.
        return shouldShowEditableEmailField(email);
    }

    public static boolean isExampleEmailId(@Nullable String email) {
        // An empty address is never an example address; the suffix check ignores case.
        if (ObvivioUtils.isEmpty(email)) return false;
        return email.toLowerCase().endsWith(EXAMPLE_EMAIL);
    }

    // Need to show editable email field for specific users
    public static boolean shouldShowEditableEmailField(@Nullable String email) {
        // A null or empty address always needs editing. With no configured domains, only the two
        // built-in suffixes count; once domains are configured, the built-ins are ignored and
        // empty entries are skipped.
        if (ObvivioUtils.isEmpty(email)) return true;
        String lowerCaseEmail = email.toLowerCase();
        List<String> editableEmailDomains  = AppConfigPreference.getInstance().getEditableEmailDomains();
        if (editableEmailDomains.isEmpty()) {
            return lowerCaseEmail.endsWith(EXAMPLE_EMAIL) || lowerCaseEmail.endsWith(FAKE_OBVIVIO_EMAIL);
        }
        for (String domain : editableEmailDomains) {
            // Configured domains are compared against the lowercased address, ignoring case.
            if (ObvivioUtils.isNotEmpty(domain) && lowerCaseEmail.endsWith(domain.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param age -> given age
     * @return Check for given age is a dummy age or not
     */
    public static boolean isExampleAge(int age) {
        // Ages of 91 and above count; 90 does not.
        return age > 90;
    }

    public static boolean hasOTCPlan() {
        PremiumPlan premiumPlan = ObvivioApp.getInstance().getProfile().getPurchasedPlan();
        // True only when a plan exists and its name equals "OTC", ignoring case.
        return premiumPlan != null && premiumPlan.getName().equalsIgnoreCase("OTC");
    }
}
