package grouplink;

import com.obvivio.base.utils.BaseApiUtils;

import java.util.Collections;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Checks a group's join link with the app's backend before the groups tab joins the group: the
 * call completes when the link is valid for this user and fails otherwise. The path is the local
 * stand-in server's; nothing else in the tree names it.
 */
public final class AnalyticsTracker2 {

    interface Service {
        @POST("group_chat/verify_link/")
        Completable verifyLink(@Body java.util.Map<String, String> body);
    }

    private static Service service;

    private AnalyticsTracker2() {
    }

    private static synchronized Service service() {
        if (service == null) {
            service = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(Service.class);
        }
        return service;
    }

    public static Completable verifyLink(String link) {
        return service().verifyLink(Collections.singletonMap("link", link));
    }
}
