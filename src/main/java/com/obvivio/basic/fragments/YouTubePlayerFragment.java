package com.obvivio.basic.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ResourceIds4;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;

import app.util5.ViewUtilsKt;

/**
 * Embeds a YouTube player configured through its argument bundle. The factory methods chain into
 * createInstance, which writes the keys, and onCreate reads them back into fields. onViewCreated
 * calls initPlayer; on success the player is stored, listeners registered earlier are attached, a
 * fullscreen listener is chosen, fullscreen state is applied and, on a fresh start, the video is
 * loaded or cued. Listener and fullscreen setters act on the player once it exists and otherwise
 * store the value for initialization. onStop dismisses the error dialog from a failed
 * initialization.
 */
public class YouTubePlayerFragment extends com.google.android.youtube.player.YouTubePlayerSupportFragment {

    private String videoId;

    /**
     * These defaults match those used in restoreSettings for absent keys.
     */
    private boolean fullScreen = true;
    private boolean hasFullScreenImplementation = false;
    private boolean autoPlay = true;
    private boolean muted = false;
    /**
     * Records the last state applyVolume set: true after restoring volumeIndex, false after
     * setting zero.
     */
    private boolean unmuted = false;
    /**
     * A stream index for STREAM_MUSIC; it is 0 when the argument is absent.
     */
    private int volumeIndex;

    private YouTubePlayer player;
    private YouTubePlayer.PlayerStateChangeListener stateChangeListener;
    private YouTubePlayer.PlaybackEventListener playbackListener;
    private YouTubePlayer.OnFullscreenListener fullscreenListener;

    /**
     * Holds the recoverable-error dialog created in onInitializationFailure, so onStop can dismiss
     * it.
     */
    private Dialog fullscreenDialog;


    private void restoreSettings(Bundle args) {
        fullScreen = args.getBoolean("full_screen", true);
        muted = args.getBoolean("muted", false);
        hasFullScreenImplementation = args.getBoolean("has_full_screen_implementation", false);
        volumeIndex = args.getInt("volume_index");
        autoPlay = args.getBoolean("auto_play", true);
    }

