/*
 * Wraps an existing RelativeLayout view and gives typed access to sixteen child views: a back
 * button, two ShapeableImageViews, five RoundedImageViews, three LinearLayout rows, four TextViews
 * and an AppCompatTextView footer. It also exposes the root again as contentContainer. bind
 * resolves each view by ID in a fixed order and throws on the first ID it cannot find. Several
 * field names differ from the IDs they hold, so the lookups in bind show which view each field
 * refers to.
 */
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

public final class RoundedImageGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the view with ID gridBackButton.
   */
  @NonNull
  public final ImageButton ivCloseOnline;

  /**
   * Holds the view with ID gridAvatar.
   */
  @NonNull
  public final ShapeableImageView ivCoachPicOnline;

  /**
   * Holds the view with ID gridCoverImage.
   */
  @NonNull
  public final ShapeableImageView ivCoachPic;

  @NonNull
  public final RoundedImageView rivCoachThumb1;

  @NonNull
  public final RoundedImageView rivCoachThumb2;

  /**
   * The three rows map in order: llAvailOnline to gridFirstRow, llAvailOld to gridSecondRow,
   * llAvailNew to gridThirdRow.
   */
  @NonNull
  public final LinearLayout llAvailOnline;

  @NonNull
  public final LinearLayout llAvailOld;

  @NonNull
  public final LinearLayout llAvailNew;

  /**
   * Same object as rootView; bind assigns it from the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  /**
   * rivCoachThumb3, ivOnlineStatus and bannerThree hold gridBannerOne, gridBannerTwo and
   * gridBannerThree respectively.
   */
  @NonNull
  public final RoundedImageView rivCoachThumb3;

  @NonNull
  public final RoundedImageView ivOnlineStatus;

  @NonNull
  public final RoundedImageView bannerThree;

  /**
   * tvAvailOnline, tvAvailMessage, tvCta and tvAvailOld hold gridNameText, gridEmailText,
   * gridPhoneText and gridAddressText respectively.
   */
  @NonNull
  public final TextView tvAvailOnline;

  @NonNull
  public final TextView tvAvailMessage;

  @NonNull
  public final TextView tvCta;

  @NonNull
  public final TextView tvAvailOld;

  @NonNull
  public final AppCompatTextView footerText;

  private RoundedImageGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ivCloseOnline, @NonNull ShapeableImageView ivCoachPicOnline,
      @NonNull ShapeableImageView ivCoachPic, @NonNull RoundedImageView rivCoachThumb1,
      @NonNull RoundedImageView rivCoachThumb2, @NonNull LinearLayout llAvailOnline,
      @NonNull LinearLayout llAvailOld, @NonNull LinearLayout llAvailNew,
      @NonNull RelativeLayout contentContainer, @NonNull RoundedImageView rivCoachThumb3,
      @NonNull RoundedImageView ivOnlineStatus, @NonNull RoundedImageView bannerThree,
      @NonNull TextView tvAvailOnline, @NonNull TextView tvAvailMessage, @NonNull TextView tvCta,
      @NonNull TextView tvAvailOld, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.ivCloseOnline = ivCloseOnline;
    this.ivCoachPicOnline = ivCoachPicOnline;
    this.ivCoachPic = ivCoachPic;
    this.rivCoachThumb1 = rivCoachThumb1;
    this.rivCoachThumb2 = rivCoachThumb2;
    this.llAvailOnline = llAvailOnline;
    this.llAvailOld = llAvailOld;
    this.llAvailNew = llAvailNew;
    this.contentContainer = contentContainer;
    this.rivCoachThumb3 = rivCoachThumb3;
    this.ivOnlineStatus = ivOnlineStatus;
    this.bannerThree = bannerThree;
    this.tvAvailOnline = tvAvailOnline;
    this.tvAvailMessage = tvAvailMessage;
    this.tvCta = tvCta;
    this.tvAvailOld = tvAvailOld;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageGridBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it identifies the missing view for the
    // message.
    int id;
    // Sixteen lookups run in field order, each breaking here on null. For example, if
    // gridSecondRow is absent, the first six succeed, the seventh breaks and the remaining nine
    // never run.
    missingId: {
      id = R.id.gridBackButton;
      ImageButton ivCloseOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseOnline == null) {
        break missingId;
      }

      id = R.id.gridAvatar;
      ShapeableImageView ivCoachPicOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivCoachPicOnline == null) {
        break missingId;
      }

      id = R.id.gridCoverImage;
      ShapeableImageView ivCoachPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCoachPic == null) {
        break missingId;
      }

      id = R.id.gridThumbnailOne;
      RoundedImageView rivCoachThumb1 = ViewBindings.findChildViewById(rootView, id);
      if (rivCoachThumb1 == null) {
        break missingId;
      }

      id = R.id.gridThumbnailTwo;
      RoundedImageView rivCoachThumb2 = ViewBindings.findChildViewById(rootView, id);
      if (rivCoachThumb2 == null) {
        break missingId;
      }

      id = R.id.gridFirstRow;
      LinearLayout llAvailOnline = ViewBindings.findChildViewById(rootView, id);
      if (llAvailOnline == null) {
        break missingId;
      }

      id = R.id.gridSecondRow;
      LinearLayout llAvailOld = ViewBindings.findChildViewById(rootView, id);
      if (llAvailOld == null) {
        break missingId;
      }

      id = R.id.gridThirdRow;
      LinearLayout llAvailNew = ViewBindings.findChildViewById(rootView, id);
      if (llAvailNew == null) {
        break missingId;
      }

      // contentContainer is the root itself. This cast sits between lookups, so a root that is not
      // a RelativeLayout passes the first eight lookups and then throws ClassCastException here,
      // before any banner ID is checked.
      RelativeLayout contentContainer = (RelativeLayout) rootView;

      id = R.id.gridBannerOne;
      RoundedImageView rivCoachThumb3 = ViewBindings.findChildViewById(rootView, id);
      if (rivCoachThumb3 == null) {
        break missingId;
      }

      id = R.id.gridBannerTwo;
      RoundedImageView ivOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineStatus == null) {
        break missingId;
      }

      id = R.id.gridBannerThree;
      RoundedImageView bannerThree = ViewBindings.findChildViewById(rootView, id);
      if (bannerThree == null) {
        break missingId;
      }

      id = R.id.gridNameText;
      TextView tvAvailOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailOnline == null) {
        break missingId;
      }

      id = R.id.gridEmailText;
      TextView tvAvailMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailMessage == null) {
        break missingId;
      }

      id = R.id.gridPhoneText;
      TextView tvCta = ViewBindings.findChildViewById(rootView, id);
      if (tvCta == null) {
        break missingId;
      }

      id = R.id.gridAddressText;
      TextView tvAvailOld = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailOld == null) {
        break missingId;
      }

      id = R.id.gridFooterText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // This RelativeLayout cast repeats the one above, so rootView and contentContainer end up
      // referring to the same view.
      return new RoundedImageGridBinding((RelativeLayout) rootView, ivCloseOnline, ivCoachPicOnline, ivCoachPic,
          rivCoachThumb1, rivCoachThumb2, llAvailOnline, llAvailOld, llAvailNew, contentContainer, rivCoachThumb3,
          ivOnlineStatus, bannerThree, tvAvailOnline, tvAvailMessage, tvCta, tvAvailOld, footerText);
    }
    // getResourceName renders the failed ID as its full resource name, so the message identifies
    // the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
