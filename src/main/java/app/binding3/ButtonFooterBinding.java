/*
 * Binds the button footer layout. bind finds the action button and the hint text below the given
 * root and exposes them, with the root, as typed fields, throwing on the first id it cannot find.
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

public final class ButtonFooterBinding implements ViewBinding {
@NonNull private final LinearLayout root;

@NonNull
public final Button actionButton;

/**
 * Same object as root; bind casts the root view rather than looking it up.
 */
@NonNull
public final LinearLayout container;

@NonNull
public final TextView hintText;

private ButtonFooterBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
    @NonNull LinearLayout container, @NonNull TextView hintText) {
  this.root = rootView;
  this.actionButton = actionButton;
  this.container = container;
  this.hintText = hintText;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return root;
}

@NonNull
public static ButtonFooterBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  missingId: {
    id = R.id.actionButton;
    Button actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      break missingId;
    }

    // Taken from rootView by cast, because the id lookup searches only below the root, never the
    // root itself.
    LinearLayout container = (LinearLayout) rootView;

    id = R.id.hintText;
    TextView hintText = ViewBindings.findChildViewById(rootView, id);
    if (hintText == null) {
      break missingId;
    }

    return new ButtonFooterBinding((LinearLayout) rootView, actionButton, container, hintText);
  }
  // Reached only by a break; id names the view that was missing.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
