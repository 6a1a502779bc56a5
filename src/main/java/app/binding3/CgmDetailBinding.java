/*
 * Resolves the child views of a detail screen layout into public final fields, starting from a
 * view that is already inflated. bind runs 22 id lookups in a fixed order and keeps the current id
 * in a local. The first null result leaves the labeled block, and that id's resource name goes
 * into a NullPointerException. Only when every lookup succeeds are all views passed positionally
 * to the private constructor. No inflate method exists here, so callers must inflate the layout
 * themselves and pass its root to bind.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.cgm.customview.HorizontalSwipeRV;

public final class CgmDetailBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, so bind accepts a root of any view class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final AppCompatImageView headerImage;

  /**
   * Groups are ConstraintLayout helpers that list other views by id. Changing a Group's visibility
   * also changes the visibility of those views.
   */
  @NonNull
  public final Group firstGroup;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final HorizontalSwipeRV swipeList;

  /**
   * The three separators are bound as plain View, so any view class with these ids is accepted for
   * them.
   */
  @NonNull
  public final View firstSeparator;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final View thirdSeparator;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final AppCompatTextView cardText;

  @NonNull
  public final AppCompatImageView detailImage;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView statusSubText;

  /**
   * Private, so instances exist only through bind, after every view has been found.
   */
  private CgmDetailBinding(@NonNull View rootView, @NonNull AppCompatTextView headerText,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout itemsLayout, @NonNull AppCompatImageView headerImage,
      @NonNull Group firstGroup, @NonNull Group secondGroup, @NonNull Group thirdGroup, @NonNull AppCompatTextView infoText,
      @NonNull ImageView infoImage, @NonNull HorizontalSwipeRV swipeList, @NonNull View firstSeparator, @NonNull View secondSeparator,
      @NonNull View thirdSeparator, @NonNull AppCompatImageView cardImage, @NonNull ConstraintLayout cardLayout,
      @NonNull AppCompatImageView cardIcon, @NonNull AppCompatTextView cardText,
      @NonNull AppCompatImageView detailImage, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView statusSubText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.contentLayout = contentLayout;
    this.itemsLayout = itemsLayout;
    this.headerImage = headerImage;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.thirdGroup = thirdGroup;
    this.infoText = infoText;
    this.infoImage = infoImage;
    this.swipeList = swipeList;
    this.firstSeparator = firstSeparator;
    this.secondSeparator = secondSeparator;
    this.thirdSeparator = thirdSeparator;
    this.cardImage = cardImage;
    this.cardLayout = cardLayout;
    this.cardIcon = cardIcon;
    this.cardText = cardText;
    this.detailImage = detailImage;
    this.detailText = detailText;
    this.messageText = messageText;
    this.statusText = statusText;
    this.statusSubText = statusSubText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Every field is required. A layout variant that lacks any one of these ids cannot be bound by
   * this method.
   */
  @NonNull
  public static CgmDetailBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // Breaking out of this block skips the constructor call, and id then holds the id whose lookup
    // returned null.
    missingId: {
      // Lookups run in declaration order and stop at the first failure. If both cgmHeaderText and
      // cgmStatusSubText are missing, only cgmHeaderText is reported.
      id = R.id.cgmHeaderText;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.cgmContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cgmItemsLayout;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.cgmHeaderImage;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.cgmFirstGroup;
      // findChildViewById is generic, so its result is cast to the local's type on assignment. A
      // view with this id that is not a Group throws ClassCastException here, not the missing-view
      // exception.
      Group firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.cgmSecondGroup;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.cgmThirdGroup;
      Group thirdGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = R.id.cgmInfoText;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.cgmInfoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.cgmSwipeList;
      // The result has the declared HorizontalSwipeRV type, so a view of another class under
      // cgmSwipeList fails at this assignment.
      HorizontalSwipeRV swipeList = ViewBindings.findChildViewById(rootView, id);
      if (swipeList == null) {
        break missingId;
      }

      id = R.id.cgmFirstSeparator;
      View firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.cgmSecondSeparator;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = R.id.cgmThirdSeparator;
      View thirdSeparator = ViewBindings.findChildViewById(rootView, id);
      if (thirdSeparator == null) {
        break missingId;
      }

      id = R.id.cgmCardImage;
      AppCompatImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cgmCardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cgmCardIcon;
      AppCompatImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cgmCardText;
      AppCompatTextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.cgmDetailImage;
      AppCompatImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = R.id.cgmDetailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.cgmMessageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.cgmStatusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.cgmStatusSubText;
      AppCompatTextView statusSubText = ViewBindings.findChildViewById(rootView, id);
      if (statusSubText == null) {
        break missingId;
      }

      // Arguments are matched by position. Seven share the type AppCompatTextView and three are
      // plain View, so swapping two of them still compiles and binds the wrong view to a field.
      return new CgmDetailBinding(rootView, headerText, contentLayout, itemsLayout, headerImage, firstGroup, secondGroup, thirdGroup, infoText, infoImage, swipeList, firstSeparator, secondSeparator, thirdSeparator, cardImage, cardLayout, cardIcon, cardText, detailImage, detailText, messageText, statusText, statusSubText);
    }
    // The message is built from the resource name, not the numeric id, so it reads as
    // package:id/entry, for example ending in id/cgmInfoImage when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
