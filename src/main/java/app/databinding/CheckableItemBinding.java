/*
 * Binds the checkable item layout: a checkable container, an icon, a rounded image and a label,
 * all found under a ConstraintLayout root. inflate creates the layout and delegates to bind. bind
 * keeps the id of the lookup it is trying in a shared local, so when a lookup returns null the
 * code after the labelled block can name exactly that view in the exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.common_ui.widgets.CheckableConstraintLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import vc0.LayoutIds;
import vc0.TagIds;

public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableConstraintLayout checkableLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView label;

  private CheckableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableConstraintLayout checkableLayout, @NonNull ImageView icon,
      @NonNull RoundedImageView image, @NonNull TextView label) {
    this.rootView = rootView;
    this.checkableLayout = checkableLayout;
    this.icon = icon;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root, not the parent, for bind to search;
    // attaching happens separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.checkable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = TagIds.checkable_layout;
      CheckableConstraintLayout checkableLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkableLayout == null) {
        break missingId;
      }

      // Lookup order decides which id gets reported: if both checkable_layout and label are
      // absent, only checkable_layout is named, because the block is left at the first null.
      id = TagIds.item_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = TagIds.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = TagIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // All four children were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new CheckableItemBinding((ConstraintLayout) rootView, checkableLayout, icon, image,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
