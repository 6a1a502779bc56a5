/*
 * Binds a scrolling detail screen whose NestedScrollView root holds four corner icons, a details
 * container, an included header, nine text views and two dividers. bind walks the children in a
 * fixed order, stops at the first absent id and throws with its resource name, so a binding exists
 * only when all seventeen references were found. The included header is not kept as a raw View:
 * the view found under included_header is handed to IconTextBinding.bind, and callers reach the
 * resulting nested binding through includedHeader. There is no inflate method, so the layout is
 * inflated elsewhere and its root passed in.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import app.ui.binding6.IconTextBinding;

public final class DetailScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final ImageView topLeftIcon;

  @NonNull
  public final ImageView topRightIcon;

  @NonNull
  public final ImageView bottomLeftIcon;

  @NonNull
  public final ImageView bottomRightIcon;

  @NonNull
  public final LinearLayout detailsContainer;

  /**
   * A nested binding for the included layout, built by IconTextBinding.bind from the view with id
   * included_header. Its own children are reached through this object rather than through this
   * class.
   */
  @NonNull
  public final IconTextBinding includedHeader;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView totalText;

  /**
   * divider and footerDivider are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View footerDivider;

  private DetailScrollBinding(@NonNull NestedScrollView root, @NonNull ImageView topLeftIcon,
      @NonNull ImageView topRightIcon, @NonNull ImageView bottomLeftIcon,
      @NonNull ImageView bottomRightIcon, @NonNull LinearLayout detailsContainer,
      @NonNull IconTextBinding includedHeader, @NonNull TextView headerText,
      @NonNull TextView summaryText, @NonNull TextView priceText, @NonNull TextView dateText,
      @NonNull TextView statusText, @NonNull TextView noteText, @NonNull TextView footerText,
      @NonNull TextView amountText, @NonNull TextView totalText, @NonNull View divider,
      @NonNull View footerDivider) {
    this.root = root;
    this.topLeftIcon = topLeftIcon;
    this.topRightIcon = topRightIcon;
    this.bottomLeftIcon = bottomLeftIcon;
    this.bottomRightIcon = bottomRightIcon;
    this.detailsContainer = detailsContainer;
    this.includedHeader = includedHeader;
    this.headerText = headerText;
    this.summaryText = summaryText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.noteText = noteText;
    this.footerText = footerText;
    this.amountText = amountText;
    this.totalText = totalText;
    this.divider = divider;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static DetailScrollBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookup order follows field order. With both date_text and divider absent, id holds
    // R.id.date_text when the block breaks, so only that id appears in the message, and fixing it
    // may reveal the next missing one.
    missingId: {
      id = R.id.top_left_icon;
      ImageView topLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (topLeftIcon == null) {
        break missingId;
      }

      id = R.id.top_right_icon;
      ImageView topRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (topRightIcon == null) {
        break missingId;
      }

      id = R.id.bottom_left_icon;
      ImageView bottomLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftIcon == null) {
        break missingId;
      }

      id = R.id.bottom_right_icon;
      ImageView bottomRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightIcon == null) {
        break missingId;
      }

      id = R.id.details_container;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.included_header;
      // Found as a plain View because only its presence is checked here; typed access comes from
      // the nested binding built on the next line.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Runs before the remaining text views are looked up. If binding the included layout fails,
      // that failure surfaces first, even when later ids in this layout are also missing.
      IconTextBinding binding_includedHeader = IconTextBinding.bind(includedHeader);

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // All seventeen lookups have succeeded at this point; the cast requires the layout root to
      // be a NestedScrollView.
      return new DetailScrollBinding((NestedScrollView) rootView, topLeftIcon, topRightIcon, bottomLeftIcon, bottomRightIcon, detailsContainer, binding_includedHeader, headerText, summaryText, priceText, dateText, statusText, noteText, footerText, amountText, totalText, divider, footerDivider);
    }
    // Reached only through a break, where id still names the failed lookup. getResourceName turns
    // it into a readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
