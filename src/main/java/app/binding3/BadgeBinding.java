/*
 * Holds typed references to the views of a badge layout whose root is a RelativeLayout and builds
 * them from an already inflated view through bind. There is no inflate method here, so the caller
 * must inflate the layout first. bind looks up three children by ID in a fixed order and stops at
 * the first one that is absent, so the exception names only that view.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class BadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatTextView labelText;

  private BadgeBinding(@NonNull RelativeLayout root, @NonNull FrameLayout container,
      @NonNull ImageView imageView, @NonNull AppCompatTextView labelText) {
    this.root = root;
    this.container = container;
    this.imageView = imageView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static BadgeBinding bind(@NonNull View rootView) {
    // On a failed lookup, id still holds the ID of the missing view.
    int id;
    // Each break leaves the labelled block with id still set to the lookup that failed, so the
    // code after the block can turn that ID into a resource name. Reaching the return means all
    // three views were found.
    missingId: {
      id = R.id.badgeContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.badgeLabel;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, and only after all
      // three lookups have succeeded.
      return new BadgeBinding((RelativeLayout) rootView, container, imageView, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
