package groups;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.GroupV2ApiResponse;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The group list and group join endpoints of the app's backend.
 */
public final class GroupApi {

    interface Service {
        @GET("groupchat/groups")
        Observable<GroupV2ApiResponse> fetchGroups(@Query("sync_token") long syncToken);

        @POST("group_chat/{group_id}/join/")
        Call<Void> joinGroup(@Path("group_id") String groupId);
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

    /** Joins the group chat [groupId] (the counterpart of ActionsApi's leave). */
    public static Call<Void> joinGroup(String groupId) {
        return service().joinGroup(groupId);
    }
}
