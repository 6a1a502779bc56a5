package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.obvivio.basic.R;

/**
 * Holds the views of the question flow screen: the progress indicator over the question
 * container, the bottom navigation bar, and the loading cover; every field is non-null after
 * construction.
 */
public final class ProgressLayoutBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final QuestionNavBarBinding emptyState;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ShimmerOverlayBinding shimmer;

  private ProgressLayoutBinding2(@NonNull ConstraintLayout rootView, @NonNull LinearProgressIndicator progressIndicator, @NonNull FrameLayout content, @NonNull QuestionNavBarBinding emptyState, @NonNull ProgressBar progress, @NonNull ShimmerOverlayBinding shimmer) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.content = content;
    this.emptyState = emptyState;
    this.progress = progress;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_layout2_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayoutBinding2 bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.questionContainer;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_state;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      QuestionNavBarBinding emptyState = QuestionNavBarBinding.bind(emptyStateView);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      View shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }
      ShimmerOverlayBinding shimmer = ShimmerOverlayBinding.bind(shimmerView);

      return new ProgressLayoutBinding2((ConstraintLayout) rootView, progressIndicator, content, emptyState, progress, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
