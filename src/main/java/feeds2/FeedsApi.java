/*
 * Static entry points for the feeds endpoints. Each method forwards to the matching FeedsService
 * method and returns its Rx type unchanged. Three service proxies are built lazily, one per
 * authorized Retrofit adapter from BaseApiUtils. The timeline uses the third proxy, marking a feed
 * clicked uses the second, and every other call, moderation included, uses the first.
 */
package feeds2;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.feeds.models.FeedSourceListResponse;
import com.obvivio.basic.feeds.models.FeedsLikeUnlikeResponse;
import com.obvivio.basic.feeds.models.FeedsResponse;
import com.obvivio.basic.feeds.models.LikeResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Set;

import retrofit2.Response;

public class FeedsApi {

    /**
     * These are the cached proxies, one per adapter. Each is created on first use by its
     * synchronized getter and is never reset here, so access should go through those getters.
     */
    private static FeedsService service;

    private static FeedsService serviceV2;

    private static FeedsService serviceV3;

    /**
     * feedId is sent as the feed_id_offset query value, and the two sets are sent as the included
     * and excluded source filters.
     */
    public static Single<FeedsResponse> getFeedsTimeline(String feedId, int limit, Set<Integer> filterSourceIds, Set<Integer> filterExcludedSourceIds, boolean liked, boolean showCustomFeeds) {
        return getServiceV3().getTimelineFeeds(feedId, limit, filterSourceIds, filterExcludedSourceIds, liked, showCustomFeeds);
    }

    /**
     * offset and count reach the service as the start and limit query values. For example, offset
     * 20 and count 10 sends start=20 and limit=10.
     */
    public static Single<LikeResponse> getFeedLikes(String feedId, int offset, int count) {
        return getService().getFeedLikes(feedId, offset, count);
    }

    /**
     * A static synchronized method locks on the FeedsApi class, so concurrent first calls still
     * build only one proxy. All three getters share that one lock.
     */
    private static synchronized FeedsService getService() {
        if (service == null) {
            service = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FeedsService.class);
        }
        return service;
    }

    public static Single<Response<FeedSourceListResponse>> getFeedSourceList() {
        return getService().getFeedSourceList();
    }

    private static synchronized FeedsService getServiceV2() {
        if (serviceV2 == null) {
            serviceV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(FeedsService.class);
        }
        return serviceV2;
    }

    private static synchronized FeedsService getServiceV3() {
        if (serviceV3 == null) {
            serviceV3 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(FeedsService.class);
        }
        return serviceV3;
    }

    public static Single<FeedsLikeUnlikeResponse> likeFeed(String feedId) {
        return getService().likeFeed(feedId);

    }

    /**
     * This call uses the second adapter, unlike the like and unlike calls beside it.
     */
    public static Completable markFeedClicked(String feedId) {
        return getServiceV2().markFeedClicked(feedId);
    }

    public static Single<FeedsLikeUnlikeResponse> unlikeFeed(String feedId) {
        return getService().unlikeFeed(feedId);
    }

    // The feeds moderators' calls (FeedReportedCommentsFragment, FeedReportedRepliesFragment)

    public static Single<Response<com.obvivio.basic.feeds.models.UserBlocked>> isUserBlockedFromFeeds(int userId) {
        return getService().isUserBlockedFromFeeds(userId);
    }

    public static Single<Response<com.google.gson.JsonObject>> blockUserFromFeeds(int userId) {
        return getService().blockUserFromFeeds(userId);
    }

    public static Single<Response<com.google.gson.JsonObject>> handleReportedComment(String feedId, String commentId) {
        return getService().handleReportedComment(feedId, commentId);
    }

    public static Single<Response<com.google.gson.JsonObject>> ignoreReportedComment(String feedId, String commentId) {
        return getService().ignoreReportedComment(feedId, commentId);
    }

    public static Single<Response<com.google.gson.JsonObject>> handleReply(String feedId, String replyId) {
        return getService().handleReply(feedId, replyId);
    }

    /**
     * rdsId fills the comment segment of the path, which places the reply under a comment before
     * its own id.
     */
    public static Single<Response<com.google.gson.JsonObject>> deleteReply(String feedId, String rdsId, String replyId) {
        return getService().deleteReply(feedId, rdsId, replyId);
    }
}
