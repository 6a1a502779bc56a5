/*
 * Wraps the list_with_header layout on a LinearLayout root: an icon, a list, an empty-state text,
 * a divider and an included footer, each held as a final field. inflate builds the tree and passes
 * its root to bind. bind looks up each view by id in order, wraps the footer's included view in
 * its own SingleTextBinding12, and either returns the complete binding or throws naming the first
 * missing id. There is no one-argument inflate, so callers always state the parent and the attach
 * flag.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ListWithHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * Holds the nested binding for the included footer rather than the raw included view; that
   * binding's root is the view the footer lookup found.
   */
  @NonNull
  public final SingleTextBinding12 footerInclude;

  @NonNull
  public final View dividerView;

  private ListWithHeaderBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatImageView iconImage, @NonNull RecyclerView listView,
      @NonNull AppCompatTextView emptyText, @NonNull SingleTextBinding12 footerInclude,
      @NonNull View dividerView) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.listView = listView;
    this.emptyText = emptyText;
    this.footerInclude = footerInclude;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; otherwise addView fails before bind
    // runs.
    View root = inflater.inflate(R.layout.list_with_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error path below, with id still set to
    // the view that was just searched for.
    missingId: {
      id = R.id.listWithHeaderIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.listWithHeaderListView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.listWithHeaderEmptyText;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.listWithHeaderFooterInclude;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // The included layout's root carries the include id, so it is found like any other child and
      // then bound by its own class.
      SingleTextBinding12 binding1 = SingleTextBinding12.bind(footerInclude);

      id = R.id.listWithHeaderDividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, but only
      // after every lookup has succeeded.
      return new ListWithHeaderBinding((LinearLayout) rootView, iconImage, listView, emptyText,
          binding1, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
