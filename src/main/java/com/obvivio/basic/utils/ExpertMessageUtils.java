/*
 * Keeps a local table of expert chat messages, reached through LogProvider.expertsMessageUri, in
 * step with the server, and sends the user's text, image, audio, document and video messages. Each
 * outgoing message is first inserted locally with server_id -1 and a per-media upload status, then
 * posted through ExpertMessageApi. A successful reply writes the server id back and sets the
 * status to 2. A failure sets the status to 3, and on the retry path a parsed error response also
 * deletes the row. trySendingAllUnsentMessages later resends rows still holding server_id -1.
 * Incoming syncs upsert rows by server_id, save the sync token, publish ExpertSyncCompleteEvent
 * and may post a notification built from unread expert messages.
 */
package com.obvivio.basic.utils;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvivio.base.AppLogger;
import com.obvivio.base.rest.ErrorResponse;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.CursorUtils;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.ExpertConnectActivity;
import com.obvivio.basic.activities.ExpertMessagesActivity;
import com.obvivio.basic.ResourceIds;
import com.obvivio.basic.helpers.CloudinaryUploadNotifier2;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.models.MessageRatingPostBody;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.ExpertMessagePreferences;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.ExpertMessageApi;
import com.obvivio.basic.services.ExpertConnectIntentService;
import com.obvivio.basic.services.HandleUserActionIntentService;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import rxutils.SchedulerUtils;

import chat.message.ChatMessage;
import chat.message.MultimediaInfo;
import chat.message.SyncResponse;

import app.database.DbUtils;

import com.obvivio.basic.events.ExpertSyncCompleteEvent;

import json.GsonProvider;

import okhttp3.RequestBody;

import org.koin.java.KoinJavaComponent;

import retrofit2.Response;
import com.obvivio.basic.R;

public class ExpertMessageUtils {

    /**
     * Serves two roles: it is the divisor that turns bytes into whole kilobytes, and it is the
     * number of kilobytes in a megabyte. With UPLOAD_FILE_SIZE_IN_MB the limit is 1024 * 5 = 5120
     * KB.
     */
    private static final int DEFAULT_SIZE_IN_KB = 1024;
    private static final int UPLOAD_FILE_SIZE_IN_MB = 5;
    /**
     * These four codes are passed to sendExpertChatUnreadMessage and onAPIError. There they only
     * pick which *_upload_status column is set to 3 on failure, so their values only need to
     * differ from each other.
     */
    private static final int VIDEO_FILE = 202;
    private static final int IMAGE_FILE = 201;
    private static final int AUDIO_FILE = 200;
    private static final int DOCUMENT_FILE = 203;
    /**
     * Caps the lines listed in the inbox-style notification. The unread count shown in the
     * notification still uses the full number of messages.
     */
    private static final int MAX_NOTIFICATION_MESSAGES_DISPLAYED_COUNT = 6;
    public static final int NOTIFICATION_ID_EXPERT_MESSAGE = 9674267;
    /**
     * With a limit of 10, counts 1 to 9 are shown as digits and any count of 10 or more is shown
     * as "9+".
     */
    private static final int UNREAD_COUNT_DISPLAY_LIMIT = 10;

    /**
     * Builds the text parts of the multipart image upload. The local row id is sent as LocalId,
     * and the locally stored send time is converted to an ISO string with time zone before it is
     * sent.
     */
    private static Map<String, RequestBody> getImageMap(long localId, int h, int w, String caption, Expert expert, String sendTime){
        sendTime = CalendarUtils.convertToISOStringWithTz(sendTime);
        Map<String, RequestBody> map = new HashMap<>(8);
        map.put("LocalId", ApiUtils.createPartFromString(localId + ""));
        map.put("InstallId", ApiUtils.createPartFromString(ObvivioApp.getInstance().getProfile().getInstallId()));
        map.put("receiver_username", ApiUtils.createPartFromString(expert.username));
        map.put("SentTime", ApiUtils.createPartFromString(sendTime));
        map.put("file_type", ApiUtils.createPartFromString("image"));
        map.put("height", ApiUtils.createPartFromString(h + ""));
        map.put("width", ApiUtils.createPartFromString(w + ""));
        map.put("caption", ApiUtils.createPartFromString(caption));
        return map;
    }

    /**
     * The audio upload carries the same identifying parts as the image upload but no size or
     * caption.
     */
    private static Map<String, RequestBody> getAudioMap(long localId, Expert expert, String sendTime) {
        sendTime = CalendarUtils.convertToISOStringWithTz(sendTime);
        Map<String, RequestBody> map = new HashMap<>(5);
        map.put("LocalId", ApiUtils.createPartFromString(localId + ""));
        map.put("InstallId", ApiUtils.createPartFromString(ObvivioApp.getInstance().getProfile().getInstallId()));
        map.put("receiver_username", ApiUtils.createPartFromString(expert.username));
        map.put("SentTime", ApiUtils.createPartFromString(sendTime));
        map.put("file_type", ApiUtils.createPartFromString("audio"));
        return map;
    }

    /**
     * The document upload adds the original file name to the common parts. uploadFile passes
     * file.getName() here.
     */
    private static Map<String, RequestBody> getDocumentMap(long localId, String fileName, Expert expert, String sendTime) {
        sendTime = CalendarUtils.convertToISOStringWithTz(sendTime);
        Map<String, RequestBody> map = new HashMap<>(6);
        map.put("LocalId", ApiUtils.createPartFromString(localId + ""));
        map.put("InstallId", ApiUtils.createPartFromString(ObvivioApp.getInstance().getProfile().getInstallId()));
        map.put("receiver_username", ApiUtils.createPartFromString(expert.username));
        map.put("SentTime", ApiUtils.createPartFromString(sendTime));
        map.put("file_name", ApiUtils.createPartFromString(fileName));
        map.put("file_type", ApiUtils.createPartFromString("document"));
        return map;
    }

    /**
     * Runs only after the text has been read from the box. Because it touches the view, it must
     * run on the thread that owns the EditText.
     */
    private static void clearEditText(EditText editText) {
        editText.setText("");
        editText.clearFocus();
        ViewUtils2.hideKeyboard(editText);
    }

    /**
     * Pulls every update since the stored sync token and hands a non-null body to
     * storeExpertMessages. An unsuccessful HTTP response is left to the ErrorAwareObserver base
     * class, and nothing is stored or saved.
     */
    public static void fetchAllExpertsMessages(Context context) {
        // When unified coach chat is on, this method makes no request at all.
        if (HmePref.getInstance().isUnifiedCoachChatEnabled()) return;
        final ExpertMessagePreferences pref = ExpertMessagePreferences.Companion.getInstance();
        ExpertMessageApi.fetchAllExpertMessages(pref.getMessageSyncToken()).compose(SchedulerUtils.applyNetworkSchedulers()).subscribe(new ErrorAwareObserver<Response<SyncResponse>>() {
            @Override
            public void onSuccess(@androidx.annotation.NonNull Response<SyncResponse> r) {
                super.onSuccess(r);
                if (r.isSuccessful()) {
                    SyncResponse data = r.body();
                    if (data == null) return;
                    // The token is saved only after the messages are written, so if storing fails
                    // the next sync fetches these messages again.
                    storeExpertMessages(data, context);
                }
            }
        });
    }

