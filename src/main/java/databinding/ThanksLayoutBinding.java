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
 * Holds the views of the thanks layout layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ThanksLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageView thanksImage;

  @NonNull
  public final TextView tvThanksMessage;

  @NonNull
  public final TextView tvFeedbackMessage;

  private ThanksLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone, @NonNull ImageView thanksImage, @NonNull TextView tvThanksMessage, @NonNull TextView tvFeedbackMessage) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.thanksImage = thanksImage;
    this.tvThanksMessage = tvThanksMessage;
    this.tvFeedbackMessage = tvFeedbackMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThanksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThanksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thanks_layout_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThanksLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.thanksImage;
      ImageView thanksImage = ViewBindings.findChildViewById(rootView, id);
      if (thanksImage == null) {
        break missingId;
      }

      id = R.id.tvThanksMessage;
      TextView tvThanksMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvThanksMessage == null) {
        break missingId;
      }

      id = R.id.tvFeedbackMessage;
      TextView tvFeedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackMessage == null) {
        break missingId;
      }

      return new ThanksLayoutBinding((LinearLayout) rootView, btnDone, thanksImage, tvThanksMessage, tvFeedbackMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
