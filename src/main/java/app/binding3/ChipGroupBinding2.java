package app.binding3;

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
 * Holds the views of layout_chip_group2: a label above a group of slot chips.
 */
public final class ChipGroupBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ChipGroup cgSlotsParent;

  private ChipGroupBinding2(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull ChipGroup cgSlotsParent) {
    this.rootView = rootView;
    this.label = label;
    this.cgSlotsParent = cgSlotsParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chip_group2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipGroupBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.cgSlotsParent;
      ChipGroup cgSlotsParent = ViewBindings.findChildViewById(rootView, id);
      if (cgSlotsParent == null) {
        break missingId;
      }

      return new ChipGroupBinding2((LinearLayout) rootView, label, cgSlotsParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