    /**
     * Writes each received message into the local table on the IO scheduler. Then, on success, it
     * saves the new sync token and, only when the batch held messages, publishes
     * ExpertSyncCompleteEvent and builds the unread notification.
     */
    private static void storeExpertMessages(SyncResponse response, Context context) {
        // Deferred so the whole loop of ContentResolver writes runs on the IO scheduler applied
        // below, not on the caller'Observable thread.
        Single.defer(() -> {
            List<ChatMessage> messages = response.getUpdates();
            // An empty or missing update list emits false. The token is still saved, but no event
            // or notification follows.
            if(messages == null || messages.isEmpty()){
                return Single.just(false);
            }
            else {
                ContentValues values;
                for (ChatMessage message : messages) {
                    values = new ContentValues();
                    long serverId = message.getId();
                    values.put("server_id", serverId);
                    // The server flag is stored as 1 or 0, because the unread queries in this
                    // class compare is_from_expert with the string arguments "1" and "0".
                    int isFromExpert = message.isFromExpert() ? 1 : 0;
                    values.put("is_from_expert", isFromExpert);
                    //the user'Observable own messages are always stored as read
                    if (isFromExpert == 0) {
                        values.put("is_read", 1);
                    }
                    else {
                        values.put("is_read", message.isRead() ? 1 : 0);
                    }
                    values.put("message", message.getMessage());
                    // When conversion yields an empty string, sent_time is left out of the values,
                    // so an update keeps the row's previous time.
                    String sentAtDate = CalendarUtils.convertToApiTransferDateFormat(message.getSentAt());
                    if (!ObvivioUtils.isEmpty(sentAtDate)) {
                        values.put("sent_time", sentAtDate);
                    }
                    // expert_username always holds the other party of the conversation: the sender
                    // for expert messages, the receiver for the user'Observable own.
                    values.put("expert_username", isFromExpert != 0 ? message.getFromUsername() : message.getToUsername());

                    // The media columns are written only when multimedia is present, and the size
                    // and name columns only when extra data is present as well. An update of a
                    // plain text message leaves those columns as they were.
                    MultimediaInfo mediaInfo = message.getMultimedia();
                    if (mediaInfo != null) {
                        values.put("link", mediaInfo.getLink());
                        values.put("caption", mediaInfo.getCaption());
                        values.put("uploaded_by_id", mediaInfo.getUploadedById());
                        values.put("file_type", mediaInfo.getFileType());
                        MultimediaInfo.MediaExtraData extraData = mediaInfo.getExtraData();
                        if (extraData != null) {
                            values.put("file_height", extraData.getHeight());
                            values.put("file_width", extraData.getWidth());
                            values.put("file_name", extraData.getFileName());
                        }
                    }
                    values.put("rating", message.getRating());
                    // The metadata is stored as a JSON string. Gson writes a null object as the
                    // text "null".
                    values.put("meta_data", GsonProvider.getGson().toJson(message.getMetaData()));
                    // Each message is upserted on its own. An exception inside storeInDB is logged
                    // there and does not stop the loop.
                    storeInDB(context, serverId, values);
                }
                return Single.just(true);
            }
        }).compose(SchedulerUtils.applyIoSchedulers()).subscribe(new ErrorAwareObserver<Boolean>() {
            @Override
            public void onSuccess(@NonNull Boolean messagesAvailable) {
                super.onSuccess(messagesAvailable);
                // The token is saved whether or not the batch held messages, so an empty sync
                // still moves the cursor forward.
                ExpertMessagePreferences.Companion.getInstance().setMessageSyncToken(response.getSyncToken());
                if (!messagesAvailable) return;
                new ExpertSyncCompleteEvent().publish();
                handleShowNotification(context);
            }
        });
    }

