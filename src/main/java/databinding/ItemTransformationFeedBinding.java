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

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/**
 * Holds the views of the item transformation feed layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ItemTransformationFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final OverlayBindingBinding overlayBinding;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final View transFeedVideoPlay;

  @NonNull
  public final MaterialCardView cardImgTransformation;

  private ItemTransformationFeedBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull OverlayBindingBinding overlayBinding, @NonNull ImageView firstImage, @NonNull View transFeedVideoPlay, @NonNull MaterialCardView cardImgTransformation) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.overlayBinding = overlayBinding;
    this.firstImage = firstImage;
    this.transFeedVideoPlay = transFeedVideoPlay;
    this.cardImgTransformation = cardImgTransformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransformationFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransformationFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_transformation_feed_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransformationFeedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.overlayBinding;
      View overlayBinding = ViewBindings.findChildViewById(rootView, id);
      if (overlayBinding == null) {
        break missingId;
      }
      OverlayBindingBinding binding_overlayBinding = OverlayBindingBinding.bind(overlayBinding);

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.transFeedVideoPlay;
      View transFeedVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (transFeedVideoPlay == null) {
        break missingId;
      }

      id = R.id.cardImgTransformation;
      MaterialCardView cardImgTransformation = ViewBindings.findChildViewById(rootView, id);
      if (cardImgTransformation == null) {
        break missingId;
      }

      return new ItemTransformationFeedBinding((LinearLayout) rootView, titleText, binding_overlayBinding, firstImage, transFeedVideoPlay, cardImgTransformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
