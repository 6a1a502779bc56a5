/*
 * Binds a LinearLayout root to a button and a text view found by id among its descendants. The
 * root itself also serves as layoutInner. A missing child ends bind with a NullPointerException
 * naming that resource, and the private constructor only stores what bind found.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final LinearLayout layoutInner;

  @NonNull
  public final TextView textValue;

  private ButtonTextBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAction,
      @NonNull LinearLayout layoutInner, @NonNull TextView textValue) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.layoutInner = layoutInner;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id set for the error below.
    int id;
    // Control leaves this block only by break, so a successful bind always returns from inside it.
    missingId: {
      id = R.id.resIdButtonTextAction;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      // There is no lookup here: layoutInner is the root, and the cast throws ClassCastException
      // if that root is not a LinearLayout.
      LinearLayout layoutInner = (LinearLayout) rootView;

      id = R.id.resIdButtonTextValue;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      return new ButtonTextBinding((LinearLayout) rootView, buttonAction, layoutInner, textValue);
    }
    // For example, a missing text view leaves id at resIdButtonTextValue, and its full
    // package:type/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
