/*
 * Holds typed references to the views of the app_bar_tabs layout, whose root is a
 * SwipeRefreshLayout. inflate builds the views and passes the root to bind. bind looks up each
 * required child by id in a fixed order, wraps the sections that have their own layouts in their
 * binding classes, and hands everything to the private constructor. The first id that matches no
 * view stops the lookup and is named in a NullPointerException, so a returned binding has every
 * field set. All fields are final and are only read after construction.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvivio.basic.R;

public final class AppBarTabsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind sets it to the same object as swipeRefresh.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Wraps the view found under header_section; the views inside that section are reached through
   * this binding's own fields rather than directly here.
   */
  @NonNull
  public final HeaderSectionBinding headerSection;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Like headerSection, this is a binding for a sub-layout: bind finds its container by id and
   * hands it to DetailCardBinding3.bind.
   */
  @NonNull
  public final DetailCardBinding3 detailCard;

  @NonNull
  public final CircleProgressBinding circleProgress;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final BottomSectionBinding bottomSection;

  @NonNull
  public final FooterSectionBinding footerSection;

  /**
   * Not searched for by id: bind casts the root to this type, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The last three fields are sub-layout bindings built from the views found under
   * ll_share_image_text, ll_share_community_stat and cl_error_view.
   */
  @NonNull
  public final LinearImageTextBinding llShareImageText;

  @NonNull
  public final LinearRowBinding llShareCommunityStat;

  @NonNull
  public final ImageThreeTextBinding clErrorView;

  /**
   * Called only from bind once every lookup has succeeded, so each argument is non-null; the
   * values are stored without further checks.
   */
  private AppBarTabsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull HeaderSectionBinding headerSection, @NonNull ConstraintLayout constraintLayout,
      @NonNull DetailCardBinding3 detailCard, @NonNull CircleProgressBinding circleProgress,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage, @NonNull ImageView sixthImage,
      @NonNull BottomSectionBinding bottomSection, @NonNull FooterSectionBinding footerSection,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull TabLayout tabLayout, @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel,
      @NonNull ViewPager viewPager, @NonNull LinearImageTextBinding llShareImageText, @NonNull LinearRowBinding llShareCommunityStat, @NonNull ImageThreeTextBinding clErrorView) {
    this.rootView = rootView;
    this.llShareImageText = llShareImageText;
    this.llShareCommunityStat = llShareCommunityStat;
    this.clErrorView = clErrorView;
    this.appBar = appBar;
    this.headerSection = headerSection;
    this.constraintLayout = constraintLayout;
    this.detailCard = detailCard;
    this.circleProgress = circleProgress;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.bottomSection = bottomSection;
    this.footerSection = footerSection;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.viewPager = viewPager;
  }

  /**
   * Returns the top view of the inflated layout, ready to be shown or attached.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static AppBarTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, because addView is then called on it;
   * with false, parent only supplies layout params for the root.
   */
  @NonNull
  public static AppBarTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root instead of parent, and the
    // layout root is what bind must receive.
    View root = inflater.inflate(R.layout.app_bar_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from app_bar_tabs. Lookups run in a fixed order, with id
   * holding the one being tried, so the exception names the first missing view even when later
   * ones are missing too.
   */
  @NonNull
  public static AppBarTabsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none of them carries the id.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.header_section;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The found container is handed to the section's binding class, whose fields give typed
      // access to the views inside it.
      HeaderSectionBinding headerSectionBinding = HeaderSectionBinding.bind(headerSection);

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.detail_card;
      View detailCard = ViewBindings.findChildViewById(rootView, id);
      if (detailCard == null) {
        break missingId;
      }
      DetailCardBinding3 detailCardBinding = DetailCardBinding3.bind(detailCard);

      id = R.id.circle_progress;
      View circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }
      CircleProgressBinding circleProgressBinding = CircleProgressBinding.bind(circleProgress);

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifth_image;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.sixth_image;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = R.id.bottom_section;
      View bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }
      BottomSectionBinding bottomSectionBinding = BottomSectionBinding.bind(bottomSection);

      id = R.id.footer_section;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      FooterSectionBinding footerSectionBinding = FooterSectionBinding.bind(footerSection);

      // The root itself is the refresh container, so it is cast rather than looked up; a root of
      // another type fails here with ClassCastException, after the lookups above have passed.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.third_label;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourth_label;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fifth_label;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // For these three sections, the raw view and the binding get separate names because the
      // binding takes the field's name.
      id = R.id.ll_share_image_text;
      View llShareImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (llShareImageTextView == null) {
        break missingId;
      }
      LinearImageTextBinding llShareImageText = LinearImageTextBinding.bind(llShareImageTextView);

      id = R.id.ll_share_community_stat;
      View llShareCommunityStatView = ViewBindings.findChildViewById(rootView, id);
      if (llShareCommunityStatView == null) {
        break missingId;
      }
      LinearRowBinding llShareCommunityStat = LinearRowBinding.bind(llShareCommunityStatView);

      id = R.id.cl_error_view;
      View clErrorViewView = ViewBindings.findChildViewById(rootView, id);
      if (clErrorViewView == null) {
        break missingId;
      }
      ImageThreeTextBinding clErrorView = ImageThreeTextBinding.bind(clErrorViewView);

      // Reached only when no lookup broke out; the root is passed twice, once as rootView and once
      // as swipeRefresh.
      return new AppBarTabsBinding((SwipeRefreshLayout) rootView, appBar, headerSectionBinding,
          constraintLayout, detailCardBinding, circleProgressBinding, firstImage, secondImage,
          thirdImage, fourthImage, fifthImage, sixthImage, bottomSectionBinding,
          footerSectionBinding, swipeRefresh, toolbar, tabLayout, firstLabel, secondLabel,
          thirdLabel, fourthLabel, fifthLabel, viewPager, llShareImageText, llShareCommunityStat, clErrorView);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName yields
    // a package:type/entry name, so a missing tab layout gives a name ending in id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
