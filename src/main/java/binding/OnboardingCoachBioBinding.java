package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding of the coach bio screen: back and skip, the sections list under its top shadow, the next available call row and the select coach button.
 */
public final class OnboardingCoachBioBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView skipButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.view.View topShadow;

  @NonNull
  public final android.widget.LinearLayout upcomingCallContainer;

  @NonNull
  public final android.widget.TextView upcomingCallText;

  @NonNull
  public final android.widget.Button selectCoachButton;

  private OnboardingCoachBioBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView backButton, @NonNull android.widget.TextView skipButton, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.view.View topShadow, @NonNull android.widget.LinearLayout upcomingCallContainer, @NonNull android.widget.TextView upcomingCallText, @NonNull android.widget.Button selectCoachButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.skipButton = skipButton;
    this.recyclerView = recyclerView;
    this.topShadow = topShadow;
    this.upcomingCallContainer = upcomingCallContainer;
    this.upcomingCallText = upcomingCallText;
    this.selectCoachButton = selectCoachButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingCoachBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingCoachBioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_coach_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingCoachBioBinding bind(@NonNull View rootView) {
    android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
    if (backButton == null) {
      throw missing(rootView, R.id.backButton);
    }
    android.widget.TextView skipButton = ViewBindings.findChildViewById(rootView, R.id.skipButton);
    if (skipButton == null) {
      throw missing(rootView, R.id.skipButton);
    }
    androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    if (recyclerView == null) {
      throw missing(rootView, R.id.recyclerView);
    }
    android.view.View topShadow = ViewBindings.findChildViewById(rootView, R.id.topShadow);
    if (topShadow == null) {
      throw missing(rootView, R.id.topShadow);
    }
    android.widget.LinearLayout upcomingCallContainer = ViewBindings.findChildViewById(rootView, R.id.upcomingCallContainer);
    if (upcomingCallContainer == null) {
      throw missing(rootView, R.id.upcomingCallContainer);
    }
    android.widget.TextView upcomingCallText = ViewBindings.findChildViewById(rootView, R.id.upcomingCallText);
    if (upcomingCallText == null) {
      throw missing(rootView, R.id.upcomingCallText);
    }
    android.widget.Button selectCoachButton = ViewBindings.findChildViewById(rootView, R.id.selectCoachButton);
    if (selectCoachButton == null) {
      throw missing(rootView, R.id.selectCoachButton);
    }
    return new OnboardingCoachBioBinding((android.widget.LinearLayout) rootView, backButton, skipButton, recyclerView, topShadow, upcomingCallContainer, upcomingCallText, selectCoachButton);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
