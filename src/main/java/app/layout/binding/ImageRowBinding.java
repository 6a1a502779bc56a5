/*
 * Binds an image and a content container inside a LinearLayout root, and also exposes the root
 * itself as rowLayout. There is no inflate method, so bind must receive a tree the caller already
 * inflated. It fails on the first absent id with that id's resource name.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rowImage;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final LinearLayout rowContent;

  private ImageRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView rowImage,
      @NonNull LinearLayout rowLayout, @NonNull LinearLayout rowContent) {
    this.rootView = rootView;
    this.rowImage = rowImage;
    this.rowLayout = rowLayout;
    this.rowContent = rowContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rowImage;
      ImageView rowImage = ViewBindings.findChildViewById(rootView, id);
      if (rowImage == null) {
        break missingId;
      }

      // rowLayout is the root cast, not a lookup, so it can never be missing. The cast sits
      // between the two lookups, so a root that is not a LinearLayout throws ClassCastException
      // only after rowImage was found.
      LinearLayout rowLayout = (LinearLayout) rootView;

      id = R.id.rowContent;
      LinearLayout rowContent = ViewBindings.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }

      return new ImageRowBinding((LinearLayout) rootView, rowImage, rowLayout, rowContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
