/*
 * Turns coach tag keys into CoachTag objects, each pairing a key with a drawable resource ID and a
 * display label. createCoachTag builds one tag for a known key and gets the icon from getTagResId.
 * matchTags passes a raw list of strings through createCoachTag. getTagsForCategory returns one of
 * two fixed five-tag lists. TAG_KEYS is the set of keys that matchTags accepts, and it also fixes
 * the order of matchTags' result.
 */
package com.obvivio.basic.constants;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvivio.basic.models.CoachTag;

import java.util.ArrayList;
import java.util.List;
import com.obvivio.basic.R;

public class WelriNexConstants {

    /**
     * Every key here has a case in createCoachTag and in getTagResId, so matchTags never adds a
     * null tag; a new key needs a case in both switches.
     */
    public static final String[] TAG_KEYS = {"flexibility", "lifestyleCorrection", "medicalConditions", "prePostNatal", "sportsNutrition", "stamina", "strength", "therapeutic", "rehabilitation", "is_premiere"};

    /**
     * Builds a new list on each call, so callers may modify it freely. Icons are passed directly
     * here rather than looked up through getTagResId.
     */
    public static ArrayList<CoachTag> dietitianCoachTags() {
        ArrayList<CoachTag> tagList = new ArrayList<>();
        tagList.add(0, new CoachTag("prePostNatal", R.drawable.tag_pre_post_natal, "Pre/Post natal"));
        tagList.add(1, new CoachTag("medicalConditions", R.drawable.tag_medical, "Medical"));
        tagList.add(2, new CoachTag("lifestyleCorrection", R.drawable.tag_lifestyle, "Lifestyle"));
        tagList.add(3, new CoachTag("therapeutic", R.drawable.tag_therapeutic, "Therapeutic"));
        tagList.add(4, new CoachTag("sportsNutrition", R.drawable.tag_sports_nutrition, "Sports Nutrition"));
        return tagList;
    }

    /**
     * Rehabilitation reuses the therapeutic icon, which agrees with getTagResId.
     */
    public static ArrayList<CoachTag> defaultCoachTags() {
        ArrayList<CoachTag> tagList = new ArrayList<>();
        tagList.add(0, new CoachTag("strength", R.drawable.tag_strength, "Strength"));
        tagList.add(1, new CoachTag("stamina", R.drawable.tag_stamina, "Stamina"));
        tagList.add(2, new CoachTag("prePostNatal", R.drawable.tag_pre_post_natal, "Pre/Post natal"));
        tagList.add(3, new CoachTag("rehabilitation", R.drawable.tag_therapeutic, "Rehabilitation"));
        tagList.add(4, new CoachTag("flexibility", R.drawable.tag_flexibility, "Flexible"));
        return tagList;
    }

    /**
     * A null key makes the String switch throw NullPointerException, while an unrecognised key
     * falls through and returns null.
     */
    public static CoachTag createCoachTag(String key) {
        switch (key) {
            case "prePostNatal":
                return new CoachTag(key, getTagResId(key), "Pre/Post natal");

            case "flexibility":
                return new CoachTag(key, getTagResId(key), "Flexible");

            case "strength":
                return new CoachTag(key, getTagResId(key), "Strength");

            case "rehabilitation":
                return new CoachTag(key, getTagResId(key), "Rehabilitation");

            case "stamina":
                return new CoachTag(key, getTagResId(key), "Stamina");

            case "therapeutic":
                return new CoachTag(key, getTagResId(key), "Therapeutic");

            case "sportsNutrition":
                return new CoachTag(key, getTagResId(key), "Sports Nutrition");

            case "lifestyleCorrection":
                return new CoachTag(key, getTagResId(key), "Lifestyle");

            case "medicalConditions":
                return new CoachTag(key, getTagResId(key), "Medical");

            case "is_premiere":
                return new CoachTag(key, getTagResId(key), "Premi\u00e9re");
        }
        return null;
    }

    /**
     * The result follows TAG_KEYS order, not input order, and uses the canonical key spelling:
     * input [" Stamina", "FLEXIBILITY"] yields flexibility, then stamina. Input strings outside
     * TAG_KEYS are dropped. Duplicates in the input produce duplicate tags. A null or empty list
     * gives an empty list, not null.
     */
    public static ArrayList<CoachTag> matchTags(List<String> tags) {
        ArrayList<CoachTag> tagsList = new ArrayList<>();
        if (tags == null || tags.isEmpty()) {
            return tagsList;
        }
        for (String validTag : TAG_KEYS) {
            for (int i = 0; i < tags.size(); i++) {
                // Trimming lets padded strings match. A null element throws NullPointerException
                // here.
                String tag = tags.get(i).trim();
                if (!TextUtils.isEmpty(tag)) {
                    if (validTag.equalsIgnoreCase(tag)) {
                        tagsList.add(createCoachTag(validTag));
                    }
                }
            }
        }
        return tagsList;
    }

    /**
     * Returns -1 for any key without a case.
     */
    public static int getTagResId(String tag) {
        int resId = -1;
        switch (tag) {
            case "prePostNatal":
                resId = R.drawable.tag_pre_post_natal;
                break;

            case "flexibility":
                resId = R.drawable.tag_flexibility;
                break;

            case "strength":
                resId = R.drawable.tag_strength;
                break;

            case "rehabilitation":
                resId = R.drawable.tag_therapeutic;
                break;
            case "therapeutic":
                resId = R.drawable.tag_therapeutic;
                break;
            case "stamina":
                resId = R.drawable.tag_stamina;
                break;

            case "is_premiere":
                resId = R.drawable.tag_premiere;
                break;

            case "sportsNutrition":
                resId = R.drawable.tag_sports_nutrition;
                break;

            case "medicalConditions":
                resId = R.drawable.tag_medical;
                break;

            case "lifestyleCorrection":
                resId = R.drawable.tag_lifestyle;
                break;

        }

        return resId;
    }

    /**
     * A null category gives null, not an empty list. "dietitian" in any letter case selects the
     * dietitian list, and every other non-null string gets the default list.
     */
    @Nullable
    public static ArrayList<CoachTag> getTagsForCategory(@Nullable String category) {
        if (category == null) {
            return null;
        }
        ArrayList<CoachTag> tags = category.equalsIgnoreCase("dietitian") ? dietitianCoachTags() : defaultCoachTags();
        return tags;
    }
}
