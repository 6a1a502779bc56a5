package groups;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.GroupV2ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The group list endpoint of the app's backend.
 */
public final class GroupApi {

    interface Service {
        @GET("groupchat/groups")
        Observable<GroupV2ApiResponse> fetchGroups(@Query("sync_token") long syncToken);
    }

    private static Service service;

    private GroupApi() {
    }

    private static synchronized Service service() {
        if (service == null) {
            service = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(Service.class);
        }
        return service;
    }

    /** Groups changed since [syncToken] (milliseconds; 0 fetches all). */
    public static Observable<GroupV2ApiResponse> fetchGroups(long syncToken) {
        return service().fetchGroups(syncToken);
    }
}
