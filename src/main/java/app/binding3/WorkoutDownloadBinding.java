package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * The views of the workout player's download screen: the overlay card with its animation, the download's
 * status and progress texts, the slow-connection note, the player's start message and the retry button.
 */
public final class WorkoutDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final AppCompatTextView tvSlowInternet;

  @NonNull
  public final AppCompatButton btnApiRetry;

  @NonNull
  public final AppCompatTextView tvWorkoutInitMsg;

  @NonNull
  public final AppCompatTextView tvPrimaryText;

  @NonNull
  public final AppCompatTextView tvSecondaryText;

  private WorkoutDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card, @NonNull LottieAnimationView animation, @NonNull AppCompatTextView tvSlowInternet, @NonNull AppCompatButton btnApiRetry, @NonNull AppCompatTextView tvWorkoutInitMsg, @NonNull AppCompatTextView tvPrimaryText, @NonNull AppCompatTextView tvSecondaryText) {
    this.rootView = rootView;
    this.card = card;
    this.animation = animation;
    this.tvSlowInternet = tvSlowInternet;
    this.btnApiRetry = btnApiRetry;
    this.tvWorkoutInitMsg = tvWorkoutInitMsg;
    this.tvPrimaryText = tvPrimaryText;
    this.tvSecondaryText = tvSecondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workout_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.downloadCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.downloadAnimation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.tvSlowInternet;
      AppCompatTextView tvSlowInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvSlowInternet == null) {
        break missingId;
      }

      id = R.id.btnApiRetry;
      AppCompatButton btnApiRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnApiRetry == null) {
        break missingId;
      }

      id = R.id.tvWorkoutInitMsg;
      AppCompatTextView tvWorkoutInitMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutInitMsg == null) {
        break missingId;
      }

      id = R.id.tvPrimaryText;
      AppCompatTextView tvPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryText == null) {
        break missingId;
      }

      id = R.id.tvSecondaryText;
      AppCompatTextView tvSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryText == null) {
        break missingId;
      }

      return new WorkoutDownloadBinding((ConstraintLayout) rootView, card, animation, tvSlowInternet, btnApiRetry, tvWorkoutInitMsg, tvPrimaryText, tvSecondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
