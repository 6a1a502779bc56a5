/*
 * Binds a swipeable list item whose root is a SwipeRevealLayout, exposing its checkbox, icons,
 * avatar, nested layouts, pulse view, text views and dividers as typed fields. Only bind is
 * offered, so the caller must obtain the inflated root itself and pass it in. bind checks sixteen
 * children by id in a fixed order, takes the swipe layout from the root by cast, and throws with
 * the name of the first id that is absent. The finished binding is immutable and holds only
 * references into that one view tree.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.views.SwipeRevealLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;
import com.obvivio.basic.R;

public final class SwipeRevealItemBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrowed SwipeRevealLayout type. It is the same object as
   * swipeLayout.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final AppCompatCheckBox selectCheckBox;

  /**
   * Found by id among the root's descendants, so the layout must give the inner constraint layout
   * that id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Typed as RoundedImageView from the makeramen library. A plain ImageView under this id would
   * not satisfy the typed lookup.
   */
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * PulsatorLayout comes from the pulsator4droid library and is required like every other field.
   * An item layout without it cannot be bound.
   */
  @NonNull
  public final PulsatorLayout pulsator;

  /**
   * Filled by casting the root, not by lookup, because findChildViewById only searches below the
   * root.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Both dividers are typed as plain View, so any view class with the matching id is accepted.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private SwipeRevealItemBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull AppCompatCheckBox selectCheckBox, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView leadingIcon, @NonNull ImageView trailingIcon,
      @NonNull RoundedImageView avatarImage, @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout detailsLayout, @NonNull LinearLayout actionsLayout,
      @NonNull PulsatorLayout pulsator, @NonNull SwipeRevealLayout swipeLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView statusText, @NonNull View topDivider,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.contentLayout = contentLayout;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.avatarImage = avatarImage;
    this.infoLayout = infoLayout;
    this.detailsLayout = detailsLayout;
    this.actionsLayout = actionsLayout;
    this.pulsator = pulsator;
    this.swipeLayout = swipeLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a SwipeRevealLayout that contains all sixteen ids. If rootView is not a
   * ViewGroup, no lookup can succeed.
   */
  @NonNull
  public static SwipeRevealItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First lookup, so a root without children, or one that is not a ViewGroup, produces an
      // error naming resIdSelectCheckBox.
      id = R.id.resIdSelectCheckBox;
      AppCompatCheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.resIdContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.resIdLeadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.resIdTrailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.resIdAvatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.resIdInfoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.resIdDetailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.resIdActionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.resIdPulsator;
      PulsatorLayout pulsator = ViewBindings.findChildViewById(rootView, id);
      if (pulsator == null) {
        break missingId;
      }

      // The cast sits after the nine lookups above. A wrong root type that still holds those
      // children therefore throws ClassCastException here, before the text views are checked.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.resIdItemTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdItemSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.resIdTimeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.resIdValueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.resIdItemStatusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.resIdTopDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.resIdBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root is passed twice, once cast for rootView and once as swipeLayout, so both fields
      // end up holding the same object.
      return new SwipeRevealItemBinding((SwipeRevealLayout) rootView, selectCheckBox, contentLayout,
          leadingIcon, trailingIcon, avatarImage, infoLayout, detailsLayout, actionsLayout,
          pulsator, swipeLayout, titleText, subtitleText, timeText, valueText, statusText,
          topDivider, bottomDivider);
    }
    // id is whatever the breaking lookup set. For example, a missing bottom divider after all
    // other lookups succeed gives a message naming resIdBottomDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
