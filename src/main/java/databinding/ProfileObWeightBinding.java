package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the profile ob weight layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProfileObWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View kgPicker;

  @NonNull
  public final View lbPicker;

  @NonNull
  public final EditText unitToggle;

  @NonNull
  public final Group gProfileObWeight;

  @NonNull
  public final ConstraintLayout clProfileObWeight;

  @NonNull
  public final TextView tvProfileObWeightTitle;

  @NonNull
  public final TextView tvProfileObWeightSubtitle;

  private ProfileObWeightBinding(@NonNull LinearLayout rootView, @NonNull View kgPicker, @NonNull View lbPicker, @NonNull EditText unitToggle, @NonNull Group gProfileObWeight, @NonNull ConstraintLayout clProfileObWeight, @NonNull TextView tvProfileObWeightTitle, @NonNull TextView tvProfileObWeightSubtitle) {
    this.rootView = rootView;
    this.kgPicker = kgPicker;
    this.lbPicker = lbPicker;
    this.unitToggle = unitToggle;
    this.gProfileObWeight = gProfileObWeight;
    this.clProfileObWeight = clProfileObWeight;
    this.tvProfileObWeightTitle = tvProfileObWeightTitle;
    this.tvProfileObWeightSubtitle = tvProfileObWeightSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileObWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileObWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_ob_weight_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileObWeightBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.kgPicker;
      View kgPicker = ViewBindings.findChildViewById(rootView, id);
      if (kgPicker == null) {
        break missingId;
      }

      id = R.id.lbPicker;
      View lbPicker = ViewBindings.findChildViewById(rootView, id);
      if (lbPicker == null) {
        break missingId;
      }

      id = R.id.unitToggle;
      EditText unitToggle = ViewBindings.findChildViewById(rootView, id);
      if (unitToggle == null) {
        break missingId;
      }

      id = R.id.gProfileObWeight;
      Group gProfileObWeight = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObWeight == null) {
        break missingId;
      }

      id = R.id.clProfileObWeight;
      ConstraintLayout clProfileObWeight = ViewBindings.findChildViewById(rootView, id);
      if (clProfileObWeight == null) {
        break missingId;
      }

      id = R.id.tvProfileObWeightTitle;
      TextView tvProfileObWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObWeightTitle == null) {
        break missingId;
      }

      id = R.id.tvProfileObWeightSubtitle;
      TextView tvProfileObWeightSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObWeightSubtitle == null) {
        break missingId;
      }

      return new ProfileObWeightBinding((LinearLayout) rootView, kgPicker, lbPicker, unitToggle, gProfileObWeight, clProfileObWeight, tvProfileObWeightTitle, tvProfileObWeightSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
