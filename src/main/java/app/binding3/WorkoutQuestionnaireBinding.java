package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.NonSwipeableViewPager;

import databinding.RetryLayoutBinding;

/**
 * Binding for R.layout.activity_workout_questionnaire, the workout questionnaire: the question
 * pager with its page counter and progress, back and next buttons, the loading layout and the
 * included retry layout shown on error.
 */
public final class WorkoutQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final RetryLayoutBinding emptyStateInclude;

  private WorkoutQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionText,
      @NonNull ProgressBar progressBar,
      @NonNull NonSwipeableViewPager pager,
      @NonNull TextView tvBack,
      @NonNull TextView tvNext,
      @NonNull ConstraintLayout loadingLayout,
      @NonNull RetryLayoutBinding emptyStateInclude) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.progressBar = progressBar;
    this.pager = pager;
    this.tvBack = tvBack;
    this.tvNext = tvNext;
    this.loadingLayout = loadingLayout;
    this.emptyStateInclude = emptyStateInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_workout_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pager;
      NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.empty_state_include;
      View emptyStateIncludeView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIncludeView == null) {
        break missingId;
      }
      RetryLayoutBinding emptyStateInclude = RetryLayoutBinding.bind(emptyStateIncludeView);

      return new WorkoutQuestionnaireBinding((ConstraintLayout) rootView, actionText, progressBar, pager, tvBack, tvNext, loadingLayout, emptyStateInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
