/*
 * Wraps the wrapped_item layout, whose only required child is an included block bound as an
 * ImageTextBinding. inflate creates the tree and calls bind, which finds that include by id,
 * builds the nested binding from it, and stores it with the ConstraintLayout root.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class WrappedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTextBinding contentBinding;

  private WrappedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextBinding contentBinding) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrappedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wrapped_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrappedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child if it is missing.
    int id;
    missingId: {
      id = R.id.includedContent;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      ImageTextBinding binding_contentBinding = ImageTextBinding.bind(contentBinding);

      // The root is cast only after the include is bound; a root of another type throws
      // ClassCastException.
      return new WrappedItemBinding((ConstraintLayout) rootView, binding_contentBinding);
    }
    // With one lookup, id here is always R.id.includedContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
