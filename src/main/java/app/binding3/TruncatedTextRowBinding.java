/*
 * Binds a row whose root LinearLayout holds a title, a subtitle and a TruncatedTextView. bind
 * takes an already inflated tree, finds the three children by id and returns the holder, or throws
 * naming the first id not found. The public view field is the root itself.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.TruncatedTextView;

public final class TruncatedTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final LinearLayout view;

  @NonNull
  public final TruncatedTextView truncatedText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private TruncatedTextRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout view,
      @NonNull TruncatedTextView truncatedText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.view = view;
    this.truncatedText = truncatedText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TruncatedTextRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if children are also missing.
      LinearLayout view = (LinearLayout) rootView;

      // The order title, subtitle, truncated text decides which id is reported when more than one
      // is missing.
      id = R.id.resIdTruncatedRowTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdTruncatedRowSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.resIdTruncatedRowText;
      TruncatedTextView truncatedText = ViewBindings.findChildViewById(rootView, id);
      if (truncatedText == null) {
        break missingId;
      }

      // Arguments follow field order, with the truncated text ahead of subtitle and title, unlike
      // the lookup order.
      return new TruncatedTextRowBinding((LinearLayout) rootView, view, truncatedText, subtitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
