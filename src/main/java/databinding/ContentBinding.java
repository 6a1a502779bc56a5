package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/**
 * Holds the views of the content layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reminderLink;

  @NonNull
  public final AnalysisBinding analysis;

  @NonNull
  public final GoalSectionBinding goalSection;

  @NonNull
  public final ProgressSectionBinding progressSection;

  @NonNull
  public final View contentView;

  @NonNull
  public final HandWashFeedbackCardBinding feedbackCard;

  @NonNull
  public final TipSectionBinding tipSection;

  @NonNull
  public final DescriptionBinding description;

  private ContentBinding(@NonNull LinearLayout rootView, @NonNull TextView reminderLink, @NonNull AnalysisBinding analysis, @NonNull GoalSectionBinding goalSection, @NonNull ProgressSectionBinding progressSection, @NonNull View contentView, @NonNull HandWashFeedbackCardBinding feedbackCard, @NonNull TipSectionBinding tipSection, @NonNull DescriptionBinding description) {
    this.rootView = rootView;
    this.reminderLink = reminderLink;
    this.analysis = analysis;
    this.goalSection = goalSection;
    this.progressSection = progressSection;
    this.contentView = contentView;
    this.feedbackCard = feedbackCard;
    this.tipSection = tipSection;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.reminderLink;
      TextView reminderLink = ViewBindings.findChildViewById(rootView, id);
      if (reminderLink == null) {
        break missingId;
      }

      id = R.id.analysis;
      View analysis = ViewBindings.findChildViewById(rootView, id);
      if (analysis == null) {
        break missingId;
      }
      AnalysisBinding binding_analysis = AnalysisBinding.bind(analysis);

      id = R.id.goalSection;
      View goalSection = ViewBindings.findChildViewById(rootView, id);
      if (goalSection == null) {
        break missingId;
      }
      GoalSectionBinding binding_goalSection = GoalSectionBinding.bind(goalSection);

      id = R.id.progressSection;
      View progressSection = ViewBindings.findChildViewById(rootView, id);
      if (progressSection == null) {
        break missingId;
      }
      ProgressSectionBinding binding_progressSection = ProgressSectionBinding.bind(progressSection);

      id = R.id.contentView;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.feedbackCard;
      MaterialCardView feedbackCard = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCard == null) {
        break missingId;
      }
      HandWashFeedbackCardBinding binding_feedbackCard = HandWashFeedbackCardBinding.bind(feedbackCard);

      id = R.id.tipSection;
      View tipSection = ViewBindings.findChildViewById(rootView, id);
      if (tipSection == null) {
        break missingId;
      }
      TipSectionBinding binding_tipSection = TipSectionBinding.bind(tipSection);

      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      DescriptionBinding binding_description = DescriptionBinding.bind(description);

      return new ContentBinding((LinearLayout) rootView, reminderLink, binding_analysis, binding_goalSection, binding_progressSection, contentView, binding_feedbackCard, binding_tipSection, binding_description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
