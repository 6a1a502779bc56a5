/*
 * Binds the header_footer2 layout, a LinearLayout with two included children, to a
 * CheckableItemBinding4 and a TwoTextBinding6. inflate builds the layout and hands the root to
 * bind, which finds each child by ID, wraps it in its nested binding, and throws naming the first
 * ID not found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class HeaderFooterBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckableItemBinding4 header;

  /**
   * Filled from the child with ID header_primary, not from an ID matching the field name.
   */
  @NonNull
  public final TwoTextBinding6 trackingWarning;

  private HeaderFooterBinding2(@NonNull LinearLayout rootView,
      @NonNull CheckableItemBinding4 header, @NonNull TwoTextBinding6 trackingWarning) {
    this.rootView = rootView;
    this.header = header;
    this.trackingWarning = trackingWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFooterBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; addView attaches when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.header_footer2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFooterBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, which names its ID.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      CheckableItemBinding4 binding_header = CheckableItemBinding4.bind(header);

      id = R.id.header_primary;
      // The lookup uses R.id.header_primary, so this layout must contain a view with that ID.
      View trackingWarning = ViewBindings.findChildViewById(rootView, id);
      if (trackingWarning == null) {
        break missingId;
      }
      TwoTextBinding6 binding_trackingWarning = TwoTextBinding6.bind(trackingWarning);

      // Both nested bindings are built before the root is cast to LinearLayout.
      return new HeaderFooterBinding2((LinearLayout) rootView, binding_header,
          binding_trackingWarning);
    }
    // id holds the ID that failed, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
