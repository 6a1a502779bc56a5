/*
 * Binds the detail_screen2 layout, a FrameLayout root holding bottom buttons and layouts, a scroll
 * container, a progress bar, a toolbar, many text views, nine image views and three untyped views.
 * Both inflate overloads build the tree and pass its root to bind, which fetches every view by id
 * in a fixed order, reuses the root itself as containerBody and wraps the container_guideline view
 * in a nested GuidelineCardBinding2. The first lookup that returns null ends bind with a
 * NullPointerException naming that id, so a returned binding holds every field non-null. All
 * fields are final and set once in the private constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class DetailScreenBinding2 implements ViewBinding {
  /**
   * The inflated root. getRoot returns it, and containerBody refers to the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bottomButton;

  @NonNull
  public final Button bottomButtonSecondary;

  @NonNull
  public final ConstraintLayout bottomButtonsLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final FrameLayout bottomLayoutContainer;

  /**
   * This field is not looked up by id. bind assigns the root view itself here, so it is always the
   * same FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout containerBody;

  @NonNull
  public final ConstraintLayout containerBottom;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to the views the group references.
   * The binding only stores the group.
   */
  @NonNull
  public final Group containerGroup;

  /**
   * Holds a nested binding built from the view with id container_guideline, not the view itself,
   * so that layout's own views are reached through this object.
   */
  @NonNull
  public final GuidelineCardBinding2 containerGuideline;

  /**
   * The nine ImageView fields from first25 to third100 are each looked up separately, so any one
   * of them missing from the layout stops bind.
   */
  @NonNull
  public final ImageView first25;

  @NonNull
  public final ImageView first50;

  @NonNull
  public final ImageView first75;

  @NonNull
  public final ImageView first100;

  @NonNull
  public final ImageView second25;

  @NonNull
  public final ImageView second50;

  @NonNull
  public final ImageView second75;

  @NonNull
  public final ImageView second100;

  @NonNull
  public final ImageView third100;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final ProgressBar pb;

  /**
   * These three are typed as plain View, so callers need a cast to use anything beyond View
   * methods.
   */
  @NonNull
  public final View threeFiveUpdates;

  @NonNull
  public final View threeFourFeatures;

  @NonNull
  public final View twoFourBenefits;

  /**
   * This is the androidx.appcompat Toolbar, not the framework android.widget.Toolbar, and code
   * using it must import the same class.
   */
  @NonNull
  public final Toolbar upperAppbarLayout;

  @NonNull
  public final TextView upperAppbarTitle;

  @NonNull
  public final TextView upperAtSubtitle;

  @NonNull
  public final TextView upperCatMealSubTitle;

  @NonNull
  public final TextView upperCatMealTitle;

  @NonNull
  public final TextView upperDynamicServiceContent;

  @NonNull
  public final TextView upperFreeTrailSubtitle;

  @NonNull
  public final TextView upperFreeTrailTitle;

  @NonNull
  public final TextView upperMidTitle;

  @NonNull
  public final TextView upperMjSubTitle;

  @NonNull
  public final TextView upperMjTitle;

  @NonNull
  public final TextView upperOneOneSubtitle;

  @NonNull
  public final TextView upperOneOneTitle;

  @NonNull
  public final TextView upperOneTwoSubtitle;

  @NonNull
  public final TextView upperOneTwoTitle;

  @NonNull
  public final TextView upperOneTwoTypeTitle;

  @NonNull
  public final TextView upperOneTwoUpdateContent;

  @NonNull
  public final TextView upperOurServicesContent;

  @NonNull
  public final TextView upperReviewTDate;

  @NonNull
  public final TextView upperReviewTDesc;

  @NonNull
  public final TextView upperReviewTName;

  @NonNull
  public final TextView upperTAppbarTitle;

  /**
   * Only bind calls this constructor, after every lookup has succeeded. The argument order must
   * match the field list exactly, since many parameters share a type and a swap would still
   * compile.
   */
  private DetailScreenBinding2(@NonNull FrameLayout rootView, @NonNull Button bottomButton,
      @NonNull Button bottomButtonSecondary, @NonNull ConstraintLayout bottomButtonsLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull FrameLayout bottomLayoutContainer,
      @NonNull FrameLayout containerBody, @NonNull ConstraintLayout containerBottom,
      @NonNull Group containerGroup, @NonNull GuidelineCardBinding2 containerGuideline,
      @NonNull ImageView first25, @NonNull ImageView first50, @NonNull ImageView first75,
      @NonNull ImageView first100, @NonNull ImageView second25, @NonNull ImageView second50,
      @NonNull ImageView second75, @NonNull ImageView second100, @NonNull ImageView third100,
      @NonNull NestedScrollView nsvContainer, @NonNull ProgressBar pb,
      @NonNull View threeFiveUpdates, @NonNull View threeFourFeatures, @NonNull View twoFourBenefits,
      @NonNull Toolbar upperAppbarLayout, @NonNull TextView upperAppbarTitle,
      @NonNull TextView upperAtSubtitle, @NonNull TextView upperCatMealSubTitle,
      @NonNull TextView upperCatMealTitle, @NonNull TextView upperDynamicServiceContent,
      @NonNull TextView upperFreeTrailSubtitle, @NonNull TextView upperFreeTrailTitle,
      @NonNull TextView upperMidTitle, @NonNull TextView upperMjSubTitle,
      @NonNull TextView upperMjTitle, @NonNull TextView upperOneOneSubtitle,
      @NonNull TextView upperOneOneTitle, @NonNull TextView upperOneTwoSubtitle,
      @NonNull TextView upperOneTwoTitle, @NonNull TextView upperOneTwoTypeTitle,
      @NonNull TextView upperOneTwoUpdateContent, @NonNull TextView upperOurServicesContent,
      @NonNull TextView upperReviewTDate, @NonNull TextView upperReviewTDesc,
      @NonNull TextView upperReviewTName, @NonNull TextView upperTAppbarTitle) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.bottomButtonSecondary = bottomButtonSecondary;
    this.bottomButtonsLayout = bottomButtonsLayout;
    this.bottomLayout = bottomLayout;
    this.bottomLayoutContainer = bottomLayoutContainer;
    this.containerBody = containerBody;
    this.containerBottom = containerBottom;
    this.containerGroup = containerGroup;
    this.containerGuideline = containerGuideline;
    this.first25 = first25;
    this.first50 = first50;
    this.first75 = first75;
    this.first100 = first100;
    this.second25 = second25;
    this.second50 = second50;
    this.second75 = second75;
    this.second100 = second100;
    this.third100 = third100;
    this.nsvContainer = nsvContainer;
    this.pb = pb;
    this.threeFiveUpdates = threeFiveUpdates;
    this.threeFourFeatures = threeFourFeatures;
    this.twoFourBenefits = twoFourBenefits;
    this.upperAppbarLayout = upperAppbarLayout;
    this.upperAppbarTitle = upperAppbarTitle;
    this.upperAtSubtitle = upperAtSubtitle;
    this.upperCatMealSubTitle = upperCatMealSubTitle;
    this.upperCatMealTitle = upperCatMealTitle;
    this.upperDynamicServiceContent = upperDynamicServiceContent;
    this.upperFreeTrailSubtitle = upperFreeTrailSubtitle;
    this.upperFreeTrailTitle = upperFreeTrailTitle;
    this.upperMidTitle = upperMidTitle;
    this.upperMjSubTitle = upperMjSubTitle;
    this.upperMjTitle = upperMjTitle;
    this.upperOneOneSubtitle = upperOneOneSubtitle;
    this.upperOneOneTitle = upperOneOneTitle;
    this.upperOneTwoSubtitle = upperOneTwoSubtitle;
    this.upperOneTwoTitle = upperOneTwoTitle;
    this.upperOneTwoTypeTitle = upperOneTwoTypeTitle;
    this.upperOneTwoUpdateContent = upperOneTwoUpdateContent;
    this.upperOurServicesContent = upperOurServicesContent;
    this.upperReviewTDate = upperReviewTDate;
    this.upperReviewTDesc = upperReviewTDesc;
    this.upperReviewTName = upperReviewTName;
    this.upperTAppbarTitle = upperTAppbarTitle;
  }

  /**
   * The covariant return type lets callers use FrameLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with no parent and without attaching, so the root
   * stays detached.
   */
  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root, not the parent, which bind needs.
    // A given parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.detail_screen2, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated detail_screen2 tree, not only one made by inflate. rootView must
   * be a FrameLayout.
   */
  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found. For example, if bottom_button is found but bottom_button_secondary is not,
    // the message names bottom_button_secondary.
    missingId: {
      // bind only looks views up and changes no visibility, text or listener on any of them.
      id = R.id.bottom_button;
      // findChildViewById searches the descendants of rootView and never matches rootView itself.
      Button bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottom_button_secondary;
      Button bottomButtonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonSecondary == null) {
        break missingId;
      }

      id = R.id.bottom_buttons_layout;
      ConstraintLayout bottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout_container;
      FrameLayout bottomLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutContainer == null) {
        break missingId;
      }

      // This cast runs after the first five lookups. A root of the wrong type therefore fails here
      // with ClassCastException rather than with the NullPointerException below.
      FrameLayout containerBody = (FrameLayout) rootView;

      id = R.id.container_bottom;
      ConstraintLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.container_group;
      Group containerGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerGroup == null) {
        break missingId;
      }

      id = R.id.container_guideline;
      // Looked up as a plain View because its typed views are reached through the nested binding
      // made from it next.
      View containerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (containerGuideline == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind ends this bind here, before first_25 and the
      // later ids are checked.
      GuidelineCardBinding2 binding_containerGuideline = GuidelineCardBinding2.bind(containerGuideline);

      // The image lookups go first, second, third, and 25, 50, 75, 100 within each. That order
      // decides which id is named when several are missing.
      id = R.id.first_25;
      ImageView first25 = ViewBindings.findChildViewById(rootView, id);
      if (first25 == null) {
        break missingId;
      }

      id = R.id.first_50;
      ImageView first50 = ViewBindings.findChildViewById(rootView, id);
      if (first50 == null) {
        break missingId;
      }

      id = R.id.first_75;
      ImageView first75 = ViewBindings.findChildViewById(rootView, id);
      if (first75 == null) {
        break missingId;
      }

      id = R.id.first_100;
      ImageView first100 = ViewBindings.findChildViewById(rootView, id);
      if (first100 == null) {
        break missingId;
      }

      id = R.id.second_25;
      ImageView second25 = ViewBindings.findChildViewById(rootView, id);
      if (second25 == null) {
        break missingId;
      }

      id = R.id.second_50;
      ImageView second50 = ViewBindings.findChildViewById(rootView, id);
      if (second50 == null) {
        break missingId;
      }

      id = R.id.second_75;
      ImageView second75 = ViewBindings.findChildViewById(rootView, id);
      if (second75 == null) {
        break missingId;
      }

      id = R.id.second_100;
      ImageView second100 = ViewBindings.findChildViewById(rootView, id);
      if (second100 == null) {
        break missingId;
      }

      id = R.id.third_100;
      ImageView third100 = ViewBindings.findChildViewById(rootView, id);
      if (third100 == null) {
        break missingId;
      }

      // Views nested inside this scroll container are still found by the later lookups, because
      // the search from the root covers all descendants.
      id = R.id.nsv_container;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.three_five_updates;
      // The generic return of findChildViewById lets a plain View variable take whatever view type
      // the layout declares for these three ids.
      View threeFiveUpdates = ViewBindings.findChildViewById(rootView, id);
      if (threeFiveUpdates == null) {
        break missingId;
      }

      id = R.id.three_four_features;
      View threeFourFeatures = ViewBindings.findChildViewById(rootView, id);
      if (threeFourFeatures == null) {
        break missingId;
      }

      id = R.id.two_four_benefits;
      View twoFourBenefits = ViewBindings.findChildViewById(rootView, id);
      if (twoFourBenefits == null) {
        break missingId;
      }

      id = R.id.upper_appbar_layout;
      // Assigning to Toolbar makes the generic lookup cast the found view. A view of another type
      // under this id throws ClassCastException instead of returning null.
      Toolbar upperAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperAppbarLayout == null) {
        break missingId;
      }

      id = R.id.upper_appbar_title;
      // The text view lookups below follow the field order, and one missing id stops the rest from
      // being checked.
      TextView upperAppbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperAppbarTitle == null) {
        break missingId;
      }

      id = R.id.upper_at_subtitle;
      TextView upperAtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (upperAtSubtitle == null) {
        break missingId;
      }

      id = R.id.upper_cat_meal_sub_title;
      TextView upperCatMealSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperCatMealSubTitle == null) {
        break missingId;
      }

      id = R.id.upper_cat_meal_title;
      TextView upperCatMealTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperCatMealTitle == null) {
        break missingId;
      }

      id = R.id.upper_dynamic_service_content;
      TextView upperDynamicServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (upperDynamicServiceContent == null) {
        break missingId;
      }

      id = R.id.upper_free_trail_subtitle;
      TextView upperFreeTrailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (upperFreeTrailSubtitle == null) {
        break missingId;
      }

      id = R.id.upper_free_trail_title;
      TextView upperFreeTrailTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperFreeTrailTitle == null) {
        break missingId;
      }

      id = R.id.upper_mid_title;
      TextView upperMidTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperMidTitle == null) {
        break missingId;
      }

      id = R.id.upper_mj_sub_title;
      TextView upperMjSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperMjSubTitle == null) {
        break missingId;
      }

      id = R.id.upper_mj_title;
      TextView upperMjTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperMjTitle == null) {
        break missingId;
      }

      id = R.id.upper_one_one_subtitle;
      TextView upperOneOneSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (upperOneOneSubtitle == null) {
        break missingId;
      }

      id = R.id.upper_one_one_title;
      TextView upperOneOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperOneOneTitle == null) {
        break missingId;
      }

      id = R.id.upper_one_two_subtitle;
      TextView upperOneTwoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (upperOneTwoSubtitle == null) {
        break missingId;
      }

      id = R.id.upper_one_two_title;
      TextView upperOneTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperOneTwoTitle == null) {
        break missingId;
      }

      id = R.id.upper_one_two_type_title;
      TextView upperOneTwoTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperOneTwoTypeTitle == null) {
        break missingId;
      }

      id = R.id.upper_one_two_update_content;
      TextView upperOneTwoUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (upperOneTwoUpdateContent == null) {
        break missingId;
      }

      id = R.id.upper_our_services_content;
      TextView upperOurServicesContent = ViewBindings.findChildViewById(rootView, id);
      if (upperOurServicesContent == null) {
        break missingId;
      }

      id = R.id.upper_review_t_date;
      TextView upperReviewTDate = ViewBindings.findChildViewById(rootView, id);
      if (upperReviewTDate == null) {
        break missingId;
      }

      id = R.id.upper_review_t_desc;
      TextView upperReviewTDesc = ViewBindings.findChildViewById(rootView, id);
      if (upperReviewTDesc == null) {
        break missingId;
      }

      id = R.id.upper_review_t_name;
      TextView upperReviewTName = ViewBindings.findChildViewById(rootView, id);
      if (upperReviewTName == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every id was found.
      id = R.id.upper_t_appbar_title;
      TextView upperTAppbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperTAppbarTitle == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field. It is the same object already held as
      // containerBody.
      return new DetailScreenBinding2((FrameLayout) rootView, bottomButton, bottomButtonSecondary,
          bottomButtonsLayout, bottomLayout, bottomLayoutContainer, containerBody, containerBottom,
          containerGroup, binding_containerGuideline, first25, first50, first75, first100, second25,
          second50, second75, second100, third100, nsvContainer, pb, threeFiveUpdates,
          threeFourFeatures, twoFourBenefits, upperAppbarLayout, upperAppbarTitle, upperAtSubtitle,
          upperCatMealSubTitle, upperCatMealTitle, upperDynamicServiceContent,
          upperFreeTrailSubtitle, upperFreeTrailTitle, upperMidTitle, upperMjSubTitle, upperMjTitle,
          upperOneOneSubtitle, upperOneOneTitle, upperOneTwoSubtitle, upperOneTwoTitle,
          upperOneTwoTypeTitle, upperOneTwoUpdateContent, upperOurServicesContent, upperReviewTDate,
          upperReviewTDesc, upperReviewTName, upperTAppbarTitle);
    }
    // getResourceName gives the full name, of the form package:id/entry, which identifies the view
    // more readably than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets this exception instead of a partial binding, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
