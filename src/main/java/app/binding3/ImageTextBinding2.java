/*
 * Binds an image and a text inside a LinearLayout root, for a layout that is already inflated,
 * since only bind is offered. bind finds item_image and item_text by id and throws on the first
 * one missing. The root itself also serves as layoutInner, so that field and getRoot return the
 * same view.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageTextBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutInner;

  @NonNull
  public final TextView textView;

  private ImageTextBinding2(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutInner, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutInner = layoutInner;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // item_image is checked before item_text, so when both are absent the error names item_image.
    missingId: {
      id = R.id.item_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // layoutInner needs no lookup because it is the root, cast to LinearLayout; a root of
      // another type throws ClassCastException here, before item_text is checked.
      LinearLayout layoutInner = (LinearLayout) rootView;

      id = R.id.item_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ImageTextBinding2((LinearLayout) rootView, imageView, layoutInner, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
