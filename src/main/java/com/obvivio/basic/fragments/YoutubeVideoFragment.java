/*
 * Embeds a YouTube player for one video and falls back to the YouTube app when the player is
 * unavailable or the app config asks for it. Once the view is created, a player child fragment is
 * added and initialized; on success the listeners are registered, the thumbnail and buttons are
 * shown and the thumbnail image loads asynchronously. Taps on the thumbnail or play button call
 * playVideo, and the other button always opens the app. The static isPlaying and activePlayer
 * fields let pauseIfPlaying stop whichever player last played, from anywhere, and each fragment
 * releases them only if its own player holds them.
 */
package com.obvivio.basic.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.R;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;

import com.obvivio.base.interfaces.BitmapLoadCallback;

public class YoutubeVideoFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Shared by all instances; it is set by the playback callbacks, by pauseIfPlaying and when the
     * view owning the active player is destroyed.
     */
    public static boolean isPlaying;
    /**
     * Static, so the player that last started playing (or was initialized last) is the one
     * pauseIfPlaying acts on, whichever fragment created it.
     */
    private static YouTubePlayer activePlayer;
    private YouTubePlayer player;
    /**
     * Stays null unless readArguments finds "youtube_video_id".
     */
    private String videoId = null;
    private ImageView thumbnailView;
    private ImageButton playButton;
    private ImageButton launchYoutubeButton;
    /**
     * Hides both buttons while a video loads or starts and shows them again when it ends; failures
     * from view calls are logged instead of thrown.
     */
    YouTubePlayer.PlayerStateChangeListener playerStateListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {

        }

        @Override
        public void onLoaded(String s) {
            try {
                playButton.setVisibility(View.GONE);
                launchYoutubeButton.setVisibility(View.GONE);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }

        @Override
        public void onVideoEnded() {
            try {
                launchYoutubeButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            try {
                // getString needs an attached fragment, so the error toast is skipped once the
                // fragment has no context.
                if (getContext() != null) {
                    ToastUtils.showMessage(
                            getString(R.string.youtube_error, errorReason.name()));
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }

        @Override
        public void onVideoStarted() {
            try {
                playButton.setVisibility(View.GONE);
                launchYoutubeButton.setVisibility(View.GONE);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }

        @Override
        public void onAdStarted() {

        }
    };
    /**
     * The shared playing state follows this listener: onPlaying claims the static active slot, and
     * onPaused or onStopped clear isPlaying only if this fragment's player is still the active
     * one. This way a stop in one fragment does not reset the flag while another fragment's player
     * is playing.
     */
    YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onPaused() {
            if (activePlayer == player) {
                isPlaying = false;
            }
        }

        @Override
        public void onSeekTo(int i) {

        }

        @Override
        public void onPlaying() {
            activePlayer = player;
            isPlaying = true;
            try {
                playButton.setVisibility(View.GONE);
                launchYoutubeButton.setVisibility(View.GONE);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }

        @Override
        public void onBuffering(boolean b) {

        }

        @Override
        public void onStopped() {
            if (activePlayer == player) {
                isPlaying = false;
            }
        }
    };

    /**
     * Leaves fullscreen before pausing; isPlaying being true is taken to mean activePlayer is set,
     * since the callbacks and onDestroyView update the two together.
     */
    public static void pauseIfPlaying() {
        if (isPlaying) {
            activePlayer.setFullscreen(false);
            activePlayer.pause();
            isPlaying = false;
        }
    }

    @Override
    protected void readArguments(Bundle args) {
        if (args != null) {
            videoId = args.getString("youtube_video_id");
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.video_view_youtube, container, false);
    }

    @Override
    protected void bindViews(View view) {
        thumbnailView = view.findViewById(R.id.thumbnail);
        thumbnailView.setOnClickListener(this);
        playButton = view.findViewById(R.id.play_video);
        playButton.setOnClickListener(this);
        launchYoutubeButton = view.findViewById(R.id.play_in_youtube);
        launchYoutubeButton.setOnClickListener(this);
    }

    @Override
    protected void setupViews(View view) {

    }

    @Override
    public void onDestroyView() {
        // Releases the static slot only if this fragment owns it, leaving another fragment's
        // active player untouched; this runs before super so the player reference is still
        // available for the comparison.
        if (activePlayer == player) {
            activePlayer = null;
            isPlaying = false;
        }
        player = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayer();
    }

    private void initPlayer() {
        // Any failure while adding or initializing the player is only logged, so the view stays up
        // without a working player.
        try {
            setupPlayer(videoId);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    private void setupPlayer(final String videoId) {
        // Initialize the player.
        com.google.android.youtube.player.YouTubePlayerSupportFragment playerFragment = com.google.android.youtube.player.YouTubePlayerSupportFragment.newInstance();
        // Replacing the container contents means a re-created view gets a fresh player fragment
        // instead of stacking a second one; initialize is then called on that new fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.youtube_fragment, playerFragment).commit();
        // Initializing video player with developer key
        playerFragment.initialize(
                "YOUR_YOUTUBE_API_KEY",
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(
                            YouTubePlayer.Provider provider, YouTubePlayer player,
                            boolean wasRestored) {
                        try {
                            onPlayerInitialized(player, wasRestored, videoId);
                        } catch (Exception e) {
                            CrashReporter.logException(e);
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider,
                            YouTubeInitializationResult result) {
                        try {
                            showInitError(result);
                        } catch (Exception e) {
                            CrashReporter.logException(e);
                        }
                    }
                });
    }

    /**
     * Besides logging and a toast, a recoverable error opens the library's resolution dialog with
     * request code 1. Only the in-app play button is hidden; the button that opens the YouTube app
     * is left as it is.
     */
    private void showInitError(YouTubeInitializationResult result) {
        String error = getString(R.string.dialog_youtube_error, result.name());

        CrashReporter.logException(new Exception(error));
        ToastUtils.showMessage(error);

        if (result.isUserRecoverableError()) {
            result.getErrorDialog(getActivity(), 1).show();
        }
        playButton.setVisibility(View.GONE);
    }

    /**
     * The new player becomes the static active one. A fresh initialization registers both
     * listeners and loads the thumbnail, falling back to a placeholder if loading fails. A
     * restored player resumes playback directly and its listeners are not registered again here.
     */
    private void onPlayerInitialized(YouTubePlayer player, boolean wasRestored,
            String videoId) {
        activePlayer = player;
        this.player = player;
        if (!wasRestored) {
            player.setPlaybackEventListener(playbackEventListener);
            activePlayer.setPlayerStateChangeListener(playerStateListener);

            thumbnailView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            launchYoutubeButton.setVisibility(View.VISIBLE);
            String imageUrl = ObvivioUtils.getYoutubeThumbnailUrlFromVideoId(videoId);

            BaseImageLoader.getBitmapAsync(requireContext(), imageUrl, new BitmapLoadCallback() {
                @Override
                public void onBitmapLoadFailed(String url, Drawable errorDrawable) {
                    thumbnailView.setImageResource(R.drawable.video_placeholder);
                }

                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    thumbnailView.setImageBitmap(bitmap);
                }
            });
        } else {
            player.play();
        }
    }

    /**
     * The video is cued whenever a player exists, and then it is either played or handed off to
     * the app. For example, with a null player or the second player config enabled, the app is
     * launched instead of playing inline. On any exception the thumbnail is shown again so the
     * user can retry.
     */
    public void playVideo() {
        try {
            ToastUtils.showMessage(getString(R.string.loading_playver));
            thumbnailView.setVisibility(View.GONE);

            if (player != null) {
                player.cueVideo(videoId);
            }
            if (AppConfigPreference.getInstance().isYoutubePlayerConfigTwo() || player == null) {
                ObvivioUtils.launchYoutubeApp(getActivity(), videoId);
            } else {
                player.play();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            ToastUtils.showMessage(getString(R.string.error_minor));
            thumbnailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The thumbnail and the play button share one path, while the app button skips the player
        // and the config check entirely.
        if (id == R.id.thumbnail) {
            playVideo();
        } else if (id == R.id.play_video) {
            playVideo();
        } else if (id == R.id.play_in_youtube) {
            ToastUtils.showMessage(getString(R.string.launching_youtube_app, videoId));
            ObvivioUtils.launchYoutubeApp(getActivity(), videoId);
        }
    }
}
