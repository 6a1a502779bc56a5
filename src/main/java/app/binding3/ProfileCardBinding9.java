/*
 * Binds a profile card laid out in a ConstraintLayout: a rounded avatar, a banner image, a title,
 * three labels and two divider views. inflate creates the view from R.layout.profile_card9 and
 * passes it to bind. bind checks eight children by id in a fixed order and throws with the name of
 * the first missing one. The contentLayout field and getRoot refer to the same root object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileCardBinding9 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView primaryLabel;

  @NonNull
  public final AppCompatTextView secondaryLabel;

  @NonNull
  public final AppCompatTextView tertiaryLabel;

  @NonNull
  public final View footerDivider;

  private ProfileCardBinding9(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull RoundedImageView avatarImage,
      @NonNull ImageView bannerImage, @NonNull View divider, @NonNull TextView titleText,
      @NonNull AppCompatTextView primaryLabel, @NonNull AppCompatTextView secondaryLabel,
      @NonNull AppCompatTextView tertiaryLabel, @NonNull View footerDivider) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.bannerImage = bannerImage;
    this.divider = divider;
    this.titleText = titleText;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.tertiaryLabel = tertiaryLabel;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileCardBinding9 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; if attachToParent
    // is true the addView below attaches it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_card9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding9 bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any missing-id check runs, even when children are also missing.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    int id;
    // The lookups stop at the first null and leave id at that entry; e.g. with both dividers
    // absent, only profileCardDivider is reported because it is tried before
    // profileCardFooterDivider.
    missingId: {
      id = R.id.profileCardAvatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profileCardBannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.profileCardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.profileCardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.profileCardPrimaryLabel;
      AppCompatTextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.profileCardSecondaryLabel;
      AppCompatTextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.profileCardTertiaryLabel;
      AppCompatTextView tertiaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryLabel == null) {
        break missingId;
      }

      id = R.id.profileCardFooterDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout; it is the same object already held in
      // contentLayout.
      return new ProfileCardBinding9((ConstraintLayout) rootView, contentLayout, avatarImage,
          bannerImage, divider, titleText, primaryLabel, secondaryLabel, tertiaryLabel,
          footerDivider);
    }
    // The resource name of the id left by the break completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
