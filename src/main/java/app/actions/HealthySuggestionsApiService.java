package app.actions;

import com.obvivio.basic.rest.models.HealthySuggestionMealType;
import com.obvivio.basic.rest.models.HealthySuggestionsResponse;

import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Healthy meal suggestions for one meal type, or for all meals when the meal name is empty.
 */
public interface HealthySuggestionsApiService {

    @POST("healthy_suggestions/")
    Single<Response<HealthySuggestionsResponse>> getHealthySuggestions(@Body HealthySuggestionMealType mealType);
}
