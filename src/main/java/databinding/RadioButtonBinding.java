package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatRadioButton;
import com.obvivio.basic.R;

/**
 * Holds the views of the radio button layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RadioButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton acrbSpNps;

  private RadioButtonBinding(@NonNull LinearLayout rootView, @NonNull AppCompatRadioButton acrbSpNps) {
    this.rootView = rootView;
    this.acrbSpNps = acrbSpNps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_button_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.acrbSpNps;
      AppCompatRadioButton acrbSpNps = ViewBindings.findChildViewById(rootView, id);
      if (acrbSpNps == null) {
        break missingId;
      }

      return new RadioButtonBinding((LinearLayout) rootView, acrbSpNps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
