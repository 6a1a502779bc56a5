/*
 * Binds the header_detail_pair layout, a LinearLayout whose three children are each wrapped in
 * their own binding type: one TwoTextBinding6 and two RadioRowBinding. bind finds each child by
 * ID, passes the found view to the matching nested bind, and throws naming the first ID that has
 * no view. inflate builds the layout and delegates to bind.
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

public final class HeaderDetailPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TwoTextBinding6 headerPrimary;

  @NonNull
  public final RadioRowBinding leadRowItem;

  /**
   * Same binding type as leadRowItem but a separate instance, built from the view with ID
   * lead_row_secondary.
   */
  @NonNull
  public final RadioRowBinding leadRowSecondary;

  private HeaderDetailPairBinding(@NonNull LinearLayout rootView,
      @NonNull TwoTextBinding6 headerPrimary, @NonNull RadioRowBinding leadRowItem,
      @NonNull RadioRowBinding leadRowSecondary) {
    this.rootView = rootView;
    this.headerPrimary = headerPrimary;
    this.leadRowItem = leadRowItem;
    this.leadRowSecondary = leadRowSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderDetailPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches with addView only on request, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.header_detail_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderDetailPairBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, which names its ID.
    int id;
    missingId: {
      id = R.id.header_primary;
      View headerPrimary = ViewBindings.findChildViewById(rootView, id);
      if (headerPrimary == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, so it runs before later IDs are
      // checked.
      TwoTextBinding6 binding_headerPrimary = TwoTextBinding6.bind(headerPrimary);

      id = R.id.lead_row_item;
      View leadRowItem = ViewBindings.findChildViewById(rootView, id);
      if (leadRowItem == null) {
        break missingId;
      }
      RadioRowBinding binding_leadRowItem = RadioRowBinding.bind(leadRowItem);

      id = R.id.lead_row_secondary;
      View leadRowSecondary = ViewBindings.findChildViewById(rootView, id);
      if (leadRowSecondary == null) {
        break missingId;
      }
      // The two RadioRowBinding objects come from two different child views, so updating one does
      // not touch the other.
      RadioRowBinding binding_leadRowSecondary = RadioRowBinding.bind(leadRowSecondary);

      // The root cast happens last, after all three nested bindings are built.
      return new HeaderDetailPairBinding((LinearLayout) rootView, binding_headerPrimary,
          binding_leadRowItem, binding_leadRowSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
