package cl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Holds the views of a joined challenge's milestone section: the expandable header, its toggle and the rewards list.
 */
public final class ChallengeFragmentMilestoneSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cslExpandableMilestone;

  @NonNull
  public final AppCompatImageButton indicatorStreakSummary;

  @NonNull
  public final RecyclerView rvMilestoneRewards;

  private ChallengeFragmentMilestoneSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cslExpandableMilestone, @NonNull AppCompatImageButton indicatorStreakSummary, @NonNull RecyclerView rvMilestoneRewards) {
    this.rootView = rootView;
    this.cslExpandableMilestone = cslExpandableMilestone;
    this.indicatorStreakSummary = indicatorStreakSummary;
    this.rvMilestoneRewards = rvMilestoneRewards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeFragmentMilestoneSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeFragmentMilestoneSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_fragment_milestone_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeFragmentMilestoneSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.csl_expandable_milestone;
      LinearLayout cslExpandableMilestone = ViewBindings.findChildViewById(rootView, id);
      if (cslExpandableMilestone == null) {
        break missingId;
      }

      id = R.id.indicator_streak_summary;
      AppCompatImageButton indicatorStreakSummary = ViewBindings.findChildViewById(rootView, id);
      if (indicatorStreakSummary == null) {
        break missingId;
      }

      id = R.id.rv_milestone_rewards;
      RecyclerView rvMilestoneRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvMilestoneRewards == null) {
        break missingId;
      }

      return new ChallengeFragmentMilestoneSectionBinding((LinearLayout) rootView, cslExpandableMilestone, indicatorStreakSummary, rvMilestoneRewards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
