/*
 * Static helpers for the group chat screens. They fetch the eligible groups from GroupChatApi,
 * keeping one in-flight subscription in a static field that a new fetch disposes and that
 * completion or error clears. They also bring attachment rows in the message content provider to
 * upload status 2, either in bulk or per message, sending the message to Firebase first. Other
 * helpers order groups by the recent-group list in MessageDatabase, route profile clicks to the
 * right screen and set user-type icons. The rest report a user and fill a link-preview view.
 */
package com.obvivio.basic.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import groupchat.GroupChatApi;

import com.obvivio.base.rx.AbstractApiObserver;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.PushIdGenerator;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.CursorUtils;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.activities.MeTabUserActivity;
import com.obvivio.basic.expert_selection.common.ExpertBioActivity;
import com.obvivio.basic.models.ChatMetaData;
import com.obvivio.basic.models.EligibleGroupsApiResponse;
import com.obvivio.basic.models.Group;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.models.GroupMemberInfo;
import com.obvivio.basic.models.GroupV2;
import com.obvivio.basic.models.NewMessage;
import com.obvivio.basic.models.ReportChatData;
import com.obvivio.basic.persistence.GroupChatPreference;
import com.obvivio.basic.providers.FirebaseMessageProvider;
import com.obvivio.basic.services.FirebaseSyncService;

import app.database.DbUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.base.rx.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;

import com.obvivio.basic.events.RefreshEligibleGroupsEvent;

import app.async.ResultCallback;
import com.obvivio.base.interfaces.ImageLoadListener;

import comparators.GroupInfoOrderComparator;
import comparators.GroupV2OrderComparator;

import app.budget2.MessageDatabase;
import com.obvivio.basic.R;

public class GroupChatUtils {

    public static final String UNKNOWN_ATTACH_URL = "unknown";

    /**
     * Prefix for per-group unread-count keys; for group key "abc", getUnreadMessagePrefKey gives
     * "unread_msg_abc".
     */
    private static final String UNREAD_MSG_COUNT_GRP_PREFIX = "unread_msg_";
    /**
     * Disposable of the eligible-groups request now running, or null when none is; being static,
     * it is shared by every caller in the process.
     */
    private static Disposable subscription;

    /**
     * Called from the observer's onSubscribe, so the field always points at the latest request.
     */
    static void setSubscription(Disposable localSubscription) {
        subscription = localSubscription;
    }

    static void clearSubscription() {
        unSubscribeSubscription();
    }

    /**
     * Disposes any earlier request still running before starting a new one, so a slower older
     * response cannot overwrite the saved groups after a newer call. Each non-null response is
     * copied into the preference and followed by a RefreshEligibleGroupsEvent.
     */
    public static void fetchEligibleGroups() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        GroupChatApi.getEligibleGroups().compose(Schedulers.applySchedulers()).subscribe(new AbstractApiObserver<EligibleGroupsApiResponse>() {
            @Override
            public void onComplete() {
                // Drops the stored disposable so the next fetch finds nothing left to dispose.
                clearSubscription();
                super.onComplete();
            }

            @Override
            public void onError(Throwable t) {
                clearSubscription();
                super.onError(t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The base observer gets the disposable first; it is then stored so a later
                // fetchEligibleGroups can cancel this request.
                super.onSubscribe(d);
                setSubscription(d);
            }

            @Override
            public void onNext(EligibleGroupsApiResponse response) {
                // A null response leaves the stored eligible-group info as it is and tells no
                // screen to refresh.
                if (response != null) {
                    // The saved list is a new ArrayList, separate from the one held by the
                    // response object.
                    GroupChatPreference.getInstance().saveEligibleGroups(new ArrayList<>(response.getGroupInfo()));

                    new RefreshEligibleGroupsEvent().send();
                }
            }
        });
    }

