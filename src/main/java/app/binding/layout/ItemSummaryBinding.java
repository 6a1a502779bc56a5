/*
 * Binds a LinearLayout-rooted summary made of three text views and exposes the root twice: once as
 * the private root and once as the public container field, which are the same object. bind checks
 * subtitle, title and value in that order and stops at the first absent id. It turns that id into
 * a NullPointerException whose message carries the id's resource name; only a complete set of
 * children yields a binding.
 */
package app.binding.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ItemSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  private ItemSummaryBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout container,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView valueView) {
    this.rootView_ = rootView_;
    this.container = container;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    LinearLayout container = (LinearLayout) rootView;
    // Because the cast to LinearLayout comes before any lookup, a root of another type throws
    // ClassCastException even when every child exists.
    int id;
    missingId: {
      id = R.id.summarySubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.summaryTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.summaryValue;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new ItemSummaryBinding((LinearLayout) rootView, container, subtitleView, titleView,
          valueView);
    }
    // For example, with summaryTitle and summaryValue both absent, id still holds summaryTitle
    // when the block is left, so that name alone is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
