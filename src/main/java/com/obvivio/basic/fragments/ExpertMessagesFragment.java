/*
 * Runs the chat screen for one expert. A CursorLoader reads that expert's messages oldest first,
 * and onLoadFinished merges them with a one-row placeholder cursor, hands the result to
 * MessagesAdapter, then updates the message-limit banner, read state, empty view and scroll
 * position. Sending text, images, video, documents or recorded audio goes through
 * ExpertMessageUtils, which stores rows in the database. The loader then sees the new rows, and
 * the hasNewMessage flag set by those callbacks makes the next load scroll to the end. Plan state
 * from the profile and PlanStateViewModel toggles a paused view, and refreshExpert, run on a
 * sticky sync event, swaps in a fresh Expert and restarts the loader. onCreate builds the
 * recorder, player and loader, bindViews and setupViews wire the views, onStart and onStop
 * register listeners and stop media, and onDestroy releases them.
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

import com.obvivio.base.AppLogger;
import com.obvivio.base.BaseMediaPickerActivity;
import com.obvivio.base.extensions.DisposableExtensions;
import com.obvivio.base.rx.BaseSingleObserverAdapter;
import com.obvivio.base.rx.DebouncedEmitter;
import com.obvivio.base.rx.ObserverAdapter;
import com.obvivio.base.utils.BaseAlertManager;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseDBUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.StringUtils;
import com.obvivio.base.utils.UriUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.FileDownloaderKt;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.IdRes;
import com.obvivio.basic.LayoutRes2;
import com.obvivio.basic.MenuIds;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.activities.ExpertMessagesActivity;
import com.obvivio.basic.activities.ImagePreviewActivity;
import com.obvivio.basic.activities.PremiumCallBookingActivity;
import com.obvivio.basic.activities.ScheduleCallHistoryActivity;
import com.obvivio.basic.adapters.MessagesAdapter;
import audio.player.AudioPlayer;
import com.obvivio.basic.audio_utils.recorder.AudioRecorder;
import com.obvivio.basic.audio_utils.recorder.AudioRecorderListener;
import com.obvivio.basic.events.ExpertSyncCompleteEvent;
import com.obvivio.basic.events.ProfileFetchCompleteEvent;
import com.obvivio.basic.expert_message.ExpertMessage;
import com.obvivio.basic.expert_message.ExpertMessageExtra;
import com.obvivio.basic.expert_message.ExpertMessageMediaInfo;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.elsalor.PlanPauseDialog;
import com.obvivio.basic.helpers.CloudinaryHelperCoachChat;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.ExpertMessagePref;
import com.obvivio.basic.plans.plan_showcase.PlansActivity;
import com.obvivio.basic.plans.state.view.PlanStateViewModel;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rating.view.activity.RateExpertActivity;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.basic.rx.NullableSingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.services.jobservices.ExpertConnectJobIntentService;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ExpertMessageUtils;
import com.obvivio.basic.utils.FileUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PremiumAppUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.cloudinary.CloudinaryUtils;
import com.obvivio.common_res.CommonStrings;
import com.obvivio.fa.FaPreference;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

/**
 * The fragment is its own click listener for every input button, and setupViews passes it three
 * times to MessagesAdapter as the upload-retry, attachment-download and image-click listener.
 */
public class ExpertMessagesFragment extends BaseFragment2 implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, MessagesAdapter.UploadRetryListener, MessagesAdapter.AttachmentDownloadListener, MessagesAdapter.ImageClickListener {
    /**
     * Single-row cursor merged after the real messages in onLoadFinished, so the adapter always
     * has one trailing item after the last message. Its row is added once in setupViews.
     */
    public final MatrixCursor placeholderCursor = new MatrixCursor(new String[]{"_id"});

    public EditText messageInput;
    public TextView remainingMessagesText;
    public TextView cancelRecordText;
    public TextView emptyText;
    public RelativeLayout limitBanner;
    public RelativeLayout pausedBanner;
    public ImageButton attachImageButton;
    public ImageButton micButton;
    public Chronometer recordingTimer;
    public LinearLayout inputContainer;
    public RecyclerView messagesList;
    public ImageButton audioMessageButton;
    public AudioRecorder audioRecorder;
    public AudioPlayer audioPlayer;
    /**
     * Subscription of the call-booking check started from the options menu, kept so that onStop
     * can dispose it when the screen stops before the check answers.
     */
    @Nullable
    public Disposable pendingDisposable;

    /**
     * True until the first scroll runs, so the first load always scrolls: to the restored scroll
     * position if there is one, otherwise to the newest message.
     * Later loads scroll only for a new message of ours or when the list already sat at the
     * bottom.
     */
    public boolean pendingScroll = true;

    /**
     * Read from the arguments and replaced by refreshExpert. onCreateLoader reads its username and
     * the banner code reads its limit settings, so it must be set by the time the loader starts.
     */
    public Expert expert;
    /**
     * Holds the download subscriptions added in downloadAttachment. Created in onCreate, handed to
     * DisposableExtensions.clear in onStop and to DisposableExtensions.dispose in onDestroy.
     */
    public CompositeDisposable disposables;

    /**
     * Taken from Koin in onCreate. Its upload callback is registered in initVideoAttachment and
     * unregistered in onDestroy, both only when video attachments are enabled.
     */
    public CloudinaryHelperCoachChat cloudinaryHelper;

    /**
     * Created in onCreate. Every call uses loader id 12353, so init, restart and destroy all
     * address the same message loader.
     */
    public @Nullable LoaderManager loaderManager;

    /**
     * Created in setupViews with no cursor. onLoadFinished and onLoaderReset swap its cursor, and
     * onStop reads its messageCardIds for analytics.
     */
    public MessagesAdapter messagesAdapter;

    /**
     * Bound to the rateExpertButton view in bindViews. onLoadFinished shows it only while
     * canSendMessage is false and the plan is not paused, and a click opens the expert rating
     * screen.
     */
    public Button sendButton;
    public PlanStateViewModel planStateViewModel;
    /**
     * Recomputed by updateMessageLimit on every load; canSendMessage reads it, so a raised limit
     * takes effect on the next load.
     */
    public boolean messagingLimitReached = false;
    /**
     * Set by the send and attachment callbacks once a row is stored, and cleared by
     * scrollToPositionIfNeeded after it has forced a scroll to the end.
     */
    public boolean hasNewMessage = false;
    /**
     * Restored from the instance state and passed unchanged to saveImageAttachment with each
     * picked image.
     */
    public boolean imageCaptured = false;
    /**
     * Flags read once in onCreate. audioEnabled decides whether the recorder and player exist at
     * all, micEnabled only shows the mic button, and the two attachment flags pick which media
     * picker the attach button opens.
     */
    public boolean audioEnabled;
    public boolean micEnabled;
    public boolean videoAttachmentEnabled;
    public boolean documentAttachmentEnabled;
    /**
     * Image file picked for sending; saved with the instance state.
     */
    public File imageFile;
    /**
     * Scroll position for the chat, saved with the instance state.
     */
    public int scrollPosition = -1;

