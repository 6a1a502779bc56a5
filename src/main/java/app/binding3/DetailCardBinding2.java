/*
 * Holds fifteen required child views of a detail layout rooted in a ConstraintLayout: an action
 * button, a checkbox, a card, a rounded avatar image, a section layout, a toolbar, seven text
 * views and two dividers. Both inflate overloads end in bind, and the short one inflates with no
 * parent. bind resolves each child by id in the same order as the constructor's parameters, so on
 * success every field is non-null. On the first failure it throws a NullPointerException carrying
 * that id's resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DetailCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CardView cardView;

  /**
   * The view at avatarImage must be the roundedimageview library's RoundedImageView, or the
   * assignment from the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final LinearLayout sectionLayout;

  /**
   * The view at this id must be the androidx.appcompat Toolbar, not the platform
   * android.widget.Toolbar, for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView valueView;

  @NonNull
  public final AppCompatTextView captionView;

  @NonNull
  public final AppCompatTextView footerView;

  @NonNull
  public final AppCompatTextView priceView;

  @NonNull
  public final AppCompatTextView noteView;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * The constructor is private, so bind is the only way to build an instance, and every argument
   * reaching here was found non-null.
   */
  private DetailCardBinding2(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull CheckBox checkBox, @NonNull CardView cardView,
      @NonNull RoundedImageView avatarImage, @NonNull LinearLayout sectionLayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleView,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView valueView,
      @NonNull AppCompatTextView captionView, @NonNull AppCompatTextView footerView,
      @NonNull AppCompatTextView priceView, @NonNull AppCompatTextView noteView,
      @NonNull View dividerOne, @NonNull View dividerTwo) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.checkBox = checkBox;
    this.cardView = cardView;
    this.avatarImage = avatarImage;
    this.sectionLayout = sectionLayout;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.captionView = captionView;
    this.footerView = footerView;
    this.priceView = priceView;
    this.noteView = noteView;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no parent layout params and the caller
    // must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent adds the root once through addView below,
    // and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.detail_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the code after the block can name the view that
    // was not found. The check order matches the field order, and the first gap is the one
    // reported.
    missingId: {
      id = R.id.detailActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.detailCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.detailCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.sectionLayout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.detailTitleText;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.detailSubtitleText;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.priceText;
      AppCompatTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // noteView is read from the detailText id, which CardLayoutBinding2 also uses for its
      // subtitleView.
      id = R.id.detailText;
      AppCompatTextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other type throws ClassCastException, even
      // when all fifteen children were found.
      return new DetailCardBinding2((ConstraintLayout) rootView, actionButton, checkBox, cardView,
          avatarImage, sectionLayout, toolbar, titleView, subtitleView, valueView, captionView,
          footerView, priceView, noteView, dividerOne, dividerTwo);
    }
    // This code runs only after a break, when id names the missing view. getResourceName turns
    // that number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
