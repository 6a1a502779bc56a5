/*
 * Gives typed access to the views of the video_card3 layout, whose root is a FrameLayout holding
 * buttons, constraint sections, a media3 PlayerView, a fallback video view, progress bars, images,
 * many text views and one nested ShimmerPlaceholderBinding2. inflate and inflateWithParent inflate
 * the layout and hand the root to bind, which can also take a view inflated elsewhere. bind looks
 * up each child by id in a fixed order and stops at the first absent one with an exception naming
 * its id. Otherwise it passes all found views by position to the private constructor, which copies
 * them into final fields. Several fields have names that differ from the ids they are looked up
 * by, so the mapping in bind decides what each field holds.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;
import com.obvivio.basic.views.FallbackYouTubeCustomView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class VideoCardBinding3 implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts the given view to FrameLayout, so a root
     * of another class fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Filled from id videoAnimationView, the first child bind checks; if it is absent no other
     * lookup runs.
     */
    @NonNull
    public final LottieAnimationView animationView;

    /**
     * The five buttons come from ids videoButtonFirst through videoButtonFifth, checked in that
     * order.
     */
    @NonNull
    public final AppCompatButton buttonFirst;

    @NonNull
    public final AppCompatButton buttonSecond;

    @NonNull
    public final AppCompatButton buttonThird;

    @NonNull
    public final AppCompatButton buttonFourth;

    @NonNull
    public final AppCompatButton buttonFifth;

    /**
     * Filled from the view with id videoHeaderLayout, through the constructor parameter
     * headerLayout.
     */
    @NonNull
    public final ConstraintLayout cslControls;

    /**
     * Filled from id videoBodyLayout, through the parameter bodyLayout.
     */
    @NonNull
    public final ConstraintLayout cslDetails;

    /**
     * Filled from id videoFooterLayout, through the parameter footerLayout.
     */
    @NonNull
    public final ConstraintLayout cslPreviewDetails;

    /**
     * Filled from id videoActionsLayout, through the parameter actionsLayout.
     */
    @NonNull
    public final ConstraintLayout clPlayerView;

    /**
     * Filled from id videoDivider and typed as a plain View, so any view class at that id binds
     * without a cast failure.
     */
    @NonNull
    public final View btnSkip;

    /**
     * Filled from id videoInfoLayout, through the parameter infoLayout.
     */
    @NonNull
    public final ConstraintLayout clDownloaderView;

    /**
     * Filled from id videoStatsLayout, through the parameter statsLayout.
     */
    @NonNull
    public final ConstraintLayout clFallbackPreviewView;

    @NonNull
    public final ConstraintLayout progressLayout;

    /**
     * Filled from id videoFallbackView, through the parameter fallbackVideoView.
     */
    @NonNull
    public final FallbackYouTubeCustomView customYoutubeWorkout;

    /**
     * Filled from id videoMediaCard; a MaterialCardView, separate from cvPause, which is a plain
     * CardView.
     */
    @NonNull
    public final MaterialCardView mediaCard;

    /**
     * Filled from id videoCardContainer, through the parameter cardContainer.
     */
    @NonNull
    public final CardView cvPause;

    /**
     * Filled from id videoThumbnailView, through the parameter thumbnailView.
     */
    @NonNull
    public final AppCompatImageView exopArtwork;

    /**
     * Filled from id videoOverlayLayout, through the parameter overlayLayout.
     */
    @NonNull
    public final FrameLayout flYoutubePlayer;

    /**
     * A Guideline is still a required child: if videoGuideline is absent, bind throws as it does
     * for any visible view.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final AppCompatImageButton closeButton;

    /**
     * Filled from id videoAvatarImage, through the parameter avatarImage.
     */
    @NonNull
    public final RoundedImageView ivWorkoutImage;

    @NonNull
    public final ImageView badgeImage;

    /**
     * Nested binding for the sub-layout at id videoIncludedRow, made by
     * ShimmerPlaceholderBinding2.bind once that child is found.
     */
    @NonNull
    public final ShimmerPlaceholderBinding2 includedRow;

    @NonNull
    public final LinearLayout sectionLayout;

    @NonNull
    public final FrameLayout badgeLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Filled from id videoLoadingBar, through the parameter loadingBar; distinct from
     * progressBarView, which comes from videoPlaybackBar.
     */
    @NonNull
    public final ProgressBar caltaTixProgressBar;

    @NonNull
    public final ImageView logoImage;

    /**
     * Filled from id videoTitleText, not from video_card3_title_text, which fills titleText below.
     */
    @NonNull
    public final AppCompatTextView repeatLabel;

    /**
     * Filled from id videoSubtitleText; subtitleText below comes from video_card3_subtitle_text
     * instead.
     */
    @NonNull
    public final AppCompatTextView tvWorkoutCountDownSpeaking;

    /**
     * Filled from id videoCaptionText, through the parameter captionText, and typed as a plain
     * TextView.
     */
    @NonNull
    public final TextView tvSlowDownload;

    /**
     * Filled from id videoLabelText, through the parameter labelText.
     */
    @NonNull
    public final AppCompatTextView tvNoVideoMsg;

    /**
     * The text views from valueText to extraText each come from the id with the same stem and the
     * video prefix, for example videoValueText for valueText.
     */
    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final AppCompatTextView noteText;

    @NonNull
    public final AppCompatTextView summaryText;

    @NonNull
    public final AppCompatTextView amountText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final AppCompatTextView ratingText;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final AppCompatTextView extraText;

    /**
     * Filled from id videoPlayerView, through the parameter playerView.
     */
    @NonNull
    public final PlayerView oblaNiaView;

    /**
     * Filled from id videoPlaybackBar, through the parameter playbackBar.
     */
    @NonNull
    public final ProgressBar progressBarView;

  /**
   * Looked up by id video_card3_btn_api_retry and typed as a plain View.
   */
  @NonNull
  public final View btnApiRetry;

  /**
   * Looked up by id video_card3_title_text; a separate view from repeatLabel.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Looked up by id video_card3_subtitle_text; a separate view from tvWorkoutCountDownSpeaking.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

    /**
     * Private, so bind is the only way to get an instance and each field is non-null from the
     * start. Arguments are matched by position to the call in bind, and many neighbours share a
     * type (AppCompatTextView, ConstraintLayout, AppCompatButton). Swapping two of them still
     * compiles but puts views in the wrong fields. The order of the assignments below has no
     * effect, because each final field is set once.
     */
    private VideoCardBinding3(@NonNull FrameLayout rootView, @NonNull LottieAnimationView animationView,
            @NonNull AppCompatButton buttonFirst, @NonNull AppCompatButton buttonSecond,
            @NonNull AppCompatButton buttonThird, @NonNull AppCompatButton buttonFourth,
            @NonNull AppCompatButton buttonFifth, @NonNull ConstraintLayout headerLayout,
            @NonNull ConstraintLayout bodyLayout, @NonNull ConstraintLayout footerLayout,
            @NonNull ConstraintLayout actionsLayout, @NonNull View divider,
            @NonNull ConstraintLayout infoLayout, @NonNull ConstraintLayout statsLayout,
            @NonNull ConstraintLayout progressLayout, @NonNull FallbackYouTubeCustomView fallbackVideoView,
            @NonNull MaterialCardView mediaCard, @NonNull CardView cardContainer,
            @NonNull AppCompatImageView thumbnailView, @NonNull FrameLayout overlayLayout,
            @NonNull Guideline guideline, @NonNull AppCompatImageButton backButton,
            @NonNull AppCompatImageButton closeButton, @NonNull RoundedImageView avatarImage,
            @NonNull ImageView badgeImage, @NonNull ShimmerPlaceholderBinding2 includedRow,
            @NonNull LinearLayout sectionLayout, @NonNull FrameLayout badgeLayout, @NonNull ImageView iconImage,
            @NonNull AppCompatImageView iconView, @NonNull ProgressBar loadingBar, @NonNull ImageView logoImage,
            @NonNull AppCompatTextView repeatLabel, @NonNull AppCompatTextView tvWorkoutCountDownSpeaking,
            @NonNull TextView captionText, @NonNull AppCompatTextView labelText, @NonNull TextView valueText,
            @NonNull TextView unitText, @NonNull AppCompatTextView detailText,
            @NonNull AppCompatTextView noteText, @NonNull AppCompatTextView summaryText,
            @NonNull AppCompatTextView amountText, @NonNull AppCompatTextView dateText,
            @NonNull AppCompatTextView secondaryText, @NonNull AppCompatTextView ratingText,
            @NonNull AppCompatTextView countText, @NonNull AppCompatTextView extraText,
            @NonNull PlayerView playerView, @NonNull ProgressBar playbackBar, @NonNull View btnApiRetry, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.rootView = rootView;
        this.animationView = animationView;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.buttonFifth = buttonFifth;
        this.cslControls = headerLayout;
        this.cslDetails = bodyLayout;
        this.cslPreviewDetails = footerLayout;
        this.clPlayerView = actionsLayout;
        this.btnSkip = divider;
        this.clDownloaderView = infoLayout;
        this.clFallbackPreviewView = statsLayout;
        this.progressLayout = progressLayout;
        this.customYoutubeWorkout = fallbackVideoView;
        this.mediaCard = mediaCard;
        this.cvPause = cardContainer;
        this.exopArtwork = thumbnailView;
        this.flYoutubePlayer = overlayLayout;
        this.guideline = guideline;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.ivWorkoutImage = avatarImage;
        this.badgeImage = badgeImage;
        this.includedRow = includedRow;
        this.sectionLayout = sectionLayout;
        this.badgeLayout = badgeLayout;
        this.iconImage = iconImage;
        this.iconView = iconView;
        this.caltaTixProgressBar = loadingBar;
        this.logoImage = logoImage;
        this.repeatLabel = repeatLabel;
        this.tvWorkoutCountDownSpeaking = tvWorkoutCountDownSpeaking;
        this.tvSlowDownload = captionText;
        this.tvNoVideoMsg = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.summaryText = summaryText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.secondaryText = secondaryText;
        this.ratingText = ratingText;
        this.countText = countText;
        this.extraText = extraText;
        this.oblaNiaView = playerView;
        this.progressBarView = playbackBar;
        this.btnApiRetry = btnApiRetry;
    }

    /**
     * Returns the same view bind received, typed as FrameLayout to narrow the View return type of
     * ViewBinding.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoCardBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static VideoCardBinding3 inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can derive layout params from it, while
        // attachToRoot stays false; attaching, if asked, happens through addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.video_card3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child still throws with the root already added
        // to parent when attachToParent is true.
        return bind(root);
    }

    /**
     * Checks each required child in turn, so the reported id depends on this order; a new bound
     * view needs a lookup here, a constructor parameter and a field, all kept in step.
     */
    @NonNull
    public static VideoCardBinding3 bind(@NonNull View rootView) {
        // Kept outside the labeled block so the throw can report the id of the lookup that failed;
        // every step writes it before its search.
        int id;
        // Any missing child view breaks out to the exception below.
        missingId: {
            id = R.id.videoAnimationView;
            // findChildViewById returns null when no descendant has the id; its result is cast to
            // the declared type, so a view of another class at that id fails with
            // ClassCastException here instead of the missing-view exception.
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.videoButtonFirst;
            AppCompatButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
            if (buttonFirst == null) {
                break missingId;
            }

            id = R.id.videoButtonSecond;
            AppCompatButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecond == null) {
                break missingId;
            }

            id = R.id.videoButtonThird;
            AppCompatButton buttonThird = ViewBindings.findChildViewById(rootView, id);
            if (buttonThird == null) {
                break missingId;
            }

            id = R.id.videoButtonFourth;
            AppCompatButton buttonFourth = ViewBindings.findChildViewById(rootView, id);
            if (buttonFourth == null) {
                break missingId;
            }

            id = R.id.videoButtonFifth;
            AppCompatButton buttonFifth = ViewBindings.findChildViewById(rootView, id);
            if (buttonFifth == null) {
                break missingId;
            }

            // The lookups from videoHeaderLayout to videoStatsLayout fill cslControls, cslDetails,
            // cslPreviewDetails, clPlayerView, clDownloaderView and clFallbackPreviewView, with
            // videoDivider going to btnSkip between them.
            id = R.id.videoHeaderLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.videoBodyLayout;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.videoFooterLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.videoActionsLayout;
            ConstraintLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.videoDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.videoInfoLayout;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.videoStatsLayout;
            ConstraintLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
            if (statsLayout == null) {
                break missingId;
            }

            id = R.id.videoProgressLayout;
            ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.videoFallbackView;
            FallbackYouTubeCustomView fallbackVideoView = ViewBindings.findChildViewById(rootView, id);
            if (fallbackVideoView == null) {
                break missingId;
            }

            id = R.id.videoMediaCard;
            MaterialCardView mediaCard = ViewBindings.findChildViewById(rootView, id);
            if (mediaCard == null) {
                break missingId;
            }

            id = R.id.videoCardContainer;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.videoThumbnailView;
            AppCompatImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView == null) {
                break missingId;
            }

            id = R.id.videoOverlayLayout;
            FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.videoGuideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.videoBackButton;
            AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.videoCloseButton;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.videoAvatarImage;
            RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.videoBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.videoIncludedRow;
            // The include's view is fetched as a plain View because only its presence is checked
            // here; ShimmerPlaceholderBinding2.bind then builds the nested binding from it.
            View included = ViewBindings.findChildViewById(rootView, id);
            if (included == null) {
                break missingId;
            }
            ShimmerPlaceholderBinding2 includedRow = ShimmerPlaceholderBinding2.bind(included);

            id = R.id.videoSectionLayout;
            LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }

            id = R.id.videoBadgeLayout;
            FrameLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
            if (badgeLayout == null) {
                break missingId;
            }

            id = R.id.videoIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.videoIconView;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.videoLoadingBar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.videoLogoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            // The id videoTitleText fills repeatLabel, and videoSubtitleText next fills
            // tvWorkoutCountDownSpeaking; the local names follow the fields, not the ids.
            id = R.id.videoTitleText;
            AppCompatTextView repeatLabel = ViewBindings.findChildViewById(rootView, id);
            if (repeatLabel == null) {
                break missingId;
            }

            id = R.id.videoSubtitleText;
            AppCompatTextView tvWorkoutCountDownSpeaking = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkoutCountDownSpeaking == null) {
                break missingId;
            }

            id = R.id.videoCaptionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.videoLabelText;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.videoValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.videoUnitText;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = R.id.videoDetailText;
            AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.videoNoteText;
            AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.videoSummaryText;
            AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.videoAmountText;
            AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.videoDateText;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.videoSecondaryText;
            AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.videoRatingText;
            AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.videoCountText;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.videoExtraText;
            AppCompatTextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            // videoPlayerView and videoPlaybackBar end up in oblaNiaView and progressBarView
            // through the constructor parameters playerView and playbackBar.
            id = R.id.videoPlayerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.videoPlaybackBar;
            ProgressBar playbackBar = ViewBindings.findChildViewById(rootView, id);
            if (playbackBar == null) {
                break missingId;
            }

            // The three lookups from here use ids with the video_card3 prefix rather than the
            // video prefix used above.
            id = R.id.video_card3_btn_api_retry;
            View btnApiRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnApiRetry == null) {
              break missingId;
            }

            id = R.id.video_card3_title_text;

            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);

            if (titleText == null) {

              break missingId;

            }


            id = R.id.video_card3_subtitle_text;


            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);


            if (subtitleText == null) {


              break missingId;


            }



            // Positional call: argument order must follow the constructor parameter list exactly,
            // since there headerLayout becomes cslControls, divider becomes btnSkip, playerView
            // becomes oblaNiaView and so on.
            return new VideoCardBinding3((FrameLayout) rootView, animationView, buttonFirst, buttonSecond,
                    buttonThird, buttonFourth, buttonFifth, headerLayout, bodyLayout, footerLayout,
                    actionsLayout, divider, infoLayout, statsLayout, progressLayout, fallbackVideoView,
                    mediaCard, cardContainer, thumbnailView, overlayLayout, guideline, backButton,
                    closeButton, avatarImage, badgeImage, includedRow, sectionLayout, badgeLayout,
                    iconImage, iconView, loadingBar, logoImage, repeatLabel, tvWorkoutCountDownSpeaking, captionText,
                    labelText, valueText, unitText, detailText, noteText, summaryText, amountText,
                    dateText, secondaryText, ratingText, countText, extraText, playerView, playbackBar, btnApiRetry, titleText, subtitleText);
        }
        // Reached only by a break, so id is the first missing child in lookup order; for example
        // if every view up to videoGuideline is found but videoBackButton is absent, the message
        // names videoBackButton's resource name and later ids such as videoCloseButton are never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
