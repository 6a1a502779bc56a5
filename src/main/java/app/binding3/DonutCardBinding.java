/*
 * Wraps the views of the donut_card layout in typed, final fields so callers reach them without
 * repeated lookups. A binding comes from inflate, which inflates the layout and hands its root to
 * bind, or from calling bind on a root that is already inflated. bind finds each required child by
 * id in a fixed order and wraps the two included sub-layouts in their own bindings. It throws with
 * the name of the first id it cannot find, and otherwise fills every field once through the
 * private constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class DonutCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its own type, ConstraintLayout, so callers need
   * no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialCardView card;

  /**
   * Binding over the child found under resIdDonutStats, made by CardImageBinding4.bind on that
   * view rather than kept as a plain view.
   */
  @NonNull
  public final CardImageBinding4 donutStats;

  @NonNull
  public final DonutProgress donut;

  @NonNull
  public final TextView caption;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final View divider;

  /**
   * Likewise a binding, made by ImageOverlayBinding.bind on the view under resIdFooter.
   */
  @NonNull
  public final ImageOverlayBinding footer;

  private DonutCardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull Group group, @NonNull ImageView imageView, @NonNull MaterialCardView card,
      @NonNull CardImageBinding4 donutStats, @NonNull DonutProgress donut,
      @NonNull TextView caption, @NonNull AppCompatTextView subtitle, @NonNull TextView valueText,
      @NonNull TextView unitText, @NonNull TextView minText, @NonNull TextView maxText,
      @NonNull View divider, @NonNull ImageOverlayBinding footer) {
    this.rootView = rootView;
    this.button = button;
    this.group = group;
    this.imageView = imageView;
    this.card = card;
    this.donutStats = donutStats;
    this.donut = donut;
    this.caption = caption;
    this.subtitle = subtitle;
    this.valueText = valueText;
    this.unitText = unitText;
    this.minText = minText;
    this.maxText = maxText;
    this.divider = divider;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply only layout parameters, and bind always gets the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.donut_card, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonutCardBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // A break skips the constructor and drops to the throw below, with id still holding the id
    // just tried.
    missingId: {
      // The order of lookups fixes which id is reported: with button present and group absent, id
      // ends as R.id.resIdGroup.
      id = R.id.resIdDonutButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.resIdGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.resIdDonutImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.resIdCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.resIdDonutStats;
      View donutStats = ViewBindings.findChildViewById(rootView, id);
      if (donutStats == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, before the later lookups, so its bind
      // runs even if a later view is absent.
      CardImageBinding4 binding_donutStats = CardImageBinding4.bind(donutStats);

      id = R.id.resIdDonut;
      DonutProgress donut = ViewBindings.findChildViewById(rootView, id);
      if (donut == null) {
        break missingId;
      }

      id = R.id.resIdCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.resIdDonutSubtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.resIdValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.resIdUnitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.resIdMinText;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.resIdMaxText;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.resIdDonutDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.resIdFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ImageOverlayBinding binding_footer = ImageOverlayBinding.bind(footer);

      // The cast throws ClassCastException for a root that is not a ConstraintLayout, and only
      // after every lookup has passed.
      return new DonutCardBinding((ConstraintLayout) rootView, button, group, imageView, card,
          binding_donutStats, donut, caption, subtitle, valueText, unitText, minText, maxText,
          divider, binding_footer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
