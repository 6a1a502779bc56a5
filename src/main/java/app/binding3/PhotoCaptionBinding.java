/*
 * Binds the photo_caption layout, a LinearLayout root holding a RoundedImageView and a caption
 * TextView. inflate builds the layout, attaches it if asked, and passes it to bind. bind finds the
 * two children by id and throws naming the first one absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PhotoCaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RoundedImageView photoImage;

  @NonNull
  public final TextView captionText;

  private PhotoCaptionBinding(@NonNull LinearLayout root, @NonNull RoundedImageView photoImage,
      @NonNull TextView captionText) {
    this.root = root;
    this.photoImage = photoImage;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root for bind; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.photo_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCaptionBinding bind(@NonNull View rootView) {
    int id;
    // For example, if the photo is found but resIdPhotoCaption is absent, id holds that resource
    // when the break reaches the error.
    missingId: {
      id = R.id.resIdPhotoImage;
      RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.resIdPhotoCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PhotoCaptionBinding((LinearLayout) rootView, photoImage, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
