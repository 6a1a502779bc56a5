/*
 * Binds a ConstraintLayout row of an icon, a LinearLayout and a text label whose IDs come from
 * ViewIds. bind looks up the three children in field order and throws a NullPointerException
 * naming the first one not found. When all three are present it builds the holder around the cast
 * root.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView label;

  private ImageRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout linearLayout, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.linearLayout = linearLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    // Carries the ID of the current lookup so the error path can report which child was absent;
    // for example, if rowLinearLayout is missing the message names it and rowLabel is never
    // searched.
    int id;
    missingId: {
      id = ViewIds.rowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.rowLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.rowLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only when icon, linearLayout and label were all found.
      return new ImageRowBinding((ConstraintLayout) rootView, icon, linearLayout, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
