package planrecobinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding of activity_npu_questions: the NPU question flow (NpuQuestionsActivity): its top bar (back, close, step text), the question container, the submit button with its progress and overlay, and the loader.
 */
public final class ActivityNpuQuestionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NpuLoadingBinding llLoading;

  @NonNull
  public final ProgressBar progressBarQuestion;

  @NonNull
  public final View viewLoadingOverlay;

  @NonNull
  public final ProgressBar progressBarSubmit;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView crossBtn;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final FrameLayout frameLayoutQuestions;

  @NonNull
  public final LinearLayout stepLayout;

  private ActivityNpuQuestionsBinding(@NonNull FrameLayout rootView, @NonNull NpuLoadingBinding llLoading, @NonNull ProgressBar progressBarQuestion, @NonNull View viewLoadingOverlay, @NonNull ProgressBar progressBarSubmit, @NonNull Button submitBtn, @NonNull ImageView backBtn, @NonNull ImageView crossBtn, @NonNull TextView tvStep2, @NonNull FrameLayout frameLayoutQuestions, @NonNull LinearLayout stepLayout) {
    this.rootView = rootView;
    this.llLoading = llLoading;
    this.progressBarQuestion = progressBarQuestion;
    this.viewLoadingOverlay = viewLoadingOverlay;
    this.progressBarSubmit = progressBarSubmit;
    this.submitBtn = submitBtn;
    this.backBtn = backBtn;
    this.crossBtn = crossBtn;
    this.tvStep2 = tvStep2;
    this.frameLayoutQuestions = frameLayoutQuestions;
    this.stepLayout = stepLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNpuQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNpuQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_npu_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNpuQuestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llLoading;
      View llLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingView == null) {
        break missingId;
      }
      NpuLoadingBinding llLoading = NpuLoadingBinding.bind(llLoadingView);
      id = R.id.progressBarQuestion;
      ProgressBar progressBarQuestion = ViewBindings.findChildViewById(rootView, id);
      if (progressBarQuestion == null) {
        break missingId;
      }
      id = R.id.viewLoadingOverlay;
      View viewLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingOverlay == null) {
        break missingId;
      }
      id = R.id.progressBarSubmit;
      ProgressBar progressBarSubmit = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSubmit == null) {
        break missingId;
      }
      id = R.id.submitBtn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }
      id = R.id.crossBtn;
      ImageView crossBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossBtn == null) {
        break missingId;
      }
      id = R.id.tvStep2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }
      id = R.id.frameLayoutQuestions;
      FrameLayout frameLayoutQuestions = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutQuestions == null) {
        break missingId;
      }
      id = R.id.stepLayout;
      LinearLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }
      return new ActivityNpuQuestionsBinding((FrameLayout) rootView, llLoading, progressBarQuestion, viewLoadingOverlay, progressBarSubmit, submitBtn, backBtn, crossBtn, tvStep2, frameLayoutQuestions, stepLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
