/*
 * Binds the triple_item layout, a LinearLayout root holding three child views. Each child is
 * passed to SwipeRevealItemBinding.bind right after it is found, and the returned bindings are
 * kept instead of the views. container is not looked up; it is the root itself. Lookups run first,
 * second, third, and the first id not found is named in the exception.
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

public final class TripleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SwipeRevealItemBinding firstItem;

  @NonNull
  public final SwipeRevealItemBinding secondItem;

  @NonNull
  public final SwipeRevealItemBinding thirdItem;

  /**
   * Same object as root, set by casting rootView in bind after the three items are bound.
   */
  @NonNull
  public final LinearLayout container;

  private TripleItemBinding(@NonNull LinearLayout root, @NonNull SwipeRevealItemBinding firstItem,
      @NonNull SwipeRevealItemBinding secondItem, @NonNull SwipeRevealItemBinding thirdItem,
      @NonNull LinearLayout container) {
    this.root = root;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TripleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.triple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.resIdTripleFirst;
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // Runs before the second lookup, so an exception thrown here stops binding before the later
      // items are checked.
      SwipeRevealItemBinding binding_firstItem = SwipeRevealItemBinding.bind(firstItem);

      id = R.id.resIdTripleSecond;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      SwipeRevealItemBinding binding_secondItem = SwipeRevealItemBinding.bind(secondItem);

      id = R.id.resIdTripleThird;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      SwipeRevealItemBinding binding_thirdItem = SwipeRevealItemBinding.bind(thirdItem);

      // Cast only after all three nested binds, so a root of the wrong type surfaces here as
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new TripleItemBinding((LinearLayout) rootView, binding_firstItem, binding_secondItem,
          binding_thirdItem, container);
    }
    // For example, with no resIdTripleThird view, id holds that resource, and the first two nested
    // bindings have already been built and are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
