/*
 * Binds the recycler layout to a ConstraintLayout root plus five children, three of which are
 * wrapped in nested bindings. inflate builds the tree and calls bind. bind looks children up in a
 * fixed order and stops at the first missing id with a NullPointerException naming it. The
 * selector, footer and header views are each passed to their own binding's bind, so anything
 * thrown there comes from the nested binding rather than from this lookup chain.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.binding3.FaqSearchBarBinding;
import app.binding3.FaqStickyHeaderBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SelectorViewBinding selectorView;

  @NonNull
  public final FaqSearchBarBinding footer;

  @NonNull
  public final FaqStickyHeaderBinding header;

  private RecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull View icon,
      @NonNull RecyclerView list, @NonNull SelectorViewBinding selectorView, @NonNull FaqSearchBarBinding footer, @NonNull FaqStickyHeaderBinding header) {
    this.rootView = rootView;
    this.icon = icon;
    this.list = list;
    this.selectorView = selectorView;
    this.footer = footer;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so the first missing view can be named.
    int id;
    missingId: {
      id = R.id.recyclerIcon;
      View iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      // icon is kept as a plain View, so the layout may use any view class under this id without a
      // cast failing.
      View icon = iconView;

      id = R.id.recyclerList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.recyclerSelector;
      View selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }
      // Only the presence of the selector view is checked here; what lies inside it is left to
      // SelectorViewBinding.bind.
      SelectorViewBinding selectorView = SelectorViewBinding.bind(selector);

      id = R.id.recycler_footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      FaqSearchBarBinding footer = FaqSearchBarBinding.bind(footerView);

      // Unlike the camelCase ids above, footer and header use the underscore ids recycler_footer
      // and recycler_header; renaming them in the layout means changing them here too.
      id = R.id.recycler_header;

      View headerView = ViewBindings.findChildViewById(rootView, id);

      if (headerView == null) {

        break missingId;

      }

      FaqStickyHeaderBinding header = FaqStickyHeaderBinding.bind(headerView);


      return new RecyclerBinding((ConstraintLayout) rootView, icon, list, selectorView, footer, header);
    }
    // id still holds the last id tried, so a missing header, for example, produces a message
    // ending in id/recycler_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
