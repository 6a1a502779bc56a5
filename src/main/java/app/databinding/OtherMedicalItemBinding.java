package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the other medical item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class OtherMedicalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOtherMedical;

  @NonNull
  public final CheckBox cbOtherMedical;

  private OtherMedicalItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOtherMedical, @NonNull CheckBox cbOtherMedical) {
    this.rootView = rootView;
    this.tvOtherMedical = tvOtherMedical;
    this.cbOtherMedical = cbOtherMedical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMedicalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherMedicalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_medical_item_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMedicalItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvOtherMedical;
      TextView tvOtherMedical = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherMedical == null) {
        break missingId;
      }

      id = R.id.cbOtherMedical;
      CheckBox cbOtherMedical = ViewBindings.findChildViewById(rootView, id);
      if (cbOtherMedical == null) {
        break missingId;
      }

      return new OtherMedicalItemBinding((LinearLayout) rootView, tvOtherMedical, cbOtherMedical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
