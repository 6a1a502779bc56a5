package app.actions;

import com.obvivio.basic.models.MeTabProfile;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The profile shown on the Me tab, looked up by the member's email.
 */
public interface MeTabApiService {

    @GET("me/profile/")
    Observable<MeTabProfile> getProfile(@Query("email") String email);
}
