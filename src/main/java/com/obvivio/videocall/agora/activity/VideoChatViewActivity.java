/*
 * Runs a one-to-one video call on the Agora RTC engine and reports each call event through
 * CallController. onCreate reads the call details from the Intent, posts an ongoing-call
 * notification and checks camera and microphone access. With both permissions held, startCall
 * creates the engine, configures the encoder, shows the local preview and joins the channel. A
 * denial swaps the call layout for PermissionDialogFragment, whose accept and cancel callbacks
 * retry or finish. Engine callbacks update the shared mute flags and remote view on the UI thread,
 * and rtcEngine must exist before any removal, mute or leave method runs, because each
 * dereferences it.
 */
package com.obvivio.videocall.agora.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obvivio.base.DebugLog;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.videocall.R;
import com.obvivio.videocall.agora.api.CallActionType;
import com.obvivio.videocall.agora.utils.CallController;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Implements PermissionDialogFragment.Listener so the permission dialog can hand the user's choice
 * back through onAcceptClick or onCancelClick.
 */
public class VideoChatViewActivity extends AppCompatActivity implements PermissionDialogFragment.Listener {

    /**
     * Every permission request asks for this whole array, even when only one entry was checked.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * onRequestPermissionsResult ignores any result whose code differs from this one.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 22;
    /**
     * Shared by notify in showOngoingCallNotification and cancel in onDestroy, so a second notify
     * with this id replaces the first notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 7600;

    private ConstraintLayout rootLayout;
    private FrameLayout fragmentContainer;

    private FrameLayout localVideoContainer;
    private RelativeLayout remoteVideoContainer;

    private ImageView audioMuteButton;
    private ImageView videoMuteButton;
    private ImageView switchCameraButton;
    private TextView pausedText;
    private ImageView remoteAudioMuteIcon;

    private RtcEngine rtcEngine;

    /**
     * Local microphone state, flipped by onLocalAudioMuteClicked and applied again in
     * setupLocalVideo, so turning video back on keeps the current mute.
     */
    private boolean audioMuted;
    /**
     * Set only from engine callbacks and read by updateMuteStatus to pick the paused label.
     */
    private boolean remoteVideoMuted;
    private boolean remoteAudioMuted;

    /**
     * remoteView holds only the renderer added most recently, so removeRemoteVideo removes that
     * one view.
     */
    private SurfaceView localView;
    private SurfaceView remoteView;

    private String channelId;
    private String channelToken;
    private String callId;
    private String callerName;
    private String callerImage;

    /**
     * Assigned only when the ongoing notification is posted, so onDestroy checks it for null
     * before cancelling.
     */
    NotificationManagerCompat notificationManager;


    @Override
    public void onAttachedToWindow() {
        // These window flags are distinct single bits, so adding them gives the same mask as
        // OR-ing them; the window can then show over the lock screen, wake the display and stay on
        // full screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD +
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED +
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON +
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON +
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onAttachedToWindow();
    }

