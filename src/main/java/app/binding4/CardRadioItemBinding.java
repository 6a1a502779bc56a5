/*
 * Holds typed references to the views of the card_radio_item layout so callers reach them without
 * repeated lookups. inflate builds the layout and passes its root to bind. bind finds seven
 * required descendants by id in a fixed order, then either builds the binding or throws, naming
 * the first id it could not find. The root must be a FrameLayout, and getRoot hands back that same
 * view.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class CardRadioItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, whose return type is narrowed from View to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CardView card;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView detail;

  private CardRadioItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout content,
      @NonNull CardView card, @NonNull RadioButton radio, @NonNull RoundedImageView avatar,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView detail) {
    this.rootView = rootView;
    this.content = content;
    this.card = card;
    this.radio = radio;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToRoot false lets the parent supply layout params while still returning
   * the layout's own root rather than the parent, which is what bind needs. Attaching is then done
   * by hand, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static CardRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRadioItemBinding bind(@NonNull View rootView) {
    // Each step stores its id here before searching, so a break leaves id naming exactly the view
    // that was not found. For example, if content and card exist but radio does not, the message
    // reports radio's resource name.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a root of another type ends in
      // ClassCastException instead of the missing-view exception.
      return new CardRadioItemBinding((FrameLayout) rootView, content, card, radio, avatar, title,
          subtitle, detail);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
