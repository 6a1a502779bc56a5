/*
 * Binds a LinearLayout holding a text label and a vertical scroll banner. Without an inflate
 * method, bind takes an already inflated view, finds the label and then the banner by id, and
 * throws naming the first one absent.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.ixvatia.autoswipebanner.presentation.VerticalScrollBanner;

public final class ScrollBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * A view with this id but of another class fails at the lookup assignment with
   * ClassCastException.
   */
  @NonNull
  public final VerticalScrollBanner banner;

  private ScrollBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull VerticalScrollBanner banner) {
    this.rootView = rootView;
    this.label = label;
    this.banner = banner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollBannerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.scroll_banner_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // When the label exists but the banner does not, id is R.id.vertical_scroll_banner at the
      // break, so the message names the banner.
      id = R.id.vertical_scroll_banner;
      VerticalScrollBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast is reached only after both children are found.
      return new ScrollBannerBinding((LinearLayout) rootView, label, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
