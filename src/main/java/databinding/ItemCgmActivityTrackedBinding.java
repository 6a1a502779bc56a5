package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the item cgm activity tracked layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ItemCgmActivityTrackedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutInsightSummary;

  @NonNull
  public final ImageView ivActivityIcon;

  @NonNull
  public final TextView tvActivityTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final LayoutImageBinding layoutImage;

  @NonNull
  public final TextView tvInsightTitle;

  @NonNull
  public final TextView tvInsightDescription;

  @NonNull
  public final FrameLayout layoutScore;

  @NonNull
  public final TextView tvScoreLabel;

  @NonNull
  public final ProgressBar progressScore;

  @NonNull
  public final TextView tvScore;

  private ItemCgmActivityTrackedBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutInsightSummary, @NonNull ImageView ivActivityIcon, @NonNull TextView tvActivityTitle, @NonNull TextView tvTime, @NonNull TextView tvCalories, @NonNull LayoutImageBinding layoutImage, @NonNull TextView tvInsightTitle, @NonNull TextView tvInsightDescription, @NonNull FrameLayout layoutScore, @NonNull TextView tvScoreLabel, @NonNull ProgressBar progressScore, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.layoutInsightSummary = layoutInsightSummary;
    this.ivActivityIcon = ivActivityIcon;
    this.tvActivityTitle = tvActivityTitle;
    this.tvTime = tvTime;
    this.tvCalories = tvCalories;
    this.layoutImage = layoutImage;
    this.tvInsightTitle = tvInsightTitle;
    this.tvInsightDescription = tvInsightDescription;
    this.layoutScore = layoutScore;
    this.tvScoreLabel = tvScoreLabel;
    this.progressScore = progressScore;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCgmActivityTrackedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCgmActivityTrackedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cgm_activity_tracked_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCgmActivityTrackedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.layoutInsightSummary;
      FrameLayout layoutInsightSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsightSummary == null) {
        break missingId;
      }

      id = R.id.ivActivityIcon;
      ImageView ivActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityIcon == null) {
        break missingId;
      }

      id = R.id.tvActivityTitle;
      TextView tvActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      View layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }
      LayoutImageBinding binding_layoutImage = LayoutImageBinding.bind(layoutImage);

      id = R.id.tvInsightTitle;
      TextView tvInsightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightTitle == null) {
        break missingId;
      }

      id = R.id.tvInsightDescription;
      TextView tvInsightDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightDescription == null) {
        break missingId;
      }

      id = R.id.layoutScore;
      FrameLayout layoutScore = ViewBindings.findChildViewById(rootView, id);
      if (layoutScore == null) {
        break missingId;
      }

      id = R.id.tvScoreLabel;
      TextView tvScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreLabel == null) {
        break missingId;
      }

      id = R.id.progressScore;
      ProgressBar progressScore = ViewBindings.findChildViewById(rootView, id);
      if (progressScore == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      return new ItemCgmActivityTrackedBinding((LinearLayout) rootView, layoutInsightSummary, ivActivityIcon, tvActivityTitle, tvTime, tvCalories, binding_layoutImage, tvInsightTitle, tvInsightDescription, layoutScore, tvScoreLabel, progressScore, tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
