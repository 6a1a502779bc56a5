package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvivio.basic.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Holds the views of the plans tab layout (B2CFreeUserExpertFragment), found once at bind time so callers skip
 * repeated lookups; every field is non-null after construction.
 */
public final class LayoutB2cFreeUserExpertFragBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout flCarousel;

  @NonNull
  public final View vBackground;

  @NonNull
  public final ImageView ivCarousel;

  @NonNull
  public final ViewPager vpCarousel;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final View carouselPlaceholder;

  @NonNull
  public final LinearLayout llPaidUserInfo;

  @NonNull
  public final ImageView ivPaidUserInfo;

  @NonNull
  public final TextView tvPlansTitle;

  @NonNull
  public final TextView tvPlansGreeting;

  @NonNull
  public final TextView tvPlansSubtitle;

  @NonNull
  public final FrameLayout flPitchedPlans;

  @NonNull
  public final FrameLayout flPlanDetail;

  @NonNull
  public final LinearLayout llPlans;

  @NonNull
  public final LinearLayout plansFooter;

  @NonNull
  public final Button btnViewOtherPlans;

  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final LinearLayout llExperts;

  @NonNull
  public final RecyclerView rvExperts;

  @NonNull
  public final Button btnViewCoaches;

  @NonNull
  public final FrameLayout flTestimonials;

  @NonNull
  public final LinearLayout llBottomParent;

  @NonNull
  public final LayoutVelnoRexCardBinding layoutVelnoRex;

  @NonNull
  public final FloatingActionButton fabChat;

  private LayoutB2cFreeUserExpertFragBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView, @NonNull FrameLayout flCarousel, @NonNull View vBackground, @NonNull ImageView ivCarousel, @NonNull ViewPager vpCarousel, @NonNull CirclePageIndicator pageIndicator, @NonNull View carouselPlaceholder, @NonNull LinearLayout llPaidUserInfo, @NonNull ImageView ivPaidUserInfo, @NonNull TextView tvPlansTitle, @NonNull TextView tvPlansGreeting, @NonNull TextView tvPlansSubtitle, @NonNull FrameLayout flPitchedPlans, @NonNull FrameLayout flPlanDetail, @NonNull LinearLayout llPlans, @NonNull LinearLayout plansFooter, @NonNull Button btnViewOtherPlans, @NonNull ViewStub errorStub, @NonNull LinearLayout llExperts, @NonNull RecyclerView rvExperts, @NonNull Button btnViewCoaches, @NonNull FrameLayout flTestimonials, @NonNull LinearLayout llBottomParent, @NonNull LayoutVelnoRexCardBinding layoutVelnoRex, @NonNull FloatingActionButton fabChat) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.flCarousel = flCarousel;
    this.vBackground = vBackground;
    this.ivCarousel = ivCarousel;
    this.vpCarousel = vpCarousel;
    this.pageIndicator = pageIndicator;
    this.carouselPlaceholder = carouselPlaceholder;
    this.llPaidUserInfo = llPaidUserInfo;
    this.ivPaidUserInfo = ivPaidUserInfo;
    this.tvPlansTitle = tvPlansTitle;
    this.tvPlansGreeting = tvPlansGreeting;
    this.tvPlansSubtitle = tvPlansSubtitle;
    this.flPitchedPlans = flPitchedPlans;
    this.flPlanDetail = flPlanDetail;
    this.llPlans = llPlans;
    this.plansFooter = plansFooter;
    this.btnViewOtherPlans = btnViewOtherPlans;
    this.errorStub = errorStub;
    this.llExperts = llExperts;
    this.rvExperts = rvExperts;
    this.btnViewCoaches = btnViewCoaches;
    this.flTestimonials = flTestimonials;
    this.llBottomParent = llBottomParent;
    this.layoutVelnoRex = layoutVelnoRex;
    this.fabChat = fabChat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutB2cFreeUserExpertFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutB2cFreeUserExpertFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_b2c_free_user_expert_frag_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutB2cFreeUserExpertFragBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.fl_carousel;
      FrameLayout flCarousel = ViewBindings.findChildViewById(rootView, id);
      if (flCarousel == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.iv_carousel;
      ImageView ivCarousel = ViewBindings.findChildViewById(rootView, id);
      if (ivCarousel == null) {
        break missingId;
      }

      id = R.id.vp_carousel;
      ViewPager vpCarousel = ViewBindings.findChildViewById(rootView, id);
      if (vpCarousel == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.carousel_placeholder;
      View carouselPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (carouselPlaceholder == null) {
        break missingId;
      }

      id = R.id.ll_paid_user_info;
      LinearLayout llPaidUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPaidUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_paid_user_info;
      ImageView ivPaidUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivPaidUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_plans_title;
      TextView tvPlansTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlansTitle == null) {
        break missingId;
      }

      id = R.id.tv_plans_greeting;
      TextView tvPlansGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvPlansGreeting == null) {
        break missingId;
      }

      id = R.id.tv_plans_subtitle;
      TextView tvPlansSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlansSubtitle == null) {
        break missingId;
      }

      id = R.id.fl_pitched_plans;
      FrameLayout flPitchedPlans = ViewBindings.findChildViewById(rootView, id);
      if (flPitchedPlans == null) {
        break missingId;
      }

      id = R.id.fl_plan_detail;
      FrameLayout flPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (flPlanDetail == null) {
        break missingId;
      }

      id = R.id.ll_plans;
      LinearLayout llPlans = ViewBindings.findChildViewById(rootView, id);
      if (llPlans == null) {
        break missingId;
      }

      id = R.id.plans_footer;
      LinearLayout plansFooter = ViewBindings.findChildViewById(rootView, id);
      if (plansFooter == null) {
        break missingId;
      }

      id = R.id.btn_view_other_plans;
      Button btnViewOtherPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnViewOtherPlans == null) {
        break missingId;
      }

      id = R.id.error_stub;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.ll_experts;
      LinearLayout llExperts = ViewBindings.findChildViewById(rootView, id);
      if (llExperts == null) {
        break missingId;
      }

      id = R.id.rv_experts;
      RecyclerView rvExperts = ViewBindings.findChildViewById(rootView, id);
      if (rvExperts == null) {
        break missingId;
      }

      id = R.id.btn_view_coaches;
      Button btnViewCoaches = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCoaches == null) {
        break missingId;
      }

      id = R.id.fl_testimonials;
      FrameLayout flTestimonials = ViewBindings.findChildViewById(rootView, id);
      if (flTestimonials == null) {
        break missingId;
      }

      id = R.id.ll_bottom_parent;
      LinearLayout llBottomParent = ViewBindings.findChildViewById(rootView, id);
      if (llBottomParent == null) {
        break missingId;
      }

      id = R.id.layout_velno_rex;
      View layoutVelnoRex = ViewBindings.findChildViewById(rootView, id);
      if (layoutVelnoRex == null) {
        break missingId;
      }
      LayoutVelnoRexCardBinding binding_layoutVelnoRex = LayoutVelnoRexCardBinding.bind(layoutVelnoRex);

      id = R.id.fab_chat;
      FloatingActionButton fabChat = ViewBindings.findChildViewById(rootView, id);
      if (fabChat == null) {
        break missingId;
      }

      return new LayoutB2cFreeUserExpertFragBinding((FrameLayout) rootView, scrollView, flCarousel, vBackground, ivCarousel, vpCarousel, pageIndicator, carouselPlaceholder, llPaidUserInfo, ivPaidUserInfo, tvPlansTitle, tvPlansGreeting, tvPlansSubtitle, flPitchedPlans, flPlanDetail, llPlans, plansFooter, btnViewOtherPlans, errorStub, llExperts, rvExperts, btnViewCoaches, flTestimonials, llBottomParent, binding_layoutVelnoRex, fabChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
