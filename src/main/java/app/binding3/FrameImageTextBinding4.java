/*
 * Binds the frame_image_text4 layout, a FrameLayout root with one image and one text view. inflate
 * builds the views and passes the root to bind. bind finds both children by id, or throws naming
 * the first one that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class FrameImageTextBinding4 implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatImageView frameImage;

  @NonNull
  public final TextView frameText;

  private FrameImageTextBinding4(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView frameImage, @NonNull TextView frameText) {
    this.root = rootView;
    this.frameImage = frameImage;
    this.frameText = frameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameImageTextBinding4 bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, so frameText is searched for only
    // after frameImage was found.
    missingId: {
      id = R.id.frameImage;
      AppCompatImageView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.frameText;
      TextView frameText = ViewBindings.findChildViewById(rootView, id);
      if (frameText == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after both children were found.
      return new FrameImageTextBinding4((FrameLayout) rootView, frameImage, frameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FrameImageTextBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent is used only for layout params. Attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frame_image_text4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
