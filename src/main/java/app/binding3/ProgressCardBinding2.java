/*
 * Binds the progress_card2 layout, a ConstraintLayout root with a title, icon, material card,
 * constraint Group, two rounded images, a footer, six labels and one included row. inflate creates
 * the views and passes the root to bind. bind resolves fourteen direct lookups in a fixed order
 * and stops at the first absent one with an exception naming its id. For the included row it hands
 * the found view to ImageOverlayBinding.bind, so that nested layout is exposed as its own binding
 * object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProgressCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialCardView card;

  /**
   * A constraint Group is a layout helper bound like any view; it is required, so bind fails if
   * the layout drops it.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final RoundedImageView thumbnail;

  @NonNull
  public final LinearLayoutCompat footer;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  /**
   * Holds a nested binding rather than a view, so the included row's children are reached as
   * includedRow's fields and its root through includedRow.getRoot().
   */
  @NonNull
  public final ImageOverlayBinding includedRow;

  private ProgressCardBinding2(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull MaterialCardView card, @NonNull Group group,
      @NonNull RoundedImageView photo, @NonNull RoundedImageView thumbnail,
      @NonNull LinearLayoutCompat footer, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull TextView fifthLabel, @NonNull TextView sixthLabel,
      @NonNull ImageOverlayBinding includedRow) {
    this.root = root;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.card = card;
    this.group = group;
    this.photo = photo;
    this.thumbnail = thumbnail;
    this.footer = footer;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.includedRow = includedRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params at inflation. Attaching happens afterwards through
    // addView when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.progress_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Because id is reassigned just before each lookup, the exit path after the block always
    // reports the child that was missing, never one checked earlier.
    missingId: {
      id = R.id.progressCardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progressCardIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.progressCardCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.progressCardGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.progressCardPhoto;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progressCardThumbnail;
      RoundedImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.progressCardFooter;
      LinearLayoutCompat footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.progressCardFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.progressCardSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.progressCardThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.progressCardFourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.progressCardFifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.progressCardSixthLabel;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.progressCardIncludedRow;
      // Looked up as a plain View because only its id is needed to find it; its typed children are
      // resolved in the next step.
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The nested binding is built only after every direct child, including this row's own view,
      // has been found, so its lookups run after all fourteen earlier checks.
      ImageOverlayBinding binding_includedRow = ImageOverlayBinding.bind(includedRow);

      // The cast assumes a ConstraintLayout root; the constructor stores the nested binding, not
      // the raw included view.
      return new ProgressCardBinding2((ConstraintLayout) rootView, titleText, iconImage, card,
          group, photo, thumbnail, footer, firstLabel, secondLabel, thirdLabel, fourthLabel,
          fifthLabel, sixthLabel, binding_includedRow);
    }
    // Reached only through a break. For example, if all six labels exist but the included row does
    // not, the message names progressCardIncludedRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
