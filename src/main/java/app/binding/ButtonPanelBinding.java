/*
 * Holds typed references to the views of a button panel whose root is a LinearLayout, and can be
 * built only by bind from a view that is already inflated. bind looks up four required children by
 * id, reuses the root as panelLayout, and then either returns a fully populated instance or throws
 * an error naming the first id it could not find. No state is kept beyond fields fixed at
 * construction.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button panelButton;

  @NonNull
  public final ImageView panelImage;

  @NonNull
  public final LinearLayout panelLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ButtonPanelBinding(@NonNull LinearLayout rootView, @NonNull Button panelButton,
      @NonNull ImageView panelImage, @NonNull LinearLayout panelLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.panelButton = panelButton;
    this.panelImage = panelImage;
    this.panelLayout = panelLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id always holds the id of the most recent lookup, so after a break it names the view that
    // was missing, and the lookups after it are never tried.
    missingId: {
      id = R.id.panelButton;
      Button panelButton = ViewBindings.findChildViewById(rootView, id);
      if (panelButton == null) {
        break missingId;
      }

      id = R.id.panelImage;
      ImageView panelImage = ViewBindings.findChildViewById(rootView, id);
      if (panelImage == null) {
        break missingId;
      }

      // panelLayout is the root itself, not a child, so it and getRoot() return the same
      // LinearLayout; a root of any other type fails here with ClassCastException before titleText
      // is looked up.
      LinearLayout panelLayout = (LinearLayout) rootView;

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

      return new ButtonPanelBinding((LinearLayout) rootView, panelButton, panelImage, panelLayout,
          titleText, subtitleText);
    }
    // getResourceName returns the fully qualified name, so the message shows something like
    // package:id/titleText rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
