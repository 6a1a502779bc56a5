/*
 * Static entry point for feed, like, comment and notification calls, each routed to one of four
 * lazily created FeedService instances. Three are built from the authorized Retrofit adapters
 * (plain, V2 and V3) and one from the Firebase Retrofit adapter. Each wrapper picks a service and,
 * where needed, builds the request body or parameter map before returning the Rx type the service
 * yields.
 */
package com.obvivio.basic.feeds.rest;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.feeds.models.FeedMuteStatus;
import com.obvivio.basic.feeds.models.FeedSourceListResponse;
import com.obvivio.basic.feeds.models.FeedsLikeUnlikeResponse;
import com.obvivio.basic.feeds.models.FeedsResponse;
import com.obvivio.basic.feeds.models.LikeResponse;
import com.obvivio.basic.feeds.models.UserBlocked;
import com.obvivio.basic.utils.ApiUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;

public class FeedApi {
    /**
     * Cached services; each stays null until its synchronized getter first runs.
     */
    public static FeedService authorizedService;
    public static FeedService firebaseService;
    public static FeedService authorizedServiceV2;
    public static FeedService authorizedServiceV3;

    @NonNull
    public static JsonObject newNotificationTypeBody() {
        JsonObject body = new JsonObject();
        body.addProperty("notification_type", 1);
        return body;
    }

    /**
     * Synchronized, so concurrent first calls create the service only once.
     */
    public static synchronized FeedService getAuthorizedService() {
        if (authorizedService == null) {
            authorizedService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FeedService.class);
        }
        return authorizedService;
    }

    public static synchronized FeedService getAuthorizedServiceV2() {
        if (authorizedServiceV2 == null) {
            authorizedServiceV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(FeedService.class);
        }
        return authorizedServiceV2;
    }

    public static synchronized FeedService getAuthorizedServiceV3() {
        if (authorizedServiceV3 == null) {
            authorizedServiceV3 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(FeedService.class);
        }
        return authorizedServiceV3;
    }

    public static synchronized FeedService getFirebaseService() {
        if (firebaseService == null) {
            firebaseService = ApiUtils.getFirebaseRetrofit().create(FeedService.class);
        }
        return firebaseService;
    }

    /**
     * Sent to the Firebase service as a map with the single key "user_id".
     */
    public static Single<Response<JsonElement>> getUserFeedStatus(int userId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("user_id", userId);
        return getFirebaseService().getUserFeedStatus(params);
    }

    /**
     * Feed listing is the only call routed through the V3 service.
     */
    public static Single<FeedsResponse> getFeeds(String source, int afterFeedId, Set<Integer> shownFeeds,
                                                 Set<Integer> shownAds, boolean isLogin, boolean lazyLoading) {
        return getAuthorizedServiceV3().getFeeds(source, afterFeedId, shownFeeds, shownAds, isLogin, lazyLoading);
    }

    public static Single<FeedsLikeUnlikeResponse> getFeedLikeStatus(String feedId) {
        return getAuthorizedService().getFeedLikeStatus(feedId);
    }

    public static Single<LikeResponse> likeFeed(String feedId, int toLike, int notifyUserId) {
        return getAuthorizedService().likeFeed(feedId, toLike, notifyUserId);
    }

    public static Single<FeedsLikeUnlikeResponse> getFeedLikers(String feedId) {
        return getAuthorizedService().getFeedLikers(feedId);
    }

    public static Single<Response<JsonElement>> enableNotifications() {
        final JsonObject body = newNotificationTypeBody();
        return getAuthorizedService().enableNotifications(body);
    }

    public static Single<Response<JsonElement>> disableNotifications() {
        final JsonObject body = newNotificationTypeBody();
        return getAuthorizedService().disableNotifications(body);
    }

    /**
     * Deletion goes through the V2 service and yields a Completable instead of a response body.
     */
    public static Completable deleteFeed(String feedId) {
        return getAuthorizedServiceV2().deleteFeed(feedId);
    }

    /**
     * Map capacities match the number of entries put in.
     */
    public static Single<Response<JsonElement>> getCommentInfo(String feedId, String commentId) {
        Map<String, Object> attributes = new HashMap<>(2);
        attributes.put("feed_id", feedId);
        attributes.put("comment_id", commentId);
        return getFirebaseService().getCommentInfo(attributes);
    }

    /**
     * Same keys as getCommentInfo, plus reported=true.
     */
    public static Single<Response<JsonElement>> reportComment(String feedId, String commentId) {
        Map<String, Object> attributes = new HashMap<>(3);
        attributes.put("feed_id", feedId);
        attributes.put("comment_id", commentId);
        attributes.put("reported", true);
        return getFirebaseService().reportComment(attributes);
    }

    public static Single<Response<JsonElement>> getReplyStatus(String feedId, String replyId) {
        Map<String, Object> attributes = new HashMap<>(2);
        attributes.put("feed_id", feedId);
        attributes.put("reply_id", replyId);
        return getFirebaseService().getReplyStatus(attributes);
    }

    /**
     * A reply report also carries rds_id alongside the feed and reply ids.
     */
    public static Single<Response<JsonElement>> reportReply(String feedId, String rdsId, String replyId) {
        Map<String, Object> attributes = new HashMap<>(4);
        attributes.put("feed_id", feedId);
        attributes.put("rds_id", rdsId);
        attributes.put("reply_id", replyId);
        attributes.put("reported", true);
        return getFirebaseService().reportReply(attributes);
    }

    public static Single<Response<UserBlocked>> getUserBlockedStatus(int userId) {
        return getFirebaseService().getUserBlockedStatus(userId);
    }

    /**
     * Always requests mute status with the fixed argument 1.
     */
    public static Single<Response<FeedMuteStatus>> getMuteStatus() {
        return getAuthorizedService().getMuteStatus(1);
    }

    public static Single<Response<FeedSourceListResponse>> getFeedSources() {
        return getAuthorizedService().getFeedSources();
    }

}
