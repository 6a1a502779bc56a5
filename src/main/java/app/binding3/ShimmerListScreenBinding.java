/*
 * Binds the shimmer list screen: a CoordinatorLayout root holding two buttons, a content layout,
 * an icon, two lists, a shimmer container, a toolbar, four text views, three dividers and an
 * included header. inflate creates the tree, with a one-argument form that uses no parent. bind
 * resolves sixteen ids in a fixed order. The header view is not kept as a View; it is handed to
 * MainScreenBinding.bind, and that nested binding is stored instead. A missing id aborts with a
 * NullPointerException naming it, so the constructor runs only when every child was found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerListScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds a nested binding rather than a view, so the header's own children are reached through
   * this object.
   */
  @NonNull
  public final MainScreenBinding headerBinding;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView secondListView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView tagText;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  private ShimmerListScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton primaryButton, @NonNull ConstraintLayout contentLayout,
      @NonNull MainScreenBinding headerBinding, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatImageButton menuButton, @NonNull RecyclerView listView,
      @NonNull RecyclerView secondListView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView captionText,
      @NonNull AppCompatTextView tagText, @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull View thirdDivider) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.iconView = iconView;
    this.menuButton = menuButton;
    this.listView = listView;
    this.secondListView = secondListView;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.tagText = tagText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. No parent layout params are supplied
    // and the addView branch is never reached, so the null parent does not throw.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the root gets parent's layout params without being
    // attached. The explicit addView then attaches it only on request, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.shimmer_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListScreenBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // The sixteen lookups run in declaration order and the first absent id ends the block. With
    // the toolbar and a divider both missing, only shimmerToolbar is reported.
    missingId: {
      id = R.id.shimmerPrimaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.shimmerContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.shimmerHeader;
      // The header is looked up as a plain View because it is passed whole to
      // MainScreenBinding.bind.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs immediately, before the remaining twelve ids are checked. Anything it
      // throws therefore surfaces before a later missing view here would be reported. The result,
      // not the header view, is what the constructor receives.
      MainScreenBinding binding_headerBinding = MainScreenBinding.bind(headerBinding);

      id = R.id.shimmerIconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.shimmerMenuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.shimmerListView;
      // Both lists are RecyclerView, so a view of another class with either id fails the cast on
      // assignment instead of the null check.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.shimmerSecondListView;
      RecyclerView secondListView = ViewBindings.findChildViewById(rootView, id);
      if (secondListView == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.shimmerToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.shimmerTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.shimmerSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.shimmerCaptionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.shimmerTagText;
      AppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.shimmerFirstDivider;
      // The three dividers are typed as plain View, so any view class with these ids is accepted;
      // only absence breaks out.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.shimmerSecondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.shimmerThirdDivider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      // The CoordinatorLayout cast follows every lookup and the nested header bind. A root of
      // another class raises ClassCastException here, after all the children were found.
      return new ShimmerListScreenBinding((CoordinatorLayout) rootView, primaryButton,
          contentLayout, binding_headerBinding, iconView, menuButton, listView, secondListView,
          shimmerLayout, toolbar, titleText, subtitleText, captionText, tagText, firstDivider,
          secondDivider, thirdDivider);
    }
    // The id variable still holds the failing lookup's id, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
