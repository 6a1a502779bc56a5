/*
 * Shows the chat with one expert and lets the user send text, image, video, document and voice
 * messages to that expert. A CursorLoader queries that expert's messages in send order, and each
 * result is merged with a one-row trailer cursor and handed to ExpertChatAdapter. Each send path
 * saves the message locally through ExpertMessageUtils and sets pendingScroll when the save
 * returns an id. The next load then scrolls to the bottom after a delay. Counting the user's own
 * messages drives the limit banner and canSendMessage, and a plan state of 2 from
 * PlanStateViewModel hides the limit and shows a tooltip. onCreate reads feature flags, builds the
 * recorder and player and starts the loader, onStart registers for events and applies any
 * prefilled message, and onStop and onDestroy release all of these.
 */
package com.obvivio.basic.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.ExpertChatAdapter;
import app.audio.AudioRecorder;
import app.audio.RecordingListener;
import audio.player.AudioPlayer;
import chat.message.CachedChatMessage;
import chat.message.ChatMessage;
import chat.message.MultimediaInfo;
import com.obvivio.base.AppLogger;
import com.obvivio.base.MediaCaptureActivity;
import com.obvivio.base.rx.AbstractApiObserver;
import com.obvivio.base.rx.BaseSingleObserverAdapter;
import com.obvivio.base.rx.DebouncedValve;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.FileDownloaderKt;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.HtmlUtils;
import com.obvivio.base.utils.UriUtils;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.ExpertMessagesActivity;
import com.obvivio.basic.activities.ImagePreviewActivity;
import com.obvivio.basic.activities.PremiumCallBookingActivity;
import com.obvivio.basic.activities.ScheduleCallHistoryActivity;
import com.obvivio.basic.elsalor.BubbleTooltip;
import com.obvivio.basic.helpers.CloudinaryUploadNotifier2;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.ExpertMessagePreferences;
import com.obvivio.basic.plans.plan_showcase.PlansActivity;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rating.view.activity.RateExpertActivity;
import com.obvivio.basic.services.jobservices.ExpertConnectJobIntentService;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ExpertMessageUtils;
import com.obvivio.basic.utils.FileUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PremiumAppUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.cloudinary.CloudinaryUtils;

import app.ui.events.ExpertRefreshEvent;
import app.ui.events.ExpertSyncEvent;

import app.featureflags2.FeatureFlagPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;


import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import com.obvivio.basic.rx.NullableObserverAdapter;
import app.media.workout.RxSchedulers;

import rxutils.DisposableUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.obvivio.basic.plans.state.view.PlanStateViewModel;

import app.util5.ViewUtilsKt;

public class ExpertChatFragment extends BaseFragment2 implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, ExpertChatAdapter.RetryClickListener, ExpertChatAdapter.ImageClickListener, ExpertChatAdapter.DownloadListener {
    /**
     * Bundle keys for state kept across recreation: the captured image path, the capture flag, the
     * scroll position and whether an auto-send already happened.
     */
    private static final String IMAGE_FILE = "imageFile";
    private static final String IS_IMAGE_CAPTURED = "is_image_captured";
    private static final String SCROLL_POSITION = "scroll_position";
    private static final String AUTO_SEND_DONE = "is_auto_send_done";
    /**
     * Folder under the app's files directory that holds picked documents and downloaded
     * attachments; copyUriToCache, getAttachmentsDir and getAttachmentPath all build paths from
     * it.
     */
    private static final String DOCUMENT_ATTACHMENTS_DIR = "coach_chat_attachments";
    /**
     * Request code shared by the RECORD_AUDIO request and onRequestPermissionsResult; both must
     * use the same value or a granted permission will not start recording.
     */
    private static final int EXTERNAL_WRITE_PERM_REQ_CODE = 1256;
    /**
     * Loader id used by initLoader, restartLoader and destroyLoader; all three must agree so they
     * address the same chat query.
     */
    private static final int CHAT_LOADER_ID = 12353;

    private EditText messageInput;
    /**
     * Argument keys written by newInstance and read back in readArguments.
     */
    private static final String EXPERT = "expert";
    private static final String SOURCE = "source";
    private static final String PLAN_TYPE = "plan_type";
    private static final String PREFILL_MSG = "prefill_msg";
    private static final String AUTO_SEND = "auto_send";
    private static final String INPUT_VIEW_DISABLE = "inputViewDisable";

    private RecyclerView messageList;
    private RelativeLayout limitBanner;
    private LinearLayout inputLayout;

    private TextView remainingText;
    private Button rateButton;
    private RelativeLayout attachmentBar;
    private PlanStateViewModel viewModel;
    private TextView emptyText;

    private String source;

    private Expert expert;

    /**
     * Single-row cursor appended after the message rows on every load, so the adapter always sees
     * one more row than the query returned.
     */
    private final MatrixCursor idCursor = new MatrixCursor(new String[]{BaseColumns._ID});

    /**
     * True until the first delayed scroll runs, so the first load always lands on the newest
     * message.
     */
    private boolean shouldScrollToEnd = true;
    private boolean isLimitReached = false;
    /**
     * Set when a send succeeds, and by sendMessage to its success flag, so the next load scrolls
     * to the bottom even if the user was not there.
     */
    private boolean pendingScroll = false;
    private boolean isImageCaptured = false;
    private File imageFile;
    /**
     * Scroll position saved in onSaveInstanceState and restored in onActivityCreated, with -1
     * meaning none; scrollToPositionIfNeeded resets it to -1.
     */
    private int scrollPosition = -1;
    /**
     * Position of the last image tapped, with -1 meaning none; when set, onSaveInstanceState saves
     * it in place of the first visible position.
     */
    private int clickedPosition = -1;
    private AlertDialog permissionDialog;
    private ExpertChatAdapter chatAdapter;
    @Nullable
    private LoaderManager loaderManager;
    /**
     * Marks that the first load is still pending; only that load marks messages read at once, and
     * later loads go through markAsReadSubject.
     */
    private boolean isFirstLoad = true;

