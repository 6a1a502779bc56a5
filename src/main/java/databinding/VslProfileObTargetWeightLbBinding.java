package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the vsl profile ob target weight lb layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class VslProfileObTargetWeightLbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View setListeners;

  @NonNull
  public final View isScrolling;

  @NonNull
  public final View selectedItem1;

  @NonNull
  public final View selectedItem2;

  @NonNull
  public final TextView middleText;

  @NonNull
  public final View setItems;

  @NonNull
  public final View isSnapped;

  private VslProfileObTargetWeightLbBinding(@NonNull LinearLayout rootView, @NonNull View setListeners, @NonNull View isScrolling, @NonNull View selectedItem1, @NonNull View selectedItem2, @NonNull TextView middleText, @NonNull View setItems, @NonNull View isSnapped) {
    this.rootView = rootView;
    this.setListeners = setListeners;
    this.isScrolling = isScrolling;
    this.selectedItem1 = selectedItem1;
    this.selectedItem2 = selectedItem2;
    this.middleText = middleText;
    this.setItems = setItems;
    this.isSnapped = isSnapped;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VslProfileObTargetWeightLbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VslProfileObTargetWeightLbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vsl_profile_ob_target_weight_lb_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VslProfileObTargetWeightLbBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.setListeners;
      View setListeners = ViewBindings.findChildViewById(rootView, id);
      if (setListeners == null) {
        break missingId;
      }

      id = R.id.isScrolling;
      View isScrolling = ViewBindings.findChildViewById(rootView, id);
      if (isScrolling == null) {
        break missingId;
      }

      id = R.id.selectedItem1;
      View selectedItem1 = ViewBindings.findChildViewById(rootView, id);
      if (selectedItem1 == null) {
        break missingId;
      }

      id = R.id.selectedItem2;
      View selectedItem2 = ViewBindings.findChildViewById(rootView, id);
      if (selectedItem2 == null) {
        break missingId;
      }

      id = R.id.middleText;
      TextView middleText = ViewBindings.findChildViewById(rootView, id);
      if (middleText == null) {
        break missingId;
      }

      id = R.id.setItems;
      View setItems = ViewBindings.findChildViewById(rootView, id);
      if (setItems == null) {
        break missingId;
      }

      id = R.id.isSnapped;
      View isSnapped = ViewBindings.findChildViewById(rootView, id);
      if (isSnapped == null) {
        break missingId;
      }

      return new VslProfileObTargetWeightLbBinding((LinearLayout) rootView, setListeners, isScrolling, selectedItem1, selectedItem2, middleText, setItems, isSnapped);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
