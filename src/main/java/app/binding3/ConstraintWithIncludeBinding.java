/*
 * Binds a constraint layout that holds an included card-text layout and two divider views. inflate
 * creates R.layout.layout_constraint_with_include and passes its root to bind. bind looks up the
 * include and hands it to CardTextBinding.bind as that binding's root, then looks up both
 * dividers. The first missing id ends bind with a NullPointerException carrying that id's resource
 * name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import app.ui.binding6.CardTextBinding;

public final class ConstraintWithIncludeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding whose root is the view found under resIdHeader.
   */
  @NonNull
  public final CardTextBinding header;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private ConstraintWithIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardTextBinding header, @NonNull View topDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.header = header;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintWithIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_constraint_with_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintWithIncludeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.resIdHeader;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header is bound before the dividers are checked, so anything CardTextBinding.bind
      // throws surfaces before a missing divider is detected.
      CardTextBinding header = CardTextBinding.bind(headerView);

      id = R.id.resIdTopDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.resIdBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException even
      // when every child was found.
      return new ConstraintWithIncludeBinding((ConstraintLayout) rootView, header, topDivider,
          bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