    private ImageButton imageButton;
    private ImageButton micButton;
    private CompositeDisposable disposables;
    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;
    private ImageButton audioButton;
    private Chronometer recordTimer;
    private TextView stopRecordButton;

    private boolean isVoiceEnabled;
    private boolean isMicEnabled;
    @Nullable
    private String planType;
    @Nullable
    private String prefillMessage;
    private boolean autoSend;
    private boolean isAutoSendDone;
    private boolean isInputDisabled;
    private boolean isVideoEnabled;
    private boolean isDocumentEnabled;
    private CloudinaryUploadNotifier2 lifecycleHelper;

    /**
     * Item count from the previous load, starting at -1 so the first load counts as having new
     * items.
     */
    private int lastItemCount = -1;
    /**
     * Starts true and is only ever set false, so the paused-chat analytics event is sent at most
     * once, and only if the first non-null plan state seen is 2.
     */
    private boolean isPauseNotified = true;
    private boolean isPlanPaused = false;

    /**
     * Valve for mark-as-read requests from later loads; it calls onMarkAsReadRequested once its
     * listener is set in onStart and is destroyed in onDestroy.
     */
    private final DebouncedValve<Boolean> markAsReadSubject = new DebouncedValve<>("markAsRead");

    @Nullable
    private Disposable expertSubscription;

    /**
     * Listener for the voice recorder; it shows the attachment bar and starts the timer when
     * recording begins, and stops the timer when recording ends.
     */
    private final RecordingListener recorderCallback = new RecordingListener() {

        @Override
        public void onRecordingStarted() {
            startTimer();
            showAttachmentBar();
        }

        @Override
        public void onRecordingStopped(boolean isLowPriorityLimit) {
            stopTimer();
            // At the low-priority length limit only a toast is shown and the bar stays open, so
            // the user can still send or discard the clip; any other stop hides the bar.
            if (isLowPriorityLimit) {
                ToastUtils.showMessage(requireContext().getText(R.string.voice_chat_low_priority_recording_limit));
            } else {
                hideAttachmentBar();
            }
        }

        @Override
        public void onRecordingError() {
            ToastUtils.showMessage(getString(R.string.error_saved));
        }
    };

    /**
     * Packs the chat settings into arguments so they survive recreation; the prefilled message is
     * only stored when it is non-null, and readArguments then reads it back as null.
     */
    public static Fragment newInstance(Expert expert, String source, @Nullable String planType, @Nullable String prefillMsg, boolean autoSend, boolean inputViewDisable) {
        ExpertChatFragment fragment = new ExpertChatFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXPERT, expert);
        args.putString(SOURCE, source);
        args.putString(PLAN_TYPE, planType);
        if (prefillMsg != null) {
            args.putString(PREFILL_MSG, prefillMsg);
        }
        args.putBoolean(AUTO_SEND, autoSend);
        args.putBoolean(INPUT_VIEW_DISABLE, inputViewDisable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        expert = args.getParcelable(EXPERT);
        source = args.getString(SOURCE, null);
        planType = args.getString(PLAN_TYPE, null);
        prefillMessage = args.getString(PREFILL_MSG, null);
        autoSend = args.getBoolean(AUTO_SEND, false);
        isInputDisabled = args.getBoolean(INPUT_VIEW_DISABLE, false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_expert_chat, container, false);
    }

    @Override
    protected void bindViews(View contentView) {
        contentView.findViewById(R.id.send_button).setOnClickListener(this);
        messageInput = contentView.findViewById(R.id.message_input);
        rateButton = contentView.findViewById(R.id.rate_btn);
        rateButton.setOnClickListener(this);
        limitBanner = contentView.findViewById(R.id.banner);
        attachmentBar = contentView.findViewById(R.id.layout_audio);
        contentView.findViewById(R.id.btn_go_premium).setOnClickListener(this);
        inputLayout = contentView.findViewById(R.id.layout_input);
        remainingText = contentView.findViewById(R.id.counter);
        messageList = contentView.findViewById(R.id.messageList);
        stopRecordButton = contentView.findViewById(R.id.tv_audio_stop);
        stopRecordButton.setOnClickListener(this);
        emptyText = contentView.findViewById(R.id.text_intro);
        imageButton = contentView.findViewById(R.id.imageButton);
        imageButton.setOnClickListener(this);
        micButton = contentView.findViewById(R.id.btn_audio);
        micButton.setOnClickListener(this);
        audioButton = contentView.findViewById(R.id.btn_audio_send);
        audioButton.setOnClickListener(this);
        recordTimer = contentView.findViewById(R.id.tv_timer);

        // Sets the starting pause flag from the saved profile, where a state of 2 counts as
        // paused; onPlanPauseStateChanged later updates it from the view model.
        isPlanPaused = ObvivioApp.getInstance().getProfile().getPlanPauseState() == 2;
    }

