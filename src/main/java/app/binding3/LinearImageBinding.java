/*
 * Binds a LinearLayout row with an ImageButton, an ImageView icon and a TextView label, looked up
 * by actionButton, iconImage and rowLabel in that order. Only bind is provided, so the caller
 * supplies an already inflated view. The root object fills both rootView and contentLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class LinearImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView labelText;

  private LinearImageBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageButton actionButton, @NonNull final ImageView iconImage,
      @NonNull final LinearLayout contentLayout, @NonNull final TextView labelText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearImageBinding bind(@NonNull final View rootView) {
    int id = R.id.actionButton;
    missingId: {
      final ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) break missingId;

      id = R.id.iconImage;
      final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) break missingId;

      // Casting after two lookups means a missing button or icon is reported ahead of a wrong root
      // type, while a missing label is reported only after the cast succeeds.
      final LinearLayout contentLayout = (LinearLayout) rootView;
      id = R.id.rowLabel;
      final TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) break missingId;

      // contentLayout is passed for both rootView and contentLayout, so getRoot and the
      // contentLayout field return the same object.
      return new LinearImageBinding(contentLayout, actionButton, iconImage, contentLayout,
          labelText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
