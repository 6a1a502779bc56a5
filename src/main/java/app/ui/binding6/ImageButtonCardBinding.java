/*
 * Binds the image_button_card_binding6 layout to typed fields: a preview card, an image, an image
 * button and a shaped image. inflate passes its root to bind, which resolves the four children in
 * a fixed order. bind throws, naming the first absent ID, before it creates the holder.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import com.obvivio.basic.R;

public final class ImageButtonCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView preview;

  @NonNull
  public final ShapeableImageView shapeImage;

  private ImageButtonCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButton, @NonNull ImageView imageView, @NonNull CardView preview,
      @NonNull ShapeableImageView shapeImage) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.preview = preview;
    this.shapeImage = shapeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order preview, imageView, imageButton, shapeImage; only the first absent
    // one is reported, even if several are missing.
    missingId: {
      id = R.id.preview;
      CardView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.shapeImage;
      ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported ahead
      // of a wrong root type.
      return new ImageButtonCardBinding((ConstraintLayout) rootView, imageButton, imageView,
          preview, shapeImage);
    }
    // id still holds the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_button_card_binding6, parent, false);
    // When attachToParent is true, parent has to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