    private void initPlayer() {

        try {
            // If the arguments are null, this throws; the outer catch logs it and the player is
            // never initialized.
            videoId = getArguments().getString("video_id", null);
            initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {

                    try {
                        player = youTubePlayer;
                        if (stateChangeListener != null) {
                            player.setPlayerStateChangeListener(stateChangeListener);
                        }

                        if (playbackListener != null) {
                            player.setPlaybackEventListener(playbackListener);
                        }

                        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                        // Fullscreen listener precedence is: with an own fullscreen
                        // implementation, the stored listener (possibly null) plus control flags;
                        // otherwise, when muted, the internal callback that restores volume on
                        // each fullscreen change; otherwise, the stored listener if one was set.
                        if (hasFullScreenImplementation) {
                            youTubePlayer.setFullscreenControlFlags(8);
                            youTubePlayer.setOnFullscreenListener(fullscreenListener);
                        } else if (muted) {
                            player.setOnFullscreenListener(fullscreenCallback);
                        } else if (fullscreenListener != null) {
                            youTubePlayer.setOnFullscreenListener(fullscreenListener);
                        }

                        applyFullScreenState();

                        // When the player restored its own state, the video is not loaded again.
                        if (!wasRestored) {
                            applyFullScreenState();

                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                            // The id is read from the arguments again if it is still empty at this
                            // point.
                            if (ObvivioUtils.isEmpty(videoId)) {
                                videoId = getArguments().getString("video_id", null);
                            }
                            // loadVideo starts playback immediately, while cueVideo only prepares
                            // the video until the user presses play.
                            if (autoPlay) {
                                player.loadVideo(videoId);
                            } else {
                                player.cueVideo(videoId);
                            }
                        }
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                    }
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

                    try {
                        Activity activity = getActivity();
                        // Nothing is shown if the activity has finished or the fragment is no
                        // longer attached.
                        if (ObvivioUtils.isFinished(activity) || !isAdded()) {
                            return;
                        }
                        // The message is the resource text followed by the failure's enum name,
                        // and it is also logged as an exception.
                        String errorString = getString(ResourceIds4.youtube_init_error) + result.name();
                        Exception e = new Exception(errorString);
                        CrashReporter.logException(e);
                        // Recoverable failures show the player library's error dialog; all others
                        // get only a toast.
                        if (result.isUserRecoverableError()) {
                            fullscreenDialog = result.getErrorDialog(activity, 1);
                            fullscreenDialog.show();
                        } else {
                            ToastUtils.showMessage(errorString);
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
     * The fullScreen parameter is not used. Each change enables audio at the stored volume
     * index.
     */
    private void onFullscreenChanged(boolean fullScreen) {
        applyVolume(true);
    }

    /**
     * Used only as the fullscreen listener in the muted case above.
     */
    private YouTubePlayer.OnFullscreenListener fullscreenCallback = YouTubePlayerFragment.this::onFullscreenChanged;

    /**
     * With the chained defaults, the fragment is fullscreen, has no own fullscreen handling, is
     * not muted, uses volume index 0 and autoplays.
     */
    public static YouTubePlayerFragment newInstance(String videoId) {
        return newInstanceFullScreen(videoId, true);
    }

    public static YouTubePlayerFragment newInstanceFullScreen(String videoId, boolean fullScreen) {
        return newInstanceWithOptions(videoId, fullScreen, false, false, 0);
    }

    public static YouTubePlayerFragment newInstanceWithOptions(String videoId, boolean fullScreen, boolean hasFullScreenImplementation, boolean muted, int volumeIndex) {
        return createInstance(videoId, fullScreen, hasFullScreenImplementation, muted, volumeIndex, true);
    }

    public static YouTubePlayerFragment createInstance(String videoId, boolean fullScreen, boolean hasFullScreenImplementation, boolean muted, int volumeIndex, boolean playOnReady) {
        YouTubePlayerFragment fragment = new YouTubePlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("full_screen", fullScreen);
        bundle.putBoolean("muted", muted);
        bundle.putInt("volume_index", volumeIndex);
        bundle.putString("video_id", videoId);
        bundle.putBoolean("has_full_screen_implementation", hasFullScreenImplementation);
        bundle.putBoolean("auto_play", playOnReady);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the music stream to volumeIndex when enabled or to 0 otherwise; flags of 0 request no
     * volume UI. Failures and a missing or finished activity leave the volume untouched.
     */
    private void applyVolume(boolean enabled) {
        try {
            Activity activity = getActivity();
            if (activity != null && !ObvivioUtils.isFinished(activity)) {
                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    if (enabled) {
                        unmuted = true;
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex, 0);
                    } else {
                        unmuted = false;
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The fullscreen button is shown only when not in fullscreen; before the player exists, this
     * does nothing.
     */
    private void applyFullScreenState() {
        if (player == null) {
            return;
        }

        player.setFullscreen(fullScreen);
        player.setShowFullscreenButton(!fullScreen);
    }

    /**
     * Before initialization, only the field changes; initPlayer applies it when the player
     * arrives.
     */
    public void setFullScreen(boolean fullScreen) {
        try {
            this.fullScreen = fullScreen;
            applyFullScreenState();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Once the player exists, the listener goes straight to it and is not stored; before that, it
     * is stored and attached at initialization only in the branches shown there.
     */
    public void setFullscreenListener(YouTubePlayer.OnFullscreenListener listener) {
        if (player != null) {
            player.setOnFullscreenListener(listener);
        } else {
            this.fullscreenListener = listener;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            restoreSettings(bundle);
        }
    }

    @Override
    public void onStop() {
        // The error dialog is dismissed before the fragment stops, so it does not outlive the
        // visible screen.
        ViewUtilsKt.dismissDialog(fullscreenDialog);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayer();
    }

    public void setPlaybackEventListener(YouTubePlayer.PlaybackEventListener listener) {
        if (player != null) {
            player.setPlaybackEventListener(listener);
        } else {
            this.playbackListener = listener;
        }
    }

    public void setStateChangeListener(YouTubePlayer.PlayerStateChangeListener listener) {
        if (player != null) {
            player.setPlayerStateChangeListener(listener);
        } else {
            this.stateChangeListener = listener;
        }
    }
}
