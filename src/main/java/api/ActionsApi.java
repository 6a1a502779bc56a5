package api;

import com.google.gson.JsonObject;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.AddMemberData;

import java.io.File;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Group chat actions on the app's backend: leaving a group, adding a member to it (staff) and
 * uploading an image for a chat message. The paths are the project's own fill for the local
 * stand-in server, beside GroupChatApi's group_chat calls.
 */
public final class ActionsApi {

    interface ActionsService {
        @POST("group_chat/{group_id}/leave/")
        Call<Void> leaveGroup(@Path("group_id") String groupId);

        @POST("group_chat/{group_id}/add_member/")
        Call<Void> addMember(@Path("group_id") String groupId, @Body AddMemberData member);

        @Multipart
        @POST("group_chat/upload_image/")
        Call<JsonObject> uploadImage(@Part MultipartBody.Part image);
    }

    private static ActionsService service;

    private ActionsApi() {
    }

    private static synchronized ActionsService getService() {
        if (service == null) {
            service = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ActionsService.class);
        }
        return service;
    }

    /** Leaves the group: the user is no longer one of its members. */
    public static Call<Void> updateGroupMembership(String groupId) {
        return getService().leaveGroup(groupId);
    }

    /** Adds the user with this username to the group (a staff action). */
    public static Call<Void> addMember(String groupId, String username) {
        return getService().addMember(groupId, new AddMemberData(username));
    }

    /** Uploads a chat image as the "image" part; the answer carries where it is stored. */
    public static Call<JsonObject> uploadImage(File file) {
        return getService().uploadImage(BaseApiUtils.createImageMultipartBody(file));
    }
}
