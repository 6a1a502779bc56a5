/*
 * Binds R.layout.included_pair, a FrameLayout root with two included sub-layouts, and exposes each
 * include as its own binding object instead of as a raw view. bind finds each include by id and
 * immediately passes it to that include's bind method, building first_include and then
 * second_include in that order. Any exception from a nested bind propagates out unchanged and
 * stops the remaining lookups.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IncludedPairBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final SpinnerCardBinding firstInclude;

  @NonNull
  public final ImageTextItemBinding2 secondInclude;

  private IncludedPairBinding(@NonNull FrameLayout rootLayout,
      @NonNull SpinnerCardBinding firstInclude, @NonNull ImageTextItemBinding2 secondInclude) {
    this.rootLayout = rootLayout;
    this.firstInclude = firstInclude;
    this.secondInclude = secondInclude;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IncludedPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.included_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.first_include;
      View firstInclude = ViewBindings.findChildViewById(rootView, id);
      if (firstInclude == null) {
        break missingId;
      }
      // The found include view becomes the root passed to SpinnerCardBinding.bind. This happens
      // before second_include is looked up.
      SpinnerCardBinding binding_firstInclude = SpinnerCardBinding.bind(firstInclude);

      id = R.id.second_include;
      View secondInclude = ViewBindings.findChildViewById(rootView, id);
      if (secondInclude == null) {
        break missingId;
      }
      ImageTextItemBinding2 binding_secondInclude = ImageTextItemBinding2.bind(secondInclude);

      // The FrameLayout cast happens only here, after both nested bindings exist.
      return new IncludedPairBinding((FrameLayout) rootView, binding_firstInclude, binding_secondInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
