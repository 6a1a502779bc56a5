package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.SlidingToggleSwitchView;
import com.obvivio.basic.widgets.VerticalSnappingLayout;

/**
 * Holds the views of the sliding toggle layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SlidingToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProfileObTargetWeightTitle;

  @NonNull
  public final TextView tvProfileObTargetWeightSubtitle;

  @NonNull
  public final VerticalSnappingLayout vslProfileObTargetWeightKg;

  @NonNull
  public final VerticalSnappingLayout vslProfileObTargetWeightLb;

  @NonNull
  public final SlidingToggleSwitchView toggleSwitch;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Group gProfileObTargetWeight;

  @NonNull
  public final ConstraintLayout clProfileObTargetWeight;

  private SlidingToggleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProfileObTargetWeightTitle, @NonNull TextView tvProfileObTargetWeightSubtitle, @NonNull VerticalSnappingLayout vslProfileObTargetWeightKg, @NonNull VerticalSnappingLayout vslProfileObTargetWeightLb, @NonNull SlidingToggleSwitchView toggleSwitch, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull Group gProfileObTargetWeight, @NonNull ConstraintLayout clProfileObTargetWeight) {
    this.rootView = rootView;
    this.tvProfileObTargetWeightTitle = tvProfileObTargetWeightTitle;
    this.tvProfileObTargetWeightSubtitle = tvProfileObTargetWeightSubtitle;
    this.vslProfileObTargetWeightKg = vslProfileObTargetWeightKg;
    this.vslProfileObTargetWeightLb = vslProfileObTargetWeightLb;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.gProfileObTargetWeight = gProfileObTargetWeight;
    this.clProfileObTargetWeight = clProfileObTargetWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sliding_toggle_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingToggleBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvProfileObTargetWeightTitle;
      TextView tvProfileObTargetWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObTargetWeightTitle == null) {
        break missingId;
      }

      id = R.id.tvProfileObTargetWeightSubtitle;
      TextView tvProfileObTargetWeightSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObTargetWeightSubtitle == null) {
        break missingId;
      }

      id = R.id.vslProfileObTargetWeightKg;
      VerticalSnappingLayout vslProfileObTargetWeightKg = ViewBindings.findChildViewById(rootView, id);
      if (vslProfileObTargetWeightKg == null) {
        break missingId;
      }

      id = R.id.vslProfileObTargetWeightLb;
      VerticalSnappingLayout vslProfileObTargetWeightLb = ViewBindings.findChildViewById(rootView, id);
      if (vslProfileObTargetWeightLb == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      SlidingToggleSwitchView toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.gProfileObTargetWeight;
      Group gProfileObTargetWeight = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObTargetWeight == null) {
        break missingId;
      }

      id = R.id.clProfileObTargetWeight;
      ConstraintLayout clProfileObTargetWeight = ViewBindings.findChildViewById(rootView, id);
      if (clProfileObTargetWeight == null) {
        break missingId;
      }

      return new SlidingToggleBinding((LinearLayout) rootView, tvProfileObTargetWeightTitle, tvProfileObTargetWeightSubtitle, vslProfileObTargetWeightKg, vslProfileObTargetWeightLb, toggleSwitch, titleText, subtitleText, gProfileObTargetWeight, clProfileObTargetWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
