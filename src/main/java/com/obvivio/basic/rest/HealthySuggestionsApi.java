/*
 * Keeps one lazily created instance whose constructor builds the healthy-suggestions proxy on the
 * standard authorized adapter. Both query methods send a HealthySuggestionMealType body, one built
 * from the caller's meal name and one from an empty name.
 */
package com.obvivio.basic.rest;

import app.actions.HealthySuggestionsApiService;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.rest.models.HealthySuggestionMealType;
import com.obvivio.basic.rest.models.HealthySuggestionsResponse;

import io.reactivex.Single;

import retrofit2.Response;

public class HealthySuggestionsApi {
    /**
     * Holds the shared instance. The service proxy itself is an instance field, so it exists only
     * after the first getInstance call.
     */
    private static HealthySuggestionsApi healthySuggestionsApi;
    private HealthySuggestionsApiService healthySuggestionsApiService;

    private HealthySuggestionsApi() {
        healthySuggestionsApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(HealthySuggestionsApiService.class);
    }

    /**
     * The first call runs the private constructor, which creates the Retrofit proxy, and later
     * calls return that same object.
     */
    public static HealthySuggestionsApi getInstance() {
        if (healthySuggestionsApi == null) {
            healthySuggestionsApi = new HealthySuggestionsApi();
        }

        return healthySuggestionsApi;
    }

    public Single<Response<HealthySuggestionsResponse>> getAllHealthySuggestions() {
        // Sends the same request as getHealthySuggestions, but with the meal name fixed to an
        // empty string instead of a value from the caller.
        return healthySuggestionsApiService.getHealthySuggestions(new HealthySuggestionMealType(""));
    }

    public Single<Response<HealthySuggestionsResponse>> getHealthySuggestions(String mealName) {
        return healthySuggestionsApiService.getHealthySuggestions(new HealthySuggestionMealType(mealName));
    }
}
