/*
 * Holds typed references to the button, rounded image and title of the button card layout, so
 * callers reach them without repeated lookups. A caller either inflates the layout, which then
 * hands the new root to bind, or passes an existing root straight to bind. bind looks up each
 * child by id in a fixed order and throws on the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import vc0.LayoutIds;
import vc0.TagIds;

public final class ButtonCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final AppCompatTextView title;

  private ButtonCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton button,
      @NonNull RoundedImageView image, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root rather than the parent, which
    // is the view bind needs; the parent still supplies layout params, and attaching is done by
    // hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(LayoutIds.button_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = TagIds.button;
      ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = TagIds.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = TagIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the root to be a
      // ConstraintLayout, and any other root type fails with a ClassCastException.
      return new ButtonCardBinding((ConstraintLayout) rootView, button, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
