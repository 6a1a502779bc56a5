/*
 * Binds a ConstraintLayout overlay to an ImageView and three plain views for header, body and
 * footer, all found by id under the root. The root also serves as the container field, and bind
 * throws if any of the four children is absent.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View headerView;

  @NonNull
  public final View bodyView;

  @NonNull
  public final View footerView;

  private ImageOverlayBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
      @NonNull ImageView icon, @NonNull View headerView, @NonNull View bodyView,
      @NonNull View footerView) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.headerView = headerView;
    this.bodyView = bodyView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageOverlayBinding bind(@NonNull View rootView) {
    // This body is the ConstraintLayout passed as container, not the bodyView child found under
    // overlayBody. Both the cast and the lookups use rootView.
    ConstraintLayout body = (ConstraintLayout) rootView;

    int id = R.id.overlayIcon;
    missingId: {
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.overlayHeader;
      // Header, body and footer are typed as View, so only their presence is checked, not their
      // class.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.overlayBody;
      View bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.overlayFooter;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new ImageOverlayBinding((ConstraintLayout) rootView, body, icon, headerView, bodyView,
          footerView);
    }

    // id names the lookup that failed, for example overlayHeader when the icon was found but the
    // header was not.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
