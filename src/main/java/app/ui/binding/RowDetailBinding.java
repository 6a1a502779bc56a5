/*
 * Binds a LinearLayout row that holds a label, a divider view and two nested layouts, each bound
 * through its own binding class. It offers only bind, so the caller supplies a view that is
 * already inflated. The stats layout is looked up and bound first, then the label, the divider and
 * the details layout. The first view found missing stops binding with a NullPointerException that
 * names its resource id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import app.binding3.LinearImageTextBinding;

public final class RowDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearFourTextBinding iconBinding;

  @NonNull
  public final LinearImageTextBinding statsBinding;

  private RowDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull View divider, @NonNull LinearFourTextBinding iconBinding,
      @NonNull LinearImageTextBinding statsBinding) {
    this.rootView = rootView;
    this.label = label;
    this.divider = divider;
    this.iconBinding = iconBinding;
    this.statsBinding = statsBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.rowStats;
      // Binding rowStats first means a view missing inside that nested layout is reported before
      // the label and divider are checked. Reordering these blocks can change which id a broken
      // layout reports.
      View statsBinding = ViewBindings.findChildViewById(rootView, id);
      if (statsBinding == null) {
        break missingId;
      }
      LinearImageTextBinding statsBinding1 = LinearImageTextBinding.bind(statsBinding);

      id = R.id.rowLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.rowDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rowDetails;
      View iconBinding = ViewBindings.findChildViewById(rootView, id);
      if (iconBinding == null) {
        break missingId;
      }
      // The view with id rowDetails is bound as a LinearFourTextBinding and stored in the field
      // iconBinding, while the rowStats view becomes statsBinding.
      LinearFourTextBinding iconBinding1 = LinearFourTextBinding.bind(iconBinding);

      return new RowDetailBinding((LinearLayout) rootView, label, divider, iconBinding1,
          statsBinding1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
