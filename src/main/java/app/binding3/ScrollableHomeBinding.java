/*
 * Binds the scrollable_home layout: a CoordinatorLayout holding an app bar, a toolbar, a nested
 * scroll area, a list, a banner, several state panels and four included sub-layouts. Both inflate
 * overloads end in bind. bind looks up every required child by id, wraps each included sub-layout
 * in its own binding class, and throws naming the first missing id. Many fields are named
 * differently from the ids that fill them. The constructor takes parameters named after the ids
 * and stores each one into its field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.binding3.CoachInstructionCardBinding;
import app.binding3.RateZenveTecBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.basic.R;
import com.ixvatia.autoswipebanner.presentation.CustomAutoLorriLio;
import app.view.binding.CardItemBinding;

public final class ScrollableHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to CoordinatorLayout only after all lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton badgeButton;

  /**
   * Filled from the view with id container_scroll.
   */
  @NonNull
  public final NestedScrollView nsvYoga;

  /**
   * Filled from custom_auto_scroll_banner; its type is CustomAutoLorriLio.
   */
  @NonNull
  public final CustomAutoLorriLio customAutoScrollBanner;

  /**
   * Filled from item_video_list.
   */
  @NonNull
  public final RecyclerView rvYoga;

  /**
   * Filled from left_container_col2.
   */
  @NonNull
  public final LinearLayout llLoading;

  /**
   * Filled from left_icon.
   */
  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final AppCompatButton rightButton;

  /**
   * Filled from right_container_col2.
   */
  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final AppCompatImageView rightIcon;

  /**
   * Filled from title_text.
   */
  @NonNull
  public final AppCompatTextView tvDate;

  /**
   * An AppCompatTextView filled from tv_content_subtitle.
   */
  @NonNull
  public final AppCompatTextView btnTrackAll;

  /**
   * A nested binding, not a view. It is created by CardItemBinding.bind from the view with id
   * include_food_recommendation_card.
   */
  @NonNull
  public final CardItemBinding includeFoodRecommendationCard;

  /**
   * A nested binding created by RatingItemBinding.bind from the view with id include_video_item.
   */
  @NonNull
  public final RatingItemBinding includeVideoItem;

  /**
   * An AppCompatTextView filled from left_content_title.
   */
  @NonNull
  public final AppCompatTextView btnStart;

  /**
   * Filled from right_content_title.
   */
  @NonNull
  public final AppCompatTextView tvInfoLabel;

  /**
   * Filled from tv_content_title2; the next two fields come from tv_content_title3 and
   * tv_content_title4.
   */
  @NonNull
  public final AppCompatTextView tvEmptyTitle;

  @NonNull
  public final AppCompatTextView tvEmptySubTitle;

  @NonNull
  public final AppCompatTextView tvErrorTitle;

  /**
   * Filled from tv_gain.
   */
  @NonNull
  public final TextView tvErrorSubTitle;

  /**
   * A TextView filled from tv_lost.
   */
  @NonNull
  public final TextView btnEmptyState;

  /**
   * Filled from two_button_container.
   */
  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout twoContainerRow2;

  /**
   * A plain View filled from view2.
   */
  @NonNull
  public final View viewToolbarShadow;

  /**
   * The appcompat Toolbar, filled from weight_action_bar_view.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * A nested binding built from the view with id scrollable_home_car_coach_instruction.
   */
  @NonNull
  public final CoachInstructionCardBinding carCoachInstruction;

  /**
   * A nested binding built from the view with id scrollable_home_layout_rate_zenve_tec.
   */
  @NonNull
  public final RateZenveTecBinding layoutRateZenveTec;

  /**
   * Typed as a plain View and filled from scrollable_home_btn_error_view_retry. Only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View btnErrorViewRetry;

  /**
   * Parameters are named after layout ids and listed in a different order from the fields. Adding
   * or removing a view means changing this list, the assignments and the call in bind together.
   * Positions must line up, because many parameters share a type and a mismatch would still
   * compile.
   */
  private ScrollableHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatButton badgeButton, @NonNull NestedScrollView containerScroll,
      @NonNull CustomAutoLorriLio customAutoScrollBanner,
      @NonNull RecyclerView itemVideoList,
      @NonNull LinearLayout leftContainerCol2, @NonNull AppCompatImageView leftIcon,
      @NonNull AppCompatButton rightButton, @NonNull LinearLayout rightContainerCol2,
      @NonNull AppCompatImageView rightIcon, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView tvContentSubtitle, @NonNull CardItemBinding includeFoodRecommendationCard,
      @NonNull RatingItemBinding includeVideoItem,
      @NonNull AppCompatTextView leftContentTitle, @NonNull AppCompatTextView rightContentTitle,
      @NonNull AppCompatTextView tvContentTitle2, @NonNull AppCompatTextView tvContentTitle3,
      @NonNull AppCompatTextView tvContentTitle4,
      @NonNull TextView tvGain, @NonNull TextView tvLost,
      @NonNull LinearLayout twoButtonContainer, @NonNull LinearLayout twoContainerRow2,
      @NonNull View view2,
      @NonNull Toolbar weightActionBarView, @NonNull CoachInstructionCardBinding carCoachInstruction, @NonNull RateZenveTecBinding layoutRateZenveTec, @NonNull View btnErrorViewRetry) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.badgeButton = badgeButton;
    this.nsvYoga = containerScroll;
    this.customAutoScrollBanner = customAutoScrollBanner;
    this.rvYoga = itemVideoList;
    this.llLoading = leftContainerCol2;
    this.ivEmpty = leftIcon;
    this.rightButton = rightButton;
    this.llError = rightContainerCol2;
    this.rightIcon = rightIcon;
    this.tvDate = titleText;
    this.btnTrackAll = tvContentSubtitle;
    this.includeFoodRecommendationCard = includeFoodRecommendationCard;
    this.includeVideoItem = includeVideoItem;
    this.btnStart = leftContentTitle;
    this.tvInfoLabel = rightContentTitle;
    this.tvEmptyTitle = tvContentTitle2;
    this.tvEmptySubTitle = tvContentTitle3;
    this.tvErrorTitle = tvContentTitle4;
    this.tvErrorSubTitle = tvGain;
    this.btnEmptyState = tvLost;
    this.llEmptyView = twoButtonContainer;
    this.twoContainerRow2 = twoContainerRow2;
    this.viewToolbarShadow = view2;
    this.toolbar = weightActionBarView;
    this.carCoachInstruction = carCoachInstruction;
    this.layoutRateZenveTec = layoutRateZenveTec;
    this.btnErrorViewRetry = btnErrorViewRetry;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated root is returned. addView below attaches it only when asked,
    // before bind runs.
    View root = inflater.inflate(R.layout.scrollable_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. Views are checked in the order written here, starting with app_bar. The three views at
    // the end use ids prefixed scrollable_home_.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.badge_button;
      AppCompatButton badgeButton = ViewBindings.findChildViewById(rootView, id);
      if (badgeButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      AppCompatButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_content_subtitle;
      AppCompatTextView tvContentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSubtitle == null) {
        break missingId;
      }

      id = R.id.include_food_recommendation_card;
      // Included layouts are found as plain Views, because their type is the included layout's
      // root.
      View includeFoodRecommendationCard = ViewBindings.findChildViewById(rootView, id);
      if (includeFoodRecommendationCard == null) {
        break missingId;
      }
      // The card binding is built as soon as its view is found. A view missing inside the card
      // throws from CardItemBinding.bind and leaves this method directly, instead of breaking to
      // the shared message below.
      CardItemBinding _includeFoodRecommendationCard = CardItemBinding.bind(includeFoodRecommendationCard);

      id = R.id.left_content_title;
      AppCompatTextView leftContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftContentTitle == null) {
        break missingId;
      }

      id = R.id.left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.left_container_col2;
      LinearLayout leftContainerCol2 = ViewBindings.findChildViewById(rootView, id);
      if (leftContainerCol2 == null) {
        break missingId;
      }

      id = R.id.right_container_col2;
      LinearLayout rightContainerCol2 = ViewBindings.findChildViewById(rootView, id);
      if (rightContainerCol2 == null) {
        break missingId;
      }

      id = R.id.two_button_container;
      LinearLayout twoButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonContainer == null) {
        break missingId;
      }

      id = R.id.container_scroll;
      NestedScrollView containerScroll = ViewBindings.findChildViewById(rootView, id);
      if (containerScroll == null) {
        break missingId;
      }

      id = R.id.include_video_item;
      View includeVideoItem = ViewBindings.findChildViewById(rootView, id);
      if (includeVideoItem == null) {
        break missingId;
      }
      // As with the card, RatingItemBinding.bind runs here and reports its own missing views
      // before the remaining lookups.
      RatingItemBinding _includeVideoItem = RatingItemBinding.bind(includeVideoItem);

      id = R.id.item_video_list;
      RecyclerView itemVideoList = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoList == null) {
        break missingId;
      }

      id = R.id.custom_auto_scroll_banner;
      CustomAutoLorriLio customAutoScrollBanner = ViewBindings.findChildViewById(rootView, id);
      if (customAutoScrollBanner == null) {
        break missingId;
      }

      // The toolbar is required under this exact id. A layout whose Toolbar has another id fails
      // here.
      id = R.id.weight_action_bar_view;
      Toolbar weightActionBarView = ViewBindings.findChildViewById(rootView, id);
      if (weightActionBarView == null) {
        break missingId;
      }

      id = R.id.right_content_title;
      AppCompatTextView rightContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_content_title2;
      AppCompatTextView tvContentTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_content_title3;
      AppCompatTextView tvContentTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_content_title4;
      AppCompatTextView tvContentTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle4 == null) {
        break missingId;
      }

      id = R.id.tv_gain;
      TextView tvGain = ViewBindings.findChildViewById(rootView, id);
      if (tvGain == null) {
        break missingId;
      }

      id = R.id.tv_lost;
      TextView tvLost = ViewBindings.findChildViewById(rootView, id);
      if (tvLost == null) {
        break missingId;
      }

      id = R.id.two_container_row2;
      LinearLayout twoContainerRow2 = ViewBindings.findChildViewById(rootView, id);
      if (twoContainerRow2 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.scrollable_home_car_coach_instruction;

      View carCoachInstructionView = ViewBindings.findChildViewById(rootView, id);

      if (carCoachInstructionView == null) {

        break missingId;

      }

      // Built immediately, so failures inside the coach card surface before the rate layout and
      // retry view are checked.
      CoachInstructionCardBinding carCoachInstruction = CoachInstructionCardBinding.bind(carCoachInstructionView);


      id = R.id.scrollable_home_layout_rate_zenve_tec;


      View layoutRateZenveTecView = ViewBindings.findChildViewById(rootView, id);


      if (layoutRateZenveTecView == null) {


        break missingId;


      }


      // A missing view inside the included rate layout throws from RateZenveTecBinding.bind rather
      // than through the break.
      RateZenveTecBinding layoutRateZenveTec = RateZenveTecBinding.bind(layoutRateZenveTecView);



      id = R.id.scrollable_home_btn_error_view_retry;



      View btnErrorViewRetry = ViewBindings.findChildViewById(rootView, id);



      if (btnErrorViewRetry == null) {



        break missingId;



      }




      // Twenty-nine arguments, passed by position in constructor order. For example, swapping
      // tvContentTitle3 and tvContentTitle4 would still compile, since both are AppCompatTextView,
      // but would exchange the views stored in tvEmptySubTitle and tvErrorTitle.
      return new ScrollableHomeBinding((CoordinatorLayout) rootView, appBar, badgeButton,
          containerScroll, customAutoScrollBanner, itemVideoList, leftContainerCol2,
          leftIcon, rightButton, rightContainerCol2, rightIcon, titleText, tvContentSubtitle,
          _includeFoodRecommendationCard, _includeVideoItem, leftContentTitle, rightContentTitle,
          tvContentTitle2, tvContentTitle3, tvContentTitle4, tvGain, tvLost, twoButtonContainer,
          twoContainerRow2, view2, weightActionBarView, carCoachInstruction, layoutRateZenveTec, btnErrorViewRetry);
    }
    // Reached only through a break, never from a nested bind failure. getResourceName turns id
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
