/*
 * Binds a ConstraintLayout row holding a horizontal scroll view, left and right containers, an
 * included single button and a title. bind resolves the five children in order, wraps the
 * single_button view in a nested binding, and throws on the first missing id. No inflate method
 * exists here, so callers pass an already inflated root.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.widgets.HmeHorizontalScrollView;

import com.obvivio.basic.R;
import app.binding3.SingleButtonBinding;

public final class ScrollRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final HmeHorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  /**
   * The single-type import makes SingleButtonBinding here mean app.binding3.SingleButtonBinding,
   * not the same-named class in this package, because an explicit import shadows types from the
   * current package.
   */
  @NonNull
  public final SingleButtonBinding singleButton;

  @NonNull
  public final TextView titleText;

  private ScrollRowBinding(@NonNull ConstraintLayout root,
      @NonNull HmeHorizontalScrollView scrollView, @NonNull LinearLayout leftContainer,
      @NonNull LinearLayout rightContainer, @NonNull SingleButtonBinding singleButton,
      @NonNull TextView titleText) {
    this.root = root;
    this.scrollView = scrollView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.singleButton = singleButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScrollRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // A missing scroll_view stops the block at once, and the message then names scroll_view even
      // if the containers are missing too.
      id = R.id.scroll_view;
      HmeHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.single_button;
      View singleButton = ViewBindings.findChildViewById(rootView, id);
      if (singleButton == null) {
        break missingId;
      }
      // The nested bind runs before title_text is checked, so its failure would be reported ahead
      // of a missing title.
      SingleButtonBinding binding_singleButton = SingleButtonBinding.bind(singleButton);

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ScrollRowBinding((ConstraintLayout) rootView, scrollView, leftContainer,
          rightContainer, binding_singleButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
