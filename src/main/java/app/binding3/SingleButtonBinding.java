/*
 * Binds a LinearLayout root that holds one button found by id. Only bind is offered, so the caller
 * passes a root that is already inflated; it throws if the button id is missing.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SingleButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  private SingleButtonBinding(@NonNull LinearLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleButtonBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block; the check throws at once and names
    // the button id.
    int id = R.id.button;
    Button button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast to LinearLayout happens after the button is found, so a wrong root type is reported
    // only when the button exists.
    return new SingleButtonBinding((LinearLayout) rootView, button);
  }
}
