package com.obvivio.basic.feeds.rest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvivio.basic.feeds.models.FeedMuteStatus;
import com.obvivio.basic.feeds.models.FeedSourceListResponse;
import com.obvivio.basic.feeds.models.FeedsLikeUnlikeResponse;
import com.obvivio.basic.feeds.models.FeedsResponse;
import com.obvivio.basic.feeds.models.LikeResponse;
import com.obvivio.basic.feeds.models.UserBlocked;

import java.util.Map;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The feed endpoints FeedApi calls: the feed timeline, likes and sources on the REST host (the
 * same paths as feeds2.FeedsService), the feed notifications' mute switch, and the comment checks
 * of the feeds' cloud functions (the Firebase Retrofit instance).
 */
public interface FeedService {

    @GET("feeds/timeline/me/")
    Single<FeedsResponse> getFeeds(@Query("source") String source,
                                   @Query("feed_id_offset") int afterFeedId,
                                   @Query("shown_feeds") Set<Integer> shownFeeds,
                                   @Query("shown_ads") Set<Integer> shownAds,
                                   @Query("is_login") boolean isLogin,
                                   @Query("lazy_loading") boolean lazyLoading);

    @GET("feeds/{feed_id}/like")
    Single<FeedsLikeUnlikeResponse> getFeedLikeStatus(@Path("feed_id") String feedId);

    @POST("feeds/{feed_id}/like")
    Single<LikeResponse> likeFeed(@Path("feed_id") String feedId, @Query("to_like") int toLike,
                                  @Query("notify_user_id") int notifyUserId);

    @GET("feeds/{feed_id}/likes")
    Single<FeedsLikeUnlikeResponse> getFeedLikers(@Path("feed_id") String feedId);

    @POST("feeds/notifications/enable/")
    Single<Response<JsonElement>> enableNotifications(@Body JsonObject body);

    @POST("feeds/notifications/disable/")
    Single<Response<JsonElement>> disableNotifications(@Body JsonObject body);

    @GET("feeds/notifications/status/")
    Single<Response<FeedMuteStatus>> getMuteStatus(@Query("notification_type") int notificationType);

    @DELETE("feeds/{feed_id}")
    Completable deleteFeed(@Path("feed_id") String feedId);

    @GET("global-feeds/sources/list/")
    Single<Response<FeedSourceListResponse>> getFeedSources();

    @POST("getUserFeedStatus")
    Single<Response<JsonElement>> getUserFeedStatus(@Body Map<String, Object> params);

    @POST("getCommentInfo")
    Single<Response<JsonElement>> getCommentInfo(@Body Map<String, Object> attributes);

    @POST("reportComment")
    Single<Response<JsonElement>> reportComment(@Body Map<String, Object> attributes);

    @POST("getReplyStatus")
    Single<Response<JsonElement>> getReplyStatus(@Body Map<String, Object> attributes);

    @POST("reportReply")
    Single<Response<JsonElement>> reportReply(@Body Map<String, Object> attributes);

    @GET("getUserBlockedStatus")
    Single<Response<UserBlocked>> getUserBlockedStatus(@Query("user_id") int userId);
}
