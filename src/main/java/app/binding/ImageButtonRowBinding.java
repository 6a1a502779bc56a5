/*
 * Binds the image button row layout, whose root is a LinearLayout, to typed fields. inflate builds
 * it from LayoutRes2.imageButtonRow, and bind pulls out an image button, a plain image, a rounded
 * image and three text views using ids from ViewIds. The views are found once at bind time and
 * held in final fields, so the binding never searches the tree again. A missing child aborts bind
 * with an exception naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.maps.LayoutRes2;
import app.resources.maps.ViewIds;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ImageButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundedImageView roundedImageView;

  /**
   * textOne, textTwo and textThree are looked up as nameText, subtitleText and extraText, so their
   * names do not match the ids.
   */
  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  private ImageButtonRowBinding(@NonNull LinearLayout rootView, @NonNull ImageButton button,
      @NonNull ImageView imageView, @NonNull RoundedImageView roundedImageView,
      @NonNull TextView textOne, @NonNull TextView textThree, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.roundedImageView = roundedImageView;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but is not attached by the inflater.
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.imageButtonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = ViewIds.actionButton;
      ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.imageIcon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.previewImage;
      RoundedImageView roundedImageView = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageView == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.extraText;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The constructor takes textOne, textThree and
      // textTwo in that order, which is not the lookup order.
      return new ImageButtonRowBinding((LinearLayout) rootView, button, imageView, roundedImageView, textOne, textThree, textTwo);
    }
    // If actionButton, imageIcon and previewImage are present but nameText is absent, id holds
    // nameText's value when the block breaks, and that name is what the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
