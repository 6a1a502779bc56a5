/*
 * Binds the include_linear layout, a LinearLayout root holding a content LinearLayout and an
 * included summary card. bind checks both children in order, then wraps the included view in
 * SummaryCardBinding2, so the card's inner views come from that nested binding. Any missing view
 * aborts binding with its resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class IncludeLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Nested binding, built from the included root found under linearIncludedItem.
   */
  @NonNull
  public final SummaryCardBinding2 includedItem;

  private IncludeLinearBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout,
      @NonNull SummaryCardBinding2 includedItem) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.includedItem = includedItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static IncludeLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.include_linear, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static IncludeLinearBinding bind(@NonNull View rootView) {
    int id;
    // A missing child view breaks out with its id for the error message.
    missingId: {
      id = R.id.linearContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.linearIncludedItem;
      View includedItem = ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      // SummaryCardBinding2.bind checks the included layout's own children before this binding is
      // created. It throws its own exception for any child it lacks.
      SummaryCardBinding2 binding_includedItem = SummaryCardBinding2.bind(includedItem);

      return new IncludeLinearBinding((LinearLayout) rootView, contentLayout, binding_includedItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
