/*
 * Binds a shimmer placeholder layout whose root is a ShimmerFrameLayout, giving typed access to a
 * MaterialCardView and thirty-three placeholder views. bind resolves all thirty-four ids one after
 * another, in the order the fields are declared, and builds the binding only when every lookup
 * succeeds. The first absent id ends the method with an exception that carries its resource name,
 * so no partly filled binding is ever returned. Only bind is offered, so the caller inflates the
 * layout and passes in its root.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class ShimmerPlaceholderBinding implements ViewBinding {
  /**
   * Set from the cast root, so it is the same object the caller passed to bind.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The only child with a typed lookup; a view with shimmerCard of any class other than
   * MaterialCardView fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final MaterialCardView card;

  /**
   * This field and every one after it is a plain View, so its lookup passes for any view class
   * that carries the matching id.
   */
  @NonNull
  public final View leftTop;

  @NonNull
  public final View rightTop;

  @NonNull
  public final View leftMid;

  @NonNull
  public final View rightMid;

  @NonNull
  public final View leftLower;

  @NonNull
  public final View rightLower;

  /**
   * Like the six corner fields above, set from a lookup with no type check beyond View.
   */
  @NonNull
  public final View thumbnail;

  /**
   * lineOne to lineFive are filled in that order, so when several are missing the exception names
   * the lowest-numbered one.
   */
  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineTwo;

  @NonNull
  public final View lineThree;

  @NonNull
  public final View lineFour;

  @NonNull
  public final View lineFive;

  @NonNull
  public final View footerLeft;

  @NonNull
  public final View footerRight;

  /**
   * Badge and chip fields follow the same rule: each is non-null once bind returns, whatever class
   * the view is.
   */
  @NonNull
  public final View badgeOne;

  @NonNull
  public final View badgeTwo;

  @NonNull
  public final View chipOne;

  @NonNull
  public final View chipTwo;

  @NonNull
  public final View chipThree;

  @NonNull
  public final View avatar;

  @NonNull
  public final View iconOne;

  @NonNull
  public final View iconTwo;

  @NonNull
  public final View iconThree;

  @NonNull
  public final View iconFour;

  /**
   * extraOne to extraNine are the last nine lookups, so a tree missing only these gets through
   * twenty-five successful lookups before it throws.
   */
  @NonNull
  public final View extraOne;

  @NonNull
  public final View extraTwo;

  @NonNull
  public final View extraThree;

  @NonNull
  public final View extraFour;

  @NonNull
  public final View extraFive;

  @NonNull
  public final View extraSix;

  @NonNull
  public final View extraSeven;

  @NonNull
  public final View extraEight;

  @NonNull
  public final View extraNine;

  /**
   * Private, so every instance comes from bind, which reaches this call only after all thirty-four
   * lookups have returned non-null views.
   */
  private ShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull MaterialCardView card, @NonNull View leftTop, @NonNull View rightTop,
      @NonNull View leftMid, @NonNull View rightMid, @NonNull View leftLower,
      @NonNull View rightLower, @NonNull View thumbnail, @NonNull View lineOne,
      @NonNull View lineTwo, @NonNull View lineThree, @NonNull View lineFour,
      @NonNull View lineFive, @NonNull View footerLeft, @NonNull View footerRight,
      @NonNull View badgeOne, @NonNull View badgeTwo, @NonNull View chipOne, @NonNull View chipTwo,
      @NonNull View chipThree, @NonNull View avatar, @NonNull View iconOne, @NonNull View iconTwo,
      @NonNull View iconThree, @NonNull View iconFour, @NonNull View extraOne,
      @NonNull View extraTwo, @NonNull View extraThree, @NonNull View extraFour,
      @NonNull View extraFive, @NonNull View extraSix, @NonNull View extraSeven,
      @NonNull View extraEight, @NonNull View extraNine) {
    // The arguments match the fields by name one to one, in declaration order.
    this.rootView = rootView;
    this.card = card;
    this.leftTop = leftTop;
    this.rightTop = rightTop;
    this.leftMid = leftMid;
    this.rightMid = rightMid;
    this.leftLower = leftLower;
    this.rightLower = rightLower;
    this.thumbnail = thumbnail;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.lineThree = lineThree;
    this.lineFour = lineFour;
    this.lineFive = lineFive;
    this.footerLeft = footerLeft;
    this.footerRight = footerRight;
    this.badgeOne = badgeOne;
    this.badgeTwo = badgeTwo;
    this.chipOne = chipOne;
    this.chipTwo = chipTwo;
    this.chipThree = chipThree;
    this.avatar = avatar;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.extraOne = extraOne;
    this.extraTwo = extraTwo;
    this.extraThree = extraThree;
    this.extraFour = extraFour;
    this.extraFive = extraFive;
    this.extraSix = extraSix;
    this.extraSeven = extraSeven;
    this.extraEight = extraEight;
    this.extraNine = extraNine;
  }

  /**
   * Returns the ShimmerFrameLayout itself, so callers control the shimmer effect on the returned
   * root.
   */
  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress; after a break it still holds the id that failed, and
    // the throw turns it into a name.
    int id;
    missingId: {
      // The card lookup runs first, so an empty or unrelated tree reports shimmerCard.
      id = R.id.shimmerCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The six corner lookups run top to bottom, left before right, so a tree with the left
      // column but no right column reports shimmerRightTop.
      id = R.id.shimmerLeftTop;
      View leftTop = ViewBindings.findChildViewById(rootView, id);
      if (leftTop == null) {
        break missingId;
      }

      id = R.id.shimmerRightTop;
      View rightTop = ViewBindings.findChildViewById(rootView, id);
      if (rightTop == null) {
        break missingId;
      }

      id = R.id.shimmerLeftMid;
      View leftMid = ViewBindings.findChildViewById(rootView, id);
      if (leftMid == null) {
        break missingId;
      }

      id = R.id.shimmerRightMid;
      View rightMid = ViewBindings.findChildViewById(rootView, id);
      if (rightMid == null) {
        break missingId;
      }

      id = R.id.shimmerLeftLower;
      View leftLower = ViewBindings.findChildViewById(rootView, id);
      if (leftLower == null) {
        break missingId;
      }

      id = R.id.shimmerRightLower;
      View rightLower = ViewBindings.findChildViewById(rootView, id);
      if (rightLower == null) {
        break missingId;
      }

      // From here the lookups differ only in id, and every one follows the same pattern of
      // assigning id, looking it up and breaking on null.
      id = R.id.shimmerThumbnail;
      View thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.shimmerLineOne;
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.shimmerLineTwo;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.shimmerLineThree;
      View lineThree = ViewBindings.findChildViewById(rootView, id);
      if (lineThree == null) {
        break missingId;
      }

      id = R.id.shimmerLineFour;
      View lineFour = ViewBindings.findChildViewById(rootView, id);
      if (lineFour == null) {
        break missingId;
      }

      id = R.id.shimmerLineFive;
      View lineFive = ViewBindings.findChildViewById(rootView, id);
      if (lineFive == null) {
        break missingId;
      }

      id = R.id.shimmerFooterLeft;
      View footerLeft = ViewBindings.findChildViewById(rootView, id);
      if (footerLeft == null) {
        break missingId;
      }

      id = R.id.shimmerFooterRight;
      View footerRight = ViewBindings.findChildViewById(rootView, id);
      if (footerRight == null) {
        break missingId;
      }

      // Badges, chips and the avatar come after the footer, so a missing footer view is reported
      // even when these are missing too.
      id = R.id.shimmerBadgeOne;
      View badgeOne = ViewBindings.findChildViewById(rootView, id);
      if (badgeOne == null) {
        break missingId;
      }

      id = R.id.shimmerBadgeTwo;
      View badgeTwo = ViewBindings.findChildViewById(rootView, id);
      if (badgeTwo == null) {
        break missingId;
      }

      id = R.id.shimmerChipOne;
      View chipOne = ViewBindings.findChildViewById(rootView, id);
      if (chipOne == null) {
        break missingId;
      }

      id = R.id.shimmerChipTwo;
      View chipTwo = ViewBindings.findChildViewById(rootView, id);
      if (chipTwo == null) {
        break missingId;
      }

      id = R.id.shimmerChipThree;
      View chipThree = ViewBindings.findChildViewById(rootView, id);
      if (chipThree == null) {
        break missingId;
      }

      id = R.id.shimmerAvatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The icon lookups run in numeric order after the avatar.
      id = R.id.shimmerIconOne;
      View iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.shimmerIconTwo;
      View iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.shimmerIconThree;
      View iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.shimmerIconFour;
      View iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      // The nine extra lookups close the sequence; if extraNine alone is absent, every earlier
      // lookup has already run before the method throws.
      id = R.id.shimmerExtraOne;
      View extraOne = ViewBindings.findChildViewById(rootView, id);
      if (extraOne == null) {
        break missingId;
      }

      id = R.id.shimmerExtraTwo;
      View extraTwo = ViewBindings.findChildViewById(rootView, id);
      if (extraTwo == null) {
        break missingId;
      }

      id = R.id.shimmerExtraThree;
      View extraThree = ViewBindings.findChildViewById(rootView, id);
      if (extraThree == null) {
        break missingId;
      }

      id = R.id.shimmerExtraFour;
      View extraFour = ViewBindings.findChildViewById(rootView, id);
      if (extraFour == null) {
        break missingId;
      }

      id = R.id.shimmerExtraFive;
      View extraFive = ViewBindings.findChildViewById(rootView, id);
      if (extraFive == null) {
        break missingId;
      }

      id = R.id.shimmerExtraSix;
      View extraSix = ViewBindings.findChildViewById(rootView, id);
      if (extraSix == null) {
        break missingId;
      }

      id = R.id.shimmerExtraSeven;
      View extraSeven = ViewBindings.findChildViewById(rootView, id);
      if (extraSeven == null) {
        break missingId;
      }

      id = R.id.shimmerExtraEight;
      View extraEight = ViewBindings.findChildViewById(rootView, id);
      if (extraEight == null) {
        break missingId;
      }

      id = R.id.shimmerExtraNine;
      View extraNine = ViewBindings.findChildViewById(rootView, id);
      if (extraNine == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root of another class reports
      // a missing child id, if there is one, before any ClassCastException.
      return new ShimmerPlaceholderBinding((ShimmerFrameLayout) rootView, card, leftTop, rightTop,
          leftMid, rightMid, leftLower, rightLower, thumbnail, lineOne, lineTwo, lineThree, lineFour,
          lineFive, footerLeft, footerRight, badgeOne, badgeTwo, chipOne, chipTwo, chipThree, avatar,
          iconOne, iconTwo, iconThree, iconFour, extraOne, extraTwo, extraThree, extraFour,
          extraFive, extraSix, extraSeven, extraEight, extraNine);
    }
    // getResourceName returns the full package:type/entry form of the failing id, which the
    // message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
