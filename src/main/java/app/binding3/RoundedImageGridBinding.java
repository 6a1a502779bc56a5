package app.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the grid layout rooted at a RelativeLayout. It has no inflate method, so callers must
 * supply an already inflated view to bind().
 */
public final class RoundedImageGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final RoundedImageView thumbnailOne;

  @NonNull
  public final RoundedImageView thumbnailTwo;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RoundedImageView bannerOne;

  @NonNull
  public final RoundedImageView bannerTwo;

  @NonNull
  public final RoundedImageView bannerThree;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final AppCompatTextView footerText;

  private RoundedImageGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull ShapeableImageView avatar,
      @NonNull ShapeableImageView coverImage, @NonNull RoundedImageView thumbnailOne,
      @NonNull RoundedImageView thumbnailTwo, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
      @NonNull RelativeLayout contentContainer, @NonNull RoundedImageView bannerOne,
      @NonNull RoundedImageView bannerTwo, @NonNull RoundedImageView bannerThree,
      @NonNull TextView nameText, @NonNull TextView emailText, @NonNull TextView phoneText,
      @NonNull TextView addressText, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.avatar = avatar;
    this.coverImage = coverImage;
    this.thumbnailOne = thumbnailOne;
    this.thumbnailTwo = thumbnailTwo;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.contentContainer = contentContainer;
    this.bannerOne = bannerOne;
    this.bannerTwo = bannerTwo;
    this.bannerThree = bannerThree;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageGridBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in declaration order and the first miss aborts. id always carries the
    // failing ID into the message after the block.
    missingId: {
      id = R.id.gridBackButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.gridAvatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.gridCoverImage;
      ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.gridThumbnailOne;
      RoundedImageView thumbnailOne = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOne == null) {
        break missingId;
      }

      id = R.id.gridThumbnailTwo;
      RoundedImageView thumbnailTwo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailTwo == null) {
        break missingId;
      }

      id = R.id.gridFirstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.gridSecondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.gridThirdRow;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      // contentContainer is the root itself, cast rather than searched for, so it is the same
      // object as getRoot(). The cast runs before the banner lookups, so a wrong root type fails
      // with ClassCastException even when later views are missing.
      RelativeLayout contentContainer = (RelativeLayout) rootView;

      id = R.id.gridBannerOne;
      RoundedImageView bannerOne = ViewBindings.findChildViewById(rootView, id);
      if (bannerOne == null) {
        break missingId;
      }

      id = R.id.gridBannerTwo;
      RoundedImageView bannerTwo = ViewBindings.findChildViewById(rootView, id);
      if (bannerTwo == null) {
        break missingId;
      }

      id = R.id.gridBannerThree;
      RoundedImageView bannerThree = ViewBindings.findChildViewById(rootView, id);
      if (bannerThree == null) {
        break missingId;
      }

      id = R.id.gridNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.gridEmailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.gridPhoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.gridAddressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.gridFooterText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object as contentContainer.
      return new RoundedImageGridBinding((RelativeLayout) rootView, backButton, avatar, coverImage,
          thumbnailOne, thumbnailTwo, firstRow, secondRow, thirdRow, contentContainer, bannerOne,
          bannerTwo, bannerThree, nameText, emailText, phoneText, addressText, footerText);
    }
    // Only a break from one of the ID lookups reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
