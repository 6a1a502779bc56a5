/*
 * Binds a title text followed by a divider in a LinearLayout root. inflate creates
 * R.layout.layout_separator_text, attaches it only on request, and passes the root to bind. bind
 * finds title_text, then divider, and throws with the name of the first id that is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SeparatorTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  private SeparatorTextBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it returns the separator's own root; addView
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_separator_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // title_text is checked before divider; if only the divider is missing, id still holds divider
    // at the break and the message names it.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new SeparatorTextBinding((LinearLayout) rootView, titleText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
