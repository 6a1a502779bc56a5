/*
 * Singleton that builds WorkoutPlanService once from the authorized Retrofit adapter. It wraps an
 * acl value in a WorkoutPlanPostBody and returns a Retrofit Call that the caller must execute or
 * enqueue.
 */
package com.obvivio.basic.rest;

import com.obvivio.basic.api.WorkoutPlanService;
import com.obvivio.basic.models.WorkoutPlanPostBody;
import com.obvivio.basic.models.WorkoutResponse;
import com.obvivio.basic.utils.ApiUtils;
import com.obvivio.basic.utils.TestApiUtils;

import retrofit2.Call;

public class WorkoutPlanDataApi {

    private WorkoutPlanService workoutPlanApiService;
    private static WorkoutPlanDataApi workoutPlanDataApi;

    private WorkoutPlanDataApi() {
        workoutPlanApiService = ApiUtils.getAuthorizedApiRetrofitAdapter().a(WorkoutPlanService.class);
    }

    /**
     * The instance is created on the first call, and every later call returns the same one.
     */
    public static WorkoutPlanDataApi getInstance() {
        if (workoutPlanDataApi == null) {
            workoutPlanDataApi = new WorkoutPlanDataApi();
            return workoutPlanDataApi;
        }
        return workoutPlanDataApi;
    }

    public Call<WorkoutResponse> getWorkoutPlanData(double acl) {
        // The acl value goes straight into a new WorkoutPlanPostBody; the Call is returned without
        // being run.
        return workoutPlanApiService.getWorkoutPlanData(new WorkoutPlanPostBody(acl));
    }

    @Deprecated
    public Call<WorkoutResponse> getWorkoutPlanDataTest(double acl) {
        // This builds a new service from TestApiUtils' adapter on every call instead of using the
        // cached workoutPlanApiService.
        return TestApiUtils.getAuthorizedApiRetrofitAdapter().a(WorkoutPlanService.class).getWorkoutPlanData(new WorkoutPlanPostBody(acl));
    }
}