    /**
     * Upserts one row keyed on server_id: it inserts when the lookup finds no rows and updates
     * otherwise, which includes a null cursor. sendMessageRating also uses it to write the rating
     * of an existing message.
     */
    private static void storeInDB(Context ctx, long serverId, ContentValues values) {
        ContentResolver cr = ctx.getContentResolver();
        Cursor c = null;
        try {
            c = cr.query(LogProvider.expertsMessageUri, null, "server_id=?", new String[]{String.valueOf(serverId)}, null);
            if (c != null && c.getCount() == 0) {
                cr.insert(LogProvider.expertsMessageUri, values);
            } else {
                cr.update(LogProvider.expertsMessageUri, values,
                        "server_id=?", new String[]{String.valueOf(serverId)});
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so the caller always continues.
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(c);
        }
    }

    /**
     * Posts a text-only message whose local row already exists. On success it hands the reply to
     * saveExpertChatResponse, which stores the server id for that row.
     */
    private static void sendMessage(final Context context, final long rowId, String message, Expert expert, String sendTime) {
        sendTime = CalendarUtils.convertToISOStringWithTz(sendTime);
        Map<String, RequestBody> map = new HashMap<>(5);
        map.put("Message", ApiUtils.createPartFromString(message));
        map.put("LocalId", ApiUtils.createPartFromString(rowId + ""));
        map.put("InstallId", ApiUtils.createPartFromString(ObvivioApp.getInstance().getProfile().getInstallId()));
        map.put("receiver_username", ApiUtils.createPartFromString(expert.username));
        map.put("SentTime", ApiUtils.createPartFromString(sendTime));

        ExpertMessageApi.sendMessage(map).compose(SchedulerUtils.applyNetworkSchedulers()).subscribe(new ErrorAwareObserver<Response<JsonObject>>() {
            @Override
            public void onError(@androidx.annotation.NonNull Throwable e) {
                super.onError(e);
                // A network error only shows a toast. The row keeps server_id -1, so
                // trySendingAllUnsentMessages will send it again.
                if (ObvivioUtils.isFinished(context)) return;
                ObvivioUtils.showToast(R.string.messageSendFailed);
            }

            @Override
            public void onSuccess(@androidx.annotation.NonNull Response<JsonObject> r) {
                // When the context has finished, the successful reply is dropped without updating
                // the row. The row then still holds -1 and is resent on the next retry pass.
                if (ObvivioUtils.isFinished(context)) return;

                if (!r.isSuccessful()) {
                    ObvivioUtils.showToast(R.string.messageSendFailed);
                    return;
                }
                JsonObject response = r.body();
                if (response == null) return;
                //Modify success status in database
                saveExpertChatResponse(context, response, rowId, null);
            }
        });
    }

    /**
     * Returns -1 when "id" is missing or cannot be read as an int. A null response also gives -1,
     * because the resulting exception is caught. For example, {"id":"abc"} throws inside getAsInt,
     * and -1 is returned.
     */
    private static int getMessageId(JsonObject response) {
        try {
            JsonElement idData = response.get("id");
            if (idData == null) return -1;
            else return idData.getAsInt();
        }
        catch (Exception e){
            CrashReporter.logException(e);
            return -1;
        }
    }

    /**
     * Turns a count into badge text. For example, 0 or -3 gives "", 7 gives "7", and 10 or 42
     * gives "9+".
     */
    public static String getUnReadMessageCountDisplayString(int messageCount) {
        if (messageCount <= 0) return "";
        if (messageCount < UNREAD_COUNT_DISPLAY_LIMIT) {
            return Integer.toString(messageCount);
        }
        return (UNREAD_COUNT_DISPLAY_LIMIT - 1) + "+";
    }

    /**
     * Stores the server id from a send reply on the local row matched by _id. It marks all four
     * upload statuses as 2 regardless of message type. If "id" is absent, nothing is written and
     * the row keeps server_id -1.
     */
    private static void saveExpertChatResponse(@NonNull Context context,
                                               @NonNull JsonObject response,
                                               long localId,
                                               @Nullable ContentValues extraValues) {
        JsonElement idData = response.get("id");
        JsonElement deadlineData = response.get("deadline");
        if (idData == null) return;
        try {
            int messageId = idData.getAsInt();
            ContentValues values = new ContentValues();
            values.put("server_id", messageId);
            values.put("image_upload_status", 2);
            values.put("audio_upload_status", 2);
            values.put("video_upload_status", 2);
            values.put("document_upload_status", 2);

            if (extraValues != null) {
                // extraValues are merged after the defaults, so any column the caller supplies
                // overrides the server_id or status set above.
                values.putAll(extraValues);
            }

            context.getContentResolver().update(LogProvider.expertsMessageUri, values, "_id=?", new String[]{String.valueOf(localId)});
            // The reply deadline is stored only after the row update has run without throwing. A
            // deadline that is not a string primitive throws and is logged.
            if (deadlineData != null) {
                String deadlineDate = deadlineData.getAsString();
                AppLogger.debug("msgDeadline", deadlineDate);
                ExpertMessagePreferences.Companion.getInstance().setCoachReplyDeadline(deadlineDate);
            }
        }
        catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * These flags only read and write ExpertMessagePreferences. saveMediaUrlToDb and uploadFile do
     * not consult them.
     */
    public static boolean isImageUploadEnabled() {
        return ExpertMessagePreferences.Companion.getInstance().isExpertMessageImageSupportEnabled();
    }

    public static boolean isDocumentAttachmentEnabled() {
        return ExpertMessagePreferences.Companion.getInstance().isDocumentAttachmentEnabled();
    }

    public static void setImageUploadEnabled(boolean enable) {
        ExpertMessagePreferences.Companion.getInstance().setExpertMessageImageSupportEnabled(enable);
    }

    public static void setAudioMsgEnabled(boolean enable) {
        ExpertMessagePreferences.Companion.getInstance().setAudioMsgSupportEnabled(enable);
    }

    public static boolean isVideoAttachmentEnabled() {
        return ExpertMessagePreferences.Companion.getInstance().isVideoAttachmentEnabled();
    }

    public static void setVideoAttachmentEnabled(boolean enable) {
        ExpertMessagePreferences.Companion.getInstance().setVideoAttachmentEnabled(enable);
    }

    public static void setDocumentAttachmentEnabled(boolean enable) {
        ExpertMessagePreferences.Companion.getInstance().setDocumentAttachmentEnabled(enable);
    }

    /**
     * Counts unread expert-sent rows, either for one expert or, when the name is null, for every
     * expert returned by ExpertConnectUtils.getExpertsChosenNames. The IN list is built by joining
     * those names, each wrapped in single quotes.
     */
    public static int getMessageUnreadCount(String expertUserName) {
        String selection;
        String[] selectionArgs;
        if (expertUserName != null) {
            selection = "is_read=? AND is_from_expert=?" +
                    " AND expert_username=?";
            // The argument order matches the placeholders: is_read = 0, is_from_expert = 1, then
            // the username.
            selectionArgs = new String[] { String.valueOf(0), String.valueOf(1), expertUserName };
        } else {
            selection = "is_read=? AND is_from_expert=?" +
                    " AND expert_username IN (" +
                    ObvivioUtils.StringListToCommaSeparatedStrings(ExpertConnectUtils.getExpertsChosenNames(
                            ObvivioApp.getInstance()), "'") +")";
            // Only two arguments are passed here, because the usernames are written into the
            // selection text itself.
            selectionArgs = new String[] { String.valueOf(0), String.valueOf(1) };
        }

        Cursor cursor = null;
        try {
            // Only the row count is used, so a small projection is enough.
            cursor = ObvivioApp.getInstance().getContentResolver().query(
                    LogProvider.expertsMessageUri,
                    new String[] {
                            "is_from_expert",
                            "is_read",
                    },
                    selection, selectionArgs,
                    null);

            // No rows, or a null cursor, gives 0.
            if (!DatabaseUtils2.hasRows(cursor)) {
                return 0;
            }

            return cursor.getCount();
        } catch (SQLiteCantOpenDatabaseException e) {
            CrashReporter.logException(e);
            return 0;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    public static Single<Integer> getMessageUnreadCountSingle(String expertUserName) {
        // Deferring runs the content query at subscription time, on whatever scheduler the
        // subscriber applies.
        return Single.defer(() -> Single.just(getMessageUnreadCount(expertUserName)));
    }

    /**
     * file.length() is a long, so the division truncates before the result becomes a double. For
     * example, 5,242,879 bytes gives 5119 KB, which is allowed. 5,242,880 bytes gives 5120 KB,
     * which is not below 5120 and is rejected.
     */
    private static boolean isFileSizeAllowed(File file) {
        final double size = file.length() / DEFAULT_SIZE_IN_KB;
        return size < (DEFAULT_SIZE_IN_KB * UPLOAD_FILE_SIZE_IN_MB);
    }

    /**
     * Prefers the size the content provider reports for the video Uri. When the column is missing
     * or null, or the query throws, it falls back to the length of the given File, using the same
     * 5120 KB limit.
     */
    private static boolean isVideoSizeAllowed(Context context, @NonNull Uri videoUri, File file) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(videoUri, new String[]{OpenableColumns.SIZE}, null, null, null);
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                final double size = c.getLong(0) / DEFAULT_SIZE_IN_KB;
                return size < (DEFAULT_SIZE_IN_KB * UPLOAD_FILE_SIZE_IN_MB);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(c);
        }
        return isFileSizeAllowed(file);
    }

    /**
     * This is the retry-path sender. With a null file it posts the map as a text message.
     * Otherwise it uploads the file, but only if the file still exists; a missing file sends
     * nothing and leaves the row as it is.
     */
    private static void sendExpertChatUnreadMessage(final Context context, final Map<String, RequestBody> map,
                                                    final int rowId, File file,
                                                    Integer fileType) {
        if (file == null) {
            ExpertMessageApi.sendMessage(map)
                    .compose(SchedulerUtils.applyNetworkSchedulers())
                    .subscribe(new ErrorAwareObserver<Response<JsonObject>>() {
                        @Override
                        public void onSuccess(@androidx.annotation.NonNull Response<JsonObject> r) {
                            super.onSuccess(r);
                            if (!r.isSuccessful()) {
                                // The file type is null on the text path, so onAPIError sets no
                                // status column. It only deletes the row when an error body could
                                // be parsed.
                                onAPIError(ApiErrorUtils.parseErrorBody(r), rowId, null);
                                return;
                            }
                            JsonObject response = r.body();
                            if (response == null) return;
                            //Modify success status in database
                            saveExpertChatResponse(context, response, rowId, null);
                        }
                    });
        } else {
            if (file.exists()) {
                ExpertMessageApi.uploadFile(file, map)
                        .compose(SchedulerUtils.applyNetworkSchedulers())
                        .subscribe(new ErrorAwareObserver<Response<JsonObject>>() {
                            @Override
                            public void onError(@androidx.annotation.NonNull Throwable e) {
                                super.onError(e);
                                // A transport error gives no error body, so onAPIError only marks
                                // the matching status column as 3 and keeps the row for a later
                                // attempt.
                                onAPIError(null, rowId, fileType);
                            }

                            @Override
                            public void onSuccess(@androidx.annotation.NonNull Response<JsonObject> r) {
                                super.onSuccess(r);
                                if (!r.isSuccessful()) {
                                    onAPIError(ApiErrorUtils.parseErrorBody(r), rowId, fileType);
                                    return;
                                }

                                JsonObject response = r.body();
                                if (response == null) return;
                                //Modify Success Status in Database
                                saveExpertChatResponse(context, response, rowId, null);
                            }
                        });
            }
        }
    }

    /**
     * Reads height and width from the row the cursor is currently on. It must therefore be called
     * before the retry loop moves the cursor on.
     */
    private static void addOtherParamsForImageUpload(Context context, final Map<String, RequestBody> map, Cursor cursor, int rowId, File file) {
        String fileHeight = cursor.getString(cursor.getColumnIndex("file_height"));
        String fileWidth = cursor.getString(cursor.getColumnIndex("file_width"));
        map.put("height", ApiUtils.createPartFromString(fileHeight));
        map.put("width", ApiUtils.createPartFromString(fileWidth));
        map.put("file_type", ApiUtils.createPartFromString("image"));
        sendExpertChatUnreadMessage(context, map, rowId, file, IMAGE_FILE);
    }

    /**
     * Walks every row with server_id -1 and starts a send for each one. Text, image, audio and
     * document rows go through sendExpertChatUnreadMessage; video rows go to
     * CloudinaryUploadNotifier2. The network calls are started and not awaited, so the Completable
     * completes as soon as the loop ends. Any exception in the loop is logged and still completes.
     */
    public static Completable trySendingAllUnsentMessages(final Context context) {
        return Completable.defer(() -> {
            // Without a network, no rows are touched and the stored messages wait for a later
            // call.
            if (!BaseUtils.isNetworkAvailable()) {
                return Completable.complete();
            }

            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(LogProvider.expertsMessageUri, null, "server_id=?",
                        new String[]{String.valueOf(-1)}, null);
                if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                    File file;
                    do {
                        int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                        String expertUserName = cursor.getString(cursor.getColumnIndex("expert_username"));
                        String message = cursor.getString(cursor.getColumnIndex("message"));
                        String sendTime = cursor.getString(cursor.getColumnIndex("sent_time"));
                        String filePath = cursor.getString(cursor.getColumnIndex("local_file"));
                        String caption = cursor.getString(cursor.getColumnIndex("caption"));
                        String fileType = cursor.getString(cursor.getColumnIndex("file_type"));
                        String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
                        // Stored times lack a time zone, so they are converted once here for the
                        // SentTime part of every branch.
                        sendTime = CalendarUtils.convertToISOStringWithTz(sendTime);
                        Map<String, RequestBody> map = new HashMap<>(8);
                        map.put("LocalId", ApiUtils.createPartFromString(rowId + ""));
                        map.put("InstallId", ApiUtils.createPartFromString(ObvivioApp.getInstance().getProfile().getInstallId()));
                        map.put("receiver_username", ApiUtils.createPartFromString(expertUserName));
                        map.put("SentTime", ApiUtils.createPartFromString(sendTime));
                        // An empty local_file marks a text message. Any other value is a media
                        // path, or a content Uri string for video.
                        if (!ObvivioUtils.isEmpty(filePath)) {
                            if ("video".equalsIgnoreCase(fileType)) {
                                CloudinaryUploadNotifier2 videoUploadNotifier = KoinJavaComponent.get(CloudinaryUploadNotifier2.class);
                                // Rows the notifier already holds are skipped, so a video already
                                // being uploaded is not started twice.
                                boolean isUnderProcessing = videoUploadNotifier.containsRowId((long) rowId);

                                final int videoUploadStatus = CursorUtils.getIntColumn(cursor, "video_upload_status");
                                Expert expert = ExpertConnectUtils.getExpertDataForUserName(context, expertUserName);
                                // Only video rows with status 3 are retried. A video inserted
                                // online keeps status 0 until its upload reports, so it is left
                                // alone here. The row is also skipped if no expert is found for
                                // the username.
                                if(expert != null && !isUnderProcessing && videoUploadStatus == 3) {
                                    map.put("file_type", ApiUtils.createPartFromString("video"));
                                    uploadVideoToCloudinary(videoUploadNotifier, expert.expertId, expertUserName,
                                            Uri.parse(filePath), rowId, sendTime);
                                }
                            } else {
                                // For image, audio and document rows, the stored path must still
                                // exist on disk, or the row is skipped in this pass.
                                file = new File(filePath);
                                if (file.exists()) {
                                    if ("image".equalsIgnoreCase(fileType)) {
                                        map.put("caption", ApiUtils.createPartFromString(caption));
                                        addOtherParamsForImageUpload(context, map, cursor, rowId, file);
                                    } else if ("audio".equalsIgnoreCase(fileType)) {
                                        map.put("file_type", ApiUtils.createPartFromString("audio"));
                                        sendExpertChatUnreadMessage(context, map, rowId, file, AUDIO_FILE);
                                    } else {
                                        map.put("file_type", ApiUtils.createPartFromString("document"));
                                        map.put("file_name", ApiUtils.createPartFromString(fileName));
                                        sendExpertChatUnreadMessage(context, map, rowId, file, DOCUMENT_FILE);
                                    }
                                }
                            }
                        } else {
                            // Text rows carry the message body instead of a file.
                            map.put("Message", ApiUtils.createPartFromString(message));
                            sendExpertChatUnreadMessage(context, map, rowId, null, null);
                        }
                    } while (cursor.moveToNext());
                } else {
                    return Completable.complete();
                }
            } catch (Exception e) {
                CrashReporter.logError(e);
            } finally {
                DbUtils.closeCursor(cursor);
            }
            return Completable.complete();
        });
    }

