/*
 * Wraps the card_button_list layout so callers get typed references to its root ConstraintLayout
 * and ten required children without looking them up by id. Callers go through inflate, which
 * builds the view tree and hands it to bind, or they call bind directly on an existing tree. bind
 * finds each child in a fixed order, stops at the first one missing and throws, and otherwise
 * passes everything to the private constructor. The included overlay is held as its own
 * ImageOverlayBinding, built from the included view, rather than as a plain view. All references
 * are final, so one instance always describes one fixed tree.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CardButtonListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final RoundedImageView topImage;

  @NonNull
  public final RoundedImageView bottomImage;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Built by passing the view found under buttonListIncluded to ImageOverlayBinding.bind, so the
   * include's children are reached through this nested binding.
   */
  @NonNull
  public final ImageOverlayBinding includedLayout;

  private CardButtonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull RoundedImageView topImage,
      @NonNull RoundedImageView bottomImage, @NonNull LinearLayoutCompat linearLayout,
      @NonNull MaterialCardView cardView, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull ImageOverlayBinding includedLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.linearLayout = linearLayout;
    this.cardView = cardView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // the root detached; the view is added afterward only on request, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_button_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that was not
    // found; for example, if the button and both images are found but buttonListLinearLayout is
    // not, the message names that entry and no later lookups run.
    missingId: {
      id = R.id.buttonListAction;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.buttonListTopImage;
      RoundedImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.buttonListBottomImage;
      RoundedImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.buttonListLinearLayout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.buttonListCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.buttonListFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.buttonListSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.buttonListThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.buttonListFourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.buttonListIncluded;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      ImageOverlayBinding binding_includedLayout = ImageOverlayBinding.bind(includedLayout);

      // The cast needs the tree's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException even after every child was found.
      return new CardButtonListBinding((ConstraintLayout) rootView, actionButton, topImage,
          bottomImage, linearLayout, cardView, firstText, secondText, thirdText, fourthText,
          binding_includedLayout);
    }
    // Reached only through a break, turning the stored id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
