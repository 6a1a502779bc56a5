package app.actions;

import com.google.gson.JsonElement;
import com.obvivio.basic.rest.models.PlanUsage;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The plan usage endpoints that PlanUsageApi calls: the user's diet plan usage, read and stored. Nothing in the tree
 * names their path; it is the project's own fill (the REST stand-in answers none, so both calls fail there).
 */
public interface PlanUsageApiService {
    @GET("user/plan_usage/")
    Single<PlanUsage> getPlanUsage();

    @POST("user/plan_usage/")
    Single<JsonElement> setPlanUsage(@Body PlanUsage planUsage);
}
