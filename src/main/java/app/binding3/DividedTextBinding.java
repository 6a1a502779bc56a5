/*
 * Binds a LinearLayout root to its text view and to top and bottom dividers, which are typed only
 * as plain View. inflate builds the divided_text layout and hands the root to bind, which stops at
 * the first absent child and throws.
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

public final class DividedTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private DividedTextBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull View topDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.text = text;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching. A true attachToParent relies on parent being
    // non-null for addView.
    View root = inflater.inflate(R.layout.divided_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividedTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run text, then top divider, then bottom divider. Breaking out leaves id at the one
    // that failed, for example divided_text_top_divider when the text exists but the top divider
    // does not.
    missingId: {
      id = R.id.divided_text_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.divided_text_top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.divided_text_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all the
      // children were found.
      return new DividedTextBinding((LinearLayout) rootView, text, topDivider, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
