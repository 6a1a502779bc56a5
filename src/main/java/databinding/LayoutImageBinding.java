package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the layout image layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LayoutImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardAddImage;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAddImage;

  @NonNull
  public final ImageView ivAddImage;

  @NonNull
  public final View viewImageOverlay;

  @NonNull
  public final TextView tvAutoTracked;

  private LayoutImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardAddImage, @NonNull ImageView ivImage, @NonNull TextView tvAddImage, @NonNull ImageView ivAddImage, @NonNull View viewImageOverlay, @NonNull TextView tvAutoTracked) {
    this.rootView = rootView;
    this.cardAddImage = cardAddImage;
    this.ivImage = ivImage;
    this.tvAddImage = tvAddImage;
    this.ivAddImage = ivAddImage;
    this.viewImageOverlay = viewImageOverlay;
    this.tvAutoTracked = tvAutoTracked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_image_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.cardAddImage;
      ImageView cardAddImage = ViewBindings.findChildViewById(rootView, id);
      if (cardAddImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvAddImage;
      TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = R.id.ivAddImage;
      ImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.viewImageOverlay;
      View viewImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewImageOverlay == null) {
        break missingId;
      }

      id = R.id.tvAutoTracked;
      TextView tvAutoTracked = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTracked == null) {
        break missingId;
      }

      return new LayoutImageBinding((LinearLayout) rootView, cardAddImage, ivImage, tvAddImage, ivAddImage, viewImageOverlay, tvAutoTracked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