    /**
     * Runs on the retry path when a send fails. A non-null fileType sets its status column to 3.
     * When an error response was parsed, the failure is logged with its code and the local row is
     * deleted, so the message is not retried. The application context is used because the caller's
     * context is not passed in.
     */
    private static void onAPIError(ErrorResponse errorResponse, int rowId, Integer fileType) {
        final Context context = ObvivioApp.getInstance();
        if (fileType != null) {
            if (fileType == IMAGE_FILE) {
                updateFileFailStatus(context, rowId, "image_upload_status");
            } else if (fileType == AUDIO_FILE) {
                updateFileFailStatus(context, rowId, "audio_upload_status");
            } else if (fileType == VIDEO_FILE) {
                updateFileFailStatus(context, rowId, "video_upload_status");
            } else if (fileType == DOCUMENT_FILE) {
                updateFileFailStatus(context, rowId, "document_upload_status");
            }
        }

        if (errorResponse == null) return;

        EventLogger.logEventWithParam("ExpertChatFailure", "status", errorResponse.getErrorCode());
        context.getContentResolver().delete(LogProvider.expertsMessageUri, "_id=?", new String[]{String.valueOf(rowId)});
    }

    /**
     * Sets one upload-status column to 3 for the row matched by _id. onAPIError calls it with the
     * column that matches the file type.
     */
    private static void updateFileFailStatus(Context context, int messageId,
                                            String column) {
        ContentValues cv = new ContentValues();
        cv.put(column,3);
        context.getContentResolver().update(LogProvider.expertsMessageUri, cv, "_id=?", new String[]{String.valueOf(messageId)});
    }

