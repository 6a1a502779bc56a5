/*
 * Caches typed references to the views of the meal_log_screen layout, whose root must be a
 * CoordinatorLayout. Both inflate overloads end in the three-argument form. That form inflates
 * R.layout.meal_log_screen, can add the result to a parent, and passes it to bind. bind resolves
 * each required id below the root in declaration order. It either returns a holder with every
 * field set or throws a NullPointerException naming the first missing id. No lookup happens after
 * construction, so the fields keep pointing at the one tree passed to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class MealLogScreenBinding implements ViewBinding {
  /**
   * Exposed through getRoot. Unlike the other fields it is not found by id: it is the view passed
   * to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id and only checks that it
   * exists.
   */
  @NonNull
  public final View backgroundOverlay;

  @NonNull
  public final Button btnLogFood;

  @NonNull
  public final LinearLayout bottomButtonContainer;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etSearchTitle;

  @NonNull
  public final FrameLayout flSearchBottom;

  /**
   * Declared as LinearLayout. The layout's view with this id must be a LinearLayout or subclass,
   * or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout flSearchTitle;

  @NonNull
  public final FrameLayout llContent;

  @NonNull
  public final FrameLayout llContentBottom;

  @NonNull
  public final ImageButton mealLogBackArrow;

  @NonNull
  public final ImageButton mealLogLeftMenu;

  @NonNull
  public final ImageButton mealLogReset;

  @NonNull
  public final ImageButton mealLogShareItems;

  @NonNull
  public final ImageButton mealLogSingleChange;

  @NonNull
  public final ImageView recipeProgress;

  @NonNull
  public final ImageView searchImg;

  @NonNull
  public final LinearLayout settingsPanelLayout;

  @NonNull
  public final LinearLayout tabPagerLayout;

  @NonNull
  public final ConstraintLayout topNavContainer;

  @NonNull
  public final LinearLayout topPanelLayout;

  @NonNull
  public final LinearLayout tvBtnContainer;

  @NonNull
  public final LinearLayout viewActionsContainer;

  /**
   * Declared as RecyclerView, so the view under view_pager in the layout must be a RecyclerView or
   * subclass for bind to succeed.
   */
  @NonNull
  public final RecyclerView viewPager;

  @NonNull
  public final RecyclerView viewRv;

  @NonNull
  public final TextView viewSource;

  @NonNull
  public final TextView viewTab;

  /**
   * Plain View like backgroundOverlay, so only its presence is checked.
   */
  @NonNull
  public final View viewTabUnderline;

  /**
   * Private, so instances come only from bind, which has already rejected nulls. Argument order
   * must match the call in bind exactly. Many neighbours share a type, such as five ImageButtons
   * in a row or two RecyclerViews, so a swap would still compile but bind the wrong views.
   */
  private MealLogScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull View backgroundOverlay,
      @NonNull Button btnLogFood, @NonNull LinearLayout bottomButtonContainer,
      @NonNull EditText etSearch, @NonNull EditText etSearchTitle,
      @NonNull FrameLayout flSearchBottom, @NonNull LinearLayout flSearchTitle,
      @NonNull FrameLayout llContent, @NonNull FrameLayout llContentBottom,
      @NonNull ImageButton mealLogBackArrow,
      @NonNull ImageButton mealLogLeftMenu, @NonNull ImageButton mealLogReset,
      @NonNull ImageButton mealLogShareItems, @NonNull ImageButton mealLogSingleChange,
      @NonNull ImageView recipeProgress, @NonNull ImageView searchImg,
      @NonNull LinearLayout settingsPanelLayout, @NonNull LinearLayout tabPagerLayout,
      @NonNull ConstraintLayout topNavContainer, @NonNull LinearLayout topPanelLayout,
      @NonNull LinearLayout tvBtnContainer, @NonNull LinearLayout viewActionsContainer,
      @NonNull RecyclerView viewPager,
      @NonNull RecyclerView viewRv, @NonNull TextView viewSource, @NonNull TextView viewTab,
      @NonNull View viewTabUnderline) {
    this.rootView = rootView;
    this.backgroundOverlay = backgroundOverlay;
    this.btnLogFood = btnLogFood;
    this.bottomButtonContainer = bottomButtonContainer;
    this.etSearch = etSearch;
    this.etSearchTitle = etSearchTitle;
    this.flSearchBottom = flSearchBottom;
    this.flSearchTitle = flSearchTitle;
    this.llContent = llContent;
    this.llContentBottom = llContentBottom;
    this.mealLogBackArrow = mealLogBackArrow;
    this.mealLogLeftMenu = mealLogLeftMenu;
    this.mealLogReset = mealLogReset;
    this.mealLogShareItems = mealLogShareItems;
    this.mealLogSingleChange = mealLogSingleChange;
    this.recipeProgress = recipeProgress;
    this.searchImg = searchImg;
    this.settingsPanelLayout = settingsPanelLayout;
    this.tabPagerLayout = tabPagerLayout;
    this.topNavContainer = topNavContainer;
    this.topPanelLayout = topPanelLayout;
    this.tvBtnContainer = tvBtnContainer;
    this.viewActionsContainer = viewActionsContainer;
    this.viewPager = viewPager;
    this.viewRv = viewRv;
    this.viewSource = viewSource;
    this.viewTab = viewTab;
    this.viewTabUnderline = viewTabUnderline;
  }

  /**
   * Returns CoordinatorLayout instead of View, narrowing the ViewBinding method so callers need no
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches the views below rootView. The cast of rootView to CoordinatorLayout runs
   * only after all ids were found. So a root of the wrong type shows up as ClassCastException only
   * when no id is missing.
   */
  @NonNull
  public static MealLogScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Labels and variables live in separate namespaces, so this label can share its name with the
    // String declared after the block.
    missingId: {
      id = R.id.background_overlay;
      // A View target can't fail the implicit cast, so for this id only absence is detected.
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.btn_log_food;
      // The generic lookup result is cast to Button on assignment. A view of another class under
      // this id throws ClassCastException here rather than being reported as missing.
      Button btnLogFood = ViewBindings.findChildViewById(rootView, id);
      if (btnLogFood == null) {
        break missingId;
      }

      id = R.id.bottom_button_container;
      LinearLayout bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.et_search_title;
      EditText etSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (etSearchTitle == null) {
        break missingId;
      }

      id = R.id.fl_search_bottom;
      FrameLayout flSearchBottom = ViewBindings.findChildViewById(rootView, id);
      if (flSearchBottom == null) {
        break missingId;
      }

      id = R.id.fl_search_title;
      LinearLayout flSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (flSearchTitle == null) {
        break missingId;
      }

      id = R.id.ll_content;
      FrameLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_content_bottom;
      FrameLayout llContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (llContentBottom == null) {
        break missingId;
      }

      // The five ImageButton checks run in this order. If several are missing, the error names
      // meal_log_back_arrow, because the block is left at the first null.
      id = R.id.meal_log_back_arrow;
      ImageButton mealLogBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (mealLogBackArrow == null) {
        break missingId;
      }

      id = R.id.meal_log_left_menu;
      ImageButton mealLogLeftMenu = ViewBindings.findChildViewById(rootView, id);
      if (mealLogLeftMenu == null) {
        break missingId;
      }

      id = R.id.meal_log_reset;
      ImageButton mealLogReset = ViewBindings.findChildViewById(rootView, id);
      if (mealLogReset == null) {
        break missingId;
      }

      id = R.id.meal_log_share_items;
      ImageButton mealLogShareItems = ViewBindings.findChildViewById(rootView, id);
      if (mealLogShareItems == null) {
        break missingId;
      }

      id = R.id.meal_log_single_change;
      ImageButton mealLogSingleChange = ViewBindings.findChildViewById(rootView, id);
      if (mealLogSingleChange == null) {
        break missingId;
      }

      id = R.id.recipe_progress;
      ImageView recipeProgress = ViewBindings.findChildViewById(rootView, id);
      if (recipeProgress == null) {
        break missingId;
      }

      id = R.id.search_img;
      ImageView searchImg = ViewBindings.findChildViewById(rootView, id);
      if (searchImg == null) {
        break missingId;
      }

      id = R.id.settings_panel_layout;
      LinearLayout settingsPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsPanelLayout == null) {
        break missingId;
      }

      id = R.id.tab_pager_layout;
      LinearLayout tabPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabPagerLayout == null) {
        break missingId;
      }

      id = R.id.top_nav_container;
      ConstraintLayout topNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (topNavContainer == null) {
        break missingId;
      }

      id = R.id.top_panel_layout;
      LinearLayout topPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (topPanelLayout == null) {
        break missingId;
      }

      id = R.id.tv_btn_container;
      LinearLayout tvBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnContainer == null) {
        break missingId;
      }

      id = R.id.view_actions_container;
      LinearLayout viewActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewActionsContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The two RecyclerView ids are resolved back to back, and each must carry a RecyclerView.
      RecyclerView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_rv;
      RecyclerView viewRv = ViewBindings.findChildViewById(rootView, id);
      if (viewRv == null) {
        break missingId;
      }

      id = R.id.view_source;
      TextView viewSource = ViewBindings.findChildViewById(rootView, id);
      if (viewSource == null) {
        break missingId;
      }

      id = R.id.view_tab;
      TextView viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      id = R.id.view_tab_underline;
      View viewTabUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewTabUnderline == null) {
        break missingId;
      }

      // Reached only if every check passed. The root cast in this call is the last step that can
      // fail.
      return new MealLogScreenBinding((CoordinatorLayout) rootView, backgroundOverlay, btnLogFood,
          bottomButtonContainer, etSearch, etSearchTitle, flSearchBottom, flSearchTitle,
          llContent, llContentBottom, mealLogBackArrow, mealLogLeftMenu,
          mealLogReset, mealLogShareItems, mealLogSingleChange, recipeProgress, searchImg,
          settingsPanelLayout, tabPagerLayout, topNavContainer, topPanelLayout, tvBtnContainer,
          viewActionsContainer, viewPager, viewRv, viewSource, viewTab, viewTabUnderline);
    }
    // id still holds the value set just before the failed check. Example: if only view_tab is
    // missing, the message ends with the resource name for view_tab, even though
    // view_tab_underline is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shortcut with no parent. The inflater then has no parent to build layout params from, so the
   * layout_ attributes of the root in the XML are not applied to it.
   */
  @NonNull
  public static MealLogScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealLogScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build the root's layout params; false keeps the root
    // detached until the explicit addView below.
    View root = inflater.inflate(R.layout.meal_log_screen, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws even though the root is already in
    // parent.
    return bind(root);
  }
}
