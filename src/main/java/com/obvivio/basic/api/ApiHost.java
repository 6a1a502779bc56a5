package com.obvivio.basic.api;

import android.net.Uri;

import com.obvivio.base.rest.ApiUrls2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The app's REST host, for the payment screens that tell the app's own pages (a payment's return) from
 * the gateway's, and the endpoints of the older services, each a full URL on the app's REST base (the
 * callers append the user's credentials: after a URL without a query with "?", after one with a query
 * with "&").
 */
public class ApiHost {

    public static String getHost() {
        return ApiUrls2.getHOST();
    }

    private static String base() {
        return ApiUrls2.getBaseUrl();
    }

    public String getTriviaUrl() {
        return base() + "trivia/";
    }

    public String getEnergyDetailsUrl() {
        return base() + "energy_details/";
    }

    /** The foods recommended for a meal (its char: "B", "L" ...) to reach a nutrient ("protein", "fibre"). */
    public String getFoodRecommendationUrl(String mealType, String nutrient) {
        return base() + "food_recommendation/" + Uri.encode(mealType) + "/" + Uri.encode(nutrient) + "/";
    }

    public String getCampaignParametersUrl() {
        return base() + "campaign_parameters/";
    }

    public String getVerifySignatureUrl() {
        return base() + "verify_signature/";
    }

    /**
     * The steps of a kind between two days, or of the last numDays days; with nothing given (the default
     * intent), the latest steps.
     */
    public static String getStepsUrl(String type, Calendar startDate, Calendar endDate, int numDays) {
        StringBuilder url = new StringBuilder(base()).append("steps/");
        if (type != null) url.append(Uri.encode(type)).append('/');
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (startDate != null) url.append(day.format(startDate.getTime())).append('/');
        if (endDate != null) url.append(day.format(endDate.getTime())).append('/');
        if (numDays > 0) url.append(numDays).append('/');
        return url.toString();
    }

    /** Where Moves sends the user back to once the app is authorized. */
    public String getMovesRedirectUri() {
        return base() + "moves/redirect/";
    }

    /** A meal's nutrient split on a day; a URL with a query. */
    public static String getMealAnalysisUrl(String mealType, String date) {
        return base() + "meal_analysis/?type=" + Uri.encode(mealType) + "&date=" + Uri.encode(date);
    }

    public String getPledgeUrl() {
        return base() + "pledge/";
    }

    public String getPledgeUpdateUrl(String pledgeId) {
        return base() + "pledge/" + Uri.encode(pledgeId) + "/";
    }

    public String getPledgeTakenUrl(String pledgeId) {
        return base() + "pledge/" + Uri.encode(pledgeId) + "/taken/";
    }
}