    /**
     * These public entry points all delegate to saveMediaUrlToDb. Non-image types pass zero
     * dimensions and an empty caption, which that method ignores for them.
     */
    public static Observable<Long> saveImageUrlToDb(Context context, @NonNull File file, int height, int width, String caption,
                                           Expert expert, boolean sendAsFullSizeImage) {
        return saveMediaUrlToDb(context, file, null, height, width, caption, expert, sendAsFullSizeImage, "image");
    }

    public static Observable<Long> saveAudioUrlToDb(Context context, @NonNull File file, Expert expert) {
        return saveMediaUrlToDb(context, file, null, 0, 0, "", expert, false, "audio");
    }

    public static Observable<Long> saveVideoUrlToDb(@NonNull Context context,
                                           @NonNull Uri videoUri,
                                           @NonNull Expert expert) {
        // The File built from the Uri path is used only for the fallback size check. The row and
        // the upload use the Uri itself.
        return saveMediaUrlToDb(context, new File(videoUri.getPath()), videoUri, 0, 0, "", expert, false,
                "video");
    }

    public static Observable<Long> saveDocumentUrlToDb(@NonNull Context context, @NonNull File file, @NonNull Expert expert) {
        return saveMediaUrlToDb(context, file, null, 0, 0, "", expert, false, "document");
    }

    /**
     * Sends the send_chat analytics event. A "csm" expert type, in any case, gives chat_type
     * "support". message_type is "message" for text, "photo" for a full-size image and "upload"
     * otherwise.
     */
    private static void sendCleverTapEvent(Expert expert, boolean isTextMessage, boolean sendAsFullSizeImage) {
        String chatType = "coach_direct";
        if (expert.expertType != null && expert.expertType.equalsIgnoreCase("csm")) {
            chatType = "support";
        }
        final Map<String, Object> eventParams = new HashMap<>(2);
        eventParams.put("chat_type", chatType);
        if (isTextMessage) {
            eventParams.put("message_type", "message");
        }
        else {
            if (sendAsFullSizeImage) {
                eventParams.put("message_type", "photo");
            }
            else {
                eventParams.put("message_type", "upload");
            }
        }
        CleverTapUtils2.sendEventWithMap("send_chat", eventParams);
    }

