/*
 * Runs the chat screen for one group, whose id comes from the "grp_id" intent extra. Three cursor
 * loaders read that group's messages, its info row and its members from the app's content
 * provider. When the group row arrives, setupGroupUi builds the Group, starts sync and binds
 * FirebaseSyncService. Sending, deleting, muting and uploading media all go through that service,
 * so most user actions first check isServiceConnected. Outgoing messages are written to the local
 * messages table, and the messages loader then shows them. Media picked while the service is
 * offline is queued and offered for sending once onGroupConnected runs.
 */
package com.obvivio.basic.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.BaseDBUtils;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.ImageFileLoader;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.GroupChatConstants;
import com.obvivio.basic.gcm.handlers.GroupMessageGCMHandler;
import com.obvivio.basic.helpers.GroupChatDbHelper;
import com.obvivio.basic.helpers.DayStatusStore;
import com.obvivio.basic.helpers.GroupMessageAttachmentView;
import com.obvivio.basic.helpers.QuickRangePicker;
import com.obvivio.basic.helpers.SwipeActionCallback;
import com.obvivio.basic.models.ChatMetaData;
import com.obvivio.basic.models.Group;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.models.GroupMemberInfo;
import com.obvivio.basic.models.GroupV2ApiResponse;
import com.obvivio.basic.models.MentionsLoader;
import com.obvivio.basic.models.MuteV2;
import com.obvivio.basic.models.NewMessage;
import com.obvivio.basic.models.ReportChatData;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.GroupChatPreference;
import com.obvivio.basic.persistence.RichContentPreferences;
import com.obvivio.basic.providers.FirebaseMessageProvider;
import com.obvivio.basic.services.FirebaseSyncService;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.utils.AddShortcutUtil;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.FileUtils;
import com.obvivio.basic.utils.FirebaseUtils;
import com.obvivio.basic.utils.GroupChatUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.cloudinary.CloudinaryUtils;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.base.rx.BaseErrorObserver;
import app.base.rx.ErrorAwareObserver;
import rxbase.RxSchedulers;

import chatevents.HideLoadingEvent;
import chatevents.ReplyToMessageEvent;
import chatevents.ScrollToBottomEvent;
import app.ui.events.ScrollToMessageTask;
import chatevents.ShowLoadingEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.adapters.GroupChatAdapter;

import app.util5.ViewUtilsKt;

import app.metadata.MetaDataFetcher;
import app.metadata.MetaDataResult;
import app.metadata.MetadataListener;

import app.sync2.GroupSyncController;

import app.database.DbUtils;

import app.shortcuts.ShortcutHelper;

import com.obvivio.basic.fragments.dialog.ProgressDialogFragment;


import challenge.api.ChallengeInfo;
import challenge.api.ChallengeRepository;

import app.challenge.view.ChallengeCardRenderer;

import api.ActionsApi;

import app.provider2.BaseContentProvider;

import app.inputfilter.TextWatcherAdapter2;
import com.obvivio.basic.R;

