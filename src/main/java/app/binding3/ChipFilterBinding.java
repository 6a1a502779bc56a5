/*
 * Binds the chip filter layout: inflate creates the view tree from R.layout.chip_filter and
 * optionally attaches it. bind then resolves a ChipGroup and two TextViews under the
 * ConstraintLayout root and throws a NullPointerException that names the first absent id. The
 * fields are final and reference the live views in that tree.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.obvivio.basic.R;

public final class ChipFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * Resolved from R.id.chipFilterTitle, so renaming that id in the layout breaks bind even though
   * the field name stays title.
   */
  @NonNull
  public final TextView title;

  /**
   * Resolved from R.id.chipFilterView; the field name and the layout id differ.
   */
  @NonNull
  public final TextView view;

  private ChipFilterBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ChipGroup chipGroup,
      @NonNull final TextView title, @NonNull final TextView view) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipFilterBinding bind(@NonNull final View rootView) {
    final int R_id_chipGroup = R.id.chipGroup;
    final ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, R_id_chipGroup);
    if (chipGroup == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_chipGroup);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_title = R.id.chipFilterTitle;
    final TextView title = ViewBindings.findChildViewById(rootView, R_id_title);
    if (title == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_title);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_view = R.id.chipFilterView;
    final TextView view = ViewBindings.findChildViewById(rootView, R_id_view);
    if (view == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_view);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new ChipFilterBinding((ConstraintLayout) rootView, chipGroup, title, view);
  }

  @NonNull
  public static ChipFilterBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root. Adding it to parent
    // is done by hand below, which requires a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.chip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
