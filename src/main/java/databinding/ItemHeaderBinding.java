package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the item header layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View divider;

  @NonNull
  public final CheckBox cbSelectedState;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvLaunchIntentItem;

  @NonNull
  public final ImageView ivLaunchIntentItem;

  private ItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvText, @NonNull View divider, @NonNull CheckBox cbSelectedState, @NonNull LinearLayout llContent, @NonNull TextView tvLaunchIntentItem, @NonNull ImageView ivLaunchIntentItem) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
    this.divider = divider;
    this.cbSelectedState = cbSelectedState;
    this.llContent = llContent;
    this.tvLaunchIntentItem = tvLaunchIntentItem;
    this.ivLaunchIntentItem = ivLaunchIntentItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_header_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.cbSelectedState;
      CheckBox cbSelectedState = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectedState == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvLaunchIntentItem;
      TextView tvLaunchIntentItem = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchIntentItem == null) {
        break missingId;
      }

      id = R.id.ivLaunchIntentItem;
      ImageView ivLaunchIntentItem = ViewBindings.findChildViewById(rootView, id);
      if (ivLaunchIntentItem == null) {
        break missingId;
      }

      return new ItemHeaderBinding((LinearLayout) rootView, ivIcon, tvText, divider, cbSelectedState, llContent, tvLaunchIntentItem, ivLaunchIntentItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
