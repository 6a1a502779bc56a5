/*
 * Binds a LinearLayout holding a label and a value text view, with the layout serving as both root
 * and container.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class LinearPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  private LinearPairBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull TextView labelText, @NonNull AppCompatTextView valueText) {
    this.root = root;
    this.container = container;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearPairBinding bind(@NonNull View rootView) {
    // The cast happens before the lookups, so a wrong root type fails with ClassCastException
    // before any missing child is reported.
    LinearLayout body = (LinearLayout) rootView;

    int id = R.id.pairLabel;
    missingId: {
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.pairValue;
      // The view under pairValue must be an AppCompatTextView, while pairLabel accepts any
      // TextView.
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // body is passed twice, so getRoot() and container are the same LinearLayout.
      return new LinearPairBinding(body, body, labelText, valueText);
    }

    // Reached only when a lookup broke out, with id naming that child.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
