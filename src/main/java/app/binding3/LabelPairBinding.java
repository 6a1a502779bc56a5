/*
 * Binds an already-inflated LinearLayout holding a label TextView and a value TextView. There is
 * no inflate method, so callers create the view tree themselves and pass its root to bind. The
 * label is looked up first, then the value, and the first one missing causes a
 * NullPointerException naming its id.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class LabelPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private LabelPairBinding(@NonNull LinearLayout root, @NonNull TextView label,
      @NonNull TextView value) {
    this.root = root;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LabelPairBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.label_pair_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_pair_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have passed.
      return new LabelPairBinding((LinearLayout) rootView, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
