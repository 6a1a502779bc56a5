/*
 * Binds a button panel whose root is a ConstraintLayout, with the same shape as the LinearLayout
 * panel but with the button looked up as constraintPanelButton. It has only bind, which
 * NestedListBinding calls on the container view it finds, and which returns an instance only when
 * the button, the image and both text views are present. panelLayout and the private root are the
 * same object.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ConstraintButtonPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button constraintPanelButton;

  @NonNull
  public final ImageView panelImage;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ConstraintButtonPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button constraintPanelButton, @NonNull ImageView panelImage,
      @NonNull ConstraintLayout panelLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.constraintPanelButton = constraintPanelButton;
    this.panelImage = panelImage;
    this.panelLayout = panelLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintButtonPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run in the order button, image, title, subtitle; the first null ends the block with
    // id set to that view's id.
    missingId: {
      id = R.id.constraintPanelButton;
      Button constraintPanelButton = ViewBindings.findChildViewById(rootView, id);
      if (constraintPanelButton == null) {
        break missingId;
      }

      id = R.id.panelImage;
      ImageView panelImage = ViewBindings.findChildViewById(rootView, id);
      if (panelImage == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a ConstraintLayout throws
      // ClassCastException before titleText and subtitleText are checked, even if one of them is
      // also missing.
      ConstraintLayout panelLayout = (ConstraintLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ConstraintButtonPanelBinding((ConstraintLayout) rootView, constraintPanelButton,
          panelImage, panelLayout, titleText, subtitleText);
    }
    // This line is reached only through a break, so id is always assigned here, and the message
    // carries the resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
