/*
 * Binds a list-item card: a MaterialCardView root holding a frame container, a header and a footer
 * that are themselves wrapped in nested bindings, plus a content layout, divider, side icon,
 * action row, RecyclerView and two text views. bind looks the ids up in a fixed order and stops at
 * the first one absent, throwing an exception that names it. When all are present it hands them to
 * the private constructor, which stores them unchanged. The root card is exposed through getRoot
 * and again through the cardView field.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.card.MaterialCardView;
import app.ui.binding6.TripleTextBinding;

public final class CardListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootCard;

  @NonNull
  public final FrameLayout container;

  /**
   * Wraps the view with the header id; that view's own children are resolved by
   * ButtonImageBinding.bind, not by this class.
   */
  @NonNull
  public final ButtonImageBinding header;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  /**
   * Built from the footer view by TripleTextBinding.bind, so its inner fields come from that class
   * rather than from lookups here.
   */
  @NonNull
  public final TripleTextBinding footer;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  private CardListItemBinding(@NonNull MaterialCardView rootCard, @NonNull FrameLayout container,
      @NonNull ButtonImageBinding header, @NonNull ConstraintLayout contentLayout,
      @NonNull View divider, @NonNull ImageView iconImage, @NonNull TripleTextBinding footer,
      @NonNull LinearLayout actionRow, @NonNull MaterialCardView cardView,
      @NonNull RecyclerView recyclerList, @NonNull AppCompatTextView titleText,
      @NonNull TextView subtitleText) {
    this.rootCard = rootCard;
    this.container = container;
    this.header = header;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.iconImage = iconImage;
    this.footer = footer;
    this.actionRow = actionRow;
    this.cardView = cardView;
    this.recyclerList = recyclerList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static CardListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only once the header view itself is found. Any exception thrown by the nested bind
      // leaves this method directly, so later ids such as listContent are never checked and the
      // missing-view message below is not produced.
      ButtonImageBinding headerBinding = ButtonImageBinding.bind(header);

      id = R.id.listContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sideIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested footer binding is built before actionRow is looked up, so a failure inside it
      // stops all later lookups.
      TripleTextBinding footerBinding = TripleTextBinding.bind(footer);

      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView; it is reached
      // only after the seven earlier lookups succeed.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CardListItemBinding((MaterialCardView) rootView, container, headerBinding,
          contentLayout, divider, iconImage, footerBinding, actionRow, cardView, recyclerList,
          titleText, subtitleText);
    }
    // id is whichever constant was assigned last before the break. For example, with every view up
    // to recyclerList present but titleText absent, the message names the titleText id's resource
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