    /**
     * One bulk update through the messages provider; any exception is caught and sent to
     * CrashReporter, so callers never see a failure. The event is logged only when at least one
     * row changed.
     */
    public static void fixGroupChatUploadProgressStateBugFix(Context context) {
        try {
            // Moves every message with an uploaded attachment and a local file that is not in upload status 2
            // to status 2 with full progress
            ContentValues values = new ContentValues();
            values.put("perc_uploaded", 100);
            values.put("f_upl_status", 2);

            String selection = "attach_url IS NOT NULL AND attach_url != '' AND loc_fp IS NOT NULL AND loc_fp != '' AND f_upl_status != ?";
            // Bound to the single ? in the selection, so rows already at status 2 are not matched
            // or counted.
            String[] selectionArgs = new String[]{"2"};
            int rowCount = context.getContentResolver().update(FirebaseMessageProvider.messagesUri, values, selection, selectionArgs);

            if (rowCount > 0) {
                EventLogger.logEventWithParam("GroupChatUploadUIBugFix", "status", rowCount + "");
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Key from PushIdGenerator, seeded with the current wall-clock time in milliseconds.
     */
    public static String generateKey() {
        long timeStamp = System.currentTimeMillis();
        return PushIdGenerator.generatePushId(timeStamp);
    }

    /**
     * Same recency ordering as getRecencyBasedGroupsOrdering, applied to GroupV2 objects keyed by
     * getGroupId().
     */
    @Deprecated
    public static List<GroupV2> getRecencyBasedGroupOrdering(Context context, List<GroupV2> groups) {
        MessageDatabase db = new MessageDatabase(context);
        List<String> activeMessagesRecencyBasedList = db.getRecentGroupIds();
        db.close();

        for (GroupV2 v2 : groups) {
            int index = activeMessagesRecencyBasedList.lastIndexOf(v2.getGroupId());
            v2.setOrder((index > -1) ? 10000 - index : 0);
        }

        Collections.sort(groups, Collections.reverseOrder(new GroupV2OrderComparator()));

        return groups;
    }

    /**
     * Sorts the given list in place and returns that same list. Each group's order is 10000 minus
     * its last position in the recent-group list, or 0 if absent: for the list ["7","3"], group 7
     * gets 10000, group 3 gets 9999 and group 9 gets 0. Positions of 10000 or more give 0 or less.
     * The database is closed before the loop because only the id list is needed.
     */
    public static List<GroupInfo> getRecencyBasedGroupsOrdering(Context context, List<GroupInfo> groups) {
        MessageDatabase db = new MessageDatabase(context);
        List<String> activeMessagesRecencyBasedList = db.getRecentGroupIds();
        db.close();

        for (GroupInfo info : groups) {
            // The recent list holds strings, so the numeric grpId is turned into a string; a
            // repeated id uses its last position, which gives the smaller order value.
            int index = activeMessagesRecencyBasedList.lastIndexOf("" + info.grpId);
            info.setOrder((index > -1) ? 10000 - index : 0);
        }

        // The final order is the reverse of whatever GroupInfoOrderComparator defines over the
        // order values set above.
        Collections.sort(groups, Collections.reverseOrder(new GroupInfoOrderComparator()));

        return groups;
    }

    /**
     * The database read and sort run only when the Single is subscribed, on the subscriber's
     * scheduler, and again on each subscription.
     */
    public static Single<List<GroupInfo>> getRecencyBasedGroupsOrderingSingle(Context context, List<GroupInfo> groups) {
        return Single.fromCallable(() -> getRecencyBasedGroupsOrdering(context, groups));
    }

    /**
     * Integer division drops the milliseconds, so 12999 ms gives 12.
     */
    public static long getTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public static String getUnreadMessagePrefKey(String grpKey) {
        return UNREAD_MSG_COUNT_GRP_PREFIX + grpKey;
    }

    /**
     * Returns the reference from sendMessage; updateFileUploadStatus stores its key in the message
     * row.
     */
    public static com.google.firebase.database.DatabaseReference insertMessageToFirebase(Group group, NewMessage nmp, FirebaseSyncService firebaseSyncService) {
        return firebaseSyncService.sendMessage(group, nmp);
    }

    /**
     * True only when the version name recorded under this key equals currentVersionName; once the
     * version name changes, the result turns false again.
     */
    public static boolean isDismissedBanner(String key, String currentVersionName) {
        String lastDismissedVersionName = GroupChatPreference.getInstance().getLastBannerShown(key);
        return lastDismissedVersionName.equals(currentVersionName);
    }

    public static boolean isGoProEnabled(GroupChatPreference groupChatPreference) {
        // The preference keeps one go-pro flag (the server's config); it decides.
        return groupChatPreference.isGoProEnabled();
    }

    /**
     * Nothing happens for a null member, a null user type, or the ids 0, -1 and -2. Past those
     * checks the analytics event is sent before the switch, so it is logged even when the type
     * matches no case or a coach has no username.
     */
    public static void onProfileClick(Context context, GroupMemberInfo groupMemberInfo) {
        if (groupMemberInfo == null || groupMemberInfo.userType == null) {
            AppLogger.debug(GroupChatUtils.class.getSimpleName(), "onProfileClick: finalGroupMemberInfo is null");
            return;
        }

        int userId = groupMemberInfo.userId;
        // Ids 0, -1 and -2 open no profile
        if (userId == 0 || userId == -1 || userId == -2) {
            return;
        }

        CleverTapUtils2.sendEventWithExtra("view_chat", "user_action", "view_others_profile");

        switch (groupMemberInfo.userType) {
            case "evangelist":
            case "pro":
            case "user":
            case "staff":
                // The four member types all open the same profile screen, with "groups" as the
                // source.
                MeTabUserActivity.Launcher.start(context, userId, "groups");
                break;
            case "coach":
                // Coaches are opened by username rather than id; a null or empty username opens
                // nothing.
                String coachUserName = groupMemberInfo.username;
                if (TextUtils.isEmpty(coachUserName)) {
                    return;
                }
                ExpertBioActivity.Companion.startWithChoice(context, coachUserName, false);
                break;
            default:
                // No defined action
                break;
        }
    }

    /**
     * The request subscribes on the io scheduler and reports on the main thread. The callback,
     * when not null, gets true on completion and false on error.
     */
    public static void reportUser(ReportChatData reportChatData, ResultCallback<Boolean> successListener) {
        GroupChatApi.reportChatUser(reportChatData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyCompletableObserverAdapter() {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        if (successListener != null) {
                            successListener.onResult(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);

                        if (successListener != null) {
                            successListener.onResult(false);
                        }
                    }
                });
    }

    /**
     * Only coach, evangelist, pro and staff set a drawable. For "user", any other type or null,
     * the ImageView keeps whatever image it already had.
     */
    public static void setImageIconBasedOnUserType(String userType, ImageView imageView) {
        if (userType == null) {
            return;
        }

        Context context = imageView.getContext();

        switch (userType) {
            case "coach":
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_coach));
                break;
            case "evangelist":
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_evangelist));
                break;
            case "pro":
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pro));
                break;
            case "staff":
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_staff));
                break;
        }
    }

    /**
     * Returns without touching the view unless the root and metaData exist and both title and
     * description are non-null. The child views are reset before they are filled. A YouTube link
     * shows the video thumbnail with a play icon; otherwise the link's own image, if any, is
     * loaded.
     */
    public static void setMetaDataView(Context context, View linkMetaDataRoot, ChatMetaData metaData, boolean isCloseButtonVisible) {
        if (linkMetaDataRoot == null || metaData == null || metaData.getTitle() == null || metaData.getDescription() == null) {
            return;
        }

        linkMetaDataRoot.setVisibility(View.VISIBLE);

        ImageButton ibClose = linkMetaDataRoot.findViewById(R.id.ib_close);
        ImageView ivImage = linkMetaDataRoot.findViewById(R.id.iv_image);
        ImageView ivPlay = linkMetaDataRoot.findViewById(R.id.iv_play);
        RelativeLayout rlImage = linkMetaDataRoot.findViewById(R.id.rl_image);
        TextView tvTitle = linkMetaDataRoot.findViewById(R.id.tv_title);
        TextView tvDescription = linkMetaDataRoot.findViewById(R.id.tv_description);
        TextView tvUrl = linkMetaDataRoot.findViewById(R.id.tv_url);

        // Clears what an earlier call may have set, since the same preview view can be filled
        // again.
        ibClose.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        ivImage.setImageResource(0);
        tvTitle.setText("");
        tvDescription.setText("");
        tvUrl.setText("");

        if (isCloseButtonVisible) {
            ibClose.setVisibility(View.VISIBLE);
        } else {
            ibClose.setVisibility(View.GONE);
        }

        String title = metaData.getTitle();

        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        String description = metaData.getDescription();

        if (description != null) {
            tvDescription.setText(description);
            tvDescription.setVisibility(View.VISIBLE);
        }

        // The URL may be null; the URL text then stays empty from the reset above.
        String url = metaData.getUrl();

        if (url != null) {
            tvUrl.setText(url);
            tvUrl.setVisibility(View.VISIBLE);
        }

        // A non-empty video id replaces the link image with the YouTube thumbnail and shows the
        // play icon.
        String videoId = ObvivioUtils.getYoutubeVideoIdFromUrl(url);
        String imageUrl;

        if (TextUtils.isEmpty(videoId)) {
            imageUrl = metaData.getImgLink();
        } else {
            imageUrl = ObvivioUtils.getYoutubeThumbnailUrlFromVideoId(videoId);
            ivPlay.setVisibility(View.VISIBLE);
        }

        // Without an image URL the whole image container is hidden, not just the ImageView.
        if (TextUtils.isEmpty(imageUrl)) {
            rlImage.setVisibility(View.GONE);
        } else {
            rlImage.setVisibility(View.VISIBLE);

            ivImage.setImageResource(0);

            // The load starts only while the context is not finished. Both callbacks check again
            // because they run later, after the screen may have closed.
            if (!ObvivioUtils.isFinished(context)) {
                BaseImageLoader.loadImage(context, imageUrl, ivImage, new ImageLoadListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, ImageView view, Drawable failDrawable) {
                        if (ObvivioUtils.isFinished(context)) {
                            return;
                        }

                        // A failed load hides the image container instead of leaving an empty
                        // frame.
                        rlImage.setVisibility(View.GONE);
                        ivImage.setImageResource(0);
                    }

                    @Override
                    public void onLoadingSuccess(String imageUri, ImageView view, Drawable resource) {
                        if (ObvivioUtils.isFinished(context)) {
                            return;
                        }

                        rlImage.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // Close hides the whole preview; the next call to this method makes it visible again.
        ibClose.setOnClickListener(v -> {
            linkMetaDataRoot.setVisibility(View.GONE);
        });

        String finalUrl = url;
        // The text block and the image share one listener, so tapping either opens the same URL.
        View.OnClickListener metaDataRootClickListener = view -> ObvivioUtils.openUrl(context, finalUrl);

        linkMetaDataRoot.findViewById(R.id.ll_meta_data).setOnClickListener(metaDataRootClickListener);
        ivImage.setOnClickListener(metaDataRootClickListener);
    }

    /**
     * Disposes any stored request, then always resets the field to null.
     */
    private static void unSubscribeSubscription() {
        if (subscription != null) {
            subscription.dispose();
        }

        subscription = null;
    }

    /**
     * For statuses other than 2 only f_upl_status is written. For status 2 the row is read; if it
     * is already at 2 the method returns with no update. Otherwise the message is built from the
     * row, sent to Firebase with status 0 and the attachment URL, and the row gets status 0, 100
     * percent progress, the URL, any video info and the Firebase key in one update.
     */
    private static void updateFileUploadStatus(Uri messageUri,
                                               int fileUploadStatus,
                                               String attachmentUrl,
                                               ContentResolver cr,
                                               FirebaseSyncService firebaseSyncService,
                                               Group group,
                                               String videoUrl) {
        ContentValues values = new ContentValues();
        values.put("f_upl_status", fileUploadStatus);

        if (fileUploadStatus == 2) {
            values.put("status", 0);
            values.put("perc_uploaded", 100);
            values.put("attach_url", attachmentUrl);

            if (!TextUtils.isEmpty(videoUrl)) {
                // The video info is serialized into the row only for a non-empty videoUrl,
                // matching the info set on the message sent below.
                values.put("video_info", HMeStringUtils.serialize(new NewMessage.VideoInfo(videoUrl)));
            }

            Cursor cursor = cr.query(messageUri, null, null, null, null);
            try {
                if (DatabaseUtils2.hasRows(cursor)) {
                    cursor.moveToFirst();

                    int fileUploadStatusFromCursor = CursorUtils.getIntColumn(cursor, "f_upl_status");

                    // Already in status 2: leave the row untouched
                    if (fileUploadStatusFromCursor == 2) {
                        // Returning here still runs the finally block, which closes the cursor,
                        // but skips the update at the end.
                        return;
                    }

                    NewMessage newMessage = NewMessage.fromCursor(cursor);

                    if (!TextUtils.isEmpty(videoUrl)) {
                        newMessage.setVideoInfo(new NewMessage.VideoInfo(videoUrl));
                    }

                    newMessage.setStatus(0);
                    newMessage.setAttachUrl(attachmentUrl, false);

                    // The message goes to Firebase before the local update, so the value from
                    // messageRef.getKey() can be stored in the "key" column of the same update. If the
                    // query finds no row, nothing is sent and the update below runs without a key.
                    com.google.firebase.database.DatabaseReference messageRef = insertMessageToFirebase(group, newMessage, firebaseSyncService);
                    values.put("key", messageRef.getKey());
                }
            } finally {
                // Runs on every path out of the try, including the early return.
                DbUtils.closeCursor(cursor);
            }
        }

        // With no selection, the update applies to whatever row or rows messageUri addresses.
        cr.update(messageUri, values, null, null);
    }

    public static void updateImageUploadStatus(Uri messageUri,
                                               int fileUploadStatus,
                                               String attachmentUrl,
                                               ContentResolver cr,
                                               FirebaseSyncService firebaseSyncService,
                                               Group group) {
        // The empty video URL means no video info is written or sent for images.
        updateFileUploadStatus(messageUri, fileUploadStatus, attachmentUrl, cr, firebaseSyncService, group, "");
    }

    public static void updateVideoUploadStatus(Uri messageUri,
                                               int fileUploadStatus,
                                               String attachmentUrl,
                                               ContentResolver cr,
                                               FirebaseSyncService firebaseSyncService,
                                               Group group,
                                               String videoUrl) {
        // Passes videoUrl on, so the row and the message sent to Firebase both get video info when
        // it is non-empty.
        updateFileUploadStatus(messageUri, fileUploadStatus, attachmentUrl, cr, firebaseSyncService, group, videoUrl);
    }
}
