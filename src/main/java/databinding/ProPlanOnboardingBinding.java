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
 * Holds the views of the pro plan onboarding layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProPlanOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textGreetings;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final ImageView ivBackground;

  private ProPlanOnboardingBinding(@NonNull LinearLayout rootView, @NonNull TextView textGreetings, @NonNull TextView textTitle, @NonNull TextView textSubtitle, @NonNull Button btnGetStarted, @NonNull ImageView ivBackground) {
    this.rootView = rootView;
    this.textGreetings = textGreetings;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.btnGetStarted = btnGetStarted;
    this.ivBackground = ivBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProPlanOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProPlanOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pro_plan_onboarding_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProPlanOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.textGreetings;
      TextView textGreetings = ViewBindings.findChildViewById(rootView, id);
      if (textGreetings == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.btnGetStarted;
      Button btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      return new ProPlanOnboardingBinding((LinearLayout) rootView, textGreetings, textTitle, textSubtitle, btnGetStarted, ivBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
