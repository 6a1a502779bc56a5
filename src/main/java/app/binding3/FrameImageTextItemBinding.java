/*
 * Inflates or binds a FrameLayout item that holds an image and a title, and fails fast if either
 * child is absent. inflate hands its result to bind after optionally attaching the new root to
 * parent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FrameImageTextItemBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final ImageView image;

   @NonNull
   public final TextView title;

   private FrameImageTextItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
       @NonNull TextView title) {
      this.rootView = rootView;
      this.image = image;
      this.title = title;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FrameImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is passed only for layout params, and attachment happens in the next step. That way
      // bind always receives the item root rather than parent.
      View root = inflater.inflate(R.layout.frame_image_text_item, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static FrameImageTextItemBinding bind(@NonNull View rootView) {
      int id;
      // The image is looked up first, so if both children are missing the exception names
      // R.id.image.
      missingId: {
        id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
          break missingId;
        }

        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        // A root that is not a FrameLayout throws ClassCastException here, after both lookups have
        // succeeded.
        return new FrameImageTextItemBinding((FrameLayout) rootView, image, title);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
