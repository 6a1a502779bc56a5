/*
 * Binds the profile_card3 layout, a ConstraintLayout root with six children looked up by id.
 * inflate builds the tree detached and optionally attaches it before bind runs. bind uses the root
 * itself as the card button, then resolves expert_indicator, icon, image, root, text and text_one
 * in order. If any id is not found, bind throws a NullPointerException carrying that id's resource
 * name, so callers get either every field filled or no binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileCardBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout cardButton;

  @NonNull
  public final ImageView expertIndicator;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RoundedImageView image;

  /**
   * The child with id root inside the layout; it is a different object from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textOne;

  private ProfileCardBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardButton, @NonNull ImageView expertIndicator,
      @NonNull AppCompatImageView icon, @NonNull RoundedImageView image,
      @NonNull LinearLayout root, @NonNull TextView text, @NonNull TextView textOne) {
    this.rootView = rootView;
    this.cardButton = cardButton;
    this.expertIndicator = expertIndicator;
    this.icon = icon;
    this.image = image;
    this.root = root;
    this.text = text;
    this.textOne = textOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true the root is added to parent afterwards, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.profile_card3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No lookup is done for cardButton, so it cannot reach the missing-id path. A root that is
      // not a ConstraintLayout throws ClassCastException here, before id is ever assigned.
      ConstraintLayout cardButton = (ConstraintLayout) rootView;

      id = R.id.expert_indicator;
      ImageView expertIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expertIndicator == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      // cardButton is passed twice because it fills both the private rootView and the public
      // cardButton field.
      return new ProfileCardBinding3(cardButton, cardButton, expertIndicator, icon, image, root,
          text, textOne);
    }
    // For example, if image is missing, id holds R.id.image, and the message carries a
    // package:id/image style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
