/*
 * Binds the toolbar_button layout, a ConstraintLayout root holding a Button, a Toolbar and a
 * header view wrapped in its own PaymentCardFormBinding. inflate builds the tree and calls bind.
 * bind checks the button, then builds the nested binding from the header view, then checks the
 * toolbar, and throws on the first view it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ToolbarButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Nested binding made from the header_layout view, so views under the header are reached through
   * this field rather than directly.
   */
  @NonNull
  public final PaymentCardFormBinding iclStripeCard;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull PaymentCardFormBinding headerBinding, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iclStripeCard = headerBinding;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarButtonBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_action;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // header_layout is fetched as a plain View and typed only by the nested bind; an exception
      // from that bind propagates out of this method before the toolbar is checked.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      PaymentCardFormBinding headerBinding = PaymentCardFormBinding.bind(headerView);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; reached only when the button, header and
      // toolbar were all found.
      return new ToolbarButtonBinding((ConstraintLayout) rootView, actionButton, headerBinding,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
