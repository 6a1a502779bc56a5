package com.obvivio.basic.api;

import com.google.gson.Gson;
import com.obvivio.basic.models.ReferralCredit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The referral credits calls of ReferralCreditsIntentService, on the caller's thread, each to a full URL
 * that carries the user's credentials: add credits for a code, list the user's credits, check a code.
 */
public class ReferralApiClient {

    /** POSTs the code; whether the server took it. */
    public boolean addCredits(String url, String postBody) {
        return new HttpClient3(false).post(url, postBody).isSuccessful();
    }

    /** The user's credits (the answer is a JSON array of them); null when the call fails. */
    public List<ReferralCredit> getCredits(String url) throws JSONException {
        HttpResponse2 response = new HttpClient2().get(url);
        if (!response.isSuccessful()) return null;
        JSONArray array = new JSONArray(response.getBody());
        Gson gson = new Gson();
        List<ReferralCredit> credits = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            credits.add(gson.fromJson(array.getJSONObject(i).toString(), ReferralCredit.class));
        }
        return credits;
    }

    /** Whether the server answers the code as valid ({"valid": true}); false when the call fails. */
    public boolean validateReferralCode(String url) throws JSONException {
        HttpResponse2 response = new HttpClient2().get(url);
        if (!response.isSuccessful()) return false;
        return new JSONObject(response.getBody()).optBoolean("valid", false);
    }
}
