package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the profile card layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNextSuccessScreen;

  @NonNull
  public final Button btnCalendarSuccessScreen;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivCoachSuccessScreen;

  @NonNull
  public final ImageView ivGreenTick;

  @NonNull
  public final ConstraintLayout clCongratsSuccessScreen;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private ProfileCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnNextSuccessScreen, @NonNull Button btnCalendarSuccessScreen, @NonNull TextView captionView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull FrameLayout container, @NonNull ImageView ivCoachSuccessScreen, @NonNull ImageView ivGreenTick, @NonNull ConstraintLayout clCongratsSuccessScreen, @NonNull View topDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.btnNextSuccessScreen = btnNextSuccessScreen;
    this.btnCalendarSuccessScreen = btnCalendarSuccessScreen;
    this.captionView = captionView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.container = container;
    this.ivCoachSuccessScreen = ivCoachSuccessScreen;
    this.ivGreenTick = ivGreenTick;
    this.clCongratsSuccessScreen = clCongratsSuccessScreen;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_card_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnNextSuccessScreen;
      Button btnNextSuccessScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSuccessScreen == null) {
        break missingId;
      }

      id = R.id.btnCalendarSuccessScreen;
      Button btnCalendarSuccessScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendarSuccessScreen == null) {
        break missingId;
      }

      id = R.id.captionView;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivCoachSuccessScreen;
      ImageView ivCoachSuccessScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCoachSuccessScreen == null) {
        break missingId;
      }

      id = R.id.ivGreenTick;
      ImageView ivGreenTick = ViewBindings.findChildViewById(rootView, id);
      if (ivGreenTick == null) {
        break missingId;
      }

      id = R.id.clCongratsSuccessScreen;
      ConstraintLayout clCongratsSuccessScreen = ViewBindings.findChildViewById(rootView, id);
      if (clCongratsSuccessScreen == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new ProfileCardBinding((LinearLayout) rootView, btnNextSuccessScreen, btnCalendarSuccessScreen, captionView, titleView, subtitleView, container, ivCoachSuccessScreen, ivGreenTick, clCongratsSuccessScreen, topDivider, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