    @Nullable
    public String planType;
    public String source;
    /**
     * Adapter position of the last tapped image. onSaveInstanceState saves it instead of the first
     * visible position, so returning from the preview restores the chat at that image. Reset to -1
     * after each scroll.
     */
    public int tappedPosition = -1;
    /**
     * Text written into the input on each onStart. With autoSend, onStart also sends it unless
     * autoSendDone is set; autoSendDone is saved with the instance state, so a recreated fragment
     * does not send the same text again once the send has emitted.
     */
    @Nullable
    public String prefillMessage;
    public boolean autoSend;
    public boolean autoSendDone;
    /**
     * From the arguments; when true the input row stays hidden and no options menu is inflated.
     */
    public boolean inputViewDisabled;
    /**
     * Adapter item count of the previous load. Starting at -1 makes the first load count as growth
     * for the auto-scroll check.
     */
    public int previousItemCount = -1;
    /**
     * The first load marks messages read directly; every later load goes through markAsReadSubject
     * instead.
     */
    public boolean initialLoad = true;
    /**
     * Lets the plan-pause analytics event fire at most once per fragment instance. It is also
     * cleared when the first non-null plan state is not paused, so the event is sent only when the
     * chat is paused at that first state.
     */
    public boolean pauseEventPending = true;
    /**
     * Seeded in bindViews from the profile, where pause state 2 counts as paused, then kept in
     * step by onPlanStateChanged. While true the limit banner stays hidden and onLoadFinished
     * leaves the rating button and input as they are.
     */
    public boolean planPaused = false;
    /**
     * The last send-attachment confirmation dialog. showConfirmDialog returns early while it is
     * still showing, so two quick picks do not stack two dialogs.
     */
    public AlertDialog permissionDialog;

    /**
     * Emitted on each load after the first and observed from onStart, where each signal calls
     * markMessagesAsRead; disposed in onDestroy.
     */
    public final DebouncedEmitter<Boolean> markAsReadSubject = new DebouncedEmitter<>("markAsRead");

    /**
     * Argument keys match those readArguments reads. prefill_msg is left out when null, so
     * readArguments falls back to null for it.
     */
    public static Fragment newInstance(Expert expert, String source, @Nullable String planType, @Nullable String prefillMsg, boolean autoSend, boolean inputViewDisable) {
        Fragment fragment = new ExpertMessagesFragment();

        Bundle args = new Bundle();
        args.putParcelable("expert", expert);
        args.putString("source", source);
        args.putString("plan_type", planType);
        if (prefillMsg != null) {
            args.putString("prefill_msg", prefillMsg);
        }
        args.putBoolean("auto_send", autoSend);
        args.putBoolean("inputViewDisable", inputViewDisable);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sending needs all three: limit not reached, expert active and messaging enabled on the
     * expert. When false, the send paths show ExpertInactiveDialog and onLoadFinished shows the
     * rating button instead.
     */
    public final boolean canSendMessage() {
        return !messagingLimitReached && expert.isActive && expert.isMessagingEnabled();
    }

    /**
     * Does nothing when the fragment is detached or there is no view. The ViewModel is scoped to
     * this fragment, so calling again from refreshExpert returns the same instance; the earlier
     * observer is removed before a new one is added.
     */
    public final void observePlanState(View rootView) {
        FragmentActivity activity = getActivity();
        if (rootView == null || activity == null) return;
        final View alternativeView = rootView.findViewById(IdRes.planPauseView);

        planStateViewModel = new ViewModelProvider(this).get(PlanStateViewModel.class);
        LiveData<Integer> planState = planStateViewModel.observePlan(false);
        planState.removeObservers(this);
        // Each value is passed on with the pause view found in rootView, so onPlanStateChanged
        // shows or hides that view.
        planState.observe(this, integer -> onPlanStateChanged(alternativeView, rootView, integer));
    }

    /**
     * Depends only on inputViewDisabled. The banner and load paths call it again after their own
     * changes so the input row keeps following that flag.
     */
    public final void updateInputVisibility() {
        if (inputViewDisabled) {
            inputContainer.setVisibility(View.GONE);
        } else {
            inputContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutRes2.fragmentExpertMessages, container, false);
    }

    /**
     * Views are looked up once and kept in fields. The send-text, rating, view-plans,
     * cancel-recording, attach, mic and send-audio views all route clicks to onClick, and
     * pausedBanner holds the recordingLayout view shown while recording.
     */
    @Override
    public void bindViews(View view) {
        view.findViewById(IdRes.sendMessageButton).setOnClickListener(this);
        messageInput = view.findViewById(IdRes.messageInput);
        sendButton = view.findViewById(IdRes.rateExpertButton);
        sendButton.setOnClickListener(this);
        limitBanner = view.findViewById(IdRes.limitBanner);
        pausedBanner = view.findViewById(IdRes.recordingLayout);
        view.findViewById(IdRes.viewPlansButton).setOnClickListener(this);
        inputContainer = view.findViewById(IdRes.inputContainer);
        remainingMessagesText = view.findViewById(IdRes.remainingMessagesText);
        messagesList = view.findViewById(IdRes.messagesList);
        cancelRecordText = view.findViewById(IdRes.cancelRecordingText);
        cancelRecordText.setOnClickListener(this);
        emptyText = view.findViewById(IdRes.emptyText);
        attachImageButton = view.findViewById(IdRes.attachButton);
        attachImageButton.setOnClickListener(this);
        micButton = view.findViewById(IdRes.micButton);
        micButton.setOnClickListener(this);
        audioMessageButton = view.findViewById(IdRes.sendAudioButton);
        audioMessageButton.setOnClickListener(this);
        recordingTimer = view.findViewById(IdRes.recordingTimer);
        // Seeds planPaused before the first load, so updateMessageLimit already hides the banner.
        // 2 is the same value onPlanStateChanged treats as paused.
        planPaused = ObvivioApp.getInstance().getProfile().getPlanPauseState() == 2;
    }

    /**
     * Needs the fields set by onCreate and bindViews. audioPlayer is null here when audio is
     * disabled, and the adapter is built with that value and the audioEnabled flag.
     */
    @Override
    public void setupViews(View rootView) {
        updateInputVisibility();

        // Make sure we don't unnecessarily show the IME when
        // activity start.

        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Retries any stored unsent messages on the application context before the fetch; the
        // result goes to an empty observer.
        ExpertMessageUtils.trySendingAllUnsentMessages(getActivity().getApplicationContext())
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(new EmptyCompletableObserverAdapter());

        // Fetch the messages of all experts of the user.
        ExpertMessageUtils.fetchAllExpertsMessages(getActivity());
        // Starts without a cursor; onLoadFinished supplies the merged messages.
        messagesAdapter = new MessagesAdapter(getActivity(),
                null,
                this,
                this,
                this,
                expert,
                audioPlayer,
                audioEnabled);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps a short conversation at the bottom of the list, next to the
        // input.
        linearLayoutManager.setStackFromEnd(true);
        messagesList.setLayoutManager(linearLayoutManager);
        // Change animations are turned off so a row whose content changes is redrawn in place
        // without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = messagesList.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        messagesList.setAdapter(messagesAdapter);

        updateLimitBanner();

        // Fills the placeholder's single row, which is merged after the messages on every load.
        placeholderCursor.addRow(new Object[]{"100000"});

        // Image upload availability comes from ExpertMessageUtils, separate from the video and
        // document flags read in onCreate.
        if (ExpertMessageUtils.isImageUploadEnabled()) {
            attachImageButton.setVisibility(View.VISIBLE);
        } else {
            attachImageButton.setVisibility(View.GONE);
        }

        // Long presses on the list open a context menu whose rating items are handled in
        // onContextItemSelected; onDestroy unregisters it.
        registerForContextMenu(messagesList);
        observePlanState(rootView);

        // The recorder exists only when audio is enabled, so the listener is set only then.
        // Otherwise the mic button stays hidden whatever micEnabled says.
        if (audioEnabled) {
            audioRecorder.setListener(recordingListener);

            if (micEnabled) {
                micButton.setVisibility(View.VISIBLE);
            } else {
                micButton.setVisibility(View.GONE);
            }
        } else {
            micButton.setVisibility(View.GONE);
        }

        // A coach_connect source with a plan type fills the input with a message naming the expert
        // and plan, with the cursor at the end; nothing is sent.
        if (source != null && source.equals("coach_connect") && planType != null) {
            messageInput.setText(getString(StringRes2.coachConnectPrefill, expert.name, planType));
            messageInput.setSelection(messageInput.length());
        }
    }

    /**
     * Returns true only when the permission is already held. Otherwise it starts the request,
     * through the rationale dialog when the system asks for one, and returns false; recording then
     * starts from onRequestPermissionsResult under request code 1256.
     */
    public final boolean checkRecordPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                showPermissionRationale();
            } else {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1256);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Cancelable dialog whose positive button repeats the permission request; trackDialog hands it
     * to the base class.
     */
    private void showPermissionRationale() {
        Context context = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setMessage(getString(StringRes2.recordPermissionRationale));
        builder.setPositiveButton(android.R.string.yes, this::requestRecordPermission);
        final Dialog dialog = builder.create();
        trackDialog(dialog);
        dialog.show();
    }

