/*
 * Binds a card layout whose root is a MaterialCardView, putting its frame, list area, separator,
 * icon, title, captions and RecyclerView into final typed fields. Two children are included
 * layouts, so bind wraps them in ButtonImageBinding and TripleTextBinding instead of storing the
 * raw views. bind checks the children in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. A call that returns yields a binding with every
 * field set.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class ListCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Holds the nested binding built from the buttonImage child, not the child view itself.
   */
  @NonNull
  public final ButtonImageBinding buttonImage;

  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final View listSeparator;

  @NonNull
  public final ImageView cardIcon;

  /**
   * Nested binding made from the tripleText child view, built the same way as buttonImage.
   */
  @NonNull
  public final TripleTextBinding tripleText;

  /**
   * Same object as rootView, since bind fills both from the passed view, so cardView and getRoot()
   * return one instance.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView cardTitle;

  @NonNull
  public final TextView listCaption;

  @NonNull
  public final TextView listSubcaption;

  /**
   * Private, so callers must go through bind, which finds each view before construction.
   */
  private ListCardBinding(@NonNull MaterialCardView rootView, @NonNull FrameLayout frameContainer,
      @NonNull ButtonImageBinding buttonImage, @NonNull ConstraintLayout listLayout, @NonNull View listSeparator,
      @NonNull ImageView cardIcon, @NonNull TripleTextBinding tripleText, @NonNull MaterialCardView cardView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView cardTitle, @NonNull TextView listCaption,
      @NonNull TextView listSubcaption) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.buttonImage = buttonImage;
    this.listLayout = listLayout;
    this.listSeparator = listSeparator;
    this.cardIcon = cardIcon;
    this.tripleText = tripleText;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.cardTitle = cardTitle;
    this.listCaption = listCaption;
    this.listSubcaption = listSubcaption;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.buttonImage;
      View buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found and before the remaining lookups. Any
      // exception it raises leaves this method before listLayout is checked.
      ButtonImageBinding binding_buttonImage = ButtonImageBinding.bind(buttonImage);

      id = R.id.listLayout;
      ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.listSeparator;
      View listSeparator = ViewBindings.findChildViewById(rootView, id);
      if (listSeparator == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.tripleText;
      View tripleText = ViewBindings.findChildViewById(rootView, id);
      if (tripleText == null) {
        break missingId;
      }
      TripleTextBinding binding_tripleText = TripleTextBinding.bind(tripleText);

      // The root is cast here, not looked up, so no id is assigned. A wrong root type gives
      // ClassCastException instead of the missing-view message, and it happens before recyclerView
      // is looked up.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      AppCompatTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.listCaption;
      TextView listCaption = ViewBindings.findChildViewById(rootView, id);
      if (listCaption == null) {
        break missingId;
      }

      id = R.id.listSubcaption;
      TextView listSubcaption = ViewBindings.findChildViewById(rootView, id);
      if (listSubcaption == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as cardView. Arguments must
      // follow the constructor's parameter order. Several parameters share a type (three
      // TextView-like views, two ViewGroups), so swapping two of them would still compile.
      return new ListCardBinding((MaterialCardView) rootView, frameContainer, binding_buttonImage, listLayout, listSeparator, cardIcon, binding_tripleText, cardView, recyclerView, cardTitle, listCaption, listSubcaption);
    }
    // Reached only through a break, with id set to the last id assigned. For example, a missing
    // listCaption leaves id at R.id.listCaption, so the message ends with that view's full
    // resource name, not with listSubcaption, which was never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
