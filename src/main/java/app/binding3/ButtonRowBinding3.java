/*
 * Binds an already-inflated row layout to typed references. bind looks up four child views by id
 * in a fixed order, treats the root itself as the row container, and builds an immutable holder.
 * There is no inflate method here, so callers must inflate the row first.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonRowBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView valueText;

  private ButtonRowBinding3(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView iconImage, @NonNull LinearLayout rowLayout,
      @NonNull TextView captionText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.rowLayout = rowLayout;
    this.captionText = captionText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding3 bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a lookup fails and the labelled block is
    // left early, id still names the failing view for the error below.
    missingId: {
      id = R.id.row_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.row_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // rowLayout is the root itself, not a child, so it and getRoot return the same view; a root
      // that is not a LinearLayout fails here with ClassCastException.
      LinearLayout rowLayout = (LinearLayout) rootView;

      id = R.id.row_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.row_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ButtonRowBinding3((LinearLayout) rootView, actionButton, iconImage, rowLayout,
          captionText, valueText);
    }
    // For example, a missing icon yields a message ending in a resource name of the form
    // package:id/row_icon_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
