/*
 * Wraps an inflated avatar card layout so callers reach its views through typed final fields
 * instead of repeated lookups. inflate creates the view tree from the layout resource and hands it
 * to bind. bind looks up each child by id in a fixed order, binds the two included sections with
 * their own bind methods, and constructs the instance only after every lookup succeeds. The first
 * missing view stops binding with a NullPointerException naming its resource id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the avatar card views and two nested bindings, SliderBinding and SummaryRowBinding, for included
 * sections.
 */
public final class AvatarCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootLayout;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final RoundedImageView avatarImage;

  /**
   * Holds a SliderBinding built by SliderBinding.bind from the view found under the headerSection
   * id, not the raw included view.
   */
  @NonNull
  public final SliderBinding headerSection;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final SummaryRowBinding actionSection;

  private AvatarCardBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull ConstraintLayout cardLayout, @NonNull RoundedImageView avatarImage,
      @NonNull SliderBinding headerSection, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView footerText,
      @NonNull SummaryRowBinding actionSection) {
    this.rootLayout = rootLayout;
    this.cardLayout = cardLayout;
    this.avatarImage = avatarImage;
    this.headerSection = headerSection;
    this.nameText = nameText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.actionSection = actionSection;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  /**
   * The layout is inflated unattached so the parent still supplies layout params, and the root is
   * then added by hand only when attachToParent is true. That case needs a non-null parent, since
   * addView is called on it.
   */
  @NonNull
  public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_card_binding5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // not found. For example, if cardLayout, avatarImage and the header section resolve but
    // nameText does not, id holds R.id.nameText and the code after the block reports it.
    missingId: {
      id = R.id.cardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // A view missing inside the included section throws from SliderBinding.bind rather than
      // through the message below.
      SliderBinding binding_headerSection = SliderBinding.bind(headerSection);

      id = R.id.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.actionSection;
      View actionSection = ViewBindings.findChildViewById(rootView, id);
      if (actionSection == null) {
        break missingId;
      }
      // Same as above for SummaryRowBinding: its own missing views are reported by its bind.
      SummaryRowBinding binding_actionSection = SummaryRowBinding.bind(actionSection);

      // The root cast runs only after all lookups succeed, so a missing view is reported before a
      // root that is not a LinearLayoutCompat raises ClassCastException.
      return new AvatarCardBinding((LinearLayoutCompat) rootView, cardLayout, avatarImage,
          binding_headerSection, nameText, detailText, footerText, binding_actionSection);
    }
    // getResourceName turns the numeric id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
