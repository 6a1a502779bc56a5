package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Holds the views of the milestone info section of the challenge before joining: header, toggle and milestones list.
 */
public final class ChallengeBeforeJoinMilestoneSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cslExpandableMilestoneInfo;

  @NonNull
  public final TextView tvMilestoneTitle;

  @NonNull
  public final AppCompatImageButton indicatorMileStoneInfo;

  @NonNull
  public final LinearLayout llMileStoneInfo;

  @NonNull
  public final RecyclerView rvMilestones;

  private ChallengeBeforeJoinMilestoneSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cslExpandableMilestoneInfo, @NonNull TextView tvMilestoneTitle, @NonNull AppCompatImageButton indicatorMileStoneInfo, @NonNull LinearLayout llMileStoneInfo, @NonNull RecyclerView rvMilestones) {
    this.rootView = rootView;
    this.cslExpandableMilestoneInfo = cslExpandableMilestoneInfo;
    this.tvMilestoneTitle = tvMilestoneTitle;
    this.indicatorMileStoneInfo = indicatorMileStoneInfo;
    this.llMileStoneInfo = llMileStoneInfo;
    this.rvMilestones = rvMilestones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeBeforeJoinMilestoneSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeBeforeJoinMilestoneSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_before_join_milestone_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeBeforeJoinMilestoneSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.csl_expandable_milestone_info;
      LinearLayout cslExpandableMilestoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (cslExpandableMilestoneInfo == null) {
        break missingId;
      }

      id = R.id.tv_milestone_title;
      TextView tvMilestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneTitle == null) {
        break missingId;
      }

      id = R.id.indicator_mile_stone_info;
      AppCompatImageButton indicatorMileStoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorMileStoneInfo == null) {
        break missingId;
      }

      id = R.id.ll_mile_stone_info;
      LinearLayout llMileStoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMileStoneInfo == null) {
        break missingId;
      }

      id = R.id.rv_milestones;
      RecyclerView rvMilestones = ViewBindings.findChildViewById(rootView, id);
      if (rvMilestones == null) {
        break missingId;
      }

      return new ChallengeBeforeJoinMilestoneSectionBinding((LinearLayout) rootView, cslExpandableMilestoneInfo, tvMilestoneTitle, indicatorMileStoneInfo, llMileStoneInfo, rvMilestones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
