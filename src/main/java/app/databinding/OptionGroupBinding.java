package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import com.obvivio.basic.R;

/**
 * Holds the views of the option group layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class OptionGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMultiSelectGroupName;

  @NonNull
  public final View divider;

  @NonNull
  public final ChipGroup cgMultiSelectGroup;

  private OptionGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMultiSelectGroupName, @NonNull View divider, @NonNull ChipGroup cgMultiSelectGroup) {
    this.rootView = rootView;
    this.tvMultiSelectGroupName = tvMultiSelectGroupName;
    this.divider = divider;
    this.cgMultiSelectGroup = cgMultiSelectGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.option_group_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionGroupBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvMultiSelectGroupName;
      TextView tvMultiSelectGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiSelectGroupName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.cgMultiSelectGroup;
      ChipGroup cgMultiSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (cgMultiSelectGroup == null) {
        break missingId;
      }

      return new OptionGroupBinding((LinearLayout) rootView, tvMultiSelectGroupName, divider, cgMultiSelectGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
