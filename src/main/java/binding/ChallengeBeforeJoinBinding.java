package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import binding.ChallengeBeforeJoinMilestoneSectionBinding;
import binding.ChallengeBeforeJoinRulesSectionBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

/**
 * Holds the views of the challenge before joining: promo, the what-you-earn, milestone and what-to-expect sections, the join button, loader and success animation.
 */
public final class ChallengeBeforeJoinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvPromoTitle;

  @NonNull
  public final TextView tvPromoMsg;

  @NonNull
  public final ChallengeBeforeJoinRulesSectionBinding topRulesSection;

  @NonNull
  public final ChallengeBeforeJoinMilestoneSectionBinding milestoneSection;

  @NonNull
  public final ChallengeBeforeJoinRulesSectionBinding bottomRulesSection;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final LinearLayout cslJoinChallengeLoader;

  @NonNull
  public final LinearLayout cslJoinChallengeSuccess;

  @NonNull
  public final LottieAnimationView lottieJoin;

  private ChallengeBeforeJoinBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView, @NonNull TextView tvPromoTitle, @NonNull TextView tvPromoMsg, @NonNull ChallengeBeforeJoinRulesSectionBinding topRulesSection, @NonNull ChallengeBeforeJoinMilestoneSectionBinding milestoneSection, @NonNull ChallengeBeforeJoinRulesSectionBinding bottomRulesSection, @NonNull Button btnJoin, @NonNull LinearLayout cslJoinChallengeLoader, @NonNull LinearLayout cslJoinChallengeSuccess, @NonNull LottieAnimationView lottieJoin) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tvPromoTitle = tvPromoTitle;
    this.tvPromoMsg = tvPromoMsg;
    this.topRulesSection = topRulesSection;
    this.milestoneSection = milestoneSection;
    this.bottomRulesSection = bottomRulesSection;
    this.btnJoin = btnJoin;
    this.cslJoinChallengeLoader = cslJoinChallengeLoader;
    this.cslJoinChallengeSuccess = cslJoinChallengeSuccess;
    this.lottieJoin = lottieJoin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeBeforeJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeBeforeJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_before_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeBeforeJoinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_promo_title;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      id = R.id.tv_promo_msg;
      TextView tvPromoMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoMsg == null) {
        break missingId;
      }

      id = R.id.top_rules_section;
      View topRulesSectionView = ViewBindings.findChildViewById(rootView, id);
      if (topRulesSectionView == null) {
        break missingId;
      }
      ChallengeBeforeJoinRulesSectionBinding topRulesSection = ChallengeBeforeJoinRulesSectionBinding.bind(topRulesSectionView);

      id = R.id.milestone_section;
      View milestoneSectionView = ViewBindings.findChildViewById(rootView, id);
      if (milestoneSectionView == null) {
        break missingId;
      }
      ChallengeBeforeJoinMilestoneSectionBinding milestoneSection = ChallengeBeforeJoinMilestoneSectionBinding.bind(milestoneSectionView);

      id = R.id.bottom_rules_section;
      View bottomRulesSectionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRulesSectionView == null) {
        break missingId;
      }
      ChallengeBeforeJoinRulesSectionBinding bottomRulesSection = ChallengeBeforeJoinRulesSectionBinding.bind(bottomRulesSectionView);

      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.csl_join_challenge_loader;
      LinearLayout cslJoinChallengeLoader = ViewBindings.findChildViewById(rootView, id);
      if (cslJoinChallengeLoader == null) {
        break missingId;
      }

      id = R.id.csl_join_challenge_success;
      LinearLayout cslJoinChallengeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (cslJoinChallengeSuccess == null) {
        break missingId;
      }

      id = R.id.lottie_join;
      LottieAnimationView lottieJoin = ViewBindings.findChildViewById(rootView, id);
      if (lottieJoin == null) {
        break missingId;
      }

      return new ChallengeBeforeJoinBinding((FrameLayout) rootView, scrollView, tvPromoTitle, tvPromoMsg, topRulesSection, milestoneSection, bottomRulesSection, btnJoin, cslJoinChallengeLoader, cslJoinChallengeSuccess, lottieJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
