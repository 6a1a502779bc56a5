/*
 * Gives typed access to the shimmer_scroll layout through two inflate overloads that create the
 * tree and delegate to bind. bind first requires seven children to be found by ID, and
 * contentFrame is taken from the root itself. It then looks up three optional image views without
 * checking them. Everything is stored through the private constructor, so required fields are
 * never null while the three ImageView fields marked Nullable may be.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

/**
 * Binds a FrameLayout root that holds a shimmer container, a scroll view, an input field, a button
 * and four icons; the partner campaign screen's three images (partner logo, banner, description)
 * where the layout has them.
 */
public final class ShimmerScrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final EditText inputField;

  /**
   * This is not a child view: bind fills it with the root itself, so contentFrame and getRoot()
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Null when the inflated layout has no view with this ID. The same holds for ivBanner and
   * ivDesc, so callers must check these three before use.
   */
  @Nullable
  public final ImageView ivPartnerLogo;

  @Nullable
  public final ImageView ivBanner;

  @Nullable
  public final ImageView ivDesc;

  private ShimmerScrollBinding(@NonNull FrameLayout rootLayout, @NonNull Button actionButton,
      @NonNull EditText inputField, @NonNull FrameLayout contentFrame, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ImageView topIcon, @NonNull ImageView bottomIcon,
      @NonNull ShimmerFrameLayout shimmerContainer, @NonNull ScrollView scrollView,
      @Nullable ImageView ivPartnerLogo, @Nullable ImageView ivBanner, @Nullable ImageView ivDesc) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.inputField = inputField;
    this.contentFrame = contentFrame;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.topIcon = topIcon;
    this.bottomIcon = bottomIcon;
    this.shimmerContainer = shimmerContainer;
    this.scrollView = scrollView;
    this.ivPartnerLogo = ivPartnerLogo;
    this.ivBanner = ivBanner;
    this.ivDesc = ivDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShimmerScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root's layout attributes are not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the FrameLayout root that bind casts. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.shimmer_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerScrollBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every required lookup, so a break leaves it holding the ID of the first
    // view not found. For example, a layout lacking top_icon is reported as top_icon, and
    // shimmer_container is never checked.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // This cast does no lookup and sets no id. If the root is not a FrameLayout, it throws
      // ClassCastException instead of the missing-view exception.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.shimmer_container;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The three optional lookups run only after all required views were found and are not
      // null-checked, so their absence never triggers the exception below.
      return new ShimmerScrollBinding((FrameLayout) rootView, actionButton, inputField, contentFrame,
          leftIcon, rightIcon, topIcon, bottomIcon, shimmerContainer, scrollView,
          ViewBindings.findChildViewById(rootView, R.id.iv_partner_logo),
          ViewBindings.findChildViewById(rootView, R.id.iv_banner),
          ViewBindings.findChildViewById(rootView, R.id.iv_desc));
    }
    // Reached only through a break from a required lookup; getResourceName converts the stored ID
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