    /**
     * Uses the same request code 1256 as the direct request, so both paths end in
     * onRequestPermissionsResult.
     */
    public final void requestRecordPermission(DialogInterface dialog, int which) {
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1256);
    }

    /**
     * Recorder callbacks. A start resets the timer and shows the recording banner; a clean stop
     * hides it again, while a failed stop leaves it shown and shows a failure toast.
     */
    public final AudioRecorderListener recordingListener = new AudioRecorderListener() {
        @Override
        public void onRecordingStarted() {
            startRecordingTimer();
            showPausedBanner();
        }

        @Override
        public void onRecordingStopped(boolean error) {
            stopRecordingTimer();
            if (!error) {
                hidePausedBanner();
            } else {
                ToastUtils.showMessage(requireContext().getText(StringRes2.recordingFailed));
            }
        }

        @Override
        public void onRecordingError() {
            ToastUtils.showMessage(getString(StringRes2.genericError));
        }
    };

    public final void startRecordingTimer() {
        // Setting the base to the current elapsed time makes the chronometer count from zero for
        // each recording.
        recordingTimer.setBase(SystemClock.elapsedRealtime());
        recordingTimer.start();
    }

    private void stopRecordingTimer() {
        recordingTimer.stop();
    }

    /**
     * Called from onCreate. The same flag later decides whether onDestroy unregisters the
     * callback, so registration and unregistration stay paired.
     */
    public final void initVideoAttachment() {
        videoAttachmentEnabled = ExpertMessageUtils.isVideoAttachmentEnabled();
        if (videoAttachmentEnabled) {
            CloudinaryUtils.INSTANCE.initCloudinary(requireContext());
            cloudinaryHelper.registerUploadCallback();
        }
    }

    /**
     * Counts every row whose message is not from the expert, whatever its sent state, and skips
     * rows the parser returns as null. Example: 3 user messages and 2 expert replies give 3; an
     * empty cursor gives 0. It moves the cursor, which is merged and shown afterwards.
     */
    public final int countUnsentMessages(Cursor cursor) {
        int count = 0;

        if (cursor.moveToFirst()) {
            do {
                ExpertMessage expertMessage = ExpertMessageExtra.Companion.fromCursor(cursor);
                if (expertMessage != null && !expertMessage.isFromExpert()) {
                    count += 1;
                }
            } while (cursor.moveToNext());
        }

        return count;
    }

    /**
     * Checks run in order: a blocked chat shows ExpertInactiveDialog, empty input shows a toast,
     * and a missing expert shows another toast. Only then is the input handed to
     * ExpertMessageUtils to store and send.
     */
    public final void sendTextMessage() {
        if (!canSendMessage()) {
            DialogFragment newFragment = new ExpertInactiveDialog();
            newFragment.show(requireActivity().getSupportFragmentManager(), ExpertInactiveDialog.class.getName());
            return;
        }

        if (TextUtils.isEmpty(messageInput.getText().toString())) {
            Toast.makeText(ObvivioApp.getInstance(), getResources().getString(StringRes2.emptyMessageError), Toast.LENGTH_SHORT).show();
            return;
        }

        if (expert == null) {
            ToastUtils.showMessage(getString(StringRes2.expertNotFound));
            return;
        }

        // The util takes the EditText itself. The emitted flag becomes hasNewMessage, so the next
        // load scrolls to the end, and autoSendDone is set whatever the flag is.
        ExpertMessageUtils.storeMessageToDbAndSendToServer(getActivity(), expert, messageInput)
                .subscribe(new ObserverAdapter<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean sent) {
                        hasNewMessage = sent;
                        autoSendDone = true;
                    }
                });

    }

    /**
     * A limited, unpaused chat shows the banner with remaining equal to the maximum minus the
     * user's messages, clamped at zero. Example: a maximum of 10 with 7 messages leaves 3; with 12
     * it shows 0 and the limit is reached. Otherwise the flag is cleared and the banner hidden.
     */
    public final void updateMessageLimit(Cursor cursor) {
        if (expert.isMessagingLimited() && !planPaused) {
            ViewUtils.show(limitBanner);

            int messagesSent = countUnsentMessages(cursor);
            int remaining = expert.getMaxMessageCount() - messagesSent;
            if (remaining < 0) {
                remaining = 0;
            }

            remainingMessagesText.setText(getString(StringRes2.remainingMessages, remaining));

            // Once the user has sent the maximum allowed messages,
            // no more messages can be sent.
            // The flag is recomputed on each load, so a raised limit clears it again.
            messagingLimitReached = messagesSent >= expert.getMaxMessageCount();
        } else {
            messagingLimitReached = false;
            ViewUtils.hide(limitBanner);
        }
    }

    /**
     * Same condition as updateMessageLimit but without a cursor, so setupViews and refreshExpert
     * can set the banner before any count is known.
     */
    public final void updateLimitBanner() {
        if (expert.isMessagingLimited() && !planPaused) {
            limitBanner.setVisibility(View.VISIBLE);
        } else {
            limitBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Shown while recording; input visibility is reapplied first so the input row still follows
     * inputViewDisabled.
     */
    public final void showPausedBanner() {
        updateInputVisibility();
        ViewUtils.show(pausedBanner);
    }

    /**
     * Hidden after a clean stop or a cancel, then input visibility is reapplied.
     */
    public final void hidePausedBanner() {

        ViewUtils.hide(pausedBanner);
        updateInputVisibility();
    }

    /**
     * Path under the app's private files folder. Example: the name photo.jpg gives the files
     * folder followed by coach_chat_attachments/photo.jpg; copyUriToAttachment and
     * downloadAttachment use the same folder name.
     */
    public static String getAttachmentPath(@NonNull Context context, String imageName) {
        return getAttachmentDirectory(context) + File.separator + imageName;
    }

    public static String getAttachmentDirectory(@NonNull Context context) {
        return context.getFilesDir() + File.separator + "coach_chat_attachments";
    }

    /**
     * scrollToEnd carries the auto-scroll decision from onLoadFinished; an exception while posting
     * is logged, not thrown.
     */
    public final void scrollWithDelay(boolean scrollToEnd, int lastItemPos) {
        try {
            //to allow automatic scrolling to work properly we need to post a delayed event to recycler view to scroll to the required position
            //pending scroll is required for scrolling to happen first time only, once populated, we need not
            //scroll to bottom every time cursor has updates.
            messageInput.postDelayed(() -> scrollToPositionIfNeeded(scrollToEnd, lastItemPos), 400L);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Scrolls on the first scroll, after a new message of ours, or when the list was following the
     * bottom. It then clears those markers and both saved positions, so a restored position is
     * used once. Example: after rotation with scrollPosition 4 the first load scrolls to 4; a
     * later load with no new message and the list not at the bottom does not scroll.
     */
    public final void scrollToPositionIfNeeded(boolean withSmoothScroll, int position) {
        try {
            if (pendingScroll || hasNewMessage || withSmoothScroll) {
                messagesList.scrollToPosition(position);
                pendingScroll = false;
                hasNewMessage = false;
                scrollPosition = -1;
                tappedPosition = -1;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Runs for each load of the expert's messages.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // The limit is counted on the raw cursor before merging, so the placeholder row is never
        // counted.
        updateMessageLimit(cursor);
        // The placeholder goes after the messages, so the adapter's final position is that row and
        // the newest message sits just before it.
        MergeCursor mergeCursor = new MergeCursor(new Cursor[]{cursor, placeholderCursor});

        messagesAdapter.swapCursor(mergeCursor);
        // While the plan is paused the rating button and input keep their current state.
        if (!planPaused) {
            if (canSendMessage()) {
                sendButton.setVisibility(View.GONE);
                updateInputVisibility();
            } else {
                sendButton.setVisibility(View.VISIBLE);
                updateInputVisibility();
            }
        }

        // The first load marks messages read at once; later loads emit to markAsReadSubject, whose
        // observer set in onStart calls markMessagesAsRead.
        if (initialLoad) {
            initialLoad = false;
            markMessagesAsRead();
        } else {
            markAsReadSubject.emit(true);
        }

        // Checked on the merged cursor, which includes the placeholder row.
        if (!BaseDBUtils.hasRows(mergeCursor)) {
            messagesList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            messagesList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        // The count includes the placeholder. Auto-scroll needs growth since the last load and the
        // last fully visible item at itemCount - 2. Example: 11 items after 10 before, with item 9
        // fully visible, scrolls; if the user has scrolled up so item 5 is the last fully visible,
        // it does not.
        int itemCount = messagesAdapter.getItemCount();
        boolean autoScrollEligible = previousItemCount < itemCount;
        previousItemCount = itemCount;
        boolean autoScroll = itemCount - 2 == ((LinearLayoutManager) messagesList.getLayoutManager()).findLastCompletelyVisibleItemPosition() && autoScrollEligible;
        // Posting first waits for the adapter to lay out the new cursor. The 400 ms delay inside
        // then scrolls to the restored position on the first load, otherwise to the final item.
        int scrollTarget = pendingScroll && scrollPosition != -1 ? scrollPosition : itemCount - 1;
        messageInput.post(() -> scrollWithDelay(autoScroll, scrollTarget));

    }

    /**
     * Skipped when the fragment is detached or inactive, since the call needs the activity.
     */
    public final void markMessagesAsRead() {
        if (!isAttachedAndActive()) {
            return;
        }

        ExpertMessageUtils.markAllAsRead(getActivity(), expert)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(new EmptyCompletableObserverAdapter() {
                });
    }

    /**
     * Null is ignored. Value 2 means paused: the state is recorded, the pause view is shown with a
     * PlanPauseDialog wired to PlanPauseActionHandler, and input visibility is reapplied. Any
     * other value clears the pause and hides the view.
     */
    public final void onPlanStateChanged(View alternativeView, View rootView, Integer integer) {
        if (integer == null) return;

        if (integer == 2) {
            planPaused = true;
            PlanPauseDialog dialog = new PlanPauseDialog(
                    alternativeView,
                    getString(StringRes2.chatPausedMessage),
                    "",
                    new PlanPauseActionHandler(this, rootView)
            );
            dialog.setActionText(getString(StringRes2.norroVan));
            ViewUtils.show(alternativeView);
            updateInputVisibility();
            if (pauseEventPending) {
                pauseEventPending = false;
                CleverTapUtils2.sendEventWithExtra("plan_pause", "screen_name", "view_chat_paused");
            }
        } else {
            planPaused = false;
            pauseEventPending = false;
            ViewUtils.hide(alternativeView);
        }
    }

    /**
     * Saves the picked image as a chat message in the database.
     *
     * @param imageFile the picked image file
     * @param height    height of the image
     * @param width     width of the image
     * @param imageCaption caption of the image
     * @param isImageCaptured whether the image was captured
     */
    public final void saveImageAttachment(@NonNull File imageFile,
                             int height, int width, String imageCaption, boolean isImageCaptured) {
        // Stored through ExpertMessageUtils; a result of -1 leaves hasNewMessage as it was, so no
        // scroll is forced.
        Observable<Long> resultFromDb = ExpertMessageUtils.saveImageUrlToDb
                (getActivity(), imageFile, height,
                        width, imageCaption, expert, isImageCaptured);
        resultFromDb.subscribe(new ObserverAdapter<Long>() {
            @Override
            public void onNext(@NonNull Long dbResult) {
                if (dbResult != -1) {
                    hasNewMessage = true;
                }
            }
        });
    }

    /**
     * Same pattern as the image save: any result other than -1 sets hasNewMessage.
     */
    private void saveVideoAttachment(@NonNull Uri fileUri) {
        ExpertMessageUtils.saveVideoUrlToDb(requireContext(), fileUri, expert)
                .subscribe(new ObserverAdapter<Long>() {
                    @Override
                    public void onNext(@NonNull Long dbResult) {
                        if (dbResult != -1) {
                            hasNewMessage = true;
                        }

                    }
                });
    }

    /**
     * Ignored when video attachments are off, and a null Uri shows an upload error. Otherwise the
     * save waits for the user to confirm.
     */
    public final void handleVideoUri(@Nullable Uri videoUri) {
        if (!videoAttachmentEnabled) {
            return;
        }

        if (videoUri == null) {
            ToastUtils.showMessage(getString(StringRes2.uploadError));
            return;
        }

        showConfirmDialog((dialog, which) -> sendVideoAfterConfirm(videoUri, dialog, which));
    }

    /**
     * The document is copied into the attachments folder before the confirmation, so the copy
     * exists whether the user sends or cancels. A failed copy shows an error and asks nothing.
     */
    public final void handleDocumentUri(@Nullable Uri documentUri) {
        if (documentUri == null) {
            ToastUtils.showMessage(getString(StringRes2.uploadError));
            return;
        }

        final File documentFile = copyUriToAttachment(documentUri, requireContext());

        if (documentFile == null) {
            ObvivioUtils.showToast(StringRes2.documentAttachError);
            return;
        }

        showConfirmDialog((dialog, which) -> sendDocumentAfterConfirm(documentFile, dialog, which));
    }

    /**
     * Stores the recorded file as an audio message; any result other than -1 marks a new message.
     */
    public final void saveAudioAttachment(@NonNull File fileUri) {
        Observable<Long> resultFromDb = ExpertMessageUtils.saveAudioUrlToDb(getActivity(), fileUri, expert);
        resultFromDb.subscribe(new ObserverAdapter<Long>() {
            @Override
            public void onNext(@NonNull Long dbResult) {
                if (dbResult != -1) {
                    hasNewMessage = true;
                }
            }
        });
    }

    /**
     * Stores the copied document; any result other than -1 marks a new message.
     */
    public final void saveDocumentAttachment(@NonNull File document) {
        Observable<Long> resultFromDb = ExpertMessageUtils.saveDocumentUrlToDb(requireContext(), document, expert);
        resultFromDb.subscribe(new ObserverAdapter<Long>() {
            @Override
            public void onNext(@NonNull Long dbResult) {
                if (dbResult != -1) {
                    hasNewMessage = true;
                }
            }
        });
    }

    /**
     * Does nothing when detached or while the previous confirmation is still on screen. The dialog
     * cannot be dismissed by tapping outside; cancel closes it without sending, and send runs the
     * given listener.
     */
    public final void showConfirmDialog(DialogInterface.OnClickListener listener) {
        if (!isAttachedAndActive()) {
            return;
        }

        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }

        permissionDialog = new AlertDialog.Builder(requireContext())
                .setTitle(StringRes2.sendAttachmentTitle)
                .setMessage(StringRes2.sendAttachmentMessage)
                .setCancelable(false)
                .setNegativeButton(CommonStrings.cancel, null)
                .setPositiveButton(StringRes2.send, listener)
                .show();

        trackDialog(permissionDialog);
    }

    /**
     * Positive-button handlers: each dismisses the dialog first, then stores the attachment.
     */
    public final void sendVideoAfterConfirm(Uri videoUri, DialogInterface dialog, int which) {
        dialog.dismiss();
        saveVideoAttachment(videoUri);
    }

    public final void sendDocumentAfterConfirm(File documentFile, DialogInterface dialog, int which) {
        dialog.dismiss();
        saveDocumentAttachment(documentFile);
    }

    /**
     * Copies a content Uri into the attachments folder under its display name. It returns null
     * when the name is empty or the folder cannot be created. If the copy throws, null is
     * returned.
     */
    @Nullable
    public final File copyUriToAttachment(Uri uri, Context context) {
        // Reads the display name from the first row of the provider's query, then closes that
        // cursor before copying.
        ContentResolver cr = context.getContentResolver();
        Cursor returnCursor = cr.query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        returnCursor.close();

        if (ObvivioUtils.isEmpty(name)) return null;
        // Keep only the last path part so that the copy stays inside the attachments folder
        name = new File(name).getName();

        // Created on first use; a failed mkdirs returns null before any stream opens.
        File directory = new File(context.getFilesDir(), "coach_chat_attachments");
        if(!directory.exists()) {
            boolean dirCreated = directory.mkdirs();
            if (!dirCreated) return null;
        }

        // A file already present under the same name is truncated and overwritten by the output
        // stream.
        File path = new File(directory.getPath(), name);
        try (InputStream is = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(path)) {
            // Buffer of at least 8 KB and at most 1 MB
            byte[] buffer = new byte[Math.min(Math.max(is.available(), 8 * 1024), (1024 * 1024))];
            int read;
            // Writes only the bytes each read returns, so the last partial chunk is not padded.
            // Example: available() of 2000 gives an 8192-byte buffer, and of 5 MB gives a 1 MB
            // buffer.
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }

        return path;

    }

    /**
     * A null output file means there is nothing to send, so the call is skipped.
     */
    public final void sendRecordedAudio() {
        File recordedFile = audioRecorder.getOutputFile();
        if (recordedFile != null) {
            saveAudioAttachment(recordedFile);
        }
    }

    /**
     * Restores the values onSaveInstanceState wrote; an empty saved path leaves imageFile null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            imageCaptured = savedInstanceState.getBoolean("is_image_captured", false);
            scrollPosition = savedInstanceState.getInt("scroll_position", -1);

            String imageFilePath = savedInstanceState.getString("imageFile");
            if (!ObvivioUtils.isEmpty(imageFilePath)) {
                imageFile = new File(imageFilePath);
            }
            autoSendDone = savedInstanceState.getBoolean("is_auto_send_done");
        }
    }

    /**
     * Request code 2 returns the picked image with its caption. Only the first entry of file_list
     * is used, and a missing intent, missing extras, empty list or null file shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // We store the image. Note that we get the image caption as well
        // from user together with the image. So we pass it on when
        // saving the image.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    ToastUtils.showMessage(StringRes2.imageError);
                    return;
                }

                Bundle extras = intent.getExtras();

                if (extras == null) {
                    ToastUtils.showMessage(StringRes2.imageError);
                    return;
                }

                // The extra arrives as Object[]; Arrays.copyOf with File[].class turns it into a
                // File[] and throws ArrayStoreException for an element that is not a File.
                Object[] filesListSerializable = (Object[]) extras.get("file_list");

                File[] files = null;
                if (filesListSerializable != null) {
                    files = Arrays.copyOf(
                            filesListSerializable, filesListSerializable.length,
                            File[].class
                    );
                }

                if (files == null || files.length <= 0) {
                    ToastUtils.showMessage(StringRes2.genericError);
                    return;
                }

                imageFile = files[0];
                String imageCaption = extras.getString("caption", "");
                Bitmap imgBitmap = null;
                // The bitmap is decoded only to read its size; a missing or undecodable file gives
                // 0 by 0 and the image is still saved.
                if (imageFile != null && imageFile.exists()) {
                    imgBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                }

                if (imageFile != null) {
                    int imgHeight;
                    int imgWidth;
                    if (imgBitmap != null) {
                        imgHeight = imgBitmap.getHeight();
                        imgWidth = imgBitmap.getWidth();
                    } else {
                        imgHeight = 0;
                        imgWidth = 0;
                    }

                    saveImageAttachment(imageFile, imgHeight, imgWidth, imageCaption, imageCaptured);

                } else {
                    ToastUtils.showMessage(StringRes2.imageError);
                }
            }
        }
    }

    /**
     * Only code 1256 is handled. A grant starts recording at once; a denial where the system no
     * longer offers a rationale shows a long toast naming the record permission, and any other
     * denial is silent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1256) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (audioRecorder == null) return;

                audioRecorder.start();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                ToastUtils.showMessageLong(StringUtils.fromHtml(
                        getString(StringRes2.permissionDeniedMessage, getString(StringRes2.recordAudioPermissionName))).toString());
            }
        }
    }

    /**
     * The saved position is the tapped image's position if set, else the first visible item.
     * Example: tapping item 7 before the preview saves 7; with no tap, a list showing items 3 to 9
     * saves 3.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LinearLayoutManager layoutManager = (LinearLayoutManager) messagesList.getLayoutManager();
        scrollPosition = tappedPosition == -1 ? layoutManager.findFirstVisibleItemPosition() : tappedPosition;
        outState.putString("message", "");
        outState.putInt("scroll_position", scrollPosition);
        if (imageFile != null) {
            outState.putString("imageFile", imageFile.getAbsolutePath());
        }
        outState.putBoolean("is_image_captured", imageCaptured);
        outState.putBoolean("is_auto_send_done", autoSendDone);
    }

    public void showAttachmentError() {
        ObvivioUtils.showToast(getString(StringRes2.documentAttachError));
    }

    /**
     * Documents are capped at 5 MB as computed by FileUtils.getSizeInMB; a larger file shows the
     * limit and logs an error without sending. A null Uri is only logged.
     */
    public void onDocumentPicked(@Nullable Uri uri) {
        if (uri != null) {
            long fileSize = FileUtils.fetchFileSizeFromUri(requireContext(), uri);
            int fileSizeInMB = FileUtils.getSizeInMB(fileSize);
            final int maxSize = 5;
            if (fileSizeInMB > maxSize) {

                ToastUtils.showMessage(getString(StringRes2.maxUploadSizeExceeded, maxSize));
                CrashReporter.logError(new Exception("Expert chat Document upload failed: Max upload size = " + 5 ));
                return;
            }
            CleverTapUtils2.sendEventWithExtra("send_chat", "message_type", "upload_document");
            handleDocumentUri(uri);
        } else {
            CrashReporter.logError(new Exception("Null URI for Document upload"));
        }
    }

    /**
     * The video cap comes from the app config in bytes and is compared with the byte size
     * directly; megabytes are used only for the message. Passing files go to handleVideoUri after
     * an analytics event, and a null Uri is only logged.
     */
    public void onVideoPicked(@Nullable Uri uri) {
        if (uri != null) {
            long fileSize = FileUtils.fetchFileSizeFromUri(requireContext(), uri);
            AppLogger.debug("debug-filesize", "File size in bytes: " + fileSize);
            long maxSize = AppConfigPreference.getInstance().getCoachChatMaxVideoUploadSize();
            if (fileSize > maxSize) {
                AppLogger.debug("debug-filesize", "Max upload size reached: maxSize= " + maxSize + ", fileSize= " + fileSize);
                int maxUploadSize = FileUtils.getSizeInMB(maxSize);
                ToastUtils.showMessage(getString(StringRes2.maxUploadSizeExceeded, maxUploadSize));
                CrashReporter.logError(new Exception("Group chat video upload failed: Max upload size =" + maxSize));
                return;
            }
            CleverTapUtils2.sendEventWithExtra("send_chat", "message_type", "upload_video");
            handleVideoUri(uri);
        } else {
            CrashReporter.logError(new Exception("Null URI for video upload"));
        }
    }

    public void showVideoError() {
        ObvivioUtils.showToast(getString(StringRes2.videoAttachError));
    }

    public void openExpertRating() {
        RateExpertActivity.Companion.start(requireActivity(), expert.username, false);
    }

    /**
     * Dispatches by view id over the views bound in bindViews.
     */
    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        if (clickId == IdRes.viewPlansButton) {
            PlansActivity.Companion.startWithSource(view.getContext(), source);
        } else if (clickId == IdRes.rateExpertButton) {
            openExpertRating();
        } else if (clickId == IdRes.attachButton) {
            // The attach branch clears imageFile, needs the network, and picks one of four pickers
            // from the two flags: video and document, video only, document only, or image only.
            // The host is cast to ExpertMessagesActivity, so this branch needs that activity.
            imageFile = null;
            if (!BaseUtils.isNetworkAvailable()) {
                ObvivioUtils.showNoInternetMessage();
                return;
            }

            BaseMediaPickerActivity activity = (ExpertMessagesActivity) getActivity();
            if (activity != null) {
                if (videoAttachmentEnabled) {
                    if (documentAttachmentEnabled) {
                        activity.pickMediaWithVideoAndDocument();
                    } else {
                        activity.pickMediaWithVideo();
                    }
                } else if (documentAttachmentEnabled) {
                    activity.pickMediaWithDocument();
                } else {
                    activity.pickImage();
                }
            }

        } else if (clickId == IdRes.micButton) {
            // Mic branch: stops any playing audio first, then records only if the permission is
            // held; otherwise checkRecordPermission starts the request.
            CleverTapUtils2.sendEventWithExtra("send_chat", "user_actions", "microphone_click");

            if (audioPlayer != null) {
                audioPlayer.stop();
            }

            if (audioRecorder == null) return;

            if (checkRecordPermission()) {
                audioRecorder.start();
            }

        } else if (clickId == IdRes.cancelRecordingText) {
            // Cancel hides the banner before stopping the recorder with the same arguments onStop
            // uses.
            hidePausedBanner();
            if (audioRecorder != null) {
                audioRecorder.stop(true, false);
            }

        } else if (clickId == IdRes.sendAudioButton) {
            // Send-audio is blocked like text when canSendMessage is false; otherwise the recorder
            // and timer stop before the file is stored.
            if (!canSendMessage()) {
                DialogFragment newFragment = new ExpertInactiveDialog();
                newFragment.show(requireActivity().getSupportFragmentManager(), ExpertInactiveDialog.class.getName());

                return;
            }
            CleverTapUtils2.sendEventWithExtra("send_chat", "message_type", "audio_message");

            if (audioRecorder == null) return;

            audioRecorder.stop(false, false);
            stopRecordingTimer();
            sendRecordedAudio();

        } else if (clickId == IdRes.sendMessageButton) {
            sendTextMessage();
        }
    }

    /**
     * Registers this fragment through EventBusUtils and observes mark-as-read signals; onStop
     * unregisters it, so the events handled below arrive only while started.
     */
    @Override
    public void onStart() {
        super.onStart();

        EventBusUtils.register(this);

        markAsReadSubject
                .observe(on -> onMarkAsReadSignal(on));

        Profile profile = ObvivioApp.getInstance().getProfile();

        // Paid users for whom isOtmOtcUser is false, with an unpaused plan and limited messaging,
        // get the alert reset and action 1001 queued on ExpertConnectJobIntentService.
        if (profile.isPaidUser()) {
            if (!profile.isOtmOtcUser() && !planPaused) {
                if (expert.isMessagingLimited() ) {
                    BaseAlertManager.resetAlert("AllocatedExpertApiDelay");
                    ExpertConnectJobIntentService.Companion.enqueueAction(requireContext(), 1001);
                }
            }
        }

        // Re-applied on each start, replacing whatever the input holds; the send check reads
        // autoSendDone so a restart does not resend.
        if (ObvivioUtils.isNotEmpty(prefillMessage)) {
            messageInput.setText(prefillMessage);
            messageInput.setSelection(messageInput.length());
            if (autoSend && !autoSendDone) {
                sendTextMessage();
            }
        }
    }

    public final void onMarkAsReadSignal(Boolean on) {
        markMessagesAsRead();
    }

    /**
     * Sends one view_chat event per non-null card id the adapter collected, then unregisters
     * events, clears download subscriptions, cancels any recording, stops playback and the timer
     * and disposes the booking check, all before the base onStop.
     */
    @Override
    public void onStop() {
        for (String messageCardId : messagesAdapter.messageCardIds) {
            if (messageCardId == null) continue;

            CleverTapUtils2.sendEventWithExtra("view_chat", "message_card_view", messageCardId);
        }

        EventBusUtils.unregister(this);

        DisposableExtensions.clear(disposables);

        if (audioRecorder != null) {
            audioRecorder.stop(true, false);
        }

        if (audioPlayer != null) {
            audioPlayer.stop();
        }

        if (recordingTimer != null) {
            recordingTimer.stop();
        }

        if (pendingDisposable != null) {
            pendingDisposable.dispose();
        }

        super.onStop();
    }

    /**
     * Releases the media objects, destroys the loader only while it has running loaders, ends
     * mark-as-read signals and the context menu registration, disposes subscriptions and
     * unregisters the upload callback under the flag used to register it. Loader errors are
     * logged.
     */
    @Override
    public void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }

        if (audioRecorder != null) {
            audioRecorder.release();
        }

        try {
            if (loaderManager != null && loaderManager.hasRunningLoaders()) {
                loaderManager.destroyLoader(12353);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        markAsReadSubject.dispose();

        unregisterForContextMenu(messagesList);
        DisposableExtensions.dispose(disposables);

        if (videoAttachmentEnabled) {
            cloudinaryHelper.unregisterUploadCallback();
        }

        super.onDestroy();
    }

    /**
     * Keys and defaults mirror newInstance; a missing prefill or plan type stays null.
     */
    @Override
    public void readArguments(Bundle args) {
        expert = (Expert) args.getParcelable("expert");
        source = args.getString("source", null);
        planType = args.getString("plan_type", null);
        prefillMessage = args.getString("prefill_msg", null);
        autoSend = args.getBoolean("auto_send", false);
        inputViewDisabled = args.getBoolean("inputViewDisable", false);

    }

    /**
     * Reads the feature flags before setupViews needs them, creates the recorder and player only
     * with audio enabled, and registers the message loader under id 12353, whose results reach
     * onLoadFinished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cloudinaryHelper = KoinJavaComponent.get(CloudinaryHelperCoachChat.class);

        loaderManager = LoaderManager.getInstance(this);

        ExpertMessagePref expertMessagePref = ExpertMessagePref.Companion.getInstance();
        FaPreference faPreference = FaPreference.getInstance();

        audioEnabled = expertMessagePref.isAudioMessageSupportEnabled();
        micEnabled = faPreference.isExpertAudioChatSubmit();
        documentAttachmentEnabled = ExpertMessageUtils.isDocumentAttachmentEnabled();

        initVideoAttachment();

        disposables = new CompositeDisposable();

        if (audioEnabled) {
            audioRecorder = new AudioRecorder();
            audioPlayer = new AudioPlayer(requireContext());
        }

        loaderManager.initLoader(12353, null, this);
        setHasOptionsMenu(true);
    }

    /**
     * Selects the current expert's messages oldest first, so the newest message is the last one
     * before the placeholder.
     */
    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(requireActivity(), LogProvider.expertsMessageUri, null,
                "expert_username=?", new String[]{expert.username},
                "sent_time asc"
        );
    }

    /**
     * Drops the adapter's cursor when the loader is reset.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        messagesAdapter.swapCursor(null);
    }

    /**
     * Loads the expert again by username on IO schedulers and, on a non-null result, also
     * refreshes the limit banner and the plan-state observer. Errors when starting or handling the
     * load are logged.
     */
    public final void refreshExpert() {
        try {
            ExpertConnectUtils.getExpertForUsernameSingle(requireContext(), expert.username)
                    .compose(RxSchedulers.singleIoSchedulers())
                    .subscribe(new NullableSingleObserverAdapter<Expert>() {
                        @Override
                        public void onNullableNext(@Nullable Expert expert1) {
                            try {
                                // A null result keeps the current expert. The loader is restarted
                                // so the query and limit use the refreshed expert.
                                if (expert1 == null) return;
                                expert = expert1;
                                updateLimitBanner();
                                observePlanState(getView());

                                if (loaderManager != null) {
                                    loaderManager.restartLoader(12353, null, ExpertMessagesFragment.this);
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
     * The menu with the call item is inflated only when the input is enabled.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if (!inputViewDisabled) {
            inflater.inflate(MenuIds.expertMessagesMenu, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The call item asks whether booking is possible and opens the booking screen or the call
     * history. The subscription is kept in pendingDisposable for onStop, and the click event is
     * sent before the check answers.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == IdRes.menuCall) {
            ExpertConnectUtils.canShowBookingScreen(requireContext(), expert)
                    .compose(RxSchedulers.singleSchedulers())
                    .subscribe(new SingleObserverAdapter<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            pendingDisposable = d;
                        }

                        @Override
                        public void onSuccess(@NonNull Boolean canBookCall) {
                            super.onSuccess(canBookCall);

                            if (canBookCall) {
                                PremiumCallBookingActivity.start(requireContext(), expert.username);
                            } else {
                                ScheduleCallHistoryActivity.start(requireContext(), expert.username);
                            }
                        }
                    });

            CleverTapUtils2.sendEventWithExtra("view_chat", "user_action", "click_call");

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A selected id of -1 means no message is selected, and the item is consumed with nothing
     * sent. Helpful sends rating 5 and not helpful sends 1 for the selected message id.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (messagesAdapter == null || messagesAdapter.selectedMessageId == -1) {
            return true;
        }

        int id = item.getItemId();
        if (id == IdRes.menuRateHelpful) {
            ExpertMessageUtils.sendMessageRating(messagesAdapter.selectedMessageId, 5);
        } else if (id == IdRes.menuRateNotHelpful) {
            ExpertMessageUtils.sendMessageRating(messagesAdapter.selectedMessageId, 1);
        }

        return super.onContextItemSelected(item);
    }

    /**
     * The sticky event is removed before the refresh so a later registration does not deliver the
     * same sync again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpertSyncCompleteEvent event) {
        EventBusUtils.removeStickyEvent(ExpertSyncCompleteEvent.class);

        refreshExpert();
    }

    /**
     * Opens the tapped image in the preview screen.
     */
    @Override
    public void onImageClicked(int position, String imagePath, ExpertMessageExtra expertMessageExtra) {
        // Remembered so onSaveInstanceState can restore the list at this image; an empty caption
        // is passed on as an empty string.
        tappedPosition = position;
        ExpertMessageMediaInfo multimediaInfo = expertMessageExtra.getMultimediaInfo();
        String caption = null;

        if (multimediaInfo != null) {
            caption = multimediaInfo.getCaption();
        }

        ImagePreviewActivity.startPreview(getActivity(), imagePath, ObvivioUtils.isEmpty(caption) ? "" : caption, "");
    }

    /**
     * The stored local path may be a file path or a content Uri string, and either one existing is
     * enough. A missing entry, path, media info or file type stops with a toast. The row's status
     * is updated before uploading again with the saved caption, dimensions (0 without extra data)
     * and original send time.
     */
    @Override
    public void retryUpload(ExpertMessageExtra expertMessageExtra) {
        if (expertMessageExtra == null) {
            ToastUtils.showMessage(StringRes2.genericError);
            return;
        }
        String imageFilePath = expertMessageExtra.getLocalFile();
        if (ObvivioUtils.isEmpty(imageFilePath)) {
            ToastUtils.showMessage(StringRes2.genericError);
            return;
        }


        File file = new File(imageFilePath);

        Uri fileUri = Uri.parse(imageFilePath);

        if (!file.exists() && !UriUtils.exists(requireContext(), fileUri)) {
            ToastUtils.showMessage(StringRes2.genericError);
            return;
        }

        long dbRowId = expertMessageExtra.getLocalId();
        ExpertMessageMediaInfo mediaInfo = expertMessageExtra.getMultimediaInfo();

        if (mediaInfo == null) {
            ToastUtils.showMessage(StringRes2.genericError);
            return;
        }

        String fileType = mediaInfo.getFileType();

        if (fileType == null) {
            ObvivioUtils.showToast(getString(StringRes2.uploadError));
            return;
        }

        ExpertMessageUtils.updateFileStatus(getActivity(), 0, dbRowId, -1, fileType)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(new EmptyCompletableObserverAdapter());
        String caption = mediaInfo.getCaption();
        int imgHeight = 0;
        int imgWidth = 0;
        ExpertMessageMediaInfo.ExtraData extraData = mediaInfo.getExtraData();
        if (extraData != null) {
            imgHeight = extraData.getHeight();
            imgWidth = extraData.getWidth();
        }

        ExpertMessageUtils.uploadFile(getActivity(),
                file, fileUri, dbRowId, imgHeight, imgWidth, caption, expert,
                expertMessageExtra.getSentAt(), fileType);
    }


    /**
     * Downloads into the attachments folder on IO schedulers. A progress dialog shows on
     * subscribe; success and failure both rebind the whole list and close it, and failure also
     * shows an error toast.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void downloadAttachment(String url, String fileName) {
        FileDownloaderKt.downloadFile(requireContext(), url, fileName, "coach_chat_attachments")
                .compose(RxSchedulers.singleIoSchedulers())
                .subscribe(new BaseSingleObserverAdapter<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                        showProgress("", getString(StringRes2.downloading), false);
                    }

                    @Override
                    public void onSuccess(@NonNull Boolean s) {
                        super.onSuccess(s);
                        if (messagesAdapter != null) {
                            messagesAdapter.notifyDataSetChanged();
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        ObvivioUtils.showErrorToast();

                        if (messagesAdapter != null) {
                            messagesAdapter.notifyDataSetChanged();
                        }
                        dismissProgress();
                    }
                });
    }

    /**
     * Reloads the plan after a profile fetch; relies on planStateViewModel having been set by
     * observePlanState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileFetchCompleteEvent event) {
        planStateViewModel.loadPlan(true);
    }


    /**
     * Shown whenever a send is blocked; its only button leads to the go-pro or free-trial screen.
     */
    public static class ExpertInactiveDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(StringRes2.expertInactiveMessage)
                    .setPositiveButton(StringRes2.goPro, this::onGoProClicked);
            // Create the AlertDialog object and return it
            return builder.create();
        }

        /**
         * Does nothing once the dialog fragment is no longer added, since the intent needs its
         * activity.
         */
        public final void onGoProClicked(DialogInterface dialog, int id) {
            if (!isAdded()) return;

            Intent intent = PremiumAppUtils.getGoProOrFreeTrialIntent(getActivity(), "expert_message");
            requireActivity().startActivity(intent);
            dialog.dismiss();
        }
    }
}
