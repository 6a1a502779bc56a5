package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;
import com.obvivio.basic.views.FallbackYouTubeCustomView;

/**
 * Holds the views of the video detail layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class VideoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final FrameLayout flYoutubePlayer;

  @NonNull
  public final MaterialCardView cvWorkoutPickerPlayer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FallbackYouTubeCustomView ycvWorkoutPickerPlayer;

  @NonNull
  public final ImageView ivWorkoutPickerPlayer;

  private VideoDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameTop, @NonNull TextView descriptionText, @NonNull FrameLayout flYoutubePlayer, @NonNull MaterialCardView cvWorkoutPickerPlayer, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull FallbackYouTubeCustomView ycvWorkoutPickerPlayer, @NonNull ImageView ivWorkoutPickerPlayer) {
    this.rootView = rootView;
    this.frameTop = frameTop;
    this.descriptionText = descriptionText;
    this.flYoutubePlayer = flYoutubePlayer;
    this.cvWorkoutPickerPlayer = cvWorkoutPickerPlayer;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.ycvWorkoutPickerPlayer = ycvWorkoutPickerPlayer;
    this.ivWorkoutPickerPlayer = ivWorkoutPickerPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_detail_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.frameTop;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.flYoutubePlayer;
      FrameLayout flYoutubePlayer = ViewBindings.findChildViewById(rootView, id);
      if (flYoutubePlayer == null) {
        break missingId;
      }

      id = R.id.cvWorkoutPickerPlayer;
      MaterialCardView cvWorkoutPickerPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cvWorkoutPickerPlayer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ycvWorkoutPickerPlayer;
      FallbackYouTubeCustomView ycvWorkoutPickerPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ycvWorkoutPickerPlayer == null) {
        break missingId;
      }

      id = R.id.ivWorkoutPickerPlayer;
      ImageView ivWorkoutPickerPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutPickerPlayer == null) {
        break missingId;
      }

      return new VideoDetailBinding((LinearLayout) rootView, frameTop, descriptionText, flYoutubePlayer, cvWorkoutPickerPlayer, toolbar, titleText, ycvWorkoutPickerPlayer, ivWorkoutPickerPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