    /**
     * Validates the size and then inserts an outgoing media row with server_id -1. Offline, the
     * row is inserted with status 3 and -1 is emitted. Online, it is inserted with status 0,
     * uploadFile is started and the new row id is emitted. An unknown file type emits -1 without
     * inserting anything.
     */
    private static Observable<Long> saveMediaUrlToDb(Context context, @NonNull File file, @Nullable Uri videoUri, int height, int width, String caption,
                                           Expert expert, boolean sendAsFullSizeImage, String fileType) {
        return Observable.defer(() -> {
            boolean isVideoFile = "video".equalsIgnoreCase(fileType);
            // This first check covers every type except video. For example, a 6 MB document or
            // audio file is rejected here with a toast.
            if (!isVideoFile && !isFileSizeAllowed(file)) {
                ToastUtils.showMessage(context.getString(R.string.fileSizeLimit, UPLOAD_FILE_SIZE_IN_MB));
                return Observable.just(-1L);
            }

            boolean isDocumentType = "document".equalsIgnoreCase(fileType);
            // Documents skip this second check, and videos with a Uri use the provider-reported
            // size. For example, a 7 MB video Uri passes the first check but fails here. Images
            // and audio repeat the same file check, which gives the same result.
            if (!isDocumentType && !(isVideoFile && videoUri != null
                    ? isVideoSizeAllowed(context, videoUri, file) : isFileSizeAllowed(file))) {
                ToastUtils.showMessage(context.getString(R.string.fileSizeLimit, UPLOAD_FILE_SIZE_IN_MB));
                return Observable.just(-1L);
            }

            ContentValues values = new ContentValues();
            values.put("server_id", -1);
            values.put("is_from_expert", 0);
            values.put("is_read", true);
            if (videoUri != null && isVideoFile) {
                values.put("local_file", videoUri.toString());
            } else {
                values.put("local_file", file.toString());
            }
            // The time is stored without a time zone. The map builders add the zone only when
            // sending.
            String sendTime = CalendarUtils.getApiTransferDateFormatWithoutTimezone();
            values.put("sent_time", sendTime);
            values.put("expert_username", expert.username);
            boolean isImageFile = "image".equalsIgnoreCase(fileType);
            boolean isAudioFile = "audio".equalsIgnoreCase(fileType);
            if (isImageFile) {
                values.put("file_height", height);
                values.put("file_width", width);
                values.put("file_type", "image");
                values.put("caption", caption);
            } else if (isAudioFile) {
                values.put("file_type", "audio");
            } else if (isVideoFile) {
                values.put("file_type", "video");
            } else if (isDocumentType) {
                values.put("file_name", file.getName());
                values.put("file_type", "document");
            }
            else {
                // This branch is reached only for a type that is not image, audio, video or
                // document, such as "pdf". No row is written in that case.
                return Observable.just(-1L);
            }

            long rowId = -1;
            try {
                if (isImageFile) {
                    // Only image sends fire the analytics event on this path.
                    sendCleverTapEvent(expert, false, sendAsFullSizeImage);
                }

                // Offline, the row is still inserted with status 3, so trySendingAllUnsentMessages
                // can pick it up later. The caller receives -1 even though a row now exists.
                if (!BaseUtils.isNetworkAvailable()) {
                    if (isImageFile) {
                        values.put("image_upload_status", 3);
                    } else if (isAudioFile) {
                        values.put("audio_upload_status", 3);
                    } else if (isVideoFile) {
                        values.put("video_upload_status", 3);
                    } else {
                        values.put("document_upload_status", 3);
                    }

                    context.getContentResolver().insert(LogProvider.expertsMessageUri, values);
                    return Observable.just(-1L);
                }

                // Status 0 is set before the insert. The upload callbacks later change it to 2 or
                // 3.
                if (isImageFile) {
                    values.put("image_upload_status", 0);
                } else if (isAudioFile) {
                    values.put("audio_upload_status", 0);
                } else if (isVideoFile) {
                    values.put("video_upload_status", 0);
                } else {
                    values.put("document_upload_status", 0);
                }

                Uri uri = context.getContentResolver().insert(LogProvider.expertsMessageUri, values);
                // A null or malformed insert Uri throws here. The exception is logged and -1 is
                // emitted, even if a row was inserted.
                rowId = ContentUris.parseId(uri);
                uploadFile(context, file, videoUri, rowId, height, width, caption, expert, sendTime, fileType);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }

            return Observable.just(rowId);
        });
    }

    /**
     * Asks ExpertConnectIntentService to mark each unread message for this expert as read, passing
     * its server id. A null expert completes at once. This method itself does not change is_read.
     */
    public static Completable markAllAsRead(Context context, Expert expert) {
        if (expert == null) {
            return Completable.complete();
        }

        return Completable.defer(() -> {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(LogProvider.expertsMessageUri, new String[]{"is_read", "server_id",},
                        "is_read=? AND expert_username=?",
                        new String[]{String.valueOf(0), expert.username}, null);
                if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                    do {
                        long serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
                        ExpertConnectIntentService.markMessageAsRead(expert.username, serverId);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            } finally {
                DbUtils.closeCursor(cursor);
            }

            return Completable.complete();
        });
    }

    /**
     * Routes an already inserted row to its upload. Image, audio and document rows go to
     * uploadToHmeServer with type-specific parts; video rows go through CloudinaryUploadNotifier2.
     * Any other type does nothing.
     */
    public static void uploadFile(Context context, @NonNull File file,
                                  @Nullable Uri videoUri, long rowId, int height, int width,
                                  String caption, Expert expert, String sendTime, String fileType) {
        if ("image".equalsIgnoreCase(fileType)) {
            Map<String, RequestBody> imageMap = ExpertMessageUtils.getImageMap(rowId, height, width, caption, expert, sendTime);
            uploadToHmeServer(imageMap, context, file, rowId, fileType);
        } else if ("audio".equalsIgnoreCase(fileType)) {
            Map<String, RequestBody> audioMap = ExpertMessageUtils.getAudioMap(rowId, expert, sendTime);
            uploadToHmeServer(audioMap, context, file, rowId, fileType);
        }
        else if ("document".equalsIgnoreCase(fileType)) {
            Map<String, RequestBody> audioMap = ExpertMessageUtils.getDocumentMap(rowId, file.getName(), expert, sendTime);
            uploadToHmeServer(audioMap, context, file, rowId, fileType);
        }
        else if ("video".equalsIgnoreCase(fileType)) {
            // A video upload needs the content Uri. Without it, the failure is logged, a toast is
            // shown and the row is left as inserted.
            if (videoUri == null) {
                CrashReporter.logException(new Exception("Video URI is null"));
                ObvivioUtils.showToast(R.string.messageSendFailed);
                return;
            }
            CloudinaryUploadNotifier2 videoUploadNotifier = KoinJavaComponent.get(CloudinaryUploadNotifier2.class);
            uploadVideoToCloudinary(videoUploadNotifier, expert.expertId,
                    expert.username, videoUri, rowId, sendTime);
        }
    }

    /**
     * Sends the expert a video that is already on Cloudinary: the message carries its secure URL
     * and public id instead of the file. The row is then marked sent (2) or failed (3) as for
     * the other attachments.
     */
    public static void sendVideoMessage(@NonNull Context context, long rowId, String expertUserName,
                                        @NonNull String videoUrl, @NonNull String publicId,
                                        String sentTime, long fileSize) {
        Map<String, RequestBody> map = new HashMap<>(9);
        map.put("LocalId", ApiUtils.createPartFromString(rowId + ""));
        map.put("InstallId", ApiUtils.createPartFromString(ObvivioApp.getInstance().getProfile().getInstallId()));
        map.put("receiver_username", ApiUtils.createPartFromString(expertUserName));
        // The incoming time has no zone, just like the stored one, and is converted here for the
        // SentTime part.
        map.put("SentTime", ApiUtils.createPartFromString(CalendarUtils.convertToISOStringWithTz(sentTime)));
        map.put("file_type", ApiUtils.createPartFromString("video"));
        map.put("link", ApiUtils.createPartFromString(videoUrl));
        map.put("public_id", ApiUtils.createPartFromString(publicId));
        map.put("file_size", ApiUtils.createPartFromString(fileSize + ""));
        ExpertMessageApi.sendMessage(map)
                .compose(SchedulerUtils.applyNetworkSchedulers())
                .subscribe(new ErrorAwareObserver<Response<JsonObject>>() {
                    @Override
                    public void onSuccess(@androidx.annotation.NonNull Response<JsonObject> r) {
                        super.onSuccess(r);
                        if (r.isSuccessful()) {
                            // A null body or a missing id makes updateDbAndFileStatus return
                            // early, so the row stays unsent.
                            updateDbAndFileStatus(context, r.body(), rowId, "video");
                        } else {
                            ObvivioUtils.showToast(R.string.messageSendFailed);
                            // -1 as the message id leaves server_id at -1, so only
                            // video_upload_status becomes 3.
                            updateFileStatus(context, 3, rowId, -1, "video")
                                    .compose(SchedulerUtils.ioScheduler()).subscribe(new EmptyCompletableObserverAdapter());
                        }
                    }
                });
    }

