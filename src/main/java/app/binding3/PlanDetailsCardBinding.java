package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;
import com.obvivio.common_ui.views.MultiColorLinearProgressBar;

/**
 * Binding of the plan_details_card layout: the views its screen reads, looked up by id in bind().
 */
public final class PlanDetailsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textPlanDuration;

  @NonNull
  public final TextView textPlanInterval;

  @NonNull
  public final TextView textActiveStatus;

  @NonNull
  public final TextView tvRemainingDays;

  @NonNull
  public final MultiColorLinearProgressBar progressBar;

  @NonNull
  public final TextView textStartDate;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView tvPlanResume;

  private PlanDetailsCardBinding(@NonNull LinearLayout rootView, @NonNull TextView textPlanDuration, @NonNull TextView textPlanInterval, @NonNull TextView textActiveStatus, @NonNull TextView tvRemainingDays, @NonNull MultiColorLinearProgressBar progressBar, @NonNull TextView textStartDate, @NonNull TextView textEndDate, @NonNull TextView tvPlanResume) {
    this.rootView = rootView;
    this.textPlanDuration = textPlanDuration;
    this.textPlanInterval = textPlanInterval;
    this.textActiveStatus = textActiveStatus;
    this.tvRemainingDays = tvRemainingDays;
    this.progressBar = progressBar;
    this.textStartDate = textStartDate;
    this.textEndDate = textEndDate;
    this.tvPlanResume = tvPlanResume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanDetailsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanDetailsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plan_details_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanDetailsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.plan_details_card_text_plan_duration;
      TextView textPlanDuration = ViewBindings.findChildViewById(rootView, id);
      if (textPlanDuration == null) {
        break missingId;
      }

      id = R.id.plan_details_card_text_plan_interval;
      TextView textPlanInterval = ViewBindings.findChildViewById(rootView, id);
      if (textPlanInterval == null) {
        break missingId;
      }

      id = R.id.plan_details_card_text_active_status;
      TextView textActiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (textActiveStatus == null) {
        break missingId;
      }

      id = R.id.plan_details_card_tv_remaining_days;
      TextView tvRemainingDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingDays == null) {
        break missingId;
      }

      id = R.id.plan_details_card_progress_bar;
      MultiColorLinearProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.plan_details_card_text_start_date;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.plan_details_card_text_end_date;
      TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.plan_details_card_tv_plan_resume;
      TextView tvPlanResume = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanResume == null) {
        break missingId;
      }

      return new PlanDetailsCardBinding((LinearLayout) rootView, textPlanDuration, textPlanInterval, textActiveStatus, tvRemainingDays, progressBar, textStartDate, textEndDate, tvPlanResume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
