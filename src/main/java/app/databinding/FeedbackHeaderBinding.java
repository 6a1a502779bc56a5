package app.databinding;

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

/**
 * Holds the views of the feedback header of the weight target question: a heading and the
 * weight difference text under it.
 */
public final class FeedbackHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFeedbackHeader;

  @NonNull
  public final TextView tvFeedbackText;

  private FeedbackHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFeedbackHeader, @NonNull TextView tvFeedbackText) {
    this.rootView = rootView;
    this.tvFeedbackHeader = tvFeedbackHeader;
    this.tvFeedbackText = tvFeedbackText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_header_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvFeedbackHeader;
      TextView tvFeedbackHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackHeader == null) {
        break missingId;
      }

      id = R.id.tvFeedbackText;
      TextView tvFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackText == null) {
        break missingId;
      }

      return new FeedbackHeaderBinding((LinearLayout) rootView, tvFeedbackHeader, tvFeedbackText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
