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

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

/**
 * Binding for one dashboard banner hook: the card with its background image, start icon (plain or
 * rounded), end icon, title and description.
 */
public final class HookBannerCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardInner;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView tvDbHookBannerTitle;

  @NonNull
  public final TextView tvDbHookBannerSubTitle;

  private HookBannerCardBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cardInner,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull RoundedImageView roundedImage, @NonNull ImageView imageThree,
      @NonNull TextView tvDbHookBannerTitle, @NonNull TextView tvDbHookBannerSubTitle) {
    this.rootView = rootView;
    this.cardInner = cardInner;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.roundedImage = roundedImage;
    this.imageThree = imageThree;
    this.tvDbHookBannerTitle = tvDbHookBannerTitle;
    this.tvDbHookBannerSubTitle = tvDbHookBannerSubTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HookBannerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hook_banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HookBannerCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.cardInner;
      MaterialCardView cardInner = ViewBindings.findChildViewById(rootView, id);
      if (cardInner == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.roundedImage;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.tvDbHookBannerTitle;
      TextView tvDbHookBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDbHookBannerTitle == null) {
        break missingId;
      }

      id = R.id.tvDbHookBannerSubTitle;
      TextView tvDbHookBannerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDbHookBannerSubTitle == null) {
        break missingId;
      }

      return new HookBannerCardBinding((FrameLayout) rootView, cardInner, imageOne, imageTwo,
          roundedImage, imageThree, tvDbHookBannerTitle, tvDbHookBannerSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
