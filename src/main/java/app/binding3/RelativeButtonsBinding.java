/*
 * Binds an already inflated view whose RelativeLayout root holds two buttons, three images, two
 * nested containers and three text views. With no inflate method, callers pass an existing root to
 * bind. bind looks up ten ids one after another, treating the root itself as the container, and
 * builds the binding only when every lookup succeeds. The first missing id stops the sequence and
 * throws a NullPointerException naming it.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RelativeButtonsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  /**
   * The parameter order, positive button before negative button, differs from field declaration
   * order; bind must keep passing them in this order or the two buttons swap.
   */
  private RelativeButtonsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button positiveButton, @NonNull Button negativeButton,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree,
      @NonNull RelativeLayout container, @NonNull LinearLayout linearContainer,
      @NonNull RelativeLayout relativeContainer, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.positiveButton = positiveButton;
    this.container = container;
    this.linearContainer = linearContainer;
    this.relativeContainer = relativeContainer;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Every null check exits this block with id set to the lookup that failed, so the error
    // reports the earliest missing view in this sequence.
    missingId: {
      id = R.id.resIdPositiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.resIdNegativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.resIdImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.resIdImageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.resIdImageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      // The container is the root cast in place, not a child lookup; a root that is not a
      // RelativeLayout throws ClassCastException here, midway through, before the remaining ids
      // are checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.resIdLinearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.resIdRelativeContainer;
      // This child is a second RelativeLayout, distinct from the root stored in container.
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.resIdTextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.resIdTextTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.resIdTextThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and container end up as the same
      // RelativeLayout.
      return new RelativeButtonsBinding((RelativeLayout) rootView, positiveButton, negativeButton,
          imageOne, imageTwo, imageThree, container, linearContainer, relativeContainer,
          textOne, textTwo, textThree);
    }
    // Resolved only on failure; if all but the third text view are present, the message names
    // resIdTextThree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
