/*
 * Binds the summary_fiber_layout layout: two LinearLayout rows and one included section under a
 * LinearLayout root. bind looks up the rows, then the included_section child, and hands that child
 * to NestedSectionBinding.bind so the footer's own views are reached via includedFooter. The first
 * missing ID ends the lookup with a NullPointerException naming it.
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

public final class SummaryFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  /**
   * Uses the same included_section ID as IncludedRowBinding but wraps the view in
   * NestedSectionBinding.
   */
  @NonNull
  public final NestedSectionBinding includedFooter;

  private SummaryFooterBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull NestedSectionBinding includedFooter) {
    this.rootLayout = rootLayout;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.includedFooter = includedFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SummaryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary_fiber_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Rows are looked up first, so a missing first row is reported even if the section is also
      // absent.
      id = R.id.summary_first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.summary_second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.included_section;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      // Exceptions from the nested bind pass through without the missing-ID message.
      NestedSectionBinding binding_includedFooter = NestedSectionBinding.bind(includedFooter);

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new SummaryFooterBinding((LinearLayout) rootView, firstRow, secondRow, binding_includedFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
