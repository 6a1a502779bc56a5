/*
 * Binds the frame_content layout, whose ConstraintLayout root holds a header, a frame, a panel and
 * a divider. The header and panel are wrapped in their own bindings, CardTextBinding2 and
 * ButtonProgressBinding, right after their root views are found. The frame and divider stay plain
 * views. Both inflate overloads end in bind, and any missing id stops binding with a
 * NullPointerException that names it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FrameContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a View: a nested binding whose root is the view found under R.id.frameContentHeader.
   */
  @NonNull
  public final CardTextBinding2 header;

  @NonNull
  public final FrameLayout frame;

  /**
   * Also a nested binding, rooted at the view found under R.id.frameContentPanel.
   */
  @NonNull
  public final ButtonProgressBinding panel;

  @NonNull
  public final View divider;

  private FrameContentBinding(@NonNull ConstraintLayout rootView, @NonNull CardTextBinding2 header,
      @NonNull FrameLayout frame, @NonNull ButtonProgressBinding panel, @NonNull View divider) {
    this.rootView = rootView;
    this.header = header;
    this.frame = frame;
    this.panel = panel;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the addView below attaches the root, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.frame_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContentBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.frameContentHeader;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // frameContentFrame is searched.
      CardTextBinding2 binding_header = CardTextBinding2.bind(headerView);

      id = R.id.frameContentFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.frameContentPanel;
      View panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }
      ButtonProgressBinding binding_panel = ButtonProgressBinding.bind(panelView);

      id = R.id.frameContentDivider;
      // The divider is typed View, so any view under this id is accepted without a narrower cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new FrameContentBinding((ConstraintLayout) rootView, binding_header, frame,
          binding_panel, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
