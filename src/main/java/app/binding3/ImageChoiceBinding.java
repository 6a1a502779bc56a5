/*
 * Binds a LinearLayout holding two images, exposing them and the root as typed fields. bind finds
 * leftImage and then rightImage, and only if both exist does it cast the root and build the
 * binding.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ImageChoiceBinding implements ViewBinding {
@NonNull private final LinearLayout root;

@NonNull
public final ImageView leftImage;

@NonNull
public final ImageView rightImage;

/**
 * The root layout itself, kept under a second name; it is the same object that getRoot returns.
 */
@NonNull
public final LinearLayout container;

private ImageChoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftImage,
    @NonNull ImageView rightImage, @NonNull LinearLayout container) {
  this.root = rootView;
  this.leftImage = leftImage;
  this.rightImage = rightImage;
  this.container = container;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return root;
}

@NonNull
public static ImageChoiceBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  missingId: {
    id = R.id.leftImage;
    ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
    if (leftImage == null) {
      break missingId;
    }

    id = R.id.rightImage;
    ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
    if (rightImage == null) {
      break missingId;
    }

    // If the root is not a LinearLayout, this cast throws ClassCastException rather than the
    // missing-view exception.
    LinearLayout container = (LinearLayout) rootView;

    return new ImageChoiceBinding((LinearLayout) rootView, leftImage, rightImage, container);
  }
  // Example: if only the right image is absent, id still holds its id, and the message names it.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
