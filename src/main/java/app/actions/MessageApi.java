/*
 * Retrofit calls for chat: sending a message as multipart form parts, with or without a file
 * attachment; rating an expert message; and fetching the latest messages for a sync token. Every
 * call returns a Single of the full Response, so callers handle HTTP status themselves.
 */
package app.actions;

import com.google.gson.JsonObject;
import com.obvivio.basic.models.MessageRatingPostBody;

import chat.message.SyncResponse;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface MessageApi {

  @Multipart
  @POST("message/send")
  Single<Response<JsonObject>> sendMessageMultipart(@PartMap Map<String, RequestBody> partMap);

  @Multipart
  @POST("message/send")
  Single<Response<JsonObject>> sendMessageWithAttachment(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> partMap);

  @POST("rating/rate/expert_message/")
  Single<Response<JsonObject>> rateExpertMessage(@Body MessageRatingPostBody messageRatingPostBody);


  @GET("messages/latest")
  Single<Response<SyncResponse>> getLatestMessages(@Query("sync_token") int syncToken);
}
