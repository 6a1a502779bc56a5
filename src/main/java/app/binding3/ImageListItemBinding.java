/*
 * Binds the image_list_item layout, whose root is a ConstraintLayout, to its thumbnail image and
 * edit_view container. Callers inflate through either inflate overload; the shorter one inflates
 * with no parent. bind then resolves both children in order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView image;

  /**
   * Parameters arrive in lookup order, thumbnail then edit_view, and are stored under the public
   * names image and content.
   */
  private ImageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout editView) {
    this.rootView = rootView;
    this.content = editView;
    this.image = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The thumbnail id is checked first, so when both children are absent the error names
      // thumbnail.
      id = R.id.thumbnail;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.edit_view;
      LinearLayout editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout; a root of another type fails with ClassCastException
      // only after both children were found.
      return new ImageListItemBinding((ConstraintLayout) rootView, icon, editView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
