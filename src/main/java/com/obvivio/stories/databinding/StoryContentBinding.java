package com.obvivio.stories.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.CheckableImageButton;
import com.obvivio.exoplayer.VideoPlayer;
import com.obvivio.stories.custom_ui.StoriesProgressView;

import com.obvivio.basic.R;

/**
 * Binding for one story on the stories screen (stories_content): the image and video views, the
 * progress bars, the handle, the tap areas, the mute/like/share/close controls, the text slots and
 * the call to action. Every child is required; the first one missing aborts binding.
 */
public final class StoryContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final Group handleGroup;
    @NonNull
    public final TextView handleNameText;
    @NonNull
    public final ImageView handleImage;
    @NonNull
    public final StoryMediaErrorBinding mediaErrorState;
    @NonNull
    public final TextView timestampText;
    @NonNull
    public final CheckableImageButton likeButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final StoriesProgressView progressView;
    @NonNull
    public final VideoPlayer vpStoryMain;
    @NonNull
    public final View leftTap;
    @NonNull
    public final View rightTap;
    @NonNull
    public final StorySwipeUpBinding swipeUp;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final CheckBox muteToggle;
    @NonNull
    public final Button ctaButton;
    @NonNull
    public final FrameLayout ctaContainer;
    @NonNull
    public final Group overlayGroup;
    @NonNull
    public final ImageView ivStoryMain;
    @NonNull
    public final TextView topText;
    @NonNull
    public final TextView centerText;
    @NonNull
    public final TextView bottomText;

    private StoryContentBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingView, @NonNull Group handleGroup, @NonNull TextView handleNameText, @NonNull ImageView handleImage, @NonNull StoryMediaErrorBinding mediaErrorState, @NonNull TextView timestampText, @NonNull CheckableImageButton likeButton, @NonNull ImageView shareButton, @NonNull StoriesProgressView progressView, @NonNull VideoPlayer vpStoryMain, @NonNull View leftTap, @NonNull View rightTap, @NonNull StorySwipeUpBinding swipeUp, @NonNull ImageView closeButton, @NonNull CheckBox muteToggle, @NonNull Button ctaButton, @NonNull FrameLayout ctaContainer, @NonNull Group overlayGroup, @NonNull ImageView ivStoryMain, @NonNull TextView topText, @NonNull TextView centerText, @NonNull TextView bottomText) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.handleGroup = handleGroup;
        this.handleNameText = handleNameText;
        this.handleImage = handleImage;
        this.mediaErrorState = mediaErrorState;
        this.timestampText = timestampText;
        this.likeButton = likeButton;
        this.shareButton = shareButton;
        this.progressView = progressView;
        this.vpStoryMain = vpStoryMain;
        this.leftTap = leftTap;
        this.rightTap = rightTap;
        this.swipeUp = swipeUp;
        this.closeButton = closeButton;
        this.muteToggle = muteToggle;
        this.ctaButton = ctaButton;
        this.ctaContainer = ctaContainer;
        this.overlayGroup = overlayGroup;
        this.ivStoryMain = ivStoryMain;
        this.topText = topText;
        this.centerText = centerText;
        this.bottomText = bottomText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryContentBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.storiesLoading;
            ProgressBar loadingView = ViewBindings.findChildViewById(view, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.storiesHandleGroup;
            Group handleGroup = ViewBindings.findChildViewById(view, id);
            if (handleGroup == null) {
                break missingId;
            }

            id = R.id.storiesHandleName;
            TextView handleNameText = ViewBindings.findChildViewById(view, id);
            if (handleNameText == null) {
                break missingId;
            }

            id = R.id.storiesHandleImage;
            ImageView handleImage = ViewBindings.findChildViewById(view, id);
            if (handleImage == null) {
                break missingId;
            }

            id = R.id.storiesMediaError;
            View mediaErrorStateView = ViewBindings.findChildViewById(view, id);
            if (mediaErrorStateView == null) {
                break missingId;
            }
            StoryMediaErrorBinding mediaErrorState = StoryMediaErrorBinding.bind(mediaErrorStateView);

            id = R.id.storiesTimestamp;
            TextView timestampText = ViewBindings.findChildViewById(view, id);
            if (timestampText == null) {
                break missingId;
            }

            id = R.id.storiesLike;
            CheckableImageButton likeButton = ViewBindings.findChildViewById(view, id);
            if (likeButton == null) {
                break missingId;
            }

            id = R.id.storiesShare;
            ImageView shareButton = ViewBindings.findChildViewById(view, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.storiesProgress;
            StoriesProgressView progressView = ViewBindings.findChildViewById(view, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.vpStoryMain;
            VideoPlayer vpStoryMain = ViewBindings.findChildViewById(view, id);
            if (vpStoryMain == null) {
                break missingId;
            }

            id = R.id.storiesLeftTap;
            View leftTap = ViewBindings.findChildViewById(view, id);
            if (leftTap == null) {
                break missingId;
            }

            id = R.id.storiesRightTap;
            View rightTap = ViewBindings.findChildViewById(view, id);
            if (rightTap == null) {
                break missingId;
            }

            id = R.id.storiesSwipeUp;
            View swipeUpView = ViewBindings.findChildViewById(view, id);
            if (swipeUpView == null) {
                break missingId;
            }
            StorySwipeUpBinding swipeUp = StorySwipeUpBinding.bind(swipeUpView);

            id = R.id.storiesClose;
            ImageView closeButton = ViewBindings.findChildViewById(view, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.storiesMute;
            CheckBox muteToggle = ViewBindings.findChildViewById(view, id);
            if (muteToggle == null) {
                break missingId;
            }

            id = R.id.storiesCtaButton;
            Button ctaButton = ViewBindings.findChildViewById(view, id);
            if (ctaButton == null) {
                break missingId;
            }

            id = R.id.storiesCtaContainer;
            FrameLayout ctaContainer = ViewBindings.findChildViewById(view, id);
            if (ctaContainer == null) {
                break missingId;
            }

            id = R.id.storiesOverlayGroup;
            Group overlayGroup = ViewBindings.findChildViewById(view, id);
            if (overlayGroup == null) {
                break missingId;
            }

            id = R.id.ivStoryMain;
            ImageView ivStoryMain = ViewBindings.findChildViewById(view, id);
            if (ivStoryMain == null) {
                break missingId;
            }

            id = R.id.storiesTopText;
            TextView topText = ViewBindings.findChildViewById(view, id);
            if (topText == null) {
                break missingId;
            }

            id = R.id.storiesCenterText;
            TextView centerText = ViewBindings.findChildViewById(view, id);
            if (centerText == null) {
                break missingId;
            }

            id = R.id.storiesBottomText;
            TextView bottomText = ViewBindings.findChildViewById(view, id);
            if (bottomText == null) {
                break missingId;
            }

            return new StoryContentBinding((ConstraintLayout) view, loadingView, handleGroup, handleNameText, handleImage, mediaErrorState, timestampText, likeButton, shareButton, progressView, vpStoryMain, leftTap, rightTap, swipeUp, closeButton, muteToggle, ctaButton, ctaContainer, overlayGroup, ivStoryMain, topText, centerText, bottomText);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
