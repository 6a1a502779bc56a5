/*
 * Binds the coordinator_layout tree: inflate creates it and optionally attaches it, then bind
 * resolves six children. One child is bound in turn through WebViewBinding3, so that included
 * layout gets its own typed holder. Lookups run in a fixed order and stop at the first missing id,
 * which the thrown message names.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class CoordinatorLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final WebViewBinding3 placeholderOffers;

  /**
   * A LinearLayout found under root_layout, distinct from the CoordinatorLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton signupButton;

  @NonNull
  public final AppCompatTextView title;

  private CoordinatorLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull AppCompatImageView icon,
      @NonNull WebViewBinding3 placeholderOffers, @NonNull LinearLayout root,
      @NonNull MaterialButton signupButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.icon = icon;
    this.placeholderOffers = placeholderOffers;
    this.root = root;
    this.signupButton = signupButton;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment, so the returned root carries no
   * parent-derived layout params.
   */
  @NonNull
  public static CoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the addView below while still letting parent shape root's
    // layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.coordinator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.placeholder_offers;
      // Typed as plain View, so any view type under placeholder_offers is accepted before it goes
      // to the nested bind.
      View placeholderOffers = ViewBindings.findChildViewById(rootView, id);
      if (placeholderOffers == null) {
        break missingId;
      }
      // The nested bind runs before signup_button and the later ids are checked, so an error from
      // the included layout surfaces first even when later ids are also missing.
      WebViewBinding3 binding_placeholderOffers = WebViewBinding3.bind(placeholderOffers);

      id = R.id.signup_button;
      MaterialButton signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor order, not the lookup order above. rootView must be a
      // CoordinatorLayout for the cast.
      return new CoordinatorLayoutBinding((CoordinatorLayout) rootView, bottomBar,
          icon, binding_placeholderOffers, root, signupButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
