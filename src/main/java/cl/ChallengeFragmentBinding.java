package cl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cl.ChallengeFragmentDayDetailsBinding;
import cl.ChallengeFragmentMilestoneSectionBinding;
import cl.ChallengeFragmentRulesSectionBinding;
import com.obvivio.basic.R;

/**
 * Holds the views of the joined challenge: the user's streak, the day card, the milestone, about and rules sections.
 */
public final class ChallengeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView tvCurrentStreak;

  @NonNull
  public final TextView streakSummary;

  @NonNull
  public final ChallengeFragmentDayDetailsBinding challengeDetails;

  @NonNull
  public final ChallengeFragmentMilestoneSectionBinding milestoneSection;

  @NonNull
  public final ChallengeFragmentRulesSectionBinding aboutSection;

  @NonNull
  public final ChallengeFragmentRulesSectionBinding rulesSection;

  private ChallengeFragmentBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView, @NonNull ImageView profileImage, @NonNull TextView userName, @NonNull TextView tvCurrentStreak, @NonNull TextView streakSummary, @NonNull ChallengeFragmentDayDetailsBinding challengeDetails, @NonNull ChallengeFragmentMilestoneSectionBinding milestoneSection, @NonNull ChallengeFragmentRulesSectionBinding aboutSection, @NonNull ChallengeFragmentRulesSectionBinding rulesSection) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.profileImage = profileImage;
    this.userName = userName;
    this.tvCurrentStreak = tvCurrentStreak;
    this.streakSummary = streakSummary;
    this.challengeDetails = challengeDetails;
    this.milestoneSection = milestoneSection;
    this.aboutSection = aboutSection;
    this.rulesSection = rulesSection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.tv_current_streak;
      TextView tvCurrentStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentStreak == null) {
        break missingId;
      }

      id = R.id.streak_summary;
      TextView streakSummary = ViewBindings.findChildViewById(rootView, id);
      if (streakSummary == null) {
        break missingId;
      }

      id = R.id.challenge_details;
      View challengeDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (challengeDetailsView == null) {
        break missingId;
      }
      ChallengeFragmentDayDetailsBinding challengeDetails = ChallengeFragmentDayDetailsBinding.bind(challengeDetailsView);

      id = R.id.milestone_section;
      View milestoneSectionView = ViewBindings.findChildViewById(rootView, id);
      if (milestoneSectionView == null) {
        break missingId;
      }
      ChallengeFragmentMilestoneSectionBinding milestoneSection = ChallengeFragmentMilestoneSectionBinding.bind(milestoneSectionView);

      id = R.id.about_section;
      View aboutSectionView = ViewBindings.findChildViewById(rootView, id);
      if (aboutSectionView == null) {
        break missingId;
      }
      ChallengeFragmentRulesSectionBinding aboutSection = ChallengeFragmentRulesSectionBinding.bind(aboutSectionView);

      id = R.id.rules_section;
      View rulesSectionView = ViewBindings.findChildViewById(rootView, id);
      if (rulesSectionView == null) {
        break missingId;
      }
      ChallengeFragmentRulesSectionBinding rulesSection = ChallengeFragmentRulesSectionBinding.bind(rulesSectionView);

      return new ChallengeFragmentBinding((FrameLayout) rootView, scrollView, profileImage, userName, tvCurrentStreak, streakSummary, challengeDetails, milestoneSection, aboutSection, rulesSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