    @Override
    protected void setupViews(View contentView) {
        updateInputVisibility();

        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Retries any unsent messages in the background and asks for fresh messages for all
        // experts; the local list updates when the loader sees changed rows.
        ExpertMessageUtils.trySendingAllUnsentMessages(getActivity().getApplicationContext())
                .compose(RxSchedulers.mainThread())
                .subscribe(new EmptyCompletableObserverAdapter());
        ExpertMessageUtils.fetchAllExpertsMessages(getActivity());
        // Starts with a null cursor; onLoadFinished swaps in the merged cursor.
        chatAdapter = new ExpertChatAdapter(getActivity(), null, this, this, this, expert, audioPlayer, isVoiceEnabled);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps a short chat pinned to the bottom, next to the input box.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        SimpleItemAnimator animator = (SimpleItemAnimator) messageList.getItemAnimator();
        if (animator != null) {
            // Turns off change animations so cursor swaps that rebind rows do not play them.
            animator.setSupportsChangeAnimations(false);
        }
        messageList.setAdapter(chatAdapter);
        updateLimitBanner();
        // Gives the trailer cursor its one row; the value is stored in the _ID column.
        idCursor.addRow(new Object[]{"100000"});
        if (ExpertMessageUtils.isImageUploadEnabled()) {
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setVisibility(View.GONE);
        }
        registerForContextMenu(messageList);

        observeViewModel(contentView);
        if (isVoiceEnabled) {
            audioRecorder.setListener(recorderCallback);
            if (isMicEnabled) {
                micButton.setVisibility(View.VISIBLE);
            } else {
                micButton.setVisibility(View.GONE);
            }
        } else {
            micButton.setVisibility(View.GONE);
        }
        // Chats opened from coach_connect with a known plan type start with a prefilled message
        // naming the expert and the plan, with the cursor at the end of the text.
        if (source != null && source.equals("coach_connect") && planType != null) {
            String msg = getString(R.string.text_chat_with_coach_connect_universal, expert.name, planType);
            messageInput.setText(msg);
            messageInput.setSelection(messageInput.length());
        }
    }

    /**
     * Walks the whole cursor from the first row and counts rows that parse to a message not sent
     * by the expert; an empty cursor gives 0, and the cursor is left past its last row.
     */
    private int countUserMessages(Cursor cursor) {
        int count = 0;

        if (cursor.moveToFirst()) {
            do {
                ChatMessage chatMessage = CachedChatMessage.Companion.fromCursor(cursor);

                if (chatMessage != null && !chatMessage.isFromExpert()) {
                    count++;
                }
            } while (cursor.moveToNext());
        }

        return count;
    }

    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects only this expert's rows, oldest first, so with stackFromEnd the newest message
        // sits at the bottom; refreshExpert restarts it to pick up a changed expert.
        return new CursorLoader(requireActivity(), LogProvider.EXPERT_MESSAGES_URI, null, "expert_username=?", new String[]{expert.username},
                "sent_time asc");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Counts the limit from the raw query cursor, before the trailer row is merged in.
        updateLimitCounter(cursor);
        Cursor[] cursors = {cursor, idCursor};
        Cursor mergedCursor = new MergeCursor(cursors);
        chatAdapter.swapCursor(mergedCursor);

        // While the plan is paused the rate button is left as it is; otherwise it shows only when
        // sending is blocked.
        if (!isPlanPaused) {
            boolean canSend = canSendMessage();
            if (canSend) {
                rateButton.setVisibility(View.GONE);
                updateInputVisibility();
            } else {
                rateButton.setVisibility(View.VISIBLE);
                updateInputVisibility();
            }
        }

        // The first load marks everything read at once; later loads submit to the valve instead.
        if (isFirstLoad) {
            isFirstLoad = false;
            markAllAsRead();
        } else {
            markAsReadSubject.submit(Boolean.TRUE);
        }
        if (!DatabaseUtils2.hasRows(mergedCursor)) {
            messageList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            messageList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        // Worked example: with 10 items and lastItemCount 9, hasNewItem is true, and if position 8
        // (itemCount - 2) is the last fully visible one, the list follows the new item to position
        // 9.
        final int itemCount = chatAdapter.getItemCount();
        final int lastItemPosition = itemCount - 1;
        boolean hasNewItem = lastItemCount < itemCount;
        lastItemCount = itemCount;
        LinearLayoutManager layoutManager = (LinearLayoutManager) messageList.getLayoutManager();
        boolean isLastItemVisible = layoutManager.findLastCompletelyVisibleItemPosition() == itemCount - 2;
        boolean canAutoScroll = isLastItemVisible && hasNewItem;

        final boolean scrollOnAdd = canAutoScroll;

        // Posting first and then delaying 400 ms lets the list lay out the new cursor before the
        // scroll is tried.
        messageInput.post(() -> scheduleScroll(scrollOnAdd, lastItemPosition));
    }

