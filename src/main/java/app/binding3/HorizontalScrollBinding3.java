/*
 * Binds R.layout.horizontal_scroll, whose root is a HorizontalScrollView holding one LinearLayout
 * found by the cat_filter_container id. inflate produces the view, attaches it to the parent when
 * requested and then calls bind. bind performs the single lookup and either constructs the binding
 * or throws a NullPointerException naming the id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class HorizontalScrollBinding3 implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootScrollView;

  @NonNull
  public final LinearLayout contentLayout;

  private HorizontalScrollBinding3(@NonNull HorizontalScrollView rootScrollView,
      @NonNull LinearLayout contentLayout) {
    this.rootScrollView = rootScrollView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  @Override
  public HorizontalScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static HorizontalScrollBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent only shapes the root's layout params and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.horizontal_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalScrollBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cat_filter_container;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root of another type throws
      // ClassCastException rather than the NullPointerException below.
      return new HorizontalScrollBinding3((HorizontalScrollView) rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
