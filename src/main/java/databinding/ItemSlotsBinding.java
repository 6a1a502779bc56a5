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
 * Holds the views of the item slots layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ItemSlotsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView remainingSlotsText;

  @NonNull
  public final View callSlots;

  private ItemSlotsBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText, @NonNull TextView remainingSlotsText, @NonNull View callSlots) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.remainingSlotsText = remainingSlotsText;
    this.callSlots = callSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_slots_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlotsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.remainingSlotsText;
      TextView remainingSlotsText = ViewBindings.findChildViewById(rootView, id);
      if (remainingSlotsText == null) {
        break missingId;
      }

      id = R.id.callSlots;
      View callSlots = ViewBindings.findChildViewById(rootView, id);
      if (callSlots == null) {
        break missingId;
      }

      return new ItemSlotsBinding((LinearLayout) rootView, dateText, remainingSlotsText, callSlots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
