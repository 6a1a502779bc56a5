/*
 * Binds the nine required child views of the button_bar2 layout, whose root is a LinearLayout, to
 * public final fields. A caller either uses one of the inflate overloads, which hand the new root
 * to bind, or calls bind on a view already inflated from that layout. bind checks each ID in a
 * fixed order and throws on the first one missing, so no later view is searched once a lookup
 * fails. getRoot returns the same LinearLayout that bind received.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonBarBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  /**
   * Typed as plain View, so bind accepts any kind of view under this ID and checks only that it is
   * present; the same holds for footerDivider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View footerDivider;

  private ButtonBarBinding2(@NonNull LinearLayout root, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ImageView imageView, @NonNull Toolbar toolbar,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView bodyText,
      @NonNull View divider, @NonNull View footerDivider) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageView = imageView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.divider = divider;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonBarBinding2 bind(@NonNull View rootView) {
    // On a failed lookup, id still holds the ID of the missing view.
    int id;
    // Lookups run in field order. For example, if both buttons are found but no image is, id ends
    // as R.id.buttonBarImage, and that name goes into the message.
    missingId: {
      id = R.id.buttonBarFirstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.buttonBarSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.buttonBarImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.buttonBarTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.buttonBarSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.buttonBarBody;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.buttonBarDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.buttonBarFooterDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of the wrong type is reported only after all
      // nine views have been found.
      return new ButtonBarBinding2((LinearLayout) rootView, firstButton, secondButton, imageView,
          toolbar, titleText, subtitleText, bodyText, divider, footerDivider);
    }
    // getResourceName returns the package:type/entry form of the ID, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonBarBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent LayoutParams to build for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it. The root is added below only when attachToParent is true, so
    // a caller that asks to attach must also pass a parent.
    View root = inflater.inflate(R.layout.button_bar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