    private void scheduleScroll(final boolean scrollOnAdd, final int lastItemPosition) {
        try {
            messageInput.postDelayed(() -> scrollToPositionIfNeeded(scrollOnAdd, lastItemPosition), 400);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }


    /**
     * Scrolls to the last position on the first load, after a successful send, or when the user
     * was already at the bottom as new items came in; afterwards all pending-scroll and position
     * state is reset.
     */
    private void scrollToPositionIfNeeded(boolean add, int lastItemPosition) {
        try {
            if (shouldScrollToEnd || pendingScroll || add) {
                messageList.scrollToPosition(lastItemPosition);
                shouldScrollToEnd = false;
                pendingScroll = false;
                scrollPosition = -1;
                clickedPosition = -1;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private void updateLimitCounter(Cursor cursor) {
        // When messaging is unlimited or the plan is paused, the banner is hidden and the limit is
        // cleared.
        if (!expert.isMessagingLimited() || isPlanPaused) {
            isLimitReached = false;
            ViewUtilsKt.hideView(limitBanner);
            return;
        }
        ViewUtilsKt.showView(limitBanner);
        int count = countUserMessages(cursor);
        // Worked example: a maximum of 10 with 12 user messages gives -2, shown as 0 remaining,
        // and 12 >= 10 sets isLimitReached; with 7 messages it shows 3 and leaves the flag as it
        // was.
        int leftMessages = expert.getMaxMessageCount() - count;
        if (leftMessages < 0) {
            leftMessages = 0;
        }
        remainingText.setText(getString(R.string.expert_msg_remaining, leftMessages));

        if (count >= expert.getMaxMessageCount()) {
            isLimitReached = true;
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Drops the adapter's cursor once the loader's data is no longer valid.
        chatAdapter.swapCursor(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gets the upload notifier from Koin; initCloudinaryIfEnabled registers its callback only
        // when video is enabled, and onDestroy unregisters it under the same check.
        lifecycleHelper = KoinJavaComponent.get(CloudinaryUploadNotifier2.class);
        loaderManager = LoaderManager.getInstance(this);
        final ExpertMessagePreferences expertMessagePreferences = ExpertMessagePreferences.Companion.getInstanceLazy();
        final FeatureFlagPreferences featureFlagPreferences = FeatureFlagPreferences.getInstance();
        isVoiceEnabled = expertMessagePreferences.isAudioMsgSupportEnabled();
        isMicEnabled = featureFlagPreferences.expertAudioChatSubmit();
        isDocumentEnabled = ExpertMessageUtils.isDocumentAttachmentEnabled();
        initCloudinaryIfEnabled();

        disposables = new CompositeDisposable();

        // The recorder and player exist only when audio messages are enabled; every later use
        // checks for null.
        if (isVoiceEnabled) {
            audioRecorder = new AudioRecorder();
            audioPlayer = new AudioPlayer(requireContext());
        }

        // Starting the loader here means onLoadFinished can run for each later data change until
        // the loader is destroyed in onDestroy.
        loaderManager.initLoader(CHAT_LOADER_ID, null, this);

        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
        // The valve listener is set on every start, so debounced mark-as-read requests lead to
        // markAllAsRead.
        markAsReadSubject.setListener(this::onMarkAsReadRequested);
        Profile mUserProfile = ObvivioApp.getInstance().getProfile();
        // Only paid users who are not one-time users, whose plan is not paused and whose expert
        // limits messages get a background expert-connect job.
        if (mUserProfile.isPaidUser()
                && !mUserProfile.isOtmOtcUser() && !isPlanPaused
                && expert.isMessagingLimited()) {
            EventLogger.logEvent("AllocatedExpertApiDelay");

            ExpertConnectJobIntentService.Companion.enqueue(requireContext(), 1001);
        }

        // The prefilled text is put back on every start; it is sent automatically only once,
        // because isAutoSendDone is saved with the instance state.
        if (ObvivioUtils.isNotEmpty(prefillMessage)) {
            messageInput.setText(prefillMessage);
            messageInput.setSelection(messageInput.length());
            if (autoSend && !isAutoSendDone) {
                sendMessage();
            }
        }
    }

    @Override
    public void onStop() {
        // Sends one view event for each non-null card id the adapter recorded as seen.
        for (String cardId : chatAdapter.seenCardIds) {
            if (cardId != null) {
                CleverTapUtils2.sendEventWithExtra("view_chat", "message_card_view", cardId);
            }
        }
        EventBusHelper.unregister(this);
        // Clears the download subscriptions and stops any recording, playback and timer so nothing
        // keeps running while the screen is hidden.
        DisposableUtils.clear(disposables);
        if (audioRecorder != null) {
            audioRecorder.stopRecording(true, false);
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (recordTimer != null) {
            recordTimer.stop();
        }
        if (expertSubscription != null) {
            expertSubscription.dispose();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release2();
        }
        if (audioRecorder != null) {
            audioRecorder.releaseRecorder();
        }
        try {
            // The loader is destroyed only while it still has work running; errors here are
            // logged, not thrown.
            if (loaderManager != null && loaderManager.hasRunningLoaders()) {
                loaderManager.destroyLoader(CHAT_LOADER_ID);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        markAsReadSubject.destroy();
        unregisterForContextMenu(messageList);
        DisposableUtils.dispose(disposables);
        // Unregisters only when initCloudinaryIfEnabled registered, since both use isVideoEnabled.
        if (isVideoEnabled) {
            lifecycleHelper.unregisterCallback();
        }
        super.onDestroy();
    }

    /**
     * Sticky, so a sync event posted before this fragment registered is still delivered when
     * onStart registers it.
     */
    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpertSyncEvent expertSyncEvent) {
        EventBusHelper.getInstance(ExpertSyncEvent.class);
        refreshExpert();
    }

    /**
     * Fetches the expert again by username. On a result it replaces the stored expert, recomputes
     * the banner, re-attaches the plan observer and restarts the loader so the limit and the query
     * use the new data; failures are logged.
     */
    private void refreshExpert() {
        try {
            ExpertConnectUtils.getExpertForUsernameSingle(requireContext(), expert.username)
                    .compose(RxSchedulers.io())
                    .subscribe(new NullableObserverAdapter<Expert>() {
                        @Override
                        public void onNullableNext(@Nullable Expert expert) {
                            try {
                                ExpertChatFragment.this.expert = expert;
                                updateLimitBanner();
                                observeViewModel(getView());
                                if (loaderManager != null) {
                                    loaderManager.restartLoader(CHAT_LOADER_ID, null, ExpertChatFragment.this);
                                }
                            } catch (Exception e) {
                                CrashReporter.logException(e);
                            }
                        }
                    });
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Saves the image message locally; an id of -1 means nothing was saved, and any other id sets
     * pendingScroll so the next load scrolls to it.
     */
    private void sendImage(@NonNull File file, int height, int width, String caption, boolean isCaptured) {
        ExpertMessageUtils.saveImageUrlToDb(getActivity(), file, height, width, caption, expert, isCaptured).subscribe(new AbstractApiObserver<Long>() {
            @Override
            public void onNext(@NonNull Long id) {
                if (id != -1) {
                    pendingScroll = true;
                }
            }
        });
    }

    /**
     * Shows the banner only for a limited expert while the plan is not paused; updateLimitCounter
     * applies the same rule on each load.
     */
    private void updateLimitBanner() {
        if (expert.isMessagingLimited() && !isPlanPaused) {
            limitBanner.setVisibility(View.VISIBLE);
        } else {
            limitBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageClick(int position, String imageUrl, CachedChatMessage chatMessage) {
        // Remembered so that state saved while the preview is open keeps this row as the scroll
        // position.
        clickedPosition = position;
        MultimediaInfo photoInfo = chatMessage.getMultimediaInfo();
        String caption = null;
        if (photoInfo != null) {
            caption = photoInfo.getCaption();
        }
        ImagePreviewActivity.startPreview(getActivity(),
                imageUrl,
                ObvivioUtils.isEmpty(caption) ? "" : caption,
                "");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            isImageCaptured = savedInstanceState.getBoolean(IS_IMAGE_CAPTURED, false);
            scrollPosition = savedInstanceState.getInt(SCROLL_POSITION, -1);
            String path = savedInstanceState.getString(IMAGE_FILE);
            if (!ObvivioUtils.isEmpty(path)) {
                imageFile = new File(path);
            }
            isAutoSendDone = savedInstanceState.getBoolean(AUTO_SEND_DONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results for request code 2 that returned OK; a missing intent or extras
        // shows a capture error.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            if (data == null) {
                ToastUtils.showMessage(R.string.capture_error);
                return;
            }

            Bundle extras = data.getExtras();
            if (extras == null) {
                ToastUtils.showMessage(R.string.capture_error);
                return;
            }

            // The file list arrives as an Object array and is copied into a File array; only the
            // first file is sent, with the caption defaulting to an empty string.
            Object[] arrayFiles = (Object[]) extras.get("file_list");
            File[] files = arrayFiles != null ? Arrays.copyOf(arrayFiles, arrayFiles.length, File[].class) : null;
            if (files != null && files.length > 0) {
                imageFile = files[0];
                String caption = extras.getString("caption", "");

                Bitmap bitmap = null;
                // The bitmap is decoded only to read its size; if the file is missing or cannot be
                // decoded, the image is sent with height and width 0.
                if (imageFile != null && imageFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                }

                if (imageFile != null) {
                    int height = 0;
                    int width = 0;

                    if (bitmap != null) {
                        height = bitmap.getHeight();
                        width = bitmap.getWidth();
                    }

                    sendImage(imageFile, height, width, caption, isImageCaptured);
                } else {
                    ToastUtils.showMessage(R.string.capture_error);
                }
            } else {
                ToastUtils.showMessage(R.string.error_saved);
            }
        }
    }

    /**
     * Documents over 5 MB, as measured by FileUtils.getSizeInMB, are rejected with a toast and a
     * logged error; a null URI is only logged.
     */
    public void onDocumentPicked(@Nullable Uri uri) {
        if (uri != null) {
            long fileSize = FileUtils.fetchFileSizeFromUri(requireContext(), uri);
            int maxSizeMb = 5;
            if (FileUtils.getSizeInMB(fileSize) > maxSizeMb) {
                ToastUtils.showMessage(getString(R.string.attachment_upload_max_limit_exceeded, maxSizeMb));
                CrashReporter.logError(new Exception("Expert chat Document upload failed: Max upload size = " + maxSizeMb));
            } else {
                CleverTapUtils2.sendEventWithExtra("send_chat", "message_type", "upload_document");
                sendFile(uri);
            }
        } else {
            CrashReporter.logError(new Exception("Null URI for Document upload"));
        }
    }

    public void showDocumentTooLarge() {
        ObvivioUtils.showToast(getString(R.string.toast_document_large));
    }

    public void onVideoPicked(@Nullable Uri uri) {
        if (uri != null) {
            long fileSize = FileUtils.fetchFileSizeFromUri(requireContext(), uri);
            AppLogger.debug("debug-filesize", "File size in bytes: " + fileSize);

            // The video limit comes from app config in bytes and is converted to MB only for the
            // message, so a file one byte over the limit is rejected.
            long maxSize = AppConfigPreference.getInstance().getCoachChatMaxVideoUploadSize();
            if (fileSize > maxSize) {
                AppLogger.debug("debug-filesize", "Max upload size reached: maxSize= " + maxSize + ", fileSize= " + fileSize);
                int sizeInMB = FileUtils.getSizeInMB(maxSize);
                ToastUtils.showMessage(getString(R.string.attachment_upload_max_limit_exceeded, sizeInMB));
                CrashReporter.logError(new Exception("Group chat video upload failed: Max upload size =" + maxSize));
            } else {
                CleverTapUtils2.sendEventWithExtra("send_chat", "message_type", "upload_video");
                confirmVideoSend(uri);
            }
        } else {
            CrashReporter.logError(new Exception("Null URI for video upload"));
        }
    }

    public void showVideoTooLarge() {
        ObvivioUtils.showToast(getString(R.string.toast_video_large));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        LinearLayoutManager layoutManager = (LinearLayoutManager) messageList.getLayoutManager();
        scrollPosition = clickedPosition != -1 ? clickedPosition : layoutManager.findFirstVisibleItemPosition();
        outState.putString("message", "");
        outState.putInt(SCROLL_POSITION, scrollPosition);
        if (imageFile != null) {
            outState.putString(IMAGE_FILE, imageFile.getAbsolutePath());
        }
        outState.putBoolean(IS_IMAGE_CAPTURED, isImageCaptured);
        outState.putBoolean(AUTO_SEND_DONE, isAutoSendDone);
    }

    protected void openRateScreen() {
        RateExpertActivity.Companion.start(requireActivity(), expert.username, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_go_premium) {
            PlansActivity.Companion.start(v.getContext(), source);
        } else if (id == R.id.rate_btn) {
            openRateScreen();
        } else if (id == R.id.imageButton) {
            imageFile = null;
            if (BaseUtils.isNetworkAvailable()) {
                // Casts directly to MediaCaptureActivity, so the host activity must be that type.
                MediaCaptureActivity manageCaptureActivity = (MediaCaptureActivity) getActivity();
                if (manageCaptureActivity != null) {
                    // The picker sheet depends on the flags: both enabled shows the full sheet,
                    // video alone the gallery sheet, documents alone the camera sheet, and neither
                    // the basic media sheet.
                    if (isVideoEnabled && isDocumentEnabled) {
                        manageCaptureActivity.showFullMediaSheet();
                    } else if (isVideoEnabled) {
                        manageCaptureActivity.showGallerySheet();
                    } else if (isDocumentEnabled) {
                        manageCaptureActivity.showCameraSheet();
                    } else {
                        manageCaptureActivity.showMediaOptionsSheet();
                    }
                }
            } else {
                ObvivioUtils.showNoInternetMessage();
            }
        } else if (id == R.id.btn_audio) {
            CleverTapUtils2.sendEventWithExtra("send_chat", "user_actions", "microphone_click");
            // Stops any playing clip before recording, so playback and recording never run
            // together.
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            // Recording starts now only if permission is already granted; otherwise it starts from
            // onRequestPermissionsResult after a grant.
            if (audioRecorder != null && ensureRecordPermission()) {
                audioRecorder.startRecording();
            }
        } else if (id == R.id.tv_audio_stop) {
            hideAttachmentBar();
            if (audioRecorder != null) {
                audioRecorder.stopRecording(true, false);
            }
        } else if (id == R.id.btn_audio_send) {
            // When sending is blocked, the premium dialog is shown and the recording is left as it
            // is; otherwise the recording is stopped and its file is sent.
            if (!canSendMessage()) {
                new GoProDialogFragment().show(requireActivity().getSupportFragmentManager(), GoProDialogFragment.class.getName());
            } else {
                CleverTapUtils2.sendEventWithExtra("send_chat", "message_type", "audio_message");
                if (audioRecorder != null) {
                    audioRecorder.stopRecording(false, false);
                    stopTimer();
                    sendRecordedAudio();
                }
            }
        } else if (id == R.id.send_button) {
            sendMessage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == EXTERNAL_WRITE_PERM_REQ_CODE) {
            // A grant starts recording at once; a denial with no rationale allowed shows a long
            // toast about the microphone permission.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (audioRecorder != null) {
                    audioRecorder.startRecording();
                }
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                ToastUtils.showMessageLong(HtmlUtils.fromHtml(getString(R.string.mic_permission_denied, getString(R.string.microphone_permission))));
            }
        }
    }

    @Override
    public void onRetry(CachedChatMessage message) {
        if (message == null) {
            ToastUtils.showMessage(R.string.error_saved);
            return;
        }

        String localFile = message.getLocalFile();
        if (ObvivioUtils.isEmpty(localFile)) {
            ToastUtils.showMessage(R.string.error_saved);
            return;
        }

        File file = new File(localFile);
        Uri uri = Uri.parse(localFile);

        if (!file.exists() && !UriUtils.exists(requireContext(), uri)) {
            ToastUtils.showMessage(R.string.error_saved);
            return;
        }

        long localId = message.getLocalId();
        MultimediaInfo multimediaInfo = message.getMultimediaInfo();
        if (multimediaInfo == null) {
            ToastUtils.showMessage(R.string.error_saved);
            return;
        }

        String fileType = multimediaInfo.getFileType();
        if (fileType == null) {
            ObvivioUtils.showToast(getString(R.string.error_attachment));
            return;
        }

        // Resets the stored file status, passing 0 and -1, before starting the upload again with
        // the original send time and the saved size.
        ExpertMessageUtils.updateFileStatus(getActivity(), 0, localId, -1, fileType)
                .compose(RxSchedulers.mainThread())
                .subscribe(new EmptyCompletableObserverAdapter());
        String caption = multimediaInfo.getCaption();
        int height = 0;
        int width = 0;

        MultimediaInfo.MediaExtraData extraData = multimediaInfo.getExtraData();
        if (extraData != null) {
            height = extraData.getHeight();
            width = extraData.getWidth();
        }

        ExpertMessageUtils.uploadFile(getActivity(), file, uri, localId, height, width, caption, expert, message.getSentAt(), fileType);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onDownloadClick(String url, String fileName) {
        // Shows a progress dialog on subscribe and closes it on success or error; the adapter is
        // refreshed either way so the row shows the result, and the subscription joins disposables
        // so onStop clears it.
        FileDownloaderKt.downloadFile(requireContext(), url, fileName, DOCUMENT_ATTACHMENTS_DIR)
                .compose(RxSchedulers.io())
                .subscribe(new BaseSingleObserverAdapter<Boolean>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        ObvivioUtils.showErrorToast();
                        if (chatAdapter != null) {
                            chatAdapter.notifyDataSetChanged();
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                        showProgressDialog("", getString(R.string.downloading), false);
                    }

                    @Override
                    public void onSuccess(@NonNull Boolean downloaded) {
                        super.onSuccess(downloaded);
                        if (chatAdapter != null) {
                            chatAdapter.notifyDataSetChanged();
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Returns true only when the microphone permission is already held; otherwise it shows the
     * rationale or asks directly and returns false.
     */
    private boolean ensureRecordPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                showPermissionRationale();
            } else {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, EXTERNAL_WRITE_PERM_REQ_CODE);
            }
            return false;
        }
        return true;
    }

    private void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.grant_permission_alert));
        // Confirming the rationale asks the system for the permission again.
        builder.setPositiveButton(android.R.string.yes, this::onRecordPermissionConfirmed);
        Dialog dialog = builder.create();
        trackDialog(dialog);
        dialog.show();
    }

    private void onRecordPermissionConfirmed(DialogInterface dialog, int which) {
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, EXTERNAL_WRITE_PERM_REQ_CODE);
    }

    private void initCloudinaryIfEnabled() {
        // The video flag is set here and later read by confirmVideoSend, onClick and onDestroy;
        // the upload helper and notifier callback are set up only when it is true.
        isVideoEnabled = ExpertMessageUtils.isVideoAttachmentEnabled();
        if (isVideoEnabled) {
            CloudinaryUtils.INSTANCE.initCloudinary(requireContext());
            lifecycleHelper.registerCallback();
        }
    }

    /**
     * Saves the copied document as a message; an id other than -1 sets pendingScroll.
     */
    private void sendDocument(@NonNull File file) {
        ExpertMessageUtils.saveDocumentUrlToDb(requireContext(), file, expert)
                .subscribe(new AbstractApiObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long id) {
                        if (id != -1) {
                            pendingScroll = true;
                        }
                    }
                });
    }

    private void sendVideo(@NonNull Uri uri) {
        ExpertMessageUtils.saveVideoUrlToDb(requireContext(), uri, expert).subscribe(new AbstractApiObserver<Long>() {
            @Override
            public void onNext(@NonNull Long id) {
                if (id != -1) {
                    pendingScroll = true;
                }
            }
        });
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // With no adapter, or a context message id of -1, the selection is consumed and nothing is
        // rated.
        if (chatAdapter == null || chatAdapter.contextMessageId == -1) {
            return true;
        }

        int id = item.getItemId();
        if (id == R.id.good) {
            // Good rates the message 5 and bad rates it 1.
            ExpertMessageUtils.sendMessageRating(chatAdapter.contextMessageId, 5);
        } else if (id == R.id.bad) {
            ExpertMessageUtils.sendMessageRating(chatAdapter.contextMessageId, 1);
        }
        return super.onContextItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpertRefreshEvent refreshEvent) {
        // Reloads the plan so the pause observer sees the new state.
        viewModel.loadPlan(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // With input disabled no menu is added, so the call action is hidden as well.
        if (!isInputDisabled) {
            inflater.inflate(R.menu.menu_expert_chat, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_call) {
            // Checks off the main thread whether booking is allowed, opening the booking screen if
            // so and the call history otherwise; the subscription is kept so onStop can dispose
            // it.
            ExpertConnectUtils.canShowBookingScreen(requireContext(), expert)
                    .compose(RxSchedulers.computation())
                    .subscribe(new ErrorAwareObserver<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            expertSubscription = d;
                        }

                        @Override
                        public void onSuccess(@NonNull Boolean showBooking) {
                            super.onSuccess(showBooking);
                            if (showBooking) {
                                PremiumCallBookingActivity.start(requireContext(), expert.username);
                            } else {
                                ScheduleCallHistoryActivity.start2(requireContext(), expert.username);
                            }
                        }
                    });
            CleverTapUtils2.sendEventWithExtra("view_chat", "user_action", "click_call");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showAttachmentBar() {
        updateInputVisibility();
        ViewUtilsKt.showView(attachmentBar);
    }

    private void hideAttachmentBar() {
        ViewUtilsKt.hideView(attachmentBar);
        updateInputVisibility();
    }

    private void showConfirmDialog(DialogInterface.OnClickListener onClickListener) {
        // Shows nothing unless readyForDialog allows it, and reuses nothing: while a dialog is
        // already showing, the new request and its listener are dropped.
        if (readyForDialog()) {
            if (permissionDialog == null || !permissionDialog.isShowing()) {
                permissionDialog = new AlertDialog.Builder(requireContext())
                        .setTitle(R.string.attachment_message)
                        .setMessage(R.string.attachment_confirmation)
                        .setCancelable(false)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, onClickListener)
                        .show();
                trackDialog(permissionDialog);
            }
        }
    }

    private void startTimer() {
        // Resets the base to now so the timer starts from zero for each recording.
        recordTimer.setBase(SystemClock.elapsedRealtime());
        recordTimer.start();
    }

    private void stopTimer() {
        recordTimer.stop();
    }

    private void sendAudio(@NonNull File file) {
        // Saves the recorded clip as a message; an id other than -1 sets pendingScroll.
        ExpertMessageUtils.saveAudioUrlToDb(getActivity(), file, expert).subscribe(new AbstractApiObserver<Long>() {
            @Override
            public void onNext(@NonNull Long id) {
                if (id != -1) {
                    pendingScroll = true;
                }
            }
        });
    }

    private void sendFile(@Nullable Uri uri) {
        if (uri == null) {
            ToastUtils.showMessage(getString(R.string.error_attachment));
            return;
        }

        // The document is copied into app storage before the dialog is shown; a failed copy shows
        // the size toast.
        File file = copyUriToCache(uri, requireContext());
        if (file == null) {
            ObvivioUtils.showToast(R.string.toast_document_large);
            return;
        }

        showConfirmDialog((dialog, which) -> {
            dialog.dismiss();
            sendDocument(file);
        });
    }

    private void confirmVideoSend(@Nullable Uri uri) {
        // Does nothing when video attachments are disabled; otherwise it asks for confirmation
        // before saving the video.
        if (!isVideoEnabled) {
            return;
        }

        if (uri == null) {
            ToastUtils.showMessage(getString(R.string.error_attachment));
            return;
        }

        showConfirmDialog((dialog, which) -> {
            dialog.dismiss();
            sendVideo(uri);
        });
    }

    /*
     * returns copied file
     * */
    @Nullable
    private File copyUriToCache(Uri uri, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor returnCursor = contentResolver.query(uri, null, null, null, null);
        // Reads the display name from the first row of the provider's metadata, then closes the
        // cursor before any copying.
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String fileName = returnCursor.getString(nameIndex);
        returnCursor.close();
        if (ObvivioUtils.isEmpty(fileName)) {
            return null;
        }
        // Keep only the last path segment so the copy stays inside the attachments folder
        fileName = new File(fileName).getName();
        // An existing folder counts as success; a failed mkdirs returns null.
        File parentDir = new File(context.getFilesDir(), DOCUMENT_ATTACHMENTS_DIR);
        boolean success = true;
        if (!parentDir.exists()) {
            success = parentDir.mkdirs();
        }
        if (!success) {
            return null;
        }
        File file = new File(parentDir.getPath(), fileName);
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            int read;
            int maxBufferSize = 1024 * 1024;
            // Worked example of the buffer size: 300000 available bytes gives a 300000-byte
            // buffer, 5 MB gives 1 MiB, and 0 falls back to 1024 bytes; the loop copies until read
            // returns -1.
            int bytesAvailable = inputStream.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            if (bufferSize <= 0) {
                bufferSize = 1024;
            }

            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }

        } catch (Exception e) {
            // Any failure to open, read or write is logged and returns null, which callers show as
            // an error.
            CrashReporter.logException(e);
            return null;
        }
        return file;
    }

    /**
     * Builds the same folder path that copyUriToCache writes to, joined as a string: the files
     * directory, then coach_chat_attachments.
     */
    public static String getAttachmentsDir(@NonNull Context context) {
        return context.getFilesDir() + File.separator + DOCUMENT_ATTACHMENTS_DIR;
    }

    public static String getAttachmentPath(@NonNull Context context, String name) {
        // Example: name report.pdf gives the files directory, then
        // coach_chat_attachments/report.pdf.
        return context.getFilesDir() + File.separator + DOCUMENT_ATTACHMENTS_DIR + File.separator + name;
    }

    private void markAllAsRead() {
        // Does nothing unless readyForDialog reports true, so loads that finish when the fragment
        // is not ready leave messages unread.
        if (!readyForDialog()) {
            return;
        }
        ExpertMessageUtils.markAllAsRead(getActivity(), expert)
                .compose(RxSchedulers.mainThread())
                .subscribe(new EmptyCompletableObserverAdapter() {
                });
    }

    private boolean canSendMessage() {
        // Sending needs the limit not reached, the expert active and messaging enabled; each
        // caller that gets false shows the premium dialog.
        return !isLimitReached && expert.isActive && expert.isMessagingEnabled();
    }

    /**
     * Returns early without a view or activity, as when refreshExpert runs after the view is gone;
     * the tooltip lookup uses the given root view.
     */
    private void observeViewModel(View view) {
        FragmentActivity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }

        final View planPauseTooltip = view.findViewById(R.id.tv_manage_plan);
        // Observers from an earlier call are removed before a new one is attached.
        viewModel = new ViewModelProvider(this).get(PlanStateViewModel.class);
        LiveData<Integer> planState = viewModel.observePlan(false);
        planState.removeObservers(this);
        planState.observe(this, it -> onPlanPauseStateChanged(planPauseTooltip, view, it));
    }

    private void onPlanPauseStateChanged(View planPauseTooltip, View rootView, Integer pauseState) {
        // A null state changes nothing. State 2 marks the plan paused and shows the tooltip with a
        // manage-plan action; any other state clears the pause and hides the tooltip.
        if (pauseState != null) {
            if (pauseState != 2) {
                isPlanPaused = false;
                isPauseNotified = false;
                ViewUtilsKt.hideView(planPauseTooltip);
            } else {
                isPlanPaused = true;
                new BubbleTooltip(planPauseTooltip, getString(R.string.plan_pause_chat_msg), "", new PlanPauseCallback(this, rootView))
                        .showWithCta(getString(R.string.immediate_cta_manage_plan));
                ViewUtilsKt.showView(planPauseTooltip);
                updateInputVisibility();

                if (isPauseNotified) {
                    isPauseNotified = false;
                    CleverTapUtils2.sendEventWithExtra("plan_pause", "screen_name", "view_chat_paused");
                }
            }
        }
    }

    private void updateInputVisibility() {
        // Visibility of the input row depends only on isInputDisabled; the many callers just apply
        // that flag again.
        if (isInputDisabled) {
            inputLayout.setVisibility(View.GONE);
        }else {
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    private void sendRecordedAudio() {
        // Only called after onClick has checked that audioRecorder is not null; a null output file
        // sends nothing.
        File audioFile = audioRecorder.getOutputFile();
        if (audioFile != null) {
            sendAudio(audioFile);
        }
    }

    private void sendMessage() {
        if (!canSendMessage()) {
            new GoProDialogFragment().show(requireActivity().getSupportFragmentManager(), GoProDialogFragment.class.getName());
        } else {
            String message = messageInput.getText().toString();
            if (TextUtils.isEmpty(message)) {
                Toast.makeText(ObvivioApp.getInstance(), getResources().getString(R.string.chat_empty), Toast.LENGTH_SHORT).show();
            } else {
                if (expert != null) {
                    // The helper takes the EditText itself, not the text. Any result marks
                    // auto-send done, so onStart will not send the prefilled text again, and a
                    // true result sets the scroll to follow.
                    ExpertMessageUtils.storeMessageToDbAndSendToServer(getActivity(), expert, messageInput).subscribe(new AbstractApiObserver<Boolean>() {
                                @Override
                                public void onNext(@NonNull Boolean success) {
                                    pendingScroll = success;
                                    isAutoSendDone = true;
                                }
                            }
                    );
                } else {
                    ToastUtils.showMessage(getString(R.string.select_expert_to_chat));
                }
            }
        }
    }

    /**
     * Listener for the debounced valve; the submitted value is ignored.
     */
    private void onMarkAsReadRequested(Boolean aBoolean) {
        markAllAsRead();
    }


    /**
     * Static so the fragment manager can rebuild it on its own after recreation; it explains the
     * limit and offers a path to premium.
     */
    public static class GoProDialogFragment extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setMessage(R.string.expert_msg_go_premium)
                    .setPositiveButton(R.string.okay_small, (dialog, which) -> onGoProClicked(dialog, which));

            return builder.create();
        }

        private void onGoProClicked(DialogInterface dialog, int which) {
            // Stops if the dialog has already been detached, since the intent needs the activity.
            if (!isAdded()) {
                return;
            }
            Intent intent = PremiumAppUtils.getGoProOrFreeTrialIntent(getActivity(), "expert_message");
            requireActivity().startActivity(intent);
            dialog.dismiss();
        }
    }
}
