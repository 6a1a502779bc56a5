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
 * Holds the views of the dialog item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class DialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogItem;

  @NonNull
  public final CheckBox cbDialogItem;

  private DialogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDialogItem, @NonNull CheckBox cbDialogItem) {
    this.rootView = rootView;
    this.tvDialogItem = tvDialogItem;
    this.cbDialogItem = cbDialogItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_item_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvDialogItem;
      TextView tvDialogItem = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogItem == null) {
        break missingId;
      }

      id = R.id.cbDialogItem;
      CheckBox cbDialogItem = ViewBindings.findChildViewById(rootView, id);
      if (cbDialogItem == null) {
        break missingId;
      }

      return new DialogItemBinding((LinearLayout) rootView, tvDialogItem, cbDialogItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
