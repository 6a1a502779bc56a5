package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the feedback layout layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView feedbackImage;

  @NonNull
  public final TextView tvFeedbackHeading;

  @NonNull
  public final TextView tvFeedbackSubheading;

  @NonNull
  public final TextView tvSupportTeamOutro;

  @NonNull
  public final Button btnRequestCall;

  @NonNull
  public final TextView tvChatSupport;

  @NonNull
  public final Button btnClose;

  private FeedbackLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView feedbackImage, @NonNull TextView tvFeedbackHeading, @NonNull TextView tvFeedbackSubheading, @NonNull TextView tvSupportTeamOutro, @NonNull Button btnRequestCall, @NonNull TextView tvChatSupport, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.feedbackImage = feedbackImage;
    this.tvFeedbackHeading = tvFeedbackHeading;
    this.tvFeedbackSubheading = tvFeedbackSubheading;
    this.tvSupportTeamOutro = tvSupportTeamOutro;
    this.btnRequestCall = btnRequestCall;
    this.tvChatSupport = tvChatSupport;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_layout_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.feedbackImage;
      ImageView feedbackImage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackImage == null) {
        break missingId;
      }

      id = R.id.tvFeedbackHeading;
      TextView tvFeedbackHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackHeading == null) {
        break missingId;
      }

      id = R.id.tvFeedbackSubheading;
      TextView tvFeedbackSubheading = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackSubheading == null) {
        break missingId;
      }

      id = R.id.tvSupportTeamOutro;
      TextView tvSupportTeamOutro = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportTeamOutro == null) {
        break missingId;
      }

      id = R.id.btnRequestCall;
      Button btnRequestCall = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestCall == null) {
        break missingId;
      }

      id = R.id.tvChatSupport;
      TextView tvChatSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSupport == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      return new FeedbackLayoutBinding((LinearLayout) rootView, feedbackImage, tvFeedbackHeading, tvFeedbackSubheading, tvSupportTeamOutro, btnRequestCall, tvChatSupport, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
