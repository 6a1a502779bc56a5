package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media3.ui.PlayerView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.brisaRia.presentation.widgets.components.PreviewSpeakingTextView;
import com.obvivio.basic.brisaRia.presentation.widgets.components.StartWorkoutCountTextView;
import com.obvivio.basic.brisaRia.presentation.widgets.components.WorkoutAdapterFlipper;
import com.obvivio.basic.brisaRia.presentation.widgets.components.WorkoutProgressBarView;
import com.obvivio.basic.brisaRia.presentation.widgets.components.WorkoutProgressSpeakingTextView;
import com.obvivio.basic.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * The views of the workout player: the video (or the image flipper), the speaking counters and progress,
 * the workout's name, sets and description, the coach's instructions, the download overlay and the controls.
 */
public final class OblaNiaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final WorkoutAdapterFlipper viewSwitch;

  @NonNull
  public final PreviewSpeakingTextView tvPreviewSpeaking;

  @NonNull
  public final StartWorkoutCountTextView tvWorkoutCountDownSpeaking;

  @NonNull
  public final WorkoutProgressBarView titleText;

  @NonNull
  public final WorkoutProgressSpeakingTextView tvWorkoutCounter;

  @NonNull
  public final LottieAnimationView includedProgress;

  @NonNull
  public final MaterialCardView overlayCard;

  @NonNull
  public final MaterialCardView thumbnailCard;

  @NonNull
  public final AppCompatTextView btnInstructions;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final LinearLayout llVideoDownload;

  @NonNull
  public final AppCompatTextView tvWorkoutInfo;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView previewText;

  @NonNull
  public final AppCompatTextView tvNoVideoMsg;

  @NonNull
  public final AppCompatTextView timerText;

  @NonNull
  public final AppCompatImageView ivExoArtwork;

  @NonNull
  public final AppCompatImageView ivPreviewInstructionsExpert;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final AppCompatButton previousButton;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final AppCompatButton tertiaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final ConstraintLayout cslControls;

  @NonNull
  public final ConstraintLayout cslDetails;

  @NonNull
  public final ConstraintLayout cslPreviewDetails;

  @NonNull
  public final ConstraintLayout clPreviewInstructions;

  @NonNull
  public final ConstraintLayout clFallbackPreviewView;

  @NonNull
  public final View controlsBorder;

  @NonNull
  public final ShimmerPlaceholderBinding3 layoutShimmer;

  private OblaNiaBinding(@NonNull ConstraintLayout rootView, @NonNull PlayerView playerView, @NonNull WorkoutAdapterFlipper viewSwitch, @NonNull PreviewSpeakingTextView tvPreviewSpeaking, @NonNull StartWorkoutCountTextView tvWorkoutCountDownSpeaking, @NonNull WorkoutProgressBarView titleText, @NonNull WorkoutProgressSpeakingTextView tvWorkoutCounter, @NonNull LottieAnimationView includedProgress, @NonNull MaterialCardView overlayCard, @NonNull MaterialCardView thumbnailCard, @NonNull AppCompatTextView btnInstructions, @NonNull AppCompatTextView descriptionText, @NonNull LinearLayout llVideoDownload, @NonNull AppCompatTextView tvWorkoutInfo, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView durationText, @NonNull AppCompatTextView previewText, @NonNull AppCompatTextView tvNoVideoMsg, @NonNull AppCompatTextView timerText, @NonNull AppCompatImageView ivExoArtwork, @NonNull AppCompatImageView ivPreviewInstructionsExpert, @NonNull AppCompatImageView thumbnailImage, @NonNull AppCompatImageView nextIcon, @NonNull AppCompatButton previousButton, @NonNull AppCompatButton nextButton, @NonNull AppCompatButton tertiaryButton, @NonNull AppCompatButton secondaryButton, @NonNull ConstraintLayout cslControls, @NonNull ConstraintLayout cslDetails, @NonNull ConstraintLayout cslPreviewDetails, @NonNull ConstraintLayout clPreviewInstructions, @NonNull ConstraintLayout clFallbackPreviewView, @NonNull View controlsBorder, @NonNull ShimmerPlaceholderBinding3 layoutShimmer) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.viewSwitch = viewSwitch;
    this.tvPreviewSpeaking = tvPreviewSpeaking;
    this.tvWorkoutCountDownSpeaking = tvWorkoutCountDownSpeaking;
    this.titleText = titleText;
    this.tvWorkoutCounter = tvWorkoutCounter;
    this.includedProgress = includedProgress;
    this.overlayCard = overlayCard;
    this.thumbnailCard = thumbnailCard;
    this.btnInstructions = btnInstructions;
    this.descriptionText = descriptionText;
    this.llVideoDownload = llVideoDownload;
    this.tvWorkoutInfo = tvWorkoutInfo;
    this.subtitleText = subtitleText;
    this.nameText = nameText;
    this.durationText = durationText;
    this.previewText = previewText;
    this.tvNoVideoMsg = tvNoVideoMsg;
    this.timerText = timerText;
    this.ivExoArtwork = ivExoArtwork;
    this.ivPreviewInstructionsExpert = ivPreviewInstructionsExpert;
    this.thumbnailImage = thumbnailImage;
    this.nextIcon = nextIcon;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.tertiaryButton = tertiaryButton;
    this.secondaryButton = secondaryButton;
    this.cslControls = cslControls;
    this.cslDetails = cslDetails;
    this.cslPreviewDetails = cslPreviewDetails;
    this.clPreviewInstructions = clPreviewInstructions;
    this.clFallbackPreviewView = clFallbackPreviewView;
    this.controlsBorder = controlsBorder;
    this.layoutShimmer = layoutShimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OblaNiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OblaNiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.obla_nia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OblaNiaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.oblaNiaPlayerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.oblaNiaViewSwitch;
      WorkoutAdapterFlipper viewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitch == null) {
        break missingId;
      }

      id = R.id.oblaNiaTvPreviewSpeaking;
      PreviewSpeakingTextView tvPreviewSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewSpeaking == null) {
        break missingId;
      }

      id = R.id.oblaNiaTvWorkoutCountDownSpeaking;
      StartWorkoutCountTextView tvWorkoutCountDownSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutCountDownSpeaking == null) {
        break missingId;
      }

      id = R.id.oblaNiaTitleText;
      WorkoutProgressBarView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.oblaNiaTvWorkoutCounter;
      WorkoutProgressSpeakingTextView tvWorkoutCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutCounter == null) {
        break missingId;
      }

      id = R.id.oblaNiaIncludedProgress;
      LottieAnimationView includedProgress = ViewBindings.findChildViewById(rootView, id);
      if (includedProgress == null) {
        break missingId;
      }

      id = R.id.oblaNiaOverlayCard;
      MaterialCardView overlayCard = ViewBindings.findChildViewById(rootView, id);
      if (overlayCard == null) {
        break missingId;
      }

      id = R.id.oblaNiaThumbnailCard;
      MaterialCardView thumbnailCard = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCard == null) {
        break missingId;
      }

      id = R.id.oblaNiaBtnInstructions;
      AppCompatTextView btnInstructions = ViewBindings.findChildViewById(rootView, id);
      if (btnInstructions == null) {
        break missingId;
      }

      id = R.id.oblaNiaDescriptionText;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.oblaNiaLlVideoDownload;
      LinearLayout llVideoDownload = ViewBindings.findChildViewById(rootView, id);
      if (llVideoDownload == null) {
        break missingId;
      }

      id = R.id.oblaNiaTvWorkoutInfo;
      AppCompatTextView tvWorkoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutInfo == null) {
        break missingId;
      }

      id = R.id.oblaNiaSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.oblaNiaNameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.oblaNiaDurationText;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.oblaNiaPreviewText;
      AppCompatTextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.oblaNiaTvNoVideoMsg;
      AppCompatTextView tvNoVideoMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideoMsg == null) {
        break missingId;
      }

      id = R.id.oblaNiaTimerText;
      AppCompatTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.oblaNiaIvExoArtwork;
      AppCompatImageView ivExoArtwork = ViewBindings.findChildViewById(rootView, id);
      if (ivExoArtwork == null) {
        break missingId;
      }

      id = R.id.oblaNiaIvPreviewInstructionsExpert;
      AppCompatImageView ivPreviewInstructionsExpert = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewInstructionsExpert == null) {
        break missingId;
      }

      id = R.id.oblaNiaThumbnailImage;
      AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.oblaNiaNextIcon;
      AppCompatImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.oblaNiaPreviousButton;
      AppCompatButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.oblaNiaNextButton;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.oblaNiaTertiaryButton;
      AppCompatButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.oblaNiaSecondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.oblaNiaCslControls;
      ConstraintLayout cslControls = ViewBindings.findChildViewById(rootView, id);
      if (cslControls == null) {
        break missingId;
      }

      id = R.id.oblaNiaCslDetails;
      ConstraintLayout cslDetails = ViewBindings.findChildViewById(rootView, id);
      if (cslDetails == null) {
        break missingId;
      }

      id = R.id.oblaNiaCslPreviewDetails;
      ConstraintLayout cslPreviewDetails = ViewBindings.findChildViewById(rootView, id);
      if (cslPreviewDetails == null) {
        break missingId;
      }

      id = R.id.oblaNiaClPreviewInstructions;
      ConstraintLayout clPreviewInstructions = ViewBindings.findChildViewById(rootView, id);
      if (clPreviewInstructions == null) {
        break missingId;
      }

      id = R.id.oblaNiaClFallbackPreviewView;
      ConstraintLayout clFallbackPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (clFallbackPreviewView == null) {
        break missingId;
      }

      id = R.id.oblaNiaControlsBorder;
      View controlsBorder = ViewBindings.findChildViewById(rootView, id);
      if (controlsBorder == null) {
        break missingId;
      }

      id = R.id.oblaNiaLayoutShimmer;
      View layoutShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmerView == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding3 layoutShimmer = ShimmerPlaceholderBinding3.bind(layoutShimmerView);

      return new OblaNiaBinding((ConstraintLayout) rootView, playerView, viewSwitch, tvPreviewSpeaking, tvWorkoutCountDownSpeaking, titleText, tvWorkoutCounter, includedProgress, overlayCard, thumbnailCard, btnInstructions, descriptionText, llVideoDownload, tvWorkoutInfo, subtitleText, nameText, durationText, previewText, tvNoVideoMsg, timerText, ivExoArtwork, ivPreviewInstructionsExpert, thumbnailImage, nextIcon, previousButton, nextButton, tertiaryButton, secondaryButton, cslControls, cslDetails, cslPreviewDetails, clPreviewInstructions, clFallbackPreviewView, controlsBorder, layoutShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