    /**
     * Passes the row id and send time through to CloudinaryUploadNotifier2.uploadVideo.
     */
    private static void uploadVideoToCloudinary(@NonNull CloudinaryUploadNotifier2 cloudinaryUploadNotifier,
                                                int expertId,
                                                @NonNull String expertUsername,
                                                @NonNull Uri videoUri, long rowId, @NonNull String sendTime) {
        cloudinaryUploadNotifier.uploadVideo(videoUri, expertId,
                expertUsername, rowId, sendTime);
    }

    /**
     * Uploads a file with its parts and reports the result on the row. A success stores the server
     * id with status 2, and an HTTP failure shows a toast and sets status 3. A transport error is
     * left to the observer base class, so the row keeps status 0 and server_id -1, and non-video
     * rows are resent on the next retry pass.
     */
    public static void uploadToHmeServer(Map<String, RequestBody> imageMap,
                                         Context context, File file, long rowId, String fileType) {
        ExpertMessageApi.uploadFile(file, imageMap)
                .compose(SchedulerUtils.applyNetworkSchedulers())
                .subscribe(new ErrorAwareObserver<Response<JsonObject>>() {

                    @Override
                    public void onSuccess(@androidx.annotation.NonNull Response<JsonObject> r) {
                        super.onSuccess(r);
                        if (r.isSuccessful()) {
                            updateDbAndFileStatus(context, r.body(), rowId, fileType);
                        } else {
                            ObvivioUtils.showToast(R.string.messageSendFailed);
                            updateFileStatus(context, 3, rowId, -1, fileType)
                                    .compose(SchedulerUtils.ioScheduler()).subscribe(new EmptyCompletableObserverAdapter());
                        }
                    }
                });
    }

    /**
     * Marks the row's status for this file type as 2 and stores the server id. When the reply has
     * no usable id, it returns without writing, so the row stays unsent.
     */
    private static void updateDbAndFileStatus(@NonNull Context context,
                                              JsonObject response,
                                              long rowId, String fileType) {
        int messageId = getMessageId(response);
        if (messageId == -1) return;
        updateFileStatus(context, 2, rowId, messageId, fileType)
                .compose(SchedulerUtils.ioScheduler()).subscribe(new EmptyCompletableObserverAdapter());
    }

    /**
     * Builds an update from whichever values are not -1. For example, (3, row, -1, "audio") sets
     * only audio_upload_status, while (-1, row, -1, any) writes nothing. An unrecognised type
     * falls through to document_upload_status.
     */
    public static Completable updateFileStatus(Context context, int status, long rowId, int messageId, String fileType) {
        return Completable.defer(() -> {
            ContentValues values = new ContentValues();
            if (status != -1) {
                if("image".equalsIgnoreCase(fileType)) {
                    values.put("image_upload_status", status);
                }
                else if("audio".equalsIgnoreCase(fileType)) {
                    values.put("audio_upload_status", status);
                }
                else if("video".equalsIgnoreCase(fileType)) {
                    values.put("video_upload_status", status);
                }
                else {
                    values.put("document_upload_status", status);
                }
            }

            if (messageId != -1) {
                values.put("server_id", messageId);
            }

            if (values.size() > 0) {
                context.getContentResolver().update(LogProvider.expertsMessageUri, values, "_id=?", new String[]{String.valueOf(rowId)});
            }

            return Completable.complete();
        });
    }


