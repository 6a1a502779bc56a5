/*
 * Binds the tab_height_layout layout, whose LinearLayout root holds one included section. bind
 * finds the included_section child and delegates it to SummaryCardBinding2.bind. It keeps the
 * resulting nested binding as includedRow, so the inner views are reached through that object.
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

public final class IncludedRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Nested binding over the included section's view, not the raw view itself.
   */
  @NonNull
  public final SummaryCardBinding2 includedRow;

  private IncludedRowBinding(@NonNull LinearLayout rootLayout,
      @NonNull SummaryCardBinding2 includedRow) {
    this.rootLayout = rootLayout;
    this.includedRow = includedRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IncludedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the view is added by hand after
    // inflation.
    View root = inflater.inflate(R.layout.tab_height_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_section;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method unchanged. This method's
      // own error covers only the section itself being absent.
      SummaryCardBinding2 binding_includedRow = SummaryCardBinding2.bind(includedRow);

      return new IncludedRowBinding((LinearLayout) rootView, binding_includedRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