    /**
     * Engine callbacks that touch views are posted to the UI thread with runOnUiThread;
     * onJoinChannelSuccess calls CallController directly on the callback thread.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {


        private void onRemoteVideoSetup(int uid) {
            DebugLog.log("remote video setup", String.valueOf(uid));
            setupRemoteVideo(uid);
        }

        // Any reason other than 5 clears the flag and hides the remote mute icon, so an unmute or
        // any other state change both count as "not muted".
        private void onRemoteAudioMuteChanged(int reason) {
            // reason 5: the remote user muted the stream
            if (reason == 5) {
                remoteAudioMuted = true;
                remoteAudioMuteIcon.setVisibility(View.VISIBLE);
                updateMuteStatus();
            } else {
                DebugLog.log("Audio mute", "No");
                remoteAudioMuted = false;
                remoteAudioMuteIcon.setVisibility(View.GONE);
                updateMuteStatus();
            }
        }

        // Mirrors the audio handler without an icon; the video state only changes the paused
        // label.
        private void onRemoteVideoMuteChanged(int reason) {
            // reason 5: the remote user muted the stream
            if (reason == 5) {
                remoteVideoMuted = true;
                updateMuteStatus();
            } else {
                remoteVideoMuted = false;
                updateMuteStatus();
            }
        }

        private void onRemoteUserLeft() {
            cleanupAndFinish();
        }

        // Only the uid is used; width, height and elapsed time are ignored, and view creation
        // waits for the UI thread.
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            runOnUiThread(() -> onRemoteVideoSetup(uid));
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

            // The joined action is sent once the local user is in the channel, not when the remote
            // side arrives.
            CallController.sendCallAction(callId, CallActionType.ACTION_TYPE_JOINED.getValue());
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            runOnUiThread(() -> onRemoteAudioMuteChanged(reason));

        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            runOnUiThread(() -> onRemoteVideoMuteChanged(reason));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // The call ends whatever the offline reason, since the reason value is never checked.
            runOnUiThread(() -> onRemoteUserLeft());
        }
    };

    /**
     * Checks only the given permission but requests all of PERMISSIONS, and returns true only when
     * that one permission is already held. In onCreate the && short-circuits: with the camera
     * missing, the microphone is never checked, yet both are still requested.
     */
    private boolean requestPermission(final String permission, final int requestCode) {
        boolean result;
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            // request for permissions
            ActivityCompat.requestPermissions(this, PERMISSIONS, requestCode);
            result = false;
            DebugLog.log("permissionRequest", "requested");
        } else {
            // permission is already granted
            result = true;
        }
        return result;
    }

    /**
     * Channels exist only from API 26, so older versions return at once; the id must match the one
     * used by the builder in showOngoingCallNotification.
     */
    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        String CHANNEL_ID = "premium";
        CharSequence name = getString(R.string.base_premium_title);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Tapping the notification reopens this activity with the same call extras. Request code 0
     * with FLAG_UPDATE_CURRENT makes later calls update the extras of the existing PendingIntent
     * rather than create a new one.
     */
    private void showOngoingCallNotification() {

        Intent callIntent = createCallIntent(this, channelId, channelToken, callId, callerName, callerImage);
        // setFlags replaces the NEW_TASK flag that createCallIntent set, leaving only
        // BROUGHT_TO_FRONT.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent callPendingIntent = PendingIntent.getActivity(this, 0, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap profilePicBitmap = BaseImageLoader.getBitmap(getApplicationContext(), callerImage, 100);
        try {
            // Falls back to the bundled placeholder when the caller image gives no bitmap; if
            // decoding throws, the exception is logged and the large icon stays null.
            if (profilePicBitmap == null) {
                profilePicBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_placeholder_profile);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        String CHANNEL_ID = "premium";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_hme)
                .setContentTitle(callerName)
                .setContentText(getString(R.string.on_going_video_call))
                .setLargeIcon(profilePicBitmap)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(callPendingIntent)
                .setAutoCancel(true);

        Notification notification = builder.build();
        // Assignment replaces every flag that build() set, including the auto-cancel flag, so the
        // notification is marked ongoing and is removed only by the cancel in onDestroy.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        // Create a notification manager object.
        notificationManager = NotificationManagerCompat.from(this);

        // Issue the notification.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * The extra keys used here are the same ones that onCreate reads and that the instance-state
     * methods save and restore. NEW_TASK lets a non-activity Context start the call screen.
     */
    public static Intent createCallIntent(Context context, String channelId, String channelToken, String callId, String callerName, String callerImage) {
        Intent intent = new Intent(context, VideoChatViewActivity.class);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("channel_token", channelToken);

        intent.putExtra("call_id", callId);
        intent.putExtra("caller_name", callerName);
        intent.putExtra("caller_image", callerImage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Views are bound before anything uses them, and the extras are read before the notification,
     * which needs callerName and callerImage. The notification is posted before the permission
     * check, so it appears even while the dialog waits.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_one_to_one_video_chat);

        CleverTapUtils2.sendEventWithExtra("video_call",
                "screen_name",
                "video_call_in_progress");

        bindViews();

        // Intent that was used to start this Activity.
        Intent intent = getIntent();
        if (intent != null) {
            channelId = intent.getStringExtra("channel_id");
            channelToken = intent.getStringExtra("channel_token");

            callId = intent.getStringExtra("call_id");
            callerName = intent.getStringExtra("caller_name");
            callerImage = intent.getStringExtra("caller_image");
        }


        createNotificationChannel();
        showOngoingCallNotification();
        // if permission for cam and mic given then only start the call
        if (requestPermission(PERMISSIONS[0], PERMISSIONS_REQUEST_CODE) &&
                requestPermission(PERMISSIONS[1], PERMISSIONS_REQUEST_CODE)) {

            startCall();
        }

    }

    /**
     * initEngine swallows creation errors, so a null rtcEngine here means creation failed and the
     * activity closes instead of configuring a missing engine. The encoder and local view are set
     * up before joining.
     */
    private void startCall() {
        initEngine();
        if (rtcEngine == null) {
            finish();
            return;
        }
        configureVideoEncoder();
        setupLocalVideo();
        joinChannel();
    }

    private void bindViews() {
        localVideoContainer = findViewById(R.id.local_video_view_container);
        remoteVideoContainer = findViewById(R.id.remote_video_view_container);
        fragmentContainer = findViewById(R.id.container);
        audioMuteButton = findViewById(R.id.btn_audio_mute);
        videoMuteButton = findViewById(R.id.btn_video_mute);
        // Activated means video is on; onVideoDisabledClick reads this state to choose between
        // turning video off and turning it back on.
        videoMuteButton.setActivated(true);
        switchCameraButton = findViewById(R.id.btn_switch_camera);

        pausedText = findViewById(R.id.txt_paused);
        // Raises the paused label above the video surfaces in the same layout.
        pausedText.setZ(15);
        remoteAudioMuteIcon = findViewById(R.id.btn_audio_mute_remote);
        rootLayout = findViewById(R.id.activity_video_chat_view);
    }

    /**
     * On failure the exception is only logged and rtcEngine stays null, which startCall checks.
     */
    private void initEngine() {
        try {
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", eventHandler);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private void joinChannel() {
        DebugLog.log("debug-video-call", "Token " + channelToken + ", channelId: " + channelId);
        // The engine uid is the logged-in profile's user id. A null channelId falls back to a
        // fixed channel name, and the optional info argument is passed as null.
        int userId = com.obvivio.base.BaseApplication.getInstance().getProfile().getUserId();
        rtcEngine.joinChannel(channelToken, channelId == null ? "demoChannel1" : channelId, null, userId);
    }

    /**
     * The left action is reported after leaving. When finish follows, onDestroy reports
     * disconnected as well.
     */
    private void leaveChannel() {
        rtcEngine.leaveChannel();

        CallController.sendCallAction(callId, CallActionType.ACTION_TYPE_LEFT.getValue());
    }

    /**
     * Runs when the remote user goes offline; unlike endCall, it does not remove the local view
     * before leaving.
     */
    private void cleanupAndFinish() {
        removeRemoteVideo();
        leaveChannel();
        finish();
    }

    /**
     * Deactivating the audio and switch-camera buttons marks them unavailable while the local
     * preview is gone; setupLocalVideo activates them again.
     */
    private void removeLocalVideo() {
        if (localView != null) {
            localVideoContainer.removeView(localView);
        }
        localView = null;
        rtcEngine.setupLocalVideo(null);
        audioMuteButton.setActivated(false);
        switchCameraButton.setActivated(false);
    }

    private void removeRemoteVideo() {
        if (remoteView != null) {
            remoteVideoContainer.removeView(remoteView);
        }
        remoteView = null;
        rtcEngine.setupRemoteVideo(null);
    }

    /**
     * Video muted alone gives video_mute_label, both muted gives audio_video_mute_label, audio
     * muted alone gives audio_mute_label, and neither clears the text. callerName fills the format
     * placeholder.
     */
    private void updateMuteStatus() {
        if (remoteVideoMuted && !remoteAudioMuted) {
            pausedText.setText(String.format(getString(R.string.video_mute_label), callerName));
        } else if (remoteVideoMuted) {
            pausedText.setText(String.format(getString(R.string.audio_video_mute_label), callerName));
        } else if (remoteAudioMuted) {
            pausedText.setText(String.format(getString(R.string.audio_mute_label), callerName));
        } else {
            pausedText.setText("");
        }
    }

    /**
     * A fresh renderer is created on each call, so the video toggle adds a new view after
     * removeLocalVideo dropped the old one. The media-overlay z-order lets the local preview draw
     * over the remote surface, and uid 0 denotes the local user.
     */
    private void setupLocalVideo() {
        audioMuteButton.setActivated(true);
        switchCameraButton.setActivated(true);
        rtcEngine.muteLocalAudioStream(audioMuted);
        localView = RtcEngine.CreateRendererView(getBaseContext());
        localView.setZOrderMediaOverlay(true);
        rtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localVideoContainer.addView(localView);

    }

    /**
     * Scans the container for a child whose tag equals uid; if one exists, the method returns, so
     * a repeated first-frame callback for the same user does not add a second view. A view for a
     * new uid is added beside any existing ones, and remoteView then points to it.
     */
    private void setupRemoteVideo(int uid) {
        View view = null;
        int countView = remoteVideoContainer.getChildCount();

        for (int i = 0; i < countView; i++) {
            View view2 = remoteVideoContainer.getChildAt(i);
            if ((view2.getTag() instanceof Integer) && ((Integer) view2.getTag()).intValue() == uid) {
                view = view2;
            }
        }

        if (view != null) {
            return;
        }
        remoteView = RtcEngine.CreateRendererView(getBaseContext());
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteVideoContainer.addView(remoteView);
        // The tag is the boxed uid, which is what the instanceof Integer check in the scan above
        // expects.
        remoteView.setTag(uid);
    }

    private void configureVideoEncoder() {
        // Video must be enabled before the encoder settings apply; the stream is 640x360 at 15 fps
        // with the orientation fixed to portrait.
        rtcEngine.enableVideo();

        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        ));
    }

    /**
     * Builds the intent through createCallIntent, so its NEW_TASK flag lets callers outside an
     * activity start the call.
     */
    public static void startActivity(Context context, String channelId, String channelToken, String callId, String callerName, String callerImage) {
        DebugLog.log("debug-video", "startActivity VideoChatViewActivity");
        Intent intent = createCallIntent(context, channelId, channelToken, callId, callerName, callerImage);
        context.startActivity(intent);
    }


    /**
     * Views are removed before leaving the channel, and finish leads to onDestroy, so the server
     * sees left and then disconnected.
     */
    public void endCall(View view) {
        removeLocalVideo();
        removeRemoteVideo();
        leaveChannel();
        finish();
    }

    /**
     * Muting swaps in the white circle background and reports muted; unmuting clears the
     * background and reports unmuted.
     */
    public void onLocalAudioMuteClicked(View view) {
        audioMuted = !audioMuted;
        rtcEngine.muteLocalAudioStream(audioMuted);
        if (audioMuted) {
            audioMuteButton.setBackground(getDrawable(R.drawable.bg_white_circle_video));
            CallController.sendCallAction(callId, CallActionType.ACTION_TYPE_MUTED.getValue());
        } else {
            audioMuteButton.setBackground(null);
            CallController.sendCallAction(callId, CallActionType.ACTION_TYPE_UNMUTED.getValue());
        }
    }

    /**
     * The engine switches camera on every tap. The button's activation state only chooses the
     * background and is flipped afterwards, so the white background shows on alternating taps.
     */
    public void onSwitchCameraClicked(View view) {
        rtcEngine.switchCamera();
        if (view.isActivated()) {
            switchCameraButton.setBackground(getDrawable(R.drawable.bg_white_circle_video));
        } else {
            switchCameraButton.setBackground(null);
        }
        view.setActivated(!view.isActivated());
    }

    @Override
    protected void onDestroy() {
        // Releases the engine on every destroy and reports disconnected, including when the user
        // cancels at the permission dialog before any join.
        RtcEngine.destroy();
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }

        CallController.sendCallAction(callId, CallActionType.ACTION_TYPE_DISCONNECTED.getValue());
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first denial found from the end sends its analytics event before returning. For
        // example, with both camera and microphone denied, only microphone_permission_denied is
        // sent.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // Results are scanned from the last one backwards. The first denial found opens the
            // permission dialog and returns without starting the call. An empty result array, from
            // an interrupted request, opens the permission dialog too.
            if (grantResults.length == 0) {
                // Hides the call layout and shows the fragment container that holds the permission
                // dialog.
                rootLayout.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);
                PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                permissionDialogFragment.setListener(VideoChatViewActivity.this);
                FragmentUtils.replaceFragment(getSupportFragmentManager(), permissionDialogFragment, R.id.container);
                return;
            }
            for (int i = grantResults.length - 1; i >= 0; i--) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(android.Manifest.permission.CAMERA)) {
                        CleverTapUtils2.sendEventWithExtra("video_call", "user_action", "camera_permission_denied");
                    } else if (permissions[i].equals(android.Manifest.permission.RECORD_AUDIO)) {
                        CleverTapUtils2.sendEventWithExtra("video_call", "user_action", "microphone_permission_denied");
                    }
                }
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    rootLayout.setVisibility(View.GONE);
                    fragmentContainer.setVisibility(View.VISIBLE);
                    PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                    permissionDialogFragment.setListener(VideoChatViewActivity.this);
                    FragmentUtils.replaceFragment(getSupportFragmentManager(), permissionDialogFragment, R.id.container);
                    return;
                }
            }
            // Reached only when every result is granted; the call layout comes back and the call
            // starts.
            DebugLog.log("permissionRequest", "granted");
            rootLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            startCall();
        }

    }

    /**
     * Activated means video is on, so a tap while activated turns it off: the local view is
     * removed and the stream is muted. The other branch rebuilds the preview before unmuting. The
     * activation state is flipped last.
     */
    public void onVideoDisabledClick(View view) {
        if (view.isActivated()) {
            videoMuteButton.setBackground(getDrawable(R.drawable.bg_white_circle_video));
            removeLocalVideo();
            CallController.sendCallAction(callId, CallActionType.ACTION_TYPE_VIDEO_DISABLED.getValue());
            rtcEngine.muteLocalVideoStream(true);
        } else {
            videoMuteButton.setBackground(null);
            setupLocalVideo();
            rtcEngine.muteLocalVideoStream(false);
            CallController.sendCallAction(callId, CallActionType.ACTION_TYPE_VIDEO_ENABLED.getValue());
        }
        view.setActivated(!view.isActivated());
    }

    @Override
    public void onAcceptClick() {
        DebugLog.log("permission request", "onAcceptClick");
        // The call layout comes back before permissions are requested again, so a grant in the
        // result handler continues with it in view.
        rootLayout.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);
        // A missing permission is requested and ends up in onRequestPermissionsResult, which starts
        // the call or shows the dialog again. If both are already held, the call starts here.
        if (requestPermission(PERMISSIONS[0], PERMISSIONS_REQUEST_CODE) &&
                requestPermission(PERMISSIONS[1], PERMISSIONS_REQUEST_CODE)) {
            startCall();
        }
    }

    @Override
    public void onCancelClick() {
        // Finishing leads to onDestroy, which still releases the engine and reports disconnected.
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the saved values replace whatever onCreate read from the Intent.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            channelId = savedInstanceState.getString("channel_id");
            channelToken = savedInstanceState.getString("channel_token");

            callId = savedInstanceState.getString("call_id");
            callerName = savedInstanceState.getString("caller_name");
            callerImage = savedInstanceState.getString("caller_image");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the same keys that createCallIntent uses, so a recreated activity gets back the
        // call details.
        super.onSaveInstanceState(outState);
        outState.putString("channel_id", channelId);
        outState.putString("channel_token", channelToken);

        outState.putString("call_id", callId);
        outState.putString("caller_name", callerName);
        outState.putString("caller_image", callerImage);
    }
}
