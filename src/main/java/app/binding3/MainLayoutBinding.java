/*
 * Maps the main_layout tree, whose root is a FrameLayout, onto one object of typed references. It
 * covers the app bar, bottom navigation, floating action menu, frames, view stubs, Compose hosts
 * and twelve included sub-layouts. The inflate overloads build the tree and hand its root to bind.
 * bind runs 38 id lookups in a fixed order and wraps each included sub-layout in its own binding
 * class as soon as it is found. The first lookup that finds nothing stops binding with a
 * NullPointerException naming that id, so a partly filled object is never returned. The root is
 * also stored a second time, as container, without any lookup.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvivio.base.widgets.fab_menu.FloatingActionMenu;
import com.obvivio.basic.R;
import app.databinding3.RowBinding;
import drawer.DrawerBinding;

public final class MainLayoutBinding implements ViewBinding {
  /**
   * This is the same FrameLayout object that container holds; getRoot returns this field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Holds the wrapper built by ImageTextBinding23.bind from the view with id mainContent. Every
   * field typed as a binding class here holds such a wrapper rather than the view itself.
   */
  @NonNull
  public final ImageTextBinding23 contentBinding;

  @NonNull
  public final FloatingActionMenu actionMenu;

  /**
   * bind fills this from the root itself, so it is identical to getRoot() rather than a separate
   * child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * Holds the wrapper built by RatingItemBinding.bind from the view with id mainSection.
   */
  @NonNull
  public final RatingItemBinding sectionBinding;

  @NonNull
  public final RowBinding rowBinding;

  @NonNull
  public final TwoLabelBinding footerBinding;

  /**
   * Holds the wrapper built by DrawerBinding.bind from the view with id mainDrawer.
   */
  @NonNull
  public final DrawerBinding drawerBinding;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout tabRow;

  @NonNull
  public final View divider;

  /**
   * bind only locates this ComposeView and sets no content on it.
   */
  @NonNull
  public final ComposeView composeHost;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearImageBinding emptyStateBinding;

  /**
   * After a ViewStub is inflated it is replaced in its parent by the new layout. This field then
   * still points at the detached stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub lazyStub;

  /**
   * The same rule as for lazyStub applies: the reference is to the stub, not to what it later
   * inflates.
   */
  @NonNull
  public final ViewStub secondaryStub;

  @NonNull
  public final FrameLayout flDashboardContainer;

  @NonNull
  public final FrameLayout flOtherTabContainer;

  /**
   * Typed as a plain View, so bind accepts any view class carrying content_container. The same
   * holds for the other View-typed fields below; callers that need a subtype must cast.
   */
  @NonNull
  public final View contentContainer;

  @NonNull
  public final View fabContainer;

  @NonNull
  public final View fabOverlay;

  @NonNull
  public final View viewFabBackground;

  @NonNull
  public final View scrollContainer;

  @NonNull
  public final TextView tvGoToTop;

  @NonNull
  public final LinearLayout llFabSnackbarContainer;

  /**
   * A second ComposeView, found by id snap_snackbar; bind sets no content on it either.
   */
  @NonNull
  public final ComposeView snapSnackbar;

  /**
   * Holds the wrapper built by MessageBannerBinding.bind. The four layout-prefixed fields below
   * are likewise wrappers around included layouts.
   */
  @NonNull
  public final MessageBannerBinding messageBanner;

  @NonNull
  public final DashboardCardLayoutBinding cardLayout;

  @NonNull
  public final LayoutNeedHelpBinding layoutNeedHelp;

  @NonNull
  public final LayoutBannerBinding layoutBanner;

  @NonNull
  public final LayoutHelpBinding layoutHelp;

  @NonNull
  public final LayoutNoInternetBinding layoutNoInternet;

  /**
   * There are 41 positional parameters, several sharing a type (FrameLayout, View, ComposeView,
   * ViewStub). Swapping two of the same type still compiles but binds the wrong views, so this
   * order must stay in step with the call at the end of bind.
   */
  private MainLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LottieAnimationView loadingAnimation, @NonNull BottomNavigationView bottomNav,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageTextBinding23 contentBinding,
      @NonNull FloatingActionMenu actionMenu, @NonNull FrameLayout container,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout bannerFrame,
      @NonNull FrameLayout overlayFrame, @NonNull RatingItemBinding sectionBinding,
      @NonNull RowBinding rowBinding, @NonNull TwoLabelBinding footerBinding,
      @NonNull DrawerBinding drawerBinding, @NonNull ImageView logoImage,
      @NonNull LinearLayout tabRow, @NonNull View divider, @NonNull ComposeView composeHost,
      @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull LinearImageBinding emptyStateBinding, @NonNull ViewStub lazyStub,
      @NonNull ViewStub secondaryStub, @NonNull FrameLayout flDashboardContainer, @NonNull FrameLayout flOtherTabContainer, @NonNull View contentContainer, @NonNull View fabContainer, @NonNull View fabOverlay, @NonNull View viewFabBackground, @NonNull View scrollContainer, @NonNull TextView tvGoToTop, @NonNull LinearLayout llFabSnackbarContainer, @NonNull ComposeView snapSnackbar, @NonNull MessageBannerBinding messageBanner, @NonNull DashboardCardLayoutBinding cardLayout, @NonNull LayoutNeedHelpBinding layoutNeedHelp, @NonNull LayoutBannerBinding layoutBanner, @NonNull LayoutHelpBinding layoutHelp, @NonNull LayoutNoInternetBinding layoutNoInternet) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.loadingAnimation = loadingAnimation;
    this.bottomNav = bottomNav;
    this.coordinator = coordinator;
    this.contentBinding = contentBinding;
    this.actionMenu = actionMenu;
    this.container = container;
    this.contentFrame = contentFrame;
    this.bannerFrame = bannerFrame;
    this.overlayFrame = overlayFrame;
    this.sectionBinding = sectionBinding;
    this.rowBinding = rowBinding;
    this.footerBinding = footerBinding;
    this.drawerBinding = drawerBinding;
    this.logoImage = logoImage;
    this.tabRow = tabRow;
    this.divider = divider;
    this.composeHost = composeHost;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.emptyStateBinding = emptyStateBinding;
    this.lazyStub = lazyStub;
    this.secondaryStub = secondaryStub;
    this.flDashboardContainer = flDashboardContainer;
    this.flOtherTabContainer = flOtherTabContainer;
    this.contentContainer = contentContainer;
    this.fabContainer = fabContainer;
    this.fabOverlay = fabOverlay;
    this.viewFabBackground = viewFabBackground;
    this.scrollContainer = scrollContainer;
    this.tvGoToTop = tvGoToTop;
    this.llFabSnackbarContainer = llFabSnackbarContainer;
    this.snapSnackbar = snapSnackbar;
    this.messageBanner = messageBanner;
    this.cardLayout = cardLayout;
    this.layoutNeedHelp = layoutNeedHelp;
    this.layoutBanner = layoutBanner;
    this.layoutHelp = layoutHelp;
    this.layoutNoInternet = layoutNoInternet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root carries no parent layout params until the
    // caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only shapes layout params, and addView below
    // does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; its id goes into the error below.
    int id;
    // Before every lookup, id is set to the id being searched for. On a break, id still names the
    // failing child, and every later lookup and nested bind is skipped.
    missingId: {
      id = R.id.mainAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.mainLoadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.mainBottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.mainCoordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // Looked up as a plain View because only presence is checked here; the next step turns it
      // into an ImageTextBinding23.
      id = R.id.mainContent;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      ImageTextBinding23 _contentBinding = ImageTextBinding23.bind(contentBinding);

      id = R.id.mainActionMenu;
      FloatingActionMenu actionMenu = ViewBindings.findChildViewById(rootView, id);
      if (actionMenu == null) {
        break missingId;
      }

      // The root itself fills container, so no id is assigned here. A failure on the next lookup
      // therefore still reports mainContentFrame, not a stale id.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.mainContentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.mainBannerFrame;
      FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = R.id.mainOverlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.mainSection;
      View sectionBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionBinding == null) {
        break missingId;
      }
      // Each nested bind runs as soon as its view is found, before the next lookup. The order of
      // lookups and wrapping below follows the order of the steps.
      RatingItemBinding _sectionBinding = RatingItemBinding.bind(sectionBinding);

      id = R.id.mainRow;
      View rowBinding = ViewBindings.findChildViewById(rootView, id);
      if (rowBinding == null) {
        break missingId;
      }
      // RowBinding comes from another package (app.databinding3), but it is used in the same way
      // as the local binding classes.
      RowBinding _rowBinding = RowBinding.bind(rowBinding);

      id = R.id.mainFooter;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      TwoLabelBinding _footerBinding = TwoLabelBinding.bind(footerBinding);

      id = R.id.mainDrawer;
      View drawerBinding = ViewBindings.findChildViewById(rootView, id);
      if (drawerBinding == null) {
        break missingId;
      }
      // DrawerBinding is imported from the drawer package and wraps the view with id mainDrawer.
      DrawerBinding _drawerBinding = DrawerBinding.bind(drawerBinding);

      id = R.id.mainLogoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.mainTabRow;
      LinearLayout tabRow = ViewBindings.findChildViewById(rootView, id);
      if (tabRow == null) {
        break missingId;
      }

      id = R.id.mainDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mainComposeHost;
      ComposeView composeHost = ViewBindings.findChildViewById(rootView, id);
      if (composeHost == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.mainTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.mainEmptyState;
      View emptyStateBinding = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateBinding == null) {
        break missingId;
      }
      // The view with id mainEmptyState becomes a LinearImageBinding before the stub lookups
      // begin.
      LinearImageBinding _emptyStateBinding = LinearImageBinding.bind(emptyStateBinding);

      // The stub can only be found while it is still in the tree. bind must therefore run before
      // this stub is inflated, or the lookup finds nothing unless the inflated layout reuses the
      // id.
      id = R.id.mainLazyStub;
      ViewStub lazyStub = ViewBindings.findChildViewById(rootView, id);
      if (lazyStub == null) {
        break missingId;
      }

      id = R.id.mainSecondaryStub;
      ViewStub secondaryStub = ViewBindings.findChildViewById(rootView, id);
      if (secondaryStub == null) {
        break missingId;
      }

      // From this lookup on, ids are snake_case while the fields stay camelCase. Only the id
      // drives the lookup, so renaming a field does not change what gets bound.
      id = R.id.fl_dashboard_container;
      FrameLayout flDashboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDashboardContainer == null) {
        break missingId;
      }

      id = R.id.fl_other_tab_container;
      FrameLayout flOtherTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (flOtherTabContainer == null) {
        break missingId;
      }

      // This is the first of five View-typed lookups (content_container through scroll_container).
      // None of them checks the class of the view it finds.
      id = R.id.content_container;
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fab_container;
      View fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
        break missingId;
      }

      id = R.id.fab_overlay;
      View fabOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fabOverlay == null) {
        break missingId;
      }

      id = R.id.view_fab_background;
      View viewFabBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewFabBackground == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      View scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_go_to_top;
      TextView tvGoToTop = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToTop == null) {
        break missingId;
      }

      id = R.id.ll_fab_snackbar_container;
      LinearLayout llFabSnackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFabSnackbarContainer == null) {
        break missingId;
      }

      // snap_snackbar must be a ComposeView; the assignment from findChildViewById is an unchecked
      // generic cast.
      id = R.id.snap_snackbar;
      ComposeView snapSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (snapSnackbar == null) {
        break missingId;
      }

      // The last six lookups are all included layouts, and each one is wrapped immediately after
      // it is found.
      id = R.id.message_banner;
      View messageBanner = ViewBindings.findChildViewById(rootView, id);
      if (messageBanner == null) {
        break missingId;
      }
      MessageBannerBinding _messageBanner = MessageBannerBinding.bind(messageBanner);

      id = R.id.card_layout;
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }
      DashboardCardLayoutBinding _cardLayout = DashboardCardLayoutBinding.bind(cardLayout);

      id = R.id.layout_need_help;
      View layoutNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutNeedHelp == null) {
        break missingId;
      }
      LayoutNeedHelpBinding _layoutNeedHelp = LayoutNeedHelpBinding.bind(layoutNeedHelp);

      id = R.id.layout_banner;
      View layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }
      LayoutBannerBinding _layoutBanner = LayoutBannerBinding.bind(layoutBanner);

      id = R.id.layout_help;
      View layoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelp == null) {
        break missingId;
      }
      LayoutHelpBinding _layoutHelp = LayoutHelpBinding.bind(layoutHelp);

      id = R.id.layout_no_internet;
      View layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }
      // layout_no_internet is the final lookup. Reaching the return below means all 38 lookups
      // found a view.
      LayoutNoInternetBinding _layoutNoInternet = LayoutNoInternetBinding.bind(layoutNoInternet);

      // The cast requires a FrameLayout root, and the same object goes in as both rootView and
      // container. Arguments are positional and must match the constructor order exactly.
      return new MainLayoutBinding((FrameLayout) rootView, appBar, loadingAnimation, bottomNav,
          coordinator, _contentBinding, actionMenu, container, contentFrame, bannerFrame,
          overlayFrame, _sectionBinding, _rowBinding, _footerBinding, _drawerBinding, logoImage,
          tabRow, divider, composeHost, toolbar, titleText, _emptyStateBinding, lazyStub,
          secondaryStub, flDashboardContainer, flOtherTabContainer, contentContainer, fabContainer, fabOverlay, viewFabBackground, scrollContainer, tvGoToTop, llFabSnackbarContainer, snapSnackbar, _messageBanner, _cardLayout, _layoutNeedHelp, _layoutBanner, _layoutHelp, _layoutNoInternet);
    }
    // A missing child produces a message such as one ending in id/layout_help, naming only the
    // first absent view, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
