/*
 * Retrofit interface for the feeds and feed moderation HTTP endpoints; FeedsApi turns it into
 * proxies. Each method's annotation gives the verb and the path, and its parameters fill path
 * segments or query values. Paths have no leading slash, so Retrofit resolves them against the
 * base URL of whichever adapter created the proxy. That lets this one interface serve the three
 * adapters FeedsApi uses.
 */
package feeds2;

import com.obvivio.basic.feeds.models.FeedSourceListResponse;
import com.obvivio.basic.feeds.models.FeedsLikeUnlikeResponse;
import com.obvivio.basic.feeds.models.FeedsResponse;
import com.obvivio.basic.feeds.models.LikeResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Set;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FeedsService {

    /**
     * These constants let annotations share a path. URL_LIKE_FEED is used by both likeFeed and
     * unlikeFeed, where POST likes a feed and DELETE unlikes it.
     */
    String URL_GET_FEEDS = "feeds/timeline/me/";

    String URL_LIKE_FEED = "feeds/{feed_id}/like";

    String URL_GET_FEED_LIKES = "feeds/{feed_id}/likes";

    String URL_GET_FEED_SOURCE_LIST = "global-feeds/sources/list/";

    String URL_MARK_FEED_CLICKED = "feeds/clicked/{feed_id}";

    @GET(URL_GET_FEEDS)
    Single<FeedsResponse> getTimelineFeeds(@Query("feed_id_offset") String feedIdOffset,
                                         @Query("limit") int limit,
                                         @Query("source_ids") Set<Integer> sourceIds,
                                         @Query("exclude_source_ids") Set<Integer> excludedSourceIds,
                                         @Query("liked_only") boolean liked,
                                         @Query("show_custom_feeds") boolean showCustomFeeds);

    /**
     * start and limit page through the list of likes for one feed.
     */
    @GET(URL_GET_FEED_LIKES)
    Single<LikeResponse> getFeedLikes(@Path("feed_id") String feedId,
                                    @Query("start") int start,
                                    @Query("limit") int limit);

    @DELETE(URL_LIKE_FEED)
    Single<FeedsLikeUnlikeResponse> unlikeFeed(@Path("feed_id") String feedId);

    @POST(URL_LIKE_FEED)
    Single<FeedsLikeUnlikeResponse> likeFeed(@Path("feed_id") String feedId);

    /**
     * The body is wrapped in Response so callers can read the HTTP status and headers. The
     * timeline call above yields only the parsed body.
     */
    @GET(URL_GET_FEED_SOURCE_LIST)
    Single<Response<FeedSourceListResponse>> getFeedSourceList();

    /**
     * A Completable reports only success or failure; no response body reaches the caller.
     */
    @POST(URL_MARK_FEED_CLICKED)
    Completable markFeedClicked(@Path("feed_id") String feedId);

    /** Whether a user may no longer post in the feeds (the moderators' screen asks before offering a block). */
    @GET("feeds/moderation/users/{user_id}/blocked")
    Single<Response<com.obvivio.basic.feeds.models.UserBlocked>> isUserBlockedFromFeeds(@Path("user_id") int userId);

    /**
     * This is paired with the blocked check above; both take a numeric user id in the path.
     */
    @POST("feeds/moderation/users/{user_id}/block")
    Single<Response<com.google.gson.JsonObject>> blockUserFromFeeds(@Path("user_id") int userId);

    /** A moderator acts on a reported comment (it is hidden) or ignores the report. */
    @POST("feeds/moderation/{feed_id}/comments/{comment_id}/handle")
    Single<Response<com.google.gson.JsonObject>> handleReportedComment(@Path("feed_id") String feedId, @Path("comment_id") String commentId);

    /**
     * The path matches the handle call except for its last segment.
     */
    @POST("feeds/moderation/{feed_id}/comments/{comment_id}/ignore")
    Single<Response<com.google.gson.JsonObject>> ignoreReportedComment(@Path("feed_id") String feedId, @Path("comment_id") String commentId);

    /** A moderator acts on a reported reply, or deletes it. */
    @POST("feeds/moderation/{feed_id}/replies/{reply_id}/handle")
    Single<Response<com.google.gson.JsonObject>> handleReply(@Path("feed_id") String feedId, @Path("reply_id") String replyId);

    /**
     * Unlike the other moderation calls, this one uses DELETE and nests the reply under a comment
     * id as well as the feed id.
     */
    @DELETE("feeds/moderation/{feed_id}/comments/{rds_id}/replies/{reply_id}")
    Single<Response<com.google.gson.JsonObject>> deleteReply(@Path("feed_id") String feedId, @Path("rds_id") String rdsId, @Path("reply_id") String replyId);
}
