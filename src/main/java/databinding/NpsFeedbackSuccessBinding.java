package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the nps feedback success layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class NpsFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThanksLayoutBinding thanksLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final FeedbackLayoutBinding feedbackLayout;

  private NpsFeedbackSuccessBinding(@NonNull LinearLayout rootView, @NonNull ThanksLayoutBinding thanksLayout, @NonNull View divider, @NonNull FeedbackLayoutBinding feedbackLayout) {
    this.rootView = rootView;
    this.thanksLayout = thanksLayout;
    this.divider = divider;
    this.feedbackLayout = feedbackLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NpsFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpsFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nps_feedback_success_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpsFeedbackSuccessBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.thanksLayout;
      View thanksLayout = ViewBindings.findChildViewById(rootView, id);
      if (thanksLayout == null) {
        break missingId;
      }
      ThanksLayoutBinding binding_thanksLayout = ThanksLayoutBinding.bind(thanksLayout);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feedbackLayout;
      View feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }
      FeedbackLayoutBinding binding_feedbackLayout = FeedbackLayoutBinding.bind(feedbackLayout);

      return new NpsFeedbackSuccessBinding((LinearLayout) rootView, binding_thanksLayout, divider, binding_feedbackLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
