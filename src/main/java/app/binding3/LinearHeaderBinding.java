/*
 * Wraps a linear layout whose root doubles as its content layout and that needs one title text
 * child, found by id in bind.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class LinearHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  private LinearHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearHeaderBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when the title exists.
    LinearLayout linearLayout = (LinearLayout) rootView;

    int id = R.id.resIdLinearTitle;

    TextView titleText = ViewBindings.findChildViewById(rootView, id);

    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same root is passed twice, so contentLayout and getRoot() return the same object.
    return new LinearHeaderBinding(linearLayout, linearLayout, titleText);
  }
}
