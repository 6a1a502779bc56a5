/*
 * Holds typed references to the thirteen named children of the header_toolbar layout: a toolbar,
 * an avatar image, two dividers and nine text views. Callers either inflate the layout, optionally
 * attaching it to a parent, or pass an existing view to bind. bind resolves the children one by
 * one in declaration order and constructs the binding only when all thirteen are present, so every
 * public field is non-null for the instance's lifetime. Otherwise it throws, naming the first
 * missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class HeaderToolbarBinding implements ViewBinding {
  /**
   * Root is kept private and exposed only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  private HeaderToolbarBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
      @NonNull ImageView avatarImage, @NonNull View dividerTop, @NonNull View dividerBottom,
      @NonNull Toolbar toolbar, @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView dateText, @NonNull TextView timeText, @NonNull TextView valueText,
      @NonNull TextView unitText, @NonNull TextView captionText, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.toolbar = toolbar;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent, so the root receives no parent-derived
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, because with attaching it would return the
    // parent instead of the layout's own root. Attaching is then done manually, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.header_toolbar, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first failure. If, say, dateText and footerText
    // were both absent, only the date id reaches the exception, because id was last set before the
    // break.
    missingId: {
      id = R.id.headerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.headerAvatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.headerDividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.headerDividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.headerToolbar;
      // This is the AppCompat Toolbar. If the view under this id were the framework Toolbar, the
      // assignment would throw ClassCastException instead of taking the missing-view path.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.headerPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.headerSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.headerDateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.headerTimeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.headerValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.headerUnitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.headerCaptionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.headerFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type would
      // throw ClassCastException here.
      return new HeaderToolbarBinding((ConstraintLayout) rootView, titleText, avatarImage,
          dividerTop, dividerBottom, toolbar, primaryText, secondaryText, dateText, timeText,
          valueText, unitText, captionText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since a successful path returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
