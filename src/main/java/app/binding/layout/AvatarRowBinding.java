/*
 * Wraps an inflated row whose root is a ConstraintLayout and holds typed references to its icon
 * and label children, so callers skip repeated id lookups. The static bind method casts the root,
 * looks each child up by id, and either builds the binding or throws naming the first id it could
 * not find.
 */
package app.binding.layout;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class AvatarRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatTextView labelView;

  private AvatarRowBinding(@NonNull ConstraintLayout rootView_, @NonNull ConstraintLayout container,
      @NonNull ImageView iconView, @NonNull AppCompatTextView labelView) {
    this.rootView_ = rootView_;
    this.container = container;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * The root cast comes before any lookup, so a root that is not a ConstraintLayout fails with
   * ClassCastException before any child is checked. The container field and the private root end
   * up as the same object.
   */
  @NonNull
  public static AvatarRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    ConstraintLayout container = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.rowIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.rowLabel;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new AvatarRowBinding((ConstraintLayout) rootView, container, iconView, labelView);
    }
    // getResourceName gives the qualified name of whichever id was current at the break, so the
    // message names the child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
