/*
 * Binds the obla_nia layout into one object of typed, non-null references: a Lottie animation,
 * buttons, cards, images, custom text and progress views and a media3 PlayerView. inflate builds
 * the tree without attaching it, adds it to parent when asked, and passes the root to bind. bind
 * resolves 37 children by id in sequence. Before each lookup it stores the id in a shared local,
 * so the first absent child ends the chain and is named in the thrown exception. One child, the
 * included progress block, is kept not as a View but as its own nested binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.obvivio.basic.brisaRia.presentation.widgets.components.PreviewSpeakingTextView;
import com.obvivio.basic.brisaRia.presentation.widgets.components.StartWorkoutCountTextView;
import com.obvivio.basic.brisaRia.presentation.widgets.components.WorkoutAdapterFlipper;
import com.obvivio.basic.brisaRia.presentation.widgets.components.WorkoutProgressBarView;
import com.obvivio.basic.brisaRia.presentation.widgets.components.WorkoutProgressSpeakingTextView;
import com.makeramen.roundedimageview.RoundedImageView;

 public final class OblaNiaBinding implements ViewBinding {
   /**
    * Unlike in ButtonTextsBinding, the root is not also exposed as a public field; callers reach
    * it only through getRoot.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final LottieAnimationView animationView;

   @NonNull
   public final AppCompatButton primaryButton;

   @NonNull
   public final AppCompatButton secondaryButton;

   @NonNull
   public final AppCompatButton tertiaryButton;

   @NonNull
   public final ConstraintLayout contentLayout;

   @NonNull
   public final ConstraintLayout headerLayout;

   /**
    * Typed as plain View, so any view class under workoutDividerView satisfies the lookup.
    */
   @NonNull
   public final View dividerView;

   @NonNull
   public final ConstraintLayout footerLayout;

   @NonNull
   public final ConstraintLayout progressLayout;

   @NonNull
   public final ConstraintLayout controlsLayout;

   @NonNull
   public final MaterialCardView thumbnailCard;

   @NonNull
   public final CardView overlayCard;

   /**
    * A ConstraintLayout Guideline is itself a View, so bind finds it by id just like the visible
    * children.
    */
   @NonNull
   public final Guideline guideline;

   @NonNull
   public final AppCompatImageButton previousButton;

   @NonNull
   public final AppCompatImageButton nextButton;

   @NonNull
   public final AppCompatImageView previousIcon;

   @NonNull
   public final RoundedImageView thumbnailImage;

   @NonNull
   public final AppCompatImageView nextIcon;

   @NonNull
   public final RoundedImageView coverImage;

   /**
    * Holds the nested binding that bind builds from the workoutIncludedProgress child, not that
    * child View itself.
    */
   @NonNull
   public final ShimmerPlaceholderBinding2 includedProgress;

   @NonNull
   public final FrameLayout flipperFrame;

   @NonNull
   public final AppCompatImageView badgeIcon;

   @NonNull
   public final WorkoutProgressBarView progressBar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView timerText;

   @NonNull
   public final AppCompatTextView subtitleText;

   /**
    * Filled from R.id.caltaTixText, not from an id matching the field name; only bind records this
    * pairing.
    */
   @NonNull
   public final TextView previewText;

   @NonNull
   public final TextView nameText;

   /**
    * Filled from R.id.caltaTixSpeakingText, which is also outside the workout id prefix that most
    * fields here use.
    */
   @NonNull
   public final PreviewSpeakingTextView previewSpeakingText;

   @NonNull
   public final AppCompatTextView repsText;

   @NonNull
   public final AppCompatTextView setsText;

   @NonNull
   public final StartWorkoutCountTextView startCountText;

   @NonNull
   public final WorkoutProgressSpeakingTextView speakingProgressText;

   @NonNull
   public final AppCompatTextView caloriesText;

   @NonNull
   public final AppCompatTextView durationText;

   @NonNull
   public final WorkoutAdapterFlipper adapterFlipper;

   /**
    * Filled from R.id.oblaNiaView.
    */
   @NonNull
   public final PlayerView playerView;

   /**
    * bind passes the arguments by position in field order. Several neighbours share a type (three
    * AppCompatButton, five ConstraintLayout, several TextView and AppCompatTextView), so
    * reordering these parameters would swap views silently, with no compile error.
    */
   private OblaNiaBinding(@NonNull ConstraintLayout rootView,
                               @NonNull LottieAnimationView animationView,
                               @NonNull AppCompatButton primaryButton,
                               @NonNull AppCompatButton secondaryButton,
                               @NonNull AppCompatButton tertiaryButton,
                               @NonNull ConstraintLayout contentLayout,
                               @NonNull ConstraintLayout headerLayout, @NonNull View dividerView,
                               @NonNull ConstraintLayout footerLayout,
                               @NonNull ConstraintLayout progressLayout,
                               @NonNull ConstraintLayout controlsLayout,
                               @NonNull MaterialCardView thumbnailCard,
                               @NonNull CardView overlayCard, @NonNull Guideline guideline,
                               @NonNull AppCompatImageButton previousButton,
                               @NonNull AppCompatImageButton nextButton,
                               @NonNull AppCompatImageView previousIcon,
                               @NonNull RoundedImageView thumbnailImage,
                               @NonNull AppCompatImageView nextIcon,
                               @NonNull RoundedImageView coverImage,
                               @NonNull ShimmerPlaceholderBinding2 includedProgress,
                               @NonNull FrameLayout flipperFrame,
                               @NonNull AppCompatImageView badgeIcon,
                               @NonNull WorkoutProgressBarView progressBar,
                               @NonNull TextView titleText, @NonNull TextView timerText,
                               @NonNull AppCompatTextView subtitleText,
                               @NonNull TextView previewText, @NonNull TextView nameText,
                               @NonNull PreviewSpeakingTextView previewSpeakingText,
                               @NonNull AppCompatTextView repsText,
                               @NonNull AppCompatTextView setsText,
                               @NonNull StartWorkoutCountTextView startCountText,
                               @NonNull WorkoutProgressSpeakingTextView speakingProgressText,
                               @NonNull AppCompatTextView caloriesText,
                               @NonNull AppCompatTextView durationText,
                               @NonNull WorkoutAdapterFlipper adapterFlipper,
                               @NonNull PlayerView playerView) {
     this.rootView = rootView;
     this.animationView = animationView;
     this.primaryButton = primaryButton;
     this.secondaryButton = secondaryButton;
     this.tertiaryButton = tertiaryButton;
     this.contentLayout = contentLayout;
     this.headerLayout = headerLayout;
     this.dividerView = dividerView;
     this.footerLayout = footerLayout;
     this.progressLayout = progressLayout;
     this.controlsLayout = controlsLayout;
     this.thumbnailCard = thumbnailCard;
     this.overlayCard = overlayCard;
     this.guideline = guideline;
     this.previousButton = previousButton;
     this.nextButton = nextButton;
     this.previousIcon = previousIcon;
     this.thumbnailImage = thumbnailImage;
     this.nextIcon = nextIcon;
     this.coverImage = coverImage;
     this.includedProgress = includedProgress;
     this.flipperFrame = flipperFrame;
     this.badgeIcon = badgeIcon;
     this.progressBar = progressBar;
     this.titleText = titleText;
     this.timerText = timerText;
     this.subtitleText = subtitleText;
     this.previewText = previewText;
     this.nameText = nameText;
     this.previewSpeakingText = previewSpeakingText;
     this.repsText = repsText;
     this.setsText = setsText;
     this.startCountText = startCountText;
     this.speakingProgressText = speakingProgressText;
     this.caloriesText = caloriesText;
     this.durationText = durationText;
     this.adapterFlipper = adapterFlipper;
     this.playerView = playerView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     // ViewBinding declares getRoot as returning View; narrowing the return type to
     // ConstraintLayout is allowed as a covariant override.
     return rootView;
   }

   @NonNull
   public static OblaNiaBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // With a non-null parent and attach set to false, the inflater uses parent only to create
     // fitting layout params for the root.
     View root = inflater.inflate(R.layout.obla_nia, parent, false);
     if (attachToParent) {
       // parent must be non-null whenever attachToParent is true, since addView is called on it
       // without a check.
       parent.addView(root);
     }
     // The root is already added to parent before bind runs. If bind throws, the view stays
     // attached even though no binding is returned.
     return bind(root);
   }

   @NonNull
   public static OblaNiaBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first required child view that is missing.
     int id;
     missingId: {
       // The order of these lookups decides which id is reported. If both workoutAnimationView and
       // oblaNiaView are absent, only workoutAnimationView is named, because the chain stops at
       // the first miss.
       id = R.id.workoutAnimationView;
       // findChildViewById is generic, so a child with this id of the wrong class fails right here
       // with ClassCastException, never reaching the null check below.
       LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
       if (animationView == null) {
         break missingId;
       }

       id = R.id.workoutPrimaryButton;
       AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
       if (primaryButton == null) {
         break missingId;
       }

       id = R.id.workoutSecondaryButton;
       AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
       if (secondaryButton == null) {
         break missingId;
       }

       id = R.id.workoutTertiaryButton;
       AppCompatButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
       if (tertiaryButton == null) {
         break missingId;
       }

       id = R.id.workoutContentLayout;
       // Here contentLayout is a child found by id. In ButtonTextsBinding the field of the same
       // name is the root itself.
       ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = R.id.workoutHeaderLayout;
       ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
         break missingId;
       }

       id = R.id.workoutDividerView;
       // Any view class passes this lookup, so only absence, never the widget type, can make it
       // fail.
       View dividerView = ViewBindings.findChildViewById(rootView, id);
       if (dividerView == null) {
         break missingId;
       }

       id = R.id.workoutFooterLayout;
       ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
       if (footerLayout == null) {
         break missingId;
       }

       id = R.id.workoutProgressLayout;
       ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
       if (progressLayout == null) {
         break missingId;
       }

       id = R.id.workoutControlsLayout;
       ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
       if (controlsLayout == null) {
         break missingId;
       }

       id = R.id.workoutThumbnailCard;
       MaterialCardView thumbnailCard = ViewBindings.findChildViewById(rootView, id);
       if (thumbnailCard == null) {
         break missingId;
       }

       id = R.id.workoutOverlayCard;
       CardView overlayCard = ViewBindings.findChildViewById(rootView, id);
       if (overlayCard == null) {
         break missingId;
       }

       id = R.id.workoutGuideline;
       // If a layout drops this guideline, binding fails here even if no visible widget depends on
       // it.
       Guideline guideline = ViewBindings.findChildViewById(rootView, id);
       if (guideline == null) {
         break missingId;
       }

       id = R.id.workoutPreviousButton;
       AppCompatImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
       if (previousButton == null) {
         break missingId;
       }

       id = R.id.workoutNextButton;
       AppCompatImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       id = R.id.workoutPreviousIcon;
       AppCompatImageView previousIcon = ViewBindings.findChildViewById(rootView, id);
       if (previousIcon == null) {
         break missingId;
       }

       id = R.id.workoutThumbnailImage;
       RoundedImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
       if (thumbnailImage == null) {
         break missingId;
       }

       id = R.id.workoutNextIcon;
       AppCompatImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
       if (nextIcon == null) {
         break missingId;
       }

       id = R.id.workoutCoverImage;
       RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
       if (coverImage == null) {
         break missingId;
       }

       id = R.id.workoutIncludedProgress;
       // Found first as a plain View so that the usual null check and id reporting still cover it
       // before it is wrapped.
       View includedProgress = ViewBindings.findChildViewById(rootView, id);
       if (includedProgress == null) {
         break missingId;
       }
       // The nested bind runs before the remaining lookups. Any exception it throws leaves this
       // method directly, skips the missingId path, and leaves every later id unchecked.
       ShimmerPlaceholderBinding2 binding_includedProgress = ShimmerPlaceholderBinding2.bind(includedProgress);

       id = R.id.workoutFlipperFrame;
       FrameLayout flipperFrame = ViewBindings.findChildViewById(rootView, id);
       if (flipperFrame == null) {
         break missingId;
       }

       id = R.id.workoutBadgeIcon;
       AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
       if (badgeIcon == null) {
         break missingId;
       }

       id = R.id.workoutProgressBar;
       WorkoutProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       id = R.id.workoutTitleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.workoutTimerText;
       TextView timerText = ViewBindings.findChildViewById(rootView, id);
       if (timerText == null) {
         break missingId;
       }

       id = R.id.workoutSubtitleText;
       AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.caltaTixText;
       // Stored in the previewText field even though the id carries the caltaTix name. Renaming
       // either side must keep this pairing.
       TextView previewText = ViewBindings.findChildViewById(rootView, id);
       if (previewText == null) {
         break missingId;
       }

       id = R.id.workoutNameText;
       TextView nameText = ViewBindings.findChildViewById(rootView, id);
       if (nameText == null) {
         break missingId;
       }

       id = R.id.caltaTixSpeakingText;
       // Stored in the previewSpeakingText field under the caltaTixSpeakingText id, the same
       // pairing as just above.
       PreviewSpeakingTextView previewSpeakingText = ViewBindings.findChildViewById(rootView, id);
       if (previewSpeakingText == null) {
         break missingId;
       }

       id = R.id.workoutRepsText;
       AppCompatTextView repsText = ViewBindings.findChildViewById(rootView, id);
       if (repsText == null) {
         break missingId;
       }

       id = R.id.workoutSetsText;
       AppCompatTextView setsText = ViewBindings.findChildViewById(rootView, id);
       if (setsText == null) {
         break missingId;
       }

       id = R.id.workoutStartCountText;
       StartWorkoutCountTextView startCountText = ViewBindings.findChildViewById(rootView, id);
       if (startCountText == null) {
         break missingId;
       }

       id = R.id.workoutSpeakingProgressText;
       // Typed as WorkoutProgressSpeakingTextView, so a plain TextView under this id would throw
       // ClassCastException at this assignment.
       WorkoutProgressSpeakingTextView speakingProgressText = ViewBindings.findChildViewById(rootView, id);
       if (speakingProgressText == null) {
         break missingId;
       }

       id = R.id.workoutCaloriesText;
       AppCompatTextView caloriesText = ViewBindings.findChildViewById(rootView, id);
       if (caloriesText == null) {
         break missingId;
       }

       id = R.id.workoutDurationText;
       AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
       if (durationText == null) {
         break missingId;
       }

       id = R.id.workoutAdapterFlipper;
       WorkoutAdapterFlipper adapterFlipper = ViewBindings.findChildViewById(rootView, id);
       if (adapterFlipper == null) {
         break missingId;
       }

       id = R.id.oblaNiaView;
       // This is the last lookup. If only this view is absent, all 36 views found before it are
       // dropped and the message names oblaNiaView.
       PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
       if (playerView == null) {
         break missingId;
       }

       // The root is cast to ConstraintLayout only at this point, after every child has been
       // found, so a wrong root class surfaces only when all children are present.
       return new OblaNiaBinding((ConstraintLayout) rootView, animationView, primaryButton,
           secondaryButton, tertiaryButton, contentLayout, headerLayout, dividerView, footerLayout,
           progressLayout, controlsLayout, thumbnailCard, overlayCard, guideline, previousButton,
           nextButton, previousIcon, thumbnailImage, nextIcon, coverImage, binding_includedProgress,
           flipperFrame, badgeIcon, progressBar, titleText, timerText, subtitleText, previewText,
           nameText, previewSpeakingText, repsText, setsText, startCountText, speakingProgressText,
           caloriesText, durationText, adapterFlipper, playerView);
     }
     // Example: if every lookup succeeds up to workoutTimerText but workoutSubtitleText is absent,
     // id holds that value, and getResourceName gives its full package, type and entry name for
     // the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
