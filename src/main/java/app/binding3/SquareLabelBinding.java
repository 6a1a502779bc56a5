/*
 * Wraps a LinearLayout that holds a regular AppCompatTextView and a SquareAppCompatTextView. bind
 * looks up the plain label first and then the square one. If either id is missing it throws a
 * NullPointerException with that id's resource name; otherwise it returns both views together with
 * the cast root.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.SquareAppCompatTextView;

public final class SquareLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final SquareAppCompatTextView squareLabel;

  private SquareLabelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView label,
      @NonNull SquareAppCompatTextView squareLabel) {
    this.rootView = rootView;
    this.label = label;
    this.squareLabel = squareLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.squareLabelText;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.squareLabelSquare;
      // Typed as SquareAppCompatTextView, so a view of another class under this id fails with
      // ClassCastException instead of the missing-id error.
      SquareAppCompatTextView squareLabel = ViewBindings.findChildViewById(rootView, id);
      if (squareLabel == null) {
        break missingId;
      }

      return new SquareLabelBinding((LinearLayout) rootView, label, squareLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
