package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

/**
 * <p>This class holds a reference to the following view: {@link MaterialCardView}</p>
 */
public final class MaterialCardBinding implements ViewBinding {
  /**
   * <p>The root view of the referenced file.</p>
   */
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialCardView innerCard;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Group groupView;

  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View overlayView;

  /**
   * The arguments must match the order used at the call in bind; innerCard and root receive the
   * same view.
   */
  private MaterialCardBinding(@NonNull MaterialCardView root, @NonNull MaterialButton actionButton,
      @NonNull View dividerView, @NonNull Group groupView, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull MaterialCardView innerCard,
      @NonNull RoundedImageView imageView, @NonNull View overlayView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.root = root;
    this.actionButton = actionButton;
    this.dividerView = dividerView;
    this.groupView = groupView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.innerCard = innerCard;
    this.imageView = imageView;
    this.overlayView = overlayView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * <p>This method returns the root view of the referenced file.</p>
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  /**
   * <p>This method inflates the XML and will optionally attach it to a parent.</p>
   * @param inflater This is the LayoutInflater usually obtained in the activity or fragment.
   * @param parent This is the parent view when inflating the XML file.
   * @param attachToParent If true, the inflated view is added to the parent.
   * @return MaterialCardBinding
   */
  @NonNull
  public static MaterialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and the attach below runs only when attachToParent is
    // true.
    View rootView = inflater.inflate(R.layout.material_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * <p>This method binds the individual fields of the class to specific views with the corresponding ID
   * found in the XML.</p>
   * @param rootView This is the inflated XML layout file.
   * @return MaterialCardBinding
   */
  @NonNull
  public static MaterialCardBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out to the error below.
    missingId: {
      id = R.id.card_action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.card_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.card_group;
      // Group and Guideline are helper views of ConstraintLayout but are still looked up by ID
      // like any child, and a missing one fails the bind.
      Group groupView = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // innerCard is the root view itself, so there is no lookup and no missing-view check for it.
      MaterialCardView innerCard = (MaterialCardView) rootView;

      id = R.id.card_image;
      RoundedImageView imageView = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.card_overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // subtitleText is bound to the ID main_text, the same ID ButtonListBinding uses for its
      // titleText.
      id = R.id.main_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws.
      return new MaterialCardBinding((MaterialCardView) rootView, actionButton, dividerView,
          groupView, startGuideline, endGuideline, innerCard, imageView, overlayView, titleText,
          subtitleText);
    }
    // Only reached through a break, with id holding the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
