/*
 * Gives typed access to an icon, a nested row and two text views under a ConstraintLayout root.
 * bind finds each child by id in order, hands the headerRow view to IconRowBinding.bind and keeps
 * its result as stepper. The first id not found ends the search with a NullPointerException that
 * names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IncludedRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final IconRowBinding stepper;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCalories;

  private IncludedRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull IconRowBinding header, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.ivIcon = icon;
    this.stepper = header;
    this.tvTitle = primaryText;
    // stepper wraps the R.id.headerRow view, tvTitle is the R.id.titleText view and tvCalories is
    // the R.id.detailText view.
    this.tvCalories = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.headerRow;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before titleText and detailText are looked up, so anything it throws
      // comes out ahead of a missing-id error for those two.
      IconRowBinding bindingHeader = IconRowBinding.bind(header);

      id = R.id.titleText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new IncludedRowBinding((ConstraintLayout) rootView, icon, bindingHeader, primaryText,
          secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
