package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import com.obvivio.basic.R;

/**
 * Holds the views of the profile ob diet preference layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProfileObDietPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProfileObDietPreferenceTitle;

  @NonNull
  public final TextView tvProfileObDietPreferenceSubtitle;

  @NonNull
  public final ChipGroup cgProfileObDietPreference;

  @NonNull
  public final Group gProfileObDietPreference;

  @NonNull
  public final ConstraintLayout clProfileObDietPreference;

  @NonNull
  public final FrameLayout screenContainer;

  private ProfileObDietPreferenceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProfileObDietPreferenceTitle, @NonNull TextView tvProfileObDietPreferenceSubtitle, @NonNull ChipGroup cgProfileObDietPreference, @NonNull Group gProfileObDietPreference, @NonNull ConstraintLayout clProfileObDietPreference, @NonNull FrameLayout screenContainer) {
    this.rootView = rootView;
    this.tvProfileObDietPreferenceTitle = tvProfileObDietPreferenceTitle;
    this.tvProfileObDietPreferenceSubtitle = tvProfileObDietPreferenceSubtitle;
    this.cgProfileObDietPreference = cgProfileObDietPreference;
    this.gProfileObDietPreference = gProfileObDietPreference;
    this.clProfileObDietPreference = clProfileObDietPreference;
    this.screenContainer = screenContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileObDietPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileObDietPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_ob_diet_preference_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileObDietPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvProfileObDietPreferenceTitle;
      TextView tvProfileObDietPreferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObDietPreferenceTitle == null) {
        break missingId;
      }

      id = R.id.tvProfileObDietPreferenceSubtitle;
      TextView tvProfileObDietPreferenceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObDietPreferenceSubtitle == null) {
        break missingId;
      }

      id = R.id.cgProfileObDietPreference;
      ChipGroup cgProfileObDietPreference = ViewBindings.findChildViewById(rootView, id);
      if (cgProfileObDietPreference == null) {
        break missingId;
      }

      id = R.id.gProfileObDietPreference;
      Group gProfileObDietPreference = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObDietPreference == null) {
        break missingId;
      }

      id = R.id.clProfileObDietPreference;
      ConstraintLayout clProfileObDietPreference = ViewBindings.findChildViewById(rootView, id);
      if (clProfileObDietPreference == null) {
        break missingId;
      }

      id = R.id.screenContainer;
      FrameLayout screenContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenContainer == null) {
        break missingId;
      }

      return new ProfileObDietPreferenceBinding((LinearLayout) rootView, tvProfileObDietPreferenceTitle, tvProfileObDietPreferenceSubtitle, cgProfileObDietPreference, gProfileObDietPreference, clProfileObDietPreference, screenContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
