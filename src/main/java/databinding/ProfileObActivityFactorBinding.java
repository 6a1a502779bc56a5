package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the profile ob activity factor layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProfileObActivityFactorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Group gProfileObActivityFactor;

  @NonNull
  public final ConstraintLayout clProfileObActivityFactor;

  @NonNull
  public final FrameLayout optionsContainer;

  @NonNull
  public final FrameLayout contentLayout;

  private ProfileObActivityFactorBinding(@NonNull LinearLayout rootView, @NonNull Group gProfileObActivityFactor, @NonNull ConstraintLayout clProfileObActivityFactor, @NonNull FrameLayout optionsContainer, @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.gProfileObActivityFactor = gProfileObActivityFactor;
    this.clProfileObActivityFactor = clProfileObActivityFactor;
    this.optionsContainer = optionsContainer;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileObActivityFactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileObActivityFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_ob_activity_factor_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileObActivityFactorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.gProfileObActivityFactor;
      Group gProfileObActivityFactor = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObActivityFactor == null) {
        break missingId;
      }

      id = R.id.clProfileObActivityFactor;
      ConstraintLayout clProfileObActivityFactor = ViewBindings.findChildViewById(rootView, id);
      if (clProfileObActivityFactor == null) {
        break missingId;
      }

      id = R.id.optionsContainer;
      FrameLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ProfileObActivityFactorBinding((LinearLayout) rootView, gProfileObActivityFactor, clProfileObActivityFactor, optionsContainer, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
