/*
 * Wraps an already inflated dialog view whose root is a RelativeLayout, resolving two buttons, a
 * button bar and two text views into final fields. There is no inflate method here, so callers
 * inflate the layout themselves and pass its root to bind. bind looks each child up in a fixed
 * order and, on the first absent one, throws a NullPointerException naming that view's resource;
 * getRoot returns the root it was given.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private DialogButtonsBinding(@NonNull RelativeLayout rootLayout, @NonNull Button positiveButton,
      @NonNull Button negativeButton, @NonNull LinearLayout buttonBar, @NonNull TextView titleText,
      @NonNull TextView messageText) {
    this.rootLayout = rootLayout;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.buttonBar = buttonBar;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block has one success exit, the return below, and every break leaves id set to
    // the lookup that failed, so the code after the block can report it. For example, if the
    // negative button is absent, id is R.id.dialogNegativeButton when control reaches the throw.
    missingId: {
      id = R.id.dialogPositiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.dialogNegativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.dialogButtonBar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.dialogTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dialogMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a missing child is reported
      // first, and a root of another type raises ClassCastException only when every child exists.
      return new DialogButtonsBinding((RelativeLayout) rootView, positiveButton, negativeButton,
          buttonBar, titleText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
