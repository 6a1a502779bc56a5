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
 * Holds the views of the diy dp checkbox item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class DiyDpCheckboxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCheckboxItem;

  @NonNull
  public final CheckBox cbCheckboxItem;

  @NonNull
  public final View cclMultiSelect;

  private DiyDpCheckboxItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCheckboxItem, @NonNull CheckBox cbCheckboxItem, @NonNull View cclMultiSelect) {
    this.rootView = rootView;
    this.tvCheckboxItem = tvCheckboxItem;
    this.cbCheckboxItem = cbCheckboxItem;
    this.cclMultiSelect = cclMultiSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyDpCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyDpCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diy_dp_checkbox_item_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyDpCheckboxItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvCheckboxItem;
      TextView tvCheckboxItem = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckboxItem == null) {
        break missingId;
      }

      id = R.id.cbCheckboxItem;
      CheckBox cbCheckboxItem = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckboxItem == null) {
        break missingId;
      }

      id = R.id.cclMultiSelect;
      View cclMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (cclMultiSelect == null) {
        break missingId;
      }

      return new DiyDpCheckboxItemBinding((LinearLayout) rootView, tvCheckboxItem, cbCheckboxItem, cclMultiSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
