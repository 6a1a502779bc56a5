/*
 * Gives typed access to the collapsing_web layout: a CoordinatorLayout root holding an app bar, a
 * collapsing toolbar, a header image, two buttons, a nested scroll view, a list, a WebView and an
 * included footer bound through SingleButtonBinding. Both inflate overloads create the layout and
 * pass its root to bind, which also works on a root inflated elsewhere. bind resolves fifteen ids
 * in a fixed order, with id tracking the current one, and throws an exception naming the first id
 * it cannot find. The binding is built only after every lookup succeeds, so none of its fields is
 * null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.obvivio.basic.R;

public final class CollapsingWebBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind needs the layout root to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Nested binding for the view with id footer; its own fields hold that section's children.
   */
  @NonNull
  public final SingleButtonBinding footerBinding;

  /**
   * Bound as a plain View, so the layout may give it any view type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final WebView webView;

  /**
   * Private; bind is the only caller and passes only non-null values.
   */
  private CollapsingWebBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton primaryButton,
      @NonNull AppCompatButton secondaryButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView headerImage,
      @NonNull RelativeLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView listView, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull SingleButtonBinding footerBinding,
      @NonNull View divider, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.constraintLayout = constraintLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.headerImage = headerImage;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.listView = listView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerBinding = footerBinding;
    this.divider = divider;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no container layout params.
   */
  @NonNull
  public static CollapsingWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; adding the root
    // to the parent happens below, and only when asked.
    View root = inflater.inflate(R.layout.collapsing_web, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null, so attachment needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Reaching the end of this block means every lookup passed, and any break leaves id holding
    // the failing id; if the header image is absent, the first five lookups succeed and the break
    // happens with id equal to R.id.headerImage.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The toolbar and the two header text fields are found under the appBarToolbar, headerTitle
      // and headerSubtitle ids.
      id = R.id.appBarToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The footer is first found as a View, so a missing include is reported here by its id; only
      // then is it handed to SingleButtonBinding.bind.
      id = R.id.footer;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // This nested bind runs before divider and webView are checked, so it happens even when one
      // of those is missing and the method still throws.
      SingleButtonBinding binding_footerBinding = SingleButtonBinding.bind(footerBinding);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new CollapsingWebBinding((CoordinatorLayout) rootView, appBarLayout, primaryButton,
          secondaryButton, constraintLayout, collapsingToolbar, headerImage, contentLayout,
          scrollView, listView, toolbar, titleText, subtitleText, binding_footerBinding, divider,
          webView);
    }
    // getResourceName maps the numeric id to a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
