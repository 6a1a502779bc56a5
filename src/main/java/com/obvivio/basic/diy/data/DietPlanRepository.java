package com.obvivio.basic.diy.data;

import com.obvivio.basic.persistence.HealthySuggestionsPreference;
import com.obvivio.basic.rest.HealthySuggestionsApi;
import com.obvivio.basic.rest.models.HealthySuggestion;
import com.obvivio.basic.rest.models.HealthySuggestionsResponse;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import retrofit2.HttpException;

/**
 * The DIY diet plan as the questionnaire reloads it: the day's meal suggestions (meal name to its
 * suggestions), kept in HealthySuggestionsPreference for the day they were fetched for.
 */
public class DietPlanRepository {

    /**
     * Forgets the stored plan, so the next fetch asks the server for one built from the latest
     * answers.
     */
    public void clear() {
        HealthySuggestionsPreference.getInstance().setSuggestionDate("").applyChanges();
    }

    /**
     * The plan for the given day: the stored one unless forced or regenerate is asked; otherwise
     * the server's suggestions for all meals, stored for that day before they are handed on. A
     * failed answer, or one without suggestions, is an error.
     */
    public Single<HashMap<String, List<HealthySuggestion>>> fetchDietPlan(String date, boolean forced, Boolean regenerate) {
        final HealthySuggestionsPreference preference = HealthySuggestionsPreference.getInstance();
        if (!forced && !Boolean.TRUE.equals(regenerate)) {
            HashMap<String, List<HealthySuggestion>> stored = preference.getSuggestionsForDate(date);
            if (stored != null) {
                return Single.just(stored);
            }
        }
        return HealthySuggestionsApi.getInstance().getAllHealthySuggestions().map(response -> {
            HealthySuggestionsResponse body = response.body();
            if (!response.isSuccessful() || body == null || body.getSuggestions() == null) {
                throw new HttpException(response);
            }
            preference.saveAllSuggestions(body.getSuggestions());
            preference.setSuggestionDate(date).applyChanges();
            return body.getSuggestions();
        });
    }
}
