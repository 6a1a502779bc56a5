/*
 * Gives typed access to the views of a card layout: an icon, content and action areas, a pulse
 * animation view, a message and two buttons. inflate creates the tree with no parent by default,
 * optionally attaches it, and hands it to bind. bind resolves each view by id and fails on the
 * first one absent. The root is a MaterialCardView, and the innerCard field refers to that same
 * root object rather than to a child.
 */
package app.ui.binding8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import com.obvivio.basic.R;

public final class PulsatorCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Same object as root, because bind assigns it from the cast root view, not from a child lookup.
   */
  @NonNull
  public final MaterialCardView innerCard;

  @NonNull
  public final PulsatorLayout pulsator;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  private PulsatorCardBinding(@NonNull MaterialCardView root, @NonNull ImageView icon,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout actionLayout,
      @NonNull MaterialCardView innerCard, @NonNull PulsatorLayout pulsator,
      @NonNull TextView message, @NonNull Button primaryButton, @NonNull Button secondaryButton) {
    this.root = root;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.innerCard = innerCard;
    this.pulsator = pulsator;
    this.message = message;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static PulsatorCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the card comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PulsatorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate and calling addView separately keeps bind working on the card
    // itself. Passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.pulsator_card_binding8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PulsatorCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // The root is cast here, between the actionLayout and pulsator lookups. A root that is not a
      // MaterialCardView therefore throws ClassCastException before pulsator, message or the
      // buttons are checked.
      MaterialCardView innerCard = (MaterialCardView) rootView;

      id = R.id.pulsator;
      PulsatorLayout pulsator = ViewBindings.findChildViewById(rootView, id);
      if (pulsator == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // rootView is cast again for root, so root and innerCard end up as the same
      // MaterialCardView.
      return new PulsatorCardBinding((MaterialCardView) rootView, icon, contentLayout, actionLayout,
          innerCard, pulsator, message, primaryButton, secondaryButton);
    }
    // id names the first missing view in lookup order. For example, if icon and both layouts exist
    // but the pulse view does not, it names the pulsator id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
