/*
 * Binds the image_list2 layout, whose root is a LinearLayout, to its ImageView and RecyclerView.
 * inflate creates the tree and passes its root to bind, which either finds both children or
 * throws.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageListBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  private ImageListBinding2(@NonNull LinearLayout root, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root carries no layout
   * parameters from a parent.
   */
  @NonNull
  public static ImageListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the inflated root itself, which bind needs; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.image_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.listImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast to LinearLayout throws
      // ClassCastException if the layout's root has another type.
      return new ImageListBinding2((LinearLayout) rootView, imageView, recyclerView);
    }
    // id is listImage or imageList, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
