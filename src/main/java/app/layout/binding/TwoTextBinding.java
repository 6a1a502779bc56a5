/*
 * Binds two AppCompatTextView lines inside a LinearLayout root. There is no inflate method, so
 * callers inflate the layout themselves and hand it to bind. bind returns a binding only when both
 * ids resolve.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView primaryLineText;

  @NonNull
  public final AppCompatTextView secondaryLineText;

  private TwoTextBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView primaryLineText,
      @NonNull AppCompatTextView secondaryLineText) {
    this.rootView = rootView;
    this.primaryLineText = primaryLineText;
    this.secondaryLineText = secondaryLineText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The found view is cast to AppCompatTextView on assignment, so a TextView of another class
      // under this id throws ClassCastException instead of the missing-view message.
      id = R.id.primaryLineText;
      AppCompatTextView primaryLineText = ViewBindings.findChildViewById(rootView, id);
      if (primaryLineText == null) {
        break missingId;
      }

      id = R.id.secondaryLineText;
      AppCompatTextView secondaryLineText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLineText == null) {
        break missingId;
      }

      return new TwoTextBinding((LinearLayout) rootView, primaryLineText, secondaryLineText);
    }
    // The message names primaryLineText when that view is absent, otherwise secondaryLineText,
    // following the order of the two checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