    //show chat notification
    private static void showNotification(int numberOfUnreadMessages,
                                                   Expert expert, List<String> messageList, Context context) {
        // Builds and posts the chat notification for one expert from already collected message
        // lines. It returns without posting when the chat screen is visible, the list is empty or
        // the expert has no name.
        if (ObvivioApp.getInstance().activityCallbacks.isExpertMessageActivityVisible()) {
            return;
        }

        if (messageList.isEmpty()) {
            return;
        }

        String expertName = expert.name;
        if (ObvivioUtils.isEmpty(expertName)) return;
        long notificationTime = System.currentTimeMillis();

        // Get an instance of the NotificationManager service
        NotificationManagerCompat notifManager = NotificationManagerCompat.from(context);
        // Posts on the "others" channel, the same id that is passed to showGroupedNotification
        // below.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "others");
        notificationBuilder.setContentTitle(expertName);
        Bitmap imageIcon = null;

        // The large icon is loaded only when a profile picture is set, sized to
        // notification_icon_size_64. A null bitmap just leaves the icon out.
        if (!ObvivioUtils.isEmpty(expert.profile_pic)) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.notification_icon_size_64);
            imageIcon = ImageLoader.getOriginalSizeRoundedBitmap(expert.profile_pic, size);
        }

        //Small Icon in the notification panel too
        notificationBuilder.setSmallIcon(NotificationUtils2.getNotificationSmallIcon(context));
        if (imageIcon != null) {
            notificationBuilder.setLargeIcon(imageIcon);
        }

        notificationBuilder.setWhen(notificationTime);
        String firstMessage = messageList.get(0);
        notificationBuilder.setContentText(firstMessage);
        //Shown in the corner
        notificationBuilder.setContentInfo(numberOfUnreadMessages + "");
        //Shown in the corner with small icon
        notificationBuilder.setNumber(numberOfUnreadMessages);

        notificationBuilder.setColor(ContextCompat.getColor(context, ResourceIds.resIds));

        // A single message uses big-text style so it can expand. Several messages are shown one
        // per line in inbox style.
        if (messageList.size() == 1) {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(firstMessage);
            style.setBigContentTitle(expertName);
            notificationBuilder.setStyle(style);
        }
        else {
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            for (String message : messageList) {
                style.addLine(message);
            }
            style.setBigContentTitle(expertName);
            // The plural summary uses the full unread count, not the number of listed lines.
            style.setSummaryText(context.getResources().getQuantityString(R.plurals.unreadMessages, numberOfUnreadMessages, numberOfUnreadMessages));
            notificationBuilder.setStyle(style);
        }

        // Tapping opens ExpertMessagesActivity for this expert, with DashboardActivity and
        // ExpertConnectActivity placed beneath it on the back stack.
        Intent intent = new Intent(context, ExpertMessagesActivity.class);
        intent.putExtra("expert", expert);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(DashboardActivity.class);
        stackBuilder.addNextIntent(new Intent(context, DashboardActivity.class));
        stackBuilder.addNextIntent(new Intent(context, ExpertConnectActivity.class));
        stackBuilder.addNextIntent(intent);
        // The request code is always 0, with flags taken from DeepLinkUtils.
        PendingIntent pendingIntentOnClick = stackBuilder.getPendingIntent(0, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());
        notificationBuilder.setContentIntent(pendingIntentOnClick);
        notificationBuilder.setAutoCancel(true);
        NotificationUtils.showGroupedNotification(context, notifManager, NOTIFICATION_ID_EXPERT_MESSAGE,
                "others", notificationBuilder, expertName);
        AnalyticsUtils.sendNotificationSourceAnalytics("chat");

    }

    /**
     * Collects the non-empty texts of unread messages from the chosen experts, newest first. It
     * looks up the expert row and shows the notification. Messages from every chosen expert are
     * listed, under the name of the expert who sent the newest row with a username.
     */
    private static void handleShowNotification(Context context) {
        Cursor cursor = null;
        try {
            final List<String> expertsNames = ExpertConnectUtils.getExpertsChosenNames(context);
            cursor = context.getContentResolver()
                    .query(LogProvider.expertsMessageUri, null,
                            "is_read= ? AND is_from_expert=? AND "
                            + "expert_username IN (" +
                                    ObvivioUtils.StringListToCommaSeparatedStrings(expertsNames, "'") + ")",
                            new String[]{String.valueOf(0), String.valueOf(1)}, "sent_time DESC");

            if (DatabaseUtils2.hasRows(cursor)) {
                if (cursor.moveToFirst()) {

                    List<String> messageList = new ArrayList<>(0);

                    String expertUserName = "";
                    do {
                        String expertUsername = CursorUtils.getStringColumn(cursor, "expert_username");
                        // The username is captured before the empty-message check. A row with no
                        // text can therefore still decide which expert is looked up.
                        if (ObvivioUtils.isEmpty(expertUserName)) {
                            expertUserName = expertUsername;
                        }
                        String message = CursorUtils.getStringColumn(cursor, "message");
                        // In a do-while, continue jumps to moveToNext in the condition, so rows
                        // with empty text are skipped without ending the loop.
                        if (ObvivioUtils.isEmpty(message)) {
                            continue;
                        }
                        messageList.add(message.trim());
                    } while (cursor.moveToNext());

                    // Only non-empty messages are counted, so rows without text, such as media
                    // with no message, do not raise the number.
                    int numberOfUnreadMessages = messageList.size();
                    if (numberOfUnreadMessages > 0) {
                        if (numberOfUnreadMessages > MAX_NOTIFICATION_MESSAGES_DISPLAYED_COUNT) {
                            // subList returns a view over the first six entries, which the
                            // newest-first sort makes the six most recent.
                            messageList = messageList.subList(0, MAX_NOTIFICATION_MESSAGES_DISPLAYED_COUNT);
                        }
                        // The expert row is looked up by its email column using the message'Observable
                        // expert_username. If no row matches, no notification is shown.
                        Cursor expertCursor = context.getContentResolver().query(LogProvider.expertsUri, null, "email=?",
                                new String[]{expertUserName}, null);
                        try {
                            if (DatabaseUtils2.hasRows(expertCursor) && expertCursor.moveToFirst()) {
                                Expert expert = Expert.fromCursor(expertCursor);
                                showNotification(numberOfUnreadMessages, expert, messageList, context);
                            }
                        } finally {
                            DbUtils.closeCursor(expertCursor);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Posts a rating for a message that already has a server id. On success, it writes the rating
     * into the row with that server_id through storeInDB. Offline, it only shows a toast.
     */
    public static void sendMessageRating(long messageId, int rating) {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.noInternet);
            return;
        }

        ExpertMessageApi.sendMessageRating(new MessageRatingPostBody(messageId, rating))
                .compose(SchedulerUtils.applyIoSchedulers())
                .subscribe(new ErrorAwareObserver<Response<JsonObject>>() {
                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable e) {
                        super.onError(e);
                        ToastUtils.showMessage(R.string.ratingSendFailed);
                    }

                    @Override
                    public void onSuccess(@androidx.annotation.NonNull Response<JsonObject> r) {
                        if (r.isSuccessful()) {
                            ContentValues values = new ContentValues();
                            values.put("rating", rating);
                            // storeInDB matches on server_id, so messageId must be the server id,
                            // not the local _id.
                            storeInDB(ObvivioApp.getInstance(), messageId, values);
                        }
                        else {
                            ToastUtils.showMessage(R.string.ratingSendFailed);
                        }
                    }
                });
    }

    /**
     * Inserts the typed text as an outgoing row with server_id -1, clears the box and starts
     * sendMessage. It emits true once the send has started, and false when offline or when an
     * exception occurs. The EditText is read and cleared inside the deferred body, so the
     * subscription must run on the thread that owns the view.
     */
    public static Observable<Boolean> storeMessageToDbAndSendToServer(final Context context, @androidx.annotation.NonNull final Expert expert,
                                                                     final EditText messageBoxEditText) {
        return Observable.defer(() -> {
            // This is called before anything is stored, so it fires even if the insert later
            // fails.
            HandleUserActionIntentService.startExpertMessageSent();
            ContentValues values = new ContentValues();
            values.put("server_id", -1);
            values.put("is_from_expert", 0);
            // Own messages are stored as read, so they never count toward unread totals.
            values.put("is_read", true);
            String message = messageBoxEditText.getText().toString();
            values.put("message", message);
            String sendTime = CalendarUtils.getApiTransferDateFormatWithoutTimezone();
            values.put("sent_time", sendTime);
            values.put("expert_username", expert.username);
            try {
                sendCleverTapEvent(expert, true, false);
                // The insert happens before the network check, so a message typed offline is kept
                // for trySendingAllUnsentMessages.
                Uri uri = context.getContentResolver().insert(LogProvider.expertsMessageUri, values);
                if (!BaseUtils.isNetworkAvailable()) {
                    ToastUtils.showMessage(context.getResources().getString(R.string.noInternet), Gravity.CENTER);
                    clearEditText(messageBoxEditText);
                    return Observable.just(false);
                }

                // A null insert Uri makes parseId throw. That path logs the exception and emits
                // false, and the box is not cleared.
                long rowId = ContentUris.parseId(uri);
                clearEditText(messageBoxEditText);
                sendMessage(context, rowId, message, expert, sendTime);
            } catch (Exception e) {
                CrashReporter.logException(e);
                return Observable.just(false);
            }
            return Observable.just(true);
        });
    }

}
