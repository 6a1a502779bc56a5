/*
 * Binds the included_row_container layout, whose only tracked child is an included row wrapped in
 * its own ActionRowBinding. inflate inflates the layout and hands the root to bind. bind finds the
 * included row by id, delegates the row's inner lookups to ActionRowBinding.bind, and casts the
 * root to LinearLayout.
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

public final class IncludedRowContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionRowBinding includedRow;

  private IncludedRowContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ActionRowBinding includedRow) {
    this.rootView = rootView;
    this.includedRow = includedRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedRowContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_row_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedRowContainerBinding bind(@NonNull View rootView) {
    int id = R.id.included_row;
    View includedRow = ViewBindings.findChildViewById(rootView, id);
    if (includedRow == null) {
      // With a single lookup there is no labelled block; a missing included_row throws directly.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The included view becomes the root for ActionRowBinding.bind, so a view missing inside the
    // row is reported from that call rather than from here.
    ActionRowBinding binding__ = ActionRowBinding.bind(includedRow);

    return new IncludedRowContainerBinding((LinearLayout) rootView, binding__);
  }
}
