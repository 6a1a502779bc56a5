package groupchat;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.EligibleGroupsApiResponse;
import com.obvivio.basic.models.ReportChatData;

import io.reactivex.Completable;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Group chat calls to the app's backend: the groups the user may join, and reporting a member of a
 * group chat.
 */
public class GroupChatApi {

    interface GroupChatService {
        @GET("group_chat/eligible_groups/")
        Observable<EligibleGroupsApiResponse> getEligibleGroups();

        @POST("group_chat/report_user/")
        Completable reportChatUser(@Body ReportChatData reportChatData);
    }

    private static GroupChatService service;

    private static synchronized GroupChatService getService() {
        if (service == null) {
            service = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(GroupChatService.class);
        }
        return service;
    }

    public static Observable<EligibleGroupsApiResponse> getEligibleGroups() {
        return getService().getEligibleGroups();
    }

    public static Completable reportChatUser(ReportChatData reportChatData) {
        return getService().reportChatUser(reportChatData);
    }
}
