package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the included item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class IncludedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlaceholderGridBinding placeholderGrid;

  private IncludedItemBinding(@NonNull LinearLayout rootView, @NonNull PlaceholderGridBinding placeholderGrid) {
    this.rootView = rootView;
    this.placeholderGrid = placeholderGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_item_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.placeholderGrid;
      View placeholderGrid = ViewBindings.findChildViewById(rootView, id);
      if (placeholderGrid == null) {
        break missingId;
      }
      PlaceholderGridBinding binding_placeholderGrid = PlaceholderGridBinding.bind(placeholderGrid);

      return new IncludedItemBinding((LinearLayout) rootView, binding_placeholderGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
