package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Holds the views of the launch intent save layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LaunchIntentSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ProgressBar progressIntents;

  @NonNull
  public final ImageView ivPulse;

  @NonNull
  public final ImageView ivIntentPrimary;

  @NonNull
  public final ImageView ivIntentSecondary;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  private LaunchIntentSaveBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue, @NonNull ProgressBar progressIntents, @NonNull ImageView ivPulse, @NonNull ImageView ivIntentPrimary, @NonNull ImageView ivIntentSecondary, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.progressIntents = progressIntents;
    this.ivPulse = ivPulse;
    this.ivIntentPrimary = ivIntentPrimary;
    this.ivIntentSecondary = ivIntentSecondary;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchIntentSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchIntentSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.launch_intent_save_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchIntentSaveBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.progressIntents;
      ProgressBar progressIntents = ViewBindings.findChildViewById(rootView, id);
      if (progressIntents == null) {
        break missingId;
      }

      id = R.id.ivPulse;
      ImageView ivPulse = ViewBindings.findChildViewById(rootView, id);
      if (ivPulse == null) {
        break missingId;
      }

      id = R.id.ivIntentPrimary;
      ImageView ivIntentPrimary = ViewBindings.findChildViewById(rootView, id);
      if (ivIntentPrimary == null) {
        break missingId;
      }

      id = R.id.ivIntentSecondary;
      ImageView ivIntentSecondary = ViewBindings.findChildViewById(rootView, id);
      if (ivIntentSecondary == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new LaunchIntentSaveBinding((LinearLayout) rootView, btnContinue, progressIntents, ivPulse, ivIntentPrimary, ivIntentSecondary, tvTitle, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