public class GroupChatActivity extends BaseInsetActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, SuggestionsVisibilityManager, QueryTokenReceiver, GroupChatAdapter.MessageActionListener,
        QuickRangePicker.RangeSelectedListener {

    /**
     * Mention tokenizer settings. '@' starts an explicit mention, a comma or a space ends a word,
     * and a query spans at most two words. onQueryReceived also drops any token that does not
     * begin with '@'.
     */
    private static final WordTokenizerConfig MENTION_CONFIG = new WordTokenizerConfig.Builder().
            setExplicitChars("@").
            setWordBreakChars(", ").
            setMaxNumKeywords(2)
            .setThreshold(1).build();

    /**
     * Loader ids. onCreateLoader, onLoadFinished, onLoaderReset and onDestroy all switch on these,
     * so each value must stay distinct.
     */
    private static final int MESSAGES_LOADER_ID = 1;
    private static final int GROUP_LOADER_ID = 2;
    private static final int MEMBERS_LOADER_ID = 3;

    private RecyclerView messagesRecyclerView;
    private LinearLayoutManager messagesLayoutManager;
    private FrameLayout previewContainer;
    private LinearLayout inputContainer;
    private LinearLayout loadingContainer;

    RecyclerView suggestionsRecyclerView;
    private View suggestionsContainer;
    private ImageView groupImage;
    private TextView titleText;
    private TextView subtitleText;
    private GroupChatAdapter messagesAdapter;
    private MentionsEditText messageInput;
    private SuggestionAdapter suggestionAdapter;
    /**
     * True while picked media waits in pendingImages or pendingVideos for a connection. While it
     * is set, dismissProgressIfIdle keeps the uploading dialog open through message reloads.
     * onGroupConnected clears it.
     */
    private boolean queuedUpload = false;
    private MentionsLoader mentionsLoader;
    private String groupId;
    private FirebaseSyncService syncService;
    private boolean serviceBound = false;
    /**
     * Set right after bindService in setupGroupUi. onDestroy calls unbindService only when this is
     * set, because unbinding a connection that was never bound throws.
     */
    private boolean bindRequested = false;
    private AlertDialog exitDialog;
    private AlertDialog confirmDialog;
    /**
     * Makes the group loader request a sync only the first time it finds no group row, not on
     * every empty reload.
     */
    private boolean initialSyncPending = true;
    /**
     * Created during field initialization on the main thread, so posted runnables run there.
     * onDestroy removes every callback, which is the only thing that stops the sync timer.
     */
    private final Handler handler = new Handler();
    private View groupLoadingView;
    /**
     * Null until the group loader delivers a row. sendMessage, setupGroupUi, markMessagesRead,
     * showGroupBanner and the add-shortcut item all return early while it is null.
     */
    private GroupInfo groupInfo;
    private String prefilledText;
    private Toolbar toolbar;
    private ArrayList<Uri> pendingImageUris;
    private final GroupMessageAttachmentView attachmentView = new GroupMessageAttachmentView();
    private final Profile profile = ObvivioApp.getInstance().getProfile();
    /**
     * push adds at the front and pop takes from the front, so flushPendingUploads sends the most
     * recently picked item first. The 5 is only the starting capacity; the deque grows as needed.
     */
    private final ArrayDeque<ImageFileLoader.ProcessedImage> pendingImages = new ArrayDeque<>(5);
    private final ArrayDeque<Uri> pendingVideos = new ArrayDeque<>(5);
    private QuickRangePicker quickRangePicker;
    private View linkPreview;
    private String linkUrl;
    private BaseErrorObserver<GroupV2ApiResponse> groupSubscriber;
    private long connectStartTime;
    private ViewStub replyStub;
    /**
     * Key of the message being replied to. A swipe, the reply menu item or a ReplyToMessageEvent
     * sets it. sendMessage attaches it to the next outgoing message and then clears it.
     */
    private String replyMessageKey;
    /** Key of the message whose context menu is open; the messages adapter sets it as it builds the menu. */
    private String selectedMessageKey;
    /**
     * Built in setupGroupUi from the loaded GroupInfo and null before that. The service calls for
     * sending, uploading, muting and unbinding pass it.
     */
    private Group group;
    /**
     * disposeSubscriptions sets this to null and addSubscription makes a new one. A disposed
     * CompositeDisposable would dispose anything added to it at once, so a new instance is needed
     * after each onStop or clear.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private boolean isVideoEnabled;

    {
        // Assigns the two final dialog listeners declared further down. onGroupConnected hands
        // them to the confirm dialog it shows for queued media.
        sendPendingListener = (dialog, which) -> onSendPendingConfirmed(dialog, which);
        discardPendingListener = (dialog, which) -> onDiscardPendingConfirmed(dialog, which);
    }

    /**
     * One row in the mention suggestion list. The avatar is resized to the mentionAvatarSize
     * dimension, and its layout params are cast to FrameLayout.LayoutParams, so the row layout
     * must keep the avatar inside a FrameLayout.
     */
    private static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        RoundedImageView avatarView;
        View dividerView;

        SuggestionViewHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.itemMentionSuggestion, container, false));
            int size = container.getContext().getResources().getDimensionPixelSize(R.dimen.mentionAvatarSize);
            nameText = (TextView) itemView.findViewById(R.id.textMemberName);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.imageMemberAvatar);
            dividerView = itemView.findViewById(R.id.viewDivider);

            ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
            ((FrameLayout.LayoutParams) layoutParams).width = size;
            ((FrameLayout.LayoutParams) layoutParams).height = size;
        }
    }

    /**
     * Final, but assigned in the second instance initializer together with the Rx observers and
     * the delete callable.
     */
    private final ServiceConnection serviceConnection;

    /**
     * Does no work itself; the fields are set up by the instance initializers.
     */
    public GroupChatActivity() {
    }

    /**
     * Tells whether an intent opens the given group, by comparing its "grp_id" string extra.
     * Returns false when the intent or the id is null, or when the extra is absent.
     */
    public static boolean hasGroupIdExtra(Intent intent, String str) {
        return intent != null && str != null && intent.hasExtra("grp_id") && intent.getStringExtra("grp_id").equals(str);
    }

    /**
     * Leaves the group in two stages. A progress dialog goes up and the membership API is called.
     * A successful response hands off to leaveGroupWithCallback, which keeps the dialog up until a
     * group sync reports back. A network failure or a non-2xx response dismisses the dialog and
     * shows the leave-failed toast.
     */
    private void leaveGroup() {
        ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(getString(R.string.titleProcessing),
                getString(R.string.messageProcessing), false);
        dialog.show(getSupportFragmentManager(), "GroupChatActivity");

        Call<Void> call = ActionsApi.updateGroupMembership(groupId);
        new NetworkMiddleWare<Void>() {
            @Override
            public void onFailure(Call<Void> failedCall, Throwable t) {
                onLeaveFailed(dialog);
            }

            @Override
            public void onResponse(Call<Void> responseCall, Response<Void> response) {
                if (response.isSuccessful()) {
                    leaveGroupWithCallback(dialog);
                } else {
                    onLeaveFailed(dialog);
                }
            }
        }.getResponse(call);
    }

    private void focusMessageInput() {
        BaseUiUtils.showKeyboard(messageInput, this);
    }

    /**
     * Called by SwipeActionCallback with the swiped adapter position. A lookup failure, a missing
     * message or a sender missing from DayStatusStore shows the not-found toast and sets up no
     * reply. Otherwise it shows the reply preview above the input and stores the message key for
     * sendMessage.
     */
    private void onSwipeReply(int pos) {
        CleverTapUtils2.sendEventWithExtra("send_chat", "user_actions", "swipe_reply");
        NewMessage newMessage = null;
        try {
            newMessage = messagesAdapter.getMessageAtPosition(pos);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        if (newMessage == null) {
            ToastUtils.showMessage(getString(R.string.errorMessageNotFound));
            return;
        }

        GroupMemberInfo memberInfo = DayStatusStore.getInstance().getMemberInfo(newMessage.getUid());
        if (memberInfo == null) {
            ToastUtils.showMessage(getString(R.string.errorMessageNotFound));
            return;
        }

        // Handle reply
        attachmentView.inflateAndShow(replyStub, memberInfo, newMessage);
        // The keyboard request is posted on the input's own queue and runs 100 ms later.
        messageInput.postDelayed(this::focusMessageInput, 100);
        replyMessageKey = newMessage.getMessageKey();
    }

    {
        // On connect the binder must be FirebaseSyncService.ServiceBinder; any other binder throws
        // inside the try and is logged as a service error. updateLoadingState runs before
        // serviceBound is set, so the overlay reflects the service's state at once.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    FirebaseSyncService.ServiceBinder serviceBinder = (FirebaseSyncService.ServiceBinder) service;
                    syncService = serviceBinder.getService();

                    updateLoadingState();

                    serviceBound = true;
                    // Measures bind latency from the time stamp taken just before bindService. For
                    // example, a bind at 1000 ms and a connect at 1350 ms give the detail string
                    // "groupStr:350".
                    long connectTime = System.currentTimeMillis() - connectStartTime;
                    String gName = group != null ? group.getStr() : "unknown";
                    String details = gName + ":" + connectTime;
                    EventLogger.logEventWithState("GroupChatConnectTime", gName, details);
                    CrashReporter.recordException(new Exception("ConnectTime: " + details), true);
                } catch (Exception e) {
                    CrashReporter.logError(e);
                    String gName = group != null ? group.getStr() : "unknown";
                    EventLogger.logEventWithState("GroupChatServiceError", gName, gName + ":" + e.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the flag is cleared. syncService keeps its reference, so isServiceConnected
                // relies on the service's own isConnected answer.
                serviceBound = false;
            }
        };
        // Observer for the clear-chat job. Success and error both end in onClearFinished, so the
        // clearing dialog closes either way. onSubscribe registers the disposable so that onStop
        // can cancel the job.
        subscribeObserver = new ErrorAwareObserver<Boolean>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                onClearFinished();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                addSubscription(d);
            }

            @Override
            public void onSuccess(@NonNull Boolean aBoolean) {
                super.onSuccess(aBoolean);
                onClearFinished();
            }
        };
        // Observer for the group banner request. A 2xx response renders the banner; a non-2xx
        // response or an error empties previewContainer. Exceptions while rendering are logged
        // rather than thrown.
        groupBannerObserver = new ErrorAwareObserver<Response<ChallengeInfo>>() {

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                try {
                    previewContainer.removeAllViews();
                } catch (Exception ex) {
                    CrashReporter.logException(ex);
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                addSubscription(d);
            }

            @Override
            public void onSuccess(@NonNull Response<ChallengeInfo> value) {
                super.onSuccess(value);
                try {
                    if (value.isSuccessful()) {
                        showGroupBanner(value.body());
                    } else {
                        previewContainer.removeAllViews();
                    }
                } catch (Exception ex) {
                    CrashReporter.logException(ex);
                }
            }
        };
        // Wrapped in a Callable for Single.defer. The delete call therefore runs only when
        // clearGroupMessages subscribes, on whatever thread the composed schedulers pick, not when
        // this field is built.
        deleteOlderCallable = new Callable<SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> call() {
                return Single.just(GroupChatDbHelper.deleteOlderMessages(GroupChatActivity.this, groupId, 5));
            }
        };
    }

    /**
     * The service pushes the message and returns its database reference. That reference's key
     * becomes the local row key with upload status 1. syncService must be non-null, which the send
     * button's connection check ensures.
     */
    private void sendNewMessage(NewMessage newMessage) {
        com.google.firebase.database.DatabaseReference ref = sendToService(group, newMessage);
        insertMessage(newMessage, ref.getKey(), 1);
    }

    /**
     * Sends newMessage through the service but stores newMessageReply locally under the returned
     * key. The local row can therefore show different text from what was pushed.
     */
    private void sendMessageWithReply(NewMessage newMessageReply, final NewMessage newMessage) {
        com.google.firebase.database.DatabaseReference ref = sendToService(group, newMessage);
        insertMessage(newMessageReply, ref.getKey(), 1);
    }

    /**
     * Converts the message to a messages-table row using the key, plus the challenge and group ids
     * from groupInfo. groupInfo must be loaded. Returns the inserted row's Uri, which later
     * upload-status updates target.
     */
    private Uri insertMessage(NewMessage newMessage, String key, int uploadStatus) {
        ContentValues cV = GroupChatDbHelper.toContentValuesWithKey(newMessage, key,
                String.valueOf(groupInfo.challengeId), String.valueOf(groupInfo.grpId), uploadStatus);
        return getContentResolver().insert(FirebaseMessageProvider.messagesUri, cV);
    }

    private com.google.firebase.database.DatabaseReference sendToService(Group group, NewMessage newMessage) {
        return syncService.sendMessage(group, newMessage);
    }

    /**
     * Returns silently if the bitmap or the file is missing, and shows a toast when offline.
     * Otherwise it records the bitmap's width and height and inserts a row with a generated key
     * and status 0, so the message shows up before uploadImage runs.
     */
    private void sendImage(@Nullable Bitmap imageBitmap, @Nullable File file) {

        if (imageBitmap == null || file == null) {
            return;
        }
        if (!isServiceConnected()) {
            ToastUtils.showMessage(R.string.errorNotConnected);
            return;
        }

        NewMessage.ImageInfo imageInfo = new NewMessage.ImageInfo(imageBitmap.getWidth(), imageBitmap.getHeight());
        NewMessage newMessage = new NewMessage("" + profile.getUserId(), profile.getDisplayName(),
                GroupChatUtils.getTimeSeconds(), imageInfo, "unknown", file.getPath());
        final Uri uri = insertMessage(newMessage, GroupChatUtils.generateKey(), 0);
        uploadImage(uri, file);
    }

    /**
     * Checks the connection before the null Uri, so a null Uri while offline still shows the
     * not-connected toast. Otherwise it inserts a status-0 row with empty video info and the Uri's
     * string as the local path, then starts uploadVideo.
     */
    private void sendVideo(@Nullable Uri file) {

        if (!isServiceConnected()) {
            ToastUtils.showMessage(R.string.errorNotConnected);
            return;
        }

        if (file == null) {
            return;
        }
        NewMessage.VideoInfo videoInfo = new NewMessage.VideoInfo("");
        final Uri uri = insertMessage(new NewMessage("" + profile.getUserId(),
                profile.getDisplayName(), GroupChatUtils.getTimeSeconds(), videoInfo,
                "unknown", file.toString()), GroupChatUtils.generateKey(), 0);
        uploadVideo(uri, file);
    }

    /**
     * Both parts are needed: syncService stays set after a disconnect, so the service's own
     * isConnected decides.
     */
    private boolean isServiceConnected() {
        return syncService != null && syncService.isConnected();
    }

    /**
     * First sets the row to status 0, which also resets a row retried from onMessageAction, then
     * uploads the file through the API. A 2xx response with an "img_url" field sets status 2 with
     * that URL. A failed call, an HTTP error, a null body or a parse error goes to
     * onImageUploadFailed, which sets status 3.
     */
    private void uploadImage(final Uri uri, final File file) {
        GroupChatUtils.updateImageUploadStatus(uri, 0,
                "unknown",
                getContentResolver(), syncService, group);
        ActionsApi.uploadImage(file).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                onImageUploadFailed(uri, t);
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                // Responses are handled even after the screen is finishing, so the row's status
                // change is always written.
                if (!response.isSuccessful()) {
                    onImageUploadFailed(uri, new Throwable("Image upload api unsuccessful " + response.message()));
                } else {
                    try {
                        // The Gson body is turned back into text and parsed again with org.json. A
                        // null body throws here and is reported as a failed upload.
                        String responseString = response.body().toString();
                        JSONObject responseJson = new JSONObject(responseString);
                        String imgUrl = responseJson.getString("img_url");
                        GroupChatUtils.updateImageUploadStatus(uri, 2, imgUrl, getContentResolver(), syncService, group);
                    } catch (Exception e) {
                        onImageUploadFailed(uri, e);
                    }
                }
            }
        });
    }

    /**
     * With video attachments off this returns at once and leaves the row's status unchanged. When
     * connected, the service is given both the original file and the row Uri to upload and update.
     */
    private void uploadVideo(@Nullable Uri uri, @Nullable Uri originalFile) {
        if (!isVideoEnabled) {
            return;
        }
        if (isServiceConnected()) {
            syncService.sendImageMessage(group, originalFile, uri);
        } else {
            // Status 3 marks the row as failed, so it can be retried later through onMessageAction.
            GroupChatUtils.updateVideoUploadStatus(uri, 3, "unknown", getContentResolver(), syncService, group, "");
            ToastUtils.showMessage(R.string.errorNotConnected);
        }
    }

    /**
     * Shows the upload error toast, marks the row with status 3 so it can be retried from the
     * adapter, and logs the cause.
     */
    private void onImageUploadFailed(Uri msgUri, Throwable e) {
        ObvivioUtils.showToast(R.string.errorUploadImage);
        GroupChatUtils.updateImageUploadStatus(msgUri, 3,
                "unknown",
                getContentResolver(), syncService, group);
        CrashReporter.logException(e);
    }

    /**
     * Returns null for a null id, which the add-shortcut item checks for. The id goes in as a
     * string extra inside a Bundle, the form extractArguments reads first.
     */
    public static Intent createIntent(Context context, String groupId) {
        if (groupId == null) {
            return null;
        }
        Intent groupChatIntent = new Intent(context, GroupChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("grp_id", groupId);
        groupChatIntent.putExtras(bundle);
        return groupChatIntent;
    }

    public static void start(Context context, String groupId) {
        startWithText(context, groupId, null);
    }

    /**
     * A null id shows a toast and starts nothing. A null prefilled text is still put as an extra
     * and reads back as null in extractArguments.
     */
    public static void startWithText(Context context, String groupId, String prefilledText) {
        if (groupId == null) {
            ObvivioUtils.showToast(context.getString(R.string.errorGroupIdMissing));
            return;
        }

        Intent intent = createBaseIntent(context, groupId);
        intent.putExtra("extra_text", prefilledText);
        context.startActivity(intent);
    }

    /**
     * The list goes in as a parcelable extra. setupMessagesList loads each Uri and passes it to
     * onImageReady.
     */
    public static void startWithImages(Context context, String groupId, ArrayList<Uri> images) {
        if (groupId == null) {
            ObvivioUtils.showToast(context.getString(R.string.errorGroupIdMissing));
            return;
        }

        Intent intent = createBaseIntent(context, groupId);
        intent.putParcelableArrayListExtra("extra_image_uris", images);
        context.startActivity(intent);
    }

    /**
     * Does no null check; the public starters check the id before calling it.
     */
    public static Intent createBaseIntent(Context context, String groupId) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("grp_id", groupId);
        return intent;
    }

    /**
     * Accepts the group id as a string extra or, failing that, as an int extra greater than zero.
     * For example, int 42 becomes "42", while 0, a negative value or no extra leaves it empty,
     * which shows a toast and finishes the screen.
     */
    @Override
    protected void extractArguments(Bundle bundle) {
        groupId = bundle.getString("grp_id");
        if (groupId == null) {
            int id = bundle.getInt("grp_id", -1);
            if (id > 0) {
                groupId = "" + id;
            }
        }
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showMessage(R.string.errorGroupMissing);
            finish();
            return;
        }

        prefilledText = bundle.getString("extra_text", null);
        pendingImageUris = bundle.getParcelableArrayList("extra_image_uris");

        // Launches from a home-screen shortcut are reported to the shortcut helper and logged with
        // a shortcut source.
        if (ShortcutHelper.isShortcutSource(null, bundle)) {
            ShortcutHelper.reportShortcutUsed(this, GroupChatActivity.class);
            CleverTapUtils2.sendEventWithExtra("view_chat", "source", "shortcut_3dtouch");
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activityGroupChat;
    }

    /**
     * Disposes existing subscriptions first, including any banner request, then runs the deferred
     * delete behind a progress dialog. subscribeObserver closes that dialog on success or error.
     */
    private void clearGroupMessages() {
        disposeSubscriptions();
        startProgressDialog(getString(R.string.titleClearing), getString(R.string.messageClearing), false);
        Single.defer(deleteOlderCallable).compose(RxSchedulers.applySchedulers()).subscribe(subscribeObserver);
    }

    /**
     * Skips the dialog dismissal once the screen is finishing.
     */
    private void onClearFinished() {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
    }

    /**
     * Views are bound before the list setup uses them, and the adapter exists before the loaders
     * start delivering cursors. groupInfo is still null at this point, so the setupGroupUi call at
     * the end of setupMessagesList returns at once. The real setup waits for the group loader.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once. Every later video check uses this value, so a preference change takes effect
        // only when the screen is recreated.
        isVideoEnabled = GroupChatPreference.getInstance().isVideoAttachmentEnabled();

        bindViews();
        showLoadingDialog();
        startSyncTimer();
        setupMessagesList();

        if (isVideoEnabled) {
            CloudinaryUtils.INSTANCE.initCloudinary(this);
        }

        LoaderManager lm = getSupportLoaderManager();
        lm.initLoader(MESSAGES_LOADER_ID, null, this);
        lm.initLoader(GROUP_LOADER_ID, null, this);
        lm.initLoader(MEMBERS_LOADER_ID, null, this);
        inputContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Registers for chat events and fetches the group banner again on every start. The
     * subscription is added through groupBannerObserver, so onStop disposes it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBusUtils.register(this);
        String currentGroupId = groupId;
        if (currentGroupId != null) {
            ChallengeRepository.INSTANCE.fetchGroupBanner(currentGroupId).compose(RxSchedulers.applySchedulers())
                    .subscribe(groupBannerObserver);
        }
    }

    /**
     * Cancels pending Rx work and dismisses an open confirm dialog without running either button.
     * Queued media stays queued, and a single picked item awaiting confirmation is not sent.
     */
    @Override
    protected void onStop() {
        disposeSubscriptions();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        EventBusUtils.unregister(this);
        super.onStop();
    }

    /**
     * Tears down in this order: loaders, exit dialog, the repeating sync timer, then the service
     * binding if one was requested.
     */
    @Override
    protected void onDestroy() {
        LoaderManager lm = getSupportLoaderManager();
        lm.destroyLoader(MESSAGES_LOADER_ID);
        lm.destroyLoader(GROUP_LOADER_ID);
        lm.destroyLoader(MEMBERS_LOADER_ID);
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        // Unbind happens whenever a bind was requested; stopGroupSync runs only if syncService is
        // set.
        if (bindRequested) {
            if (syncService != null) {
                syncService.unbindGroup(group);
            }
            unbindService(serviceConnection);
            serviceBound = false;
            bindRequested = false;
        }
        super.onDestroy();
    }

    // Refreshes the group connection every 10 seconds while the screen is alive
    private void startSyncTimer() {
        // The first run comes 10 seconds after onCreate, and each run reposts itself. syncService
        // is set only after setupGroupUi has built group, so group.getStr() has a value whenever
        // the service is present.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (syncService != null) {
                    syncService.queueGroupSync(group.getStr());
                }
                handler.postDelayed(this, 10000);
            }
        }, 10000);
    }

    private void showLoadingDialog() {
        // Shown in onCreate. onGroupConnected dismisses it, and so does a messages load while no
        // upload is queued.
        startProgressDialog(getString(R.string.titleProcessing), getString(R.string.messageLoadingGroup), true);
    }

    /**
     * Dismisses the leave progress dialog and shows the leave-failed toast.
     */
    private void onLeaveFailed(ProgressDialogFragment dialog) {
        dialog.dismiss();
        ObvivioUtils.showToast(getString(R.string.errorLeaveFailed));
    }

    /**
     * Stacking from the end makes a short list sit at the bottom near the input. The adapter
     * starts without a cursor; the messages loader swaps one in later. A swipe on a row triggers
     * onSwipeReply.
     */
    private void setupMessagesList() {
        messagesLayoutManager = new LinearLayoutManager(this);
        messagesLayoutManager.setStackFromEnd(true);
        messagesRecyclerView.setLayoutManager(messagesLayoutManager);
        messagesAdapter = new GroupChatAdapter(this, null, null, "", this, 0);
        messagesRecyclerView.setAdapter(messagesAdapter);

        SwipeActionCallback swipeActionCallback = new SwipeActionCallback(this, this::onSwipeReply);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeActionCallback);
        itemTouchHelper.attachToRecyclerView(messagesRecyclerView);

        groupImage.setOnClickListener(this);
        findViewById(R.id.layoutGroupHeader).setOnClickListener(this);

        if (!TextUtils.isEmpty(prefilledText)) {
            messageInput.setText(prefilledText);
        }

        if (pendingImageUris != null) {
            Uri imageUri;
            for (Uri pendingUri : pendingImageUris) {
                // Null entries in the shared image list are skipped. Each remaining Uri is loaded
                // asynchronously and reaches onImageReady on its own.
                if (pendingUri == null) continue;
                imageUri = pendingUri;
                ImageFileLoader.loadImageFromUriAsync(imageUri, this::onImageReady);
            }
        }

        quickRangePicker = new QuickRangePicker(this);
        quickRangePicker.setListener(this);
        setupGroupUi();
    }

    /**
     * Runs after each group loader delivery with a row and after a successful leave sync. Each
     * call builds a new Group, starts sync, binds the service with the same connection and
     * rebuilds the suggestion adapter.
     */
    private void setupGroupUi() {
        if (groupInfo == null) {
            return;
        }

        // The last-read key and unread count come from the local database and go to the adapter
        // with the group.
        String lastReadKey = GroupChatDbHelper.getLastReadMessageKey(getContentResolver(), groupId);
        int unreadMessageCount = GroupChatDbHelper.getUnreadCount(getContentResolver(), groupId);
        messagesAdapter.setGroupInfo(groupInfo, lastReadKey, unreadMessageCount);

        group = new Group(String.valueOf(groupInfo.challengeId), groupId, false);

        FirebaseSyncService.startSync(this, group);
        Intent serviceIntent = new Intent(this, FirebaseSyncService.class);
        serviceIntent.putExtra("arg_group", group);
        // Taken right before bindService so that onServiceConnected can report how long binding
        // took.
        connectStartTime = System.currentTimeMillis();

        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        bindRequested = true;

        BaseImageLoader.loadRoundedImage(this, groupInfo.imageUrl, groupImage, R.drawable.groupPlaceholder);

        // Staff see the group's display name and other users its name, the same rule logGroupSent
        // applies.
        String title = profile.isStaff() ? groupInfo.displayName : groupInfo.name;
        titleText.setText(title);
        subtitleText.setSelected(true);

        suggestionAdapter = new SuggestionAdapter(new ArrayList<>());
        suggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        suggestionsRecyclerView.setAdapter(suggestionAdapter);


        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The up arrow's drawable is tinted white and set back on the toolbar.
        Drawable drawable = toolbar.getNavigationIcon();
        if (drawable != null) {
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationIcon(drawable);
        }
    }

    /**
     * Errors are ignored and leave the preview as it is. A result is dropped once the screen is
     * finishing. A null result, or one without both a title and a description, hides the preview.
     * A usable result is cached by URL. It is shown only if linkUrl is still set, because
     * sendMessage clears linkUrl and a fetch that finishes after sending must not bring the card
     * back.
     */
    private void loadLinkMetadata(final String url) {
        new MetaDataFetcher(new
                MetadataListener() {
                    @Override
                    public void onError(Exception e) {
                        // No-op
                    }

                    @Override
                    public void onMetadataLoaded(@Nullable MetaDataResult metaDataResult) {
                        if (GroupChatActivity.this.isFinishing()) {
                            return;
                        }

                        if (metaDataResult == null) {
                            ViewUtilsKt.hideView(linkPreview);
                            return;
                        }

                        ChatMetaData chatMetaData = new ChatMetaData(metaDataResult);
                        if (TextUtils.isEmpty(chatMetaData.getTitle()) || TextUtils.isEmpty(chatMetaData.getDescription())) {
                            ViewUtilsKt.hideView(linkPreview);
                            return;
                        }

                        RichContentPreferences.getInstance().setChatMetaData(url, chatMetaData).applyChanges();
                        if (TextUtils.isEmpty(linkUrl)) {
                            ViewUtilsKt.hideView(linkPreview);
                            return;
                        }
                        GroupChatUtils.setMetaDataView(GroupChatActivity.this, linkPreview, chatMetaData, true);

                    }
                }).fetch(url);
    }

    private void bindViews() {
        messagesRecyclerView = (RecyclerView) findViewById(R.id.recyclerMessages);
        messageInput = (MentionsEditText) findViewById(R.id.editMessage);
        previewContainer = (FrameLayout) findViewById(R.id.framePreviewContainer);
        loadingContainer = (LinearLayout) findViewById(R.id.layoutLoading);
        groupImage = (ImageView) findViewById(R.id.imageGroup);
        titleText = (TextView) findViewById(R.id.textGroupTitle);
        subtitleText = (TextView) findViewById(R.id.textGroupSubtitle);
        findViewById(R.id.buttonSend).setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        groupLoadingView = findViewById(R.id.viewGroupLoading);
        suggestionsRecyclerView = (RecyclerView) findViewById(R.id.recyclerSuggestions);
        suggestionsContainer = findViewById(R.id.layoutSuggestions);
        replyStub = (ViewStub) findViewById(R.id.stubReply);
        findViewById(R.id.buttonAttach).setOnClickListener(this);
        linkPreview = findViewById(R.id.layoutLinkPreview);

        // Every edit first hides the preview. onTextChanged then looks for a URL: none hides it,
        // cached metadata shows it at once, and otherwise the whole text is stored in linkUrl and
        // a fetch starts. Typing inside an uncached URL can start one fetch per keystroke.
        messageInput.addTextChangedListener(new TextWatcherAdapter2() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                linkPreview.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence allText, int start, int before, int count) {
                String text = allText.toString();
                String url = ObvivioUtils.extractUrlFromString(text);
                if (url == null) {
                    ViewUtilsKt.hideView(linkPreview);
                    return;
                }
                ChatMetaData cachedMetadata = RichContentPreferences.getInstance().getChatMetaData(url);
                if (cachedMetadata != null) {
                    GroupChatUtils.setMetaDataView(GroupChatActivity.this, linkPreview, cachedMetadata, true);
                } else {
                    linkUrl = text;
                    try {
                        loadLinkMetadata(url);
                    } catch (Throwable e) {
                        CrashReporter.logException(e);
                    }
                }
            }
        });
        // Bound last, after the text watcher. onCreate makes it visible once the loaders are
        // started.
        inputContainer = (LinearLayout) findViewById(R.id.layoutInput);
    }

    private void logViewEvent(String s) {
        CleverTapUtils2.sendEventWithExtra("view_chat", "user_action", s);
    }

    /**
     * The event's group name is whatever setupGroupUi put in the title, trimmed.
     */
    private void logChatEvent(String type) {
        String groupName = titleText.getText().toString().trim();
        CleverTapUtils.sendEventOnGroupChat(groupId, groupName, type, null);
    }

    /**
     * Group type precedence is team first, then IBG, then coach. A team group that is also marked
     * IBG is logged as "user_team". Nothing is logged when info is null.
     */
    public static void logGroupSent(String groupId, GroupInfo info) {
        if (info == null) {
            return;
        }
        String grpName;
        boolean isIbg = info.isIbg;
        String grpType = info.isTeamGroup ? "user_team" : isIbg ? "IBG" : "coach_group";

        if (ObvivioApp.getInstance().getProfile().isStaff()) {
            grpName = info.displayName;
        } else {
            grpName = info.name;
        }

        CleverTapUtils.sendEventOnGroupChat(groupId, grpName, "message", grpType);
    }

    /**
     * An empty message shows a toast; a missing groupInfo returns silently. The reply preview,
     * link preview and pending link are cleared before the message is built. Mentions are encoded
     * from the input's mention spans. The caller must have checked the connection, because
     * sendNewMessage uses syncService directly.
     */
    private void sendMessage(String message, @Nullable String messageReply) {
        if (TextUtils.isEmpty(message)) {
            ObvivioUtils.showToast(R.string.errorEmptyMessage);
            return;
        }

        if (groupInfo == null) {
            return;
        }

        NewMessage newMessage = null;
        NewMessage newMessageReply = null;

        attachmentView.hide();

        if (linkPreview != null) {
            linkPreview.setVisibility(View.GONE);
        }
        linkUrl = null;

        // Forming a message
        newMessage = new NewMessage("" + profile.getUserId(), profile.getDisplayName(),
                message, GroupChatDbHelper.encodeMentions(message, messageInput.getMentionsText()), GroupChatUtils.getTimeSeconds());
        newMessage.setMessageReplyKey(replyMessageKey);

        // Additional message that is only stored locally for this ui
        if (!TextUtils.isEmpty(messageReply)) {
            newMessageReply = new NewMessage("" + profile.getUserId(), profile.getDisplayName(),
                    messageReply, GroupChatDbHelper.encodeMentions(messageReply, messageInput.getMentionsText()), GroupChatUtils.getTimeSeconds());
            newMessageReply.setMessageReplyKey(replyMessageKey);
        }
        // Sending a message
        if(newMessageReply == null) {
            sendNewMessage(newMessage);
        } else {
            sendMessageWithReply(newMessageReply, newMessage);
        }
        messageInput.setText("");
        HandleUserActionIntentService.startGroupMessageSent();
        logGroupSent(groupId, groupInfo);
        // Jumps to the last row currently in the cursor. The new row arrives later through the
        // loader, and onLoadFinished scrolls again when the count grows.
        int count = DbUtils.countRows(messagesAdapter.getCursor());
        if (count > 0) {
            messagesLayoutManager.scrollToPosition(count - 1);
        }

        // The reply event is logged before replyMessageKey is cleared.
        if (replyMessageKey != null) {
            CleverTapUtils2.sendEventWithExtra("view_chat", "user_action", "reply_to_message");
        }

        replyMessageKey = null;

        scrollToBottom();
    }

    @Override
    protected boolean provideTopInset() {
        // All three base-class hooks return true, so this screen draws edge to edge and gets both
        // top and bottom insets.
        return true;
    }

    @Override
    protected boolean provideBottomInset() {
        return true;
    }

    @Override
    protected boolean provideShouldOptInForEdgeToEdge() {
        return true;
    }

    /**
     * Chat events are delivered on the main thread, and only between onStart and onStop. Events
     * posted while the screen is stopped are not received here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollToBottomEvent ev) {
        scrollToBottom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HideLoadingEvent ev) {
        onGroupConnected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowLoadingEvent ev) {
        showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollToMessageTask ev) {
        // Jumps to the position without animation, and skips it while finishing or before the list
        // is set up.
        if (this.isFinishing() || messagesLayoutManager == null) return;
        messagesLayoutManager.scrollToPosition(ev.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReplyToMessageEvent ev) {
        if (this.isFinishing()) return;
        // Sets only the reply key. Unlike a swipe or the reply menu item, no reply preview is
        // shown.
        replyMessageKey = ev.getMessageKey();
    }

    private final DialogInterface.OnClickListener sendPendingListener;

    /**
     * Positive button of the queued-media dialog. It dismisses, then sends everything in the
     * queues.
     */
    private void onSendPendingConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        flushPendingUploads();
    }

    /**
     * Negative button of the same dialog. The queues are emptied; queuedUpload was already cleared
     * by onGroupConnected.
     */
    private void onDiscardPendingConfirmed(DialogInterface dialog, int which) {
        clearPendingQueues();
    }

    private final DialogInterface.OnClickListener discardPendingListener;

    private void clearPendingQueues() {
        if (pendingImages != null) {
            pendingImages.clear();
        }
        if (pendingVideos != null) {
            pendingVideos.clear();
        }
    }

    /**
     * Images are drained before videos, each deque newest first. Images without a bitmap or a file
     * and null video Uris are dropped. sendImage and sendVideo check the connection again for each
     * item they are given.
     */
    private void flushPendingUploads() {
        while (!pendingImages.isEmpty()) {
            ImageFileLoader.ProcessedImage processedImage = pendingImages.pop();
            if (processedImage != null) {
                Bitmap bitmap = processedImage.bitmap;
                if (bitmap != null) {
                    File file = processedImage.file;
                    if (file == null) {
                        continue;
                    }
                    sendImage(bitmap, file);
                }
            }
        }
        while (!pendingVideos.isEmpty()) {
            Uri uri = pendingVideos.pop();
            if (uri == null) {
                continue;
            }
            sendVideo(uri);
        }
    }

    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A missing file or bitmap shows the not-found toast. When connected, a confirm dialog is
     * shown whose Yes button sends the image; if a confirm dialog is already open, none opens for
     * this image. When offline, the image is queued, queuedUpload is set, and an uploading dialog
     * stays up until onGroupConnected.
     */
    private void onImageReady(@Nullable File file, @Nullable Bitmap bitmap) {
        if (file == null || bitmap == null) {
            ToastUtils.showMessage(getString(R.string.errorMessageNotFound));
            return;
        }
        AppLogger.debug(GroupChatActivity.class.getSimpleName(), file.toString());
        if (isServiceConnected()) {
            queuedUpload = false;
            showConfirmDialog((dialog, which) -> onImageConfirmed(bitmap, file, dialog, which), null);
        } else {
            queuedUpload = true;
            pendingImages.push(new ImageFileLoader.ProcessedImage(bitmap, file));
            startProgressDialog("", getString(R.string.messageUploading), false);
        }
    }

    /**
     * Same flow as onImageReady for a video Uri, except that nothing happens while video
     * attachments are off.
     */
    private void onVideoReady(@Nullable Uri file) {
        if(!isVideoEnabled) {
            return;
        }
        if (file == null) {
            ToastUtils.showMessage(getString(R.string.errorMessageNotFound));
            return;
        }
        if (isServiceConnected()) {
            queuedUpload = false;
            showConfirmDialog((dialog, which) -> onVideoConfirmed(file, dialog, which), null);
        } else {
            queuedUpload = true;
            pendingVideos.push(file);
            startProgressDialog("", getString(R.string.messageUploading), false);
        }
    }

    private void onImageConfirmed(Bitmap bitmap, File file, DialogInterface dialog, int which) {
        dialog.dismiss();
        sendImage(bitmap, file);
    }

    private void onVideoConfirmed(Uri file, DialogInterface dialog, int which) {
        dialog.dismiss();
        sendVideo(file);
    }

    /**
     * Called after each messages load. While media is queued the uploading dialog must stay open,
     * so only the idle case dismisses it.
     */
    private void dismissProgressIfIdle() {
        if (!queuedUpload) {
            dismissProgressDialog();
        }
    }

    public void onGroupUpdated(String action) {
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case MESSAGES_LOADER_ID:
                messagesAdapter.swapCursor(null);
                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case MESSAGES_LOADER_ID:
                return new CursorLoader(this,
                        FirebaseMessageProvider.messagesUri,
                        null,
                        "grp_id=?",
                        new String[]{groupId},
                        "key ASC ");
            case GROUP_LOADER_ID:
                return new CursorLoader(this,
                        FirebaseMessageProvider.groupInfoUri,
                        null,
                        "group_id =? AND is_deleted = ? ",
                        new String[]{groupId, "0"},
                        null);
            case MEMBERS_LOADER_ID:
                String selection = GroupChatDbHelper.buildGroupMembersQuery(groupId);
                return new CursorLoader(this,
                        BaseContentProvider.withRawQuery(FirebaseMessageProvider.groupMembersUri),
                        null, selection, null, null);
        }
        return null;
    }


    private void openGroupInfo() {
        Intent i = GroupInfoActivity.newIntent(this, String.valueOf(groupId));
        startActivity(i);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int id = loader.getId();

        switch (id) {
            case MESSAGES_LOADER_ID:
                if (messagesAdapter != null) {
                    // Scrolls only when the row count grows. For example, 10 to 11 rows scrolls,
                    // while 11 to 11, such as an upload-status update, does not.
                    int prevCount = messagesAdapter.getItemCount();
                    messagesAdapter.swapCursor(data);
                    if (data != null && prevCount < data.getCount()) {
                        scrollToBottom();
                    }
                    dismissProgressIfIdle();
                    return;
                } else {
                    return;
                }
            case MEMBERS_LOADER_ID:
                // The cursor is moved to its first row before being handed on and is read as
                // non-null.
                data.moveToFirst();
                setupMentions(data);
                return;
            case GROUP_LOADER_ID:
                // With a row, the loading view hides and GroupInfo is built from the first row. An
                // exited group gets the exit dialog and no further setup. Without a row, the
                // loading view stays and a single group sync is requested.
                if (BaseDBUtils.hasRows(data)) {
                    groupLoadingView.setVisibility(View.GONE);
                    data.moveToFirst();
                    groupInfo = new GroupInfo(data);
                    if (groupInfo.hasExited) {
                        showExitDialog();
                        return;
                    }

                    try {
                        setupGroupUi();
                    } catch (IllegalStateException e) {
                        CrashReporter.logError(e);
                    }
                } else {
                    groupLoadingView.setVisibility(View.VISIBLE);
                    if (initialSyncPending) {
                        initialSyncPending = false;
                        GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(false));
                    }
                }

                break;
        }

    }

    /**
     * Runs on every members load and rebuilds the subtitle, the adapter's member list, the mention
     * source and the tokenizer. The query receiver is attached only here, so mentionsLoader is set
     * before any onQueryReceived call.
     */
    private void setupMentions(Cursor data) {
        String groupsSummary = GroupChatDbHelper.buildGroupNamesSummary(this, data);
        subtitleText.setText(groupsSummary);

        List<GroupMemberInfo> groupMembers = GroupChatDbHelper.groupMembersFromCursor(data);
        messagesAdapter.setMemberList(groupMembers);
        mentionsLoader = new MentionsLoader();
        mentionsLoader.setData(groupMembers);

        WordTokenizer mentionTokenizer = new WordTokenizer(MENTION_CONFIG);
        messageInput.setTokenizer(mentionTokenizer);
        messageInput.setQueryTokenReceiver(this);
        messageInput.setSuggestionsVisibilityManager(this);

        messageInput.setMentionSpanConfig(new MentionSpanConfig.Builder()
                .setMentionTextColor(GroupChatDbHelper.mentionTextColor).build());
    }

    /**
     * Attach and send both need a live service. Attach opens the combined media picker when video
     * is enabled and the image picker otherwise. The group image navigates up, and the header
     * opens group info.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonAttach) {
            if (!isServiceConnected()) {
                ToastUtils.showMessage(R.string.errorNotConnected);
                return;
            }
            if (isVideoEnabled) {
                showMediaPicker();
            } else {
                showImagePicker();
            }

        } else if (v.getId() == R.id.buttonSend) {
            if (!isServiceConnected()) {
                ToastUtils.showMessage(R.string.errorNotConnected);
                return;
            }
            sendMessage(messageInput.getText().toString(), null);
        } else if (v.getId() == R.id.imageGroup) {
            NavUtils.navigateUpFromSameTask(this);
        } else if (v.getId() == R.id.layoutGroupHeader) {
            openGroupInfo();
        }
    }

    public void scrollToBottom() {
        // If the last fully visible row is more than three rows from the end, the list is nudged
        // 200 px instead of jumping. For example, with 50 rows and row 40 last visible, 40 < 47
        // gives the nudge; with row 48, it scrolls smoothly to row 49. A value of -1, meaning no
        // row is fully visible, also takes the full scroll.
        int completeVisible = messagesLayoutManager.findLastCompletelyVisibleItemPosition();
        if (messagesAdapter != null && messagesAdapter.getItemCount() > 0) {
            if (completeVisible < messagesLayoutManager.getItemCount() - 3 && completeVisible >= 0) {
                messagesRecyclerView.smoothScrollBy(0, 200);
                return;
            }
            try {
                messagesRecyclerView.smoothScrollToPosition(messagesAdapter.getItemCount() - 1);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    @Override
    public void onCameraSelected() {
        super.onCameraSelected();
        logChatEvent("photo");
    }

    @Override
    public void onImagePicked(@Nullable File file, @Nullable Bitmap b) {
        super.onImagePicked(file, b);
        onImageReady(file, b);
    }

    @Override
    public void onVideoPicked(@Nullable Uri file) {
        super.onVideoPicked(file);
        if(file != null) {
            long fileSizeInBytes = FileUtils.fetchFileSizeFromUri(this, file);
            AppLogger.debug("debug-filesize", "File size in bytes: " + fileSizeInBytes);
            long maxSize = AppConfigPreference.getInstance().getGroupChatMaxVideoUploadSize();
            if (fileSizeInBytes > maxSize) {
                AppLogger.debug("debug-filesize", "Max upload size reached: maxSize= " + maxSize +", fileSize= " + fileSizeInBytes);
                int maxSizeInMb = FileUtils.getSizeInMB(maxSize);
                ToastUtils.showMessage(getString(R.string.errorMaxUploadSize, maxSizeInMb));
                CrashReporter.logError(new Exception("Group chat video upload failed: Max upload size ="  + maxSize));
                return;
            }
            CleverTapUtils2.sendEventWithExtra("send_chat", "message_type", "upload_video");
            onVideoReady(file);
        } else {
            CrashReporter.logError(new Exception("Null URI for video upload"));
        }
    }

    @Override
    public void onImageUploadStarted() {
        super.onImageUploadStarted();
        ObvivioUtils.showToast(getString(R.string.messageUploading));
    }

    @Override
    public void onImageUploadSuccess() {
        super.onImageUploadSuccess();
        logChatEvent("upload");
    }

    @Override
    public void onImageUploadFailed() {
        super.onImageUploadFailed();
        ObvivioUtils.showToast(getString(R.string.errorSendFailed));
    }

    @Override
    public void onBackPressed() {
        if (quickRangePicker != null && quickRangePicker.isShowing()) {
            quickRangePicker.hide();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.menuGroupChat, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        NewMessage newMessage = null;
        try {
            int pos = messagesAdapter.getSelectedPosition();

            if (pos < 0) {
                ObvivioUtils.showToast(R.string.errorGeneric);
                return super.onContextItemSelected(item);
            }
            newMessage = messagesAdapter.getMessageAtPosition(pos);
            if (item == messagesAdapter.copyMenuItem) {
                String message = messagesAdapter.getTextAt(pos);
                if (TextUtils.isEmpty(message)) {
                    ObvivioUtils.showToast(R.string.errorCopy);
                    return true;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                try {
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText(getString(R.string.labelCopied), message);
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showMessage(getString(R.string.toastCopied));
                    } else {
                        ObvivioUtils.showToast(R.string.errorCopy);
                    }
                } catch (Exception e) {
                    ObvivioUtils.showToast(R.string.errorCopy);
                    CrashReporter.logException(e);
                }
                CleverTapUtils2.sendEventWithExtra("view_chat", "user_action", "copy_message");
            } else if (item == messagesAdapter.deleteMenuItem) {
                // Needs a live service. The deleting toast is shown before the message is checked
                // for null.
                if (syncService == null || !syncService.isConnected()) {
                    ToastUtils.showMessage(R.string.errorNotConnected);
                } else {
                    ToastUtils.showMessage(getString(R.string.toastDeleting));

                    if (newMessage == null) {
                        return true;
                    }
                    syncService.deleteMessage(group, newMessage.getMessageKey());
                }
            } else if (item == messagesAdapter.replyMenuItem) {
                if (newMessage == null) {
                    ToastUtils.showMessage(getString(R.string.errorMessageNotFound));
                    return true;
                }
                GroupMemberInfo memberInfo = DayStatusStore.getInstance().getMemberInfo(newMessage.getUid());
                if (memberInfo == null) {
                    ToastUtils.showMessage(getString(R.string.errorMessageNotFound));
                    return true;
                }
                // Handle reply
                attachmentView.inflateAndShow(replyStub, memberInfo, newMessage);
                messageInput.postDelayed(this::focusMessageInputAfterMention, 100);
                replyMessageKey = newMessage.getMessageKey();
            } else if(item == messagesAdapter.reportMenuItem) {
                ReportChatActivity.start(this, groupId, newMessage.getUid(), newMessage.getMessageKey());
            }
            return true;
        } catch (Exception e) {
            ObvivioUtils.showToast(R.string.errorGeneric);
            return super.onContextItemSelected(item);
        }
    }

    public void setSelectedMessageKey(String messageKey) {
        selectedMessageKey = messageKey;
    }

    private void focusMessageInputAfterMention() {
        BaseUiUtils.showKeyboard(messageInput, this);
    }

    /**
     * Detaches the leave-sync listener and forgets it, so calling this again is harmless. onNext
     * followed by onComplete calls it twice.
     */
    private void removeGroupSubscriber(GroupSyncController syncController) {
        if (groupSubscriber != null) {
            syncController.removeListener(groupSubscriber);
            groupSubscriber = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menuMute || item.getItemId() == R.id.menuMuteIcon) {
            if (!isServiceConnected()) {
                ToastUtils.showMessage(R.string.errorNotConnected);
                return super.onOptionsItemSelected(item);
            }
            quickRangePicker.show();
            return true;

        } else if (item.getItemId() == R.id.menuUnmute || item.getItemId() == R.id.menuUnmuteIcon) {
            if (!isServiceConnected()) {
                ToastUtils.showMessage(R.string.errorNotConnected);
                return super.onOptionsItemSelected(item);
            }
            logViewEvent("unmute_group");
            if (syncService != null) {
                syncService.removeMuteV2(group);
                GroupChatPreference.getInstance().setMuteWindow(groupId, null, null).applyChanges();
                ToastUtils.showMessage(R.string.toastUnmuted);
                invalidateOptionsMenu();
            } else {
                ToastUtils.showMessage(R.string.errorGeneric);
            }

            return true;
        } else if (item.getItemId() == R.id.menuGroupInfo) {
            logViewEvent("group_info");
            openGroupInfo();
            return true;
        } else if (item.getItemId() == R.id.menuAddShortcut) {
            if (groupInfo == null) {
                AppLogger.debug("GroupChatActivity", "menu_add_shortcut: groupInfo = null");
                return true;
            }
            logViewEvent("add_shortcut");
            // The shortcut intent clears the task top and starts a new task, and it is named after
            // the group's name. createIntent returns null only for a null id, which the check
            // handles.
            Intent shortcutIntent = GroupChatActivity.createIntent(GroupChatActivity.this, "" + groupId);
            if (shortcutIntent == null) {
                ObvivioUtils.showToast(getResources().getString(R.string.errorShortcut));
                return true;
            }

            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AddShortcutUtil.addShortcutToHomeScreen(GroupChatActivity.this, shortcutIntent, groupInfo.name);
            ObvivioUtils.showToast(getString(R.string.toastShortcutAdded));
            return true;
        } else if (item.getItemId() == R.id.menuClearChat) {
            // Clear chat does not return here, so the result is whatever the superclass returns
            // for the item.
            clearGroupMessages();
        } else if (item.getItemId() == R.id.menuReportGroup) {
            reportGroup(groupInfo, groupId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before reporting the group; on confirming, sends a report that names the group and no
     * member or message, and says whether it went through. Nothing happens for a group that isn't
     * loaded.
     */
    private void reportGroup(@Nullable GroupInfo group, String groupId) {
        if (group == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.report))
                .setMessage(group.name)
                .setPositiveButton(getString(R.string.report), (dialog, which) ->
                        GroupChatUtils.reportUser(new ReportChatData(groupId, null, null, null), this::onGroupReported))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Shows the success or failure toast from the report callback, unless the screen is finishing.
     */
    private void onGroupReported(Boolean success) {
        if (!isFinishing()) {
            ToastUtils.showMessage(success ? getString(R.string.report_success) : getString(R.string.report_failure));
        }
    }

    /**
     * Replaces any earlier listener, then queues a group sync and waits for it. The first onNext
     * detaches the listener. A null response then goes through onLeaveFailed; otherwise a success
     * toast shows and setupGroupUi runs again with the current groupInfo. An error shows the
     * failure toast and finishes the screen.
     */
    private void leaveGroupWithCallback(ProgressDialogFragment dialog) {
        GroupSyncController syncController = GroupSyncController.getInstance();
        removeGroupSubscriber(syncController);

        groupSubscriber = new BaseErrorObserver<GroupV2ApiResponse>() {
            @Override
            public void onNext(GroupV2ApiResponse response) {
                removeGroupSubscriber(syncController);
                if (GroupChatActivity.this.isFinishing()) {
                    return;
                }
                dialog.dismiss();
                if (response == null) {
                    onLeaveFailed(dialog);
                } else {
                    ObvivioUtils.showToast(GroupChatActivity.this.getString(R.string.successGroupAction));
                    setupGroupUi();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                removeGroupSubscriber(syncController);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                removeGroupSubscriber(syncController);
                if (GroupChatActivity.this.isFinishing()) {
                    return;
                }
                onLeaveFailed(dialog);
                GroupChatActivity.this.finish();
            }
        };
        syncController.addListener(groupSubscriber);
        syncController.requestOrQueue(new GroupSyncController.GroupSyncRequest(false), true);
    }

    @Override
    protected void onPause() {
        // Marks messages read and clears the current-group marker that registerNotifications set
        // in onResume.
        super.onPause();
        markMessagesRead();
        PrefUtil.instance().setUserInGroup(null);
    }

    /**
     * Writes the key of the last adapter row to the remote last-read reference, then sets is_read
     * to "1" on every local row of the group. An empty list changes nothing.
     */
    private void markMessagesRead() {
        if (groupInfo == null || messagesAdapter == null) {
            return;
        }
        if (messagesAdapter.getItemCount() > 0) {
            String msgKey = messagesAdapter.getKeyAt(messagesAdapter.getItemCount() - 1);
            FirebaseUtils.getLastReadMessageRef(String.valueOf(groupInfo.challengeId), String.valueOf(groupInfo.grpId)).setValue(msgKey);

            ContentValues readCV = new ContentValues();
            readCV.put("is_read", "1");
            getContentResolver().update(FirebaseMessageProvider.messagesUri, readCV, "grp_id=?",
                    new String[]{String.valueOf(groupInfo.grpId)});
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The value is the group's muted state despite the variable name. A muted group shows the
        // two unmute items, and an unmuted one shows the two mute items. A missing item throws,
        // which is caught and logged.
        boolean notificationsAllowed = GroupChatPreference.getInstance().isMuted(groupId);
        try {
            menu.findItem(R.id.menuMute).setVisible(!notificationsAllowed);
            menu.findItem(R.id.menuMuteIcon).setVisible(!notificationsAllowed);

            menu.findItem(R.id.menuUnmute).setVisible(notificationsAllowed);
            menu.findItem(R.id.menuUnmuteIcon).setVisible(notificationsAllowed);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // Clears saved group notifications, resets this group's unread count and records the group
        // as open. It then brings the loading overlay in line with the service and hides the
        // suggestion panel.
        super.onResume();
        GroupMessageGCMHandler.removeNotificationAndSaved(this);
        registerNotifications();

        updateLoadingState();
        displaySuggestions(false);
    }

    private void registerNotifications() {
        GroupMessageGCMHandler.resetUnreadCount(groupId, this);
        PrefUtil.instance().setUserInGroup(groupId);
    }

    /**
     * Does nothing before the service connects, so the loading dialog from onCreate stays up until
     * a connect or a hide-loading event.
     */
    private void updateLoadingState() {
        if (syncService == null) {
            return;
        }
        if (syncService.isConnected()) {
            onGroupConnected();
        } else {
            showLoading();
        }
    }

    /**
     * Clears the queued flag and hides both loading indicators. If either queue holds media, it
     * asks whether to send it; onStop dismisses that dialog without sending or discarding.
     */
    private void onGroupConnected() {
        queuedUpload = false;
        loadingContainer.setVisibility(View.GONE);
        dismissProgressDialog();

        if ((pendingImages != null && pendingImages.size() >= 1) ||
                (pendingVideos != null && pendingVideos.size() >= 1)) {
            showConfirmDialog(sendPendingListener, discardPendingListener);
        }
    }

    /**
     * Any open exit dialog is replaced. The positive button starts leaveGroup. The negative button
     * also dismisses and finishes the screen without leaving the group.
     */
    private void showExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        exitDialog = new AlertDialog.Builder(this).create();
        exitDialog.setTitle(getString(R.string.titleExitGroup));
        exitDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.buttonExit).toUpperCase(),
                (dialog, which) -> onLeaveConfirmed(dialog, which));
        exitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.buttonStay).toUpperCase(),
                (dialog, which) -> onExitConfirmed(dialog, which));
        exitDialog.show();
    }

    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        leaveGroup();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();

        finish();
    }

    /**
     * Does nothing once the activity is finished or while a confirm dialog is showing. The dialog
     * can't be cancelled by back or an outside tap. A null listener leaves that button as a plain
     * dismiss.
     */
    private void showConfirmDialog(@Nullable DialogInterface.OnClickListener listener,
                                   @Nullable DialogInterface.OnClickListener cancelListener) {
        if (ObvivioUtils.isFinished(this) || (confirmDialog != null && confirmDialog.isShowing())) {
            return;
        }
        confirmDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.titleConfirmSend)
                .setMessage(R.string.messageConfirmSend)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, cancelListener)
                .setPositiveButton(R.string.buttonYes, listener)
                .show();
    }

    /**
     * Lists the suggestions it is given; a new adapter is made for each query result. Only
     * GroupMemberInfo entries are bound, and the last row hides its divider.
     */
    private class SuggestionAdapter extends RecyclerView.Adapter<SuggestionViewHolder> {

        private final List<? extends Suggestible> suggestions;

        SuggestionAdapter(List<? extends Suggestible> suggestions) {
            this.suggestions = suggestions;
        }

        @NonNull
        @Override
        public SuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SuggestionViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull SuggestionViewHolder holder, int position) {
            Suggestible suggestible = suggestions.get(position);
            if (!(suggestible instanceof GroupMemberInfo)) {
                return;
            }

            GroupMemberInfo member = (GroupMemberInfo) suggestible;
            holder.nameText.setText(member.name);

            ProfileUtils.setUserImage(GroupChatActivity.this, holder.avatarView, member.profilePicUrl, member.name, null);
            holder.itemView.setOnClickListener(view -> onSuggestionClicked(member, view));
            holder.dividerView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }

        /**
         * Inserts the mention, swaps in an empty adapter, hides the panel and returns focus to the
         * input.
         */
        private void onSuggestionClicked(GroupMemberInfo member, View view) {
            messageInput.insertMention(member);
            suggestionsRecyclerView.swapAdapter(new SuggestionAdapter(new ArrayList<>()), true);
            displaySuggestions(false);
            messageInput.requestFocus();
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }
    }

    private void showGroupBanner(ChallengeInfo challenge) {
        // The field is read once into a local. A banner that arrives before the group row is
        // loaded is not shown.
        GroupInfo groupInfo = this.groupInfo;
        if (groupInfo == null) {
            return;
        }
        ChallengeCardRenderer.show(this, getSupportFragmentManager(), LayoutInflater.from(this), previewContainer, challenge, groupId, groupInfo.displayName);
    }

    private final ErrorAwareObserver<Response<ChallengeInfo>> groupBannerObserver;
    private final ErrorAwareObserver<Boolean> subscribeObserver;
    private final Callable<SingleSource<Boolean>> deleteOlderCallable;

    /**
     * Makes a new composite when disposeSubscriptions has cleared it, so observers subscribed
     * after an onStop or a clear are still tracked.
     */
    private void addSubscription(Disposable d) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(d);
    }

    /**
     * Disposes the composite and drops it, cancelling the banner and clear-chat observers that
     * registered through addSubscription.
     */
    private void disposeSubscriptions() {
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
            subscriptions = null;
        }
    }

    @Override
    public void displaySuggestions(boolean isShow) {
        if (isShow) {
            suggestionsContainer.setVisibility(View.VISIBLE);
            suggestionsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            suggestionsRecyclerView.setVisibility(View.GONE);
            suggestionsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isDisplayingSuggestions() {
        // Only the list's visibility is checked, which displaySuggestions always sets together
        // with the container.
        return suggestionsRecyclerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Swaps in a new adapter for each result and shows the panel only for a non-empty list. The
     * bucket argument is not used.
     */
    public void updateSuggestions(@NonNull SuggestionsResult suggestionResult, @NonNull String bucket) {
        List<? extends Suggestible> suggestions = suggestionResult.getSuggestions();
        suggestionAdapter = new SuggestionAdapter(suggestionResult.getSuggestions());
        suggestionsRecyclerView.swapAdapter(suggestionAdapter, true);
        displaySuggestions(suggestions != null && suggestions.size() > 0);
    }

    @Override
    @NonNull
    public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
        List<String> buckets = Collections.singletonList("group-members-memory");
        if (!queryToken.getTokenString().startsWith("@")) {
            displaySuggestions(false);
            return buckets;
        }

        List<GroupMemberInfo> list = mentionsLoader.getSuggestions(queryToken);
        updateSuggestions(new SuggestionsResult(queryToken, list), "group-members-memory");
        return buckets;
    }

    @Override
    public void onMessageAction(NewMessage message, long id) {
        String filePath = message.getLocalFilePath();
        if (filePath == null) {
            ToastUtils.showMessage(R.string.errorNoLocalFile);
            return;
        }
        Uri msgUri = FirebaseMessageProvider.buildMessageUriWithId(id);

        ContentValues cV = new ContentValues();
        cV.put("perc_uploaded", 0);
        cV.put("f_upl_status", 0);
        cV.put("timeStamp", GroupChatUtils.getTimeSeconds());
        getContentResolver().update(msgUri, cV, null, null);

        if (message.getType() == GroupChatConstants.MessageType.Video.ordinal()) {
            uploadVideo(msgUri, Uri.parse(filePath));
        } else {
            uploadImage(msgUri, new File(filePath));
        }

    }

    @Override
    public void onRangeSelected(String startDate, String endDate) {
        logViewEvent("mute_group");
        if (syncService != null) {
            MuteV2 muteV2 = new MuteV2();
            muteV2.setMuteStartDate(startDate);
            muteV2.setMuteEndDate(endDate);
            syncService.updateMuteV2(group, muteV2);
            GroupChatPreference.getInstance().setMuteWindow(groupId, startDate, endDate).applyChanges();
            ToastUtils.showMessage(R.string.toastMuted);
            invalidateOptionsMenu();
        } else {
            ToastUtils.showMessage(R.string.errorGeneric);
        }
    }
}
