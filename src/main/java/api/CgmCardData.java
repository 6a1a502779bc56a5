package api;

import com.obvivio.basic.rest.models.ObjectivesSyncData;
import com.obvivio.basic.rest.models.ObjectivesSyncResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The objectives sync endpoint: the objective logs done on this device go up, the day's
 * objectives come back with a new sync token.
 */
public interface CgmCardData {

    @POST("objectives/sync/")
    Observable<ObjectivesSyncResponse> syncObjectives(@Query("format") String format, @Body ObjectivesSyncData objectivesSyncData);
}
