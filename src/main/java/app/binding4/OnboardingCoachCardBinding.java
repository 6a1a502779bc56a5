package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding of the coach card on the coach slot screen (v2): the coach's photo, rating, name, type and experience, description and the variant's long description.
 */
public final class OnboardingCoachCardBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivObCoach;

  @NonNull
  public final android.widget.TextView tvObCoachRating;

  @NonNull
  public final android.widget.TextView tvObCoachName;

  @NonNull
  public final android.widget.TextView tvObCoachDesc;

  @NonNull
  public final android.widget.TextView tvObCoachTypeExp;

  @NonNull
  public final android.widget.LinearLayout llCoachLargeDesc;

  @NonNull
  public final android.widget.TextView tvObCoachLargeDesc;

  private OnboardingCoachCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivObCoach, @NonNull android.widget.TextView tvObCoachRating, @NonNull android.widget.TextView tvObCoachName, @NonNull android.widget.TextView tvObCoachDesc, @NonNull android.widget.TextView tvObCoachTypeExp, @NonNull android.widget.LinearLayout llCoachLargeDesc, @NonNull android.widget.TextView tvObCoachLargeDesc) {
    this.rootView = rootView;
    this.ivObCoach = ivObCoach;
    this.tvObCoachRating = tvObCoachRating;
    this.tvObCoachName = tvObCoachName;
    this.tvObCoachDesc = tvObCoachDesc;
    this.tvObCoachTypeExp = tvObCoachTypeExp;
    this.llCoachLargeDesc = llCoachLargeDesc;
    this.tvObCoachLargeDesc = tvObCoachLargeDesc;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingCoachCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingCoachCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_coach_card_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingCoachCardBinding bind(@NonNull View rootView) {
    android.widget.ImageView ivObCoach = ViewBindings.findChildViewById(rootView, R.id.ivObCoach);
    if (ivObCoach == null) {
      throw missing(rootView, R.id.ivObCoach);
    }
    android.widget.TextView tvObCoachRating = ViewBindings.findChildViewById(rootView, R.id.tvObCoachRating);
    if (tvObCoachRating == null) {
      throw missing(rootView, R.id.tvObCoachRating);
    }
    android.widget.TextView tvObCoachName = ViewBindings.findChildViewById(rootView, R.id.tvObCoachName);
    if (tvObCoachName == null) {
      throw missing(rootView, R.id.tvObCoachName);
    }
    android.widget.TextView tvObCoachDesc = ViewBindings.findChildViewById(rootView, R.id.tvObCoachDesc);
    if (tvObCoachDesc == null) {
      throw missing(rootView, R.id.tvObCoachDesc);
    }
    android.widget.TextView tvObCoachTypeExp = ViewBindings.findChildViewById(rootView, R.id.tvObCoachTypeExp);
    if (tvObCoachTypeExp == null) {
      throw missing(rootView, R.id.tvObCoachTypeExp);
    }
    android.widget.LinearLayout llCoachLargeDesc = ViewBindings.findChildViewById(rootView, R.id.llCoachLargeDesc);
    if (llCoachLargeDesc == null) {
      throw missing(rootView, R.id.llCoachLargeDesc);
    }
    android.widget.TextView tvObCoachLargeDesc = ViewBindings.findChildViewById(rootView, R.id.tvObCoachLargeDesc);
    if (tvObCoachLargeDesc == null) {
      throw missing(rootView, R.id.tvObCoachLargeDesc);
    }
    return new OnboardingCoachCardBinding((android.widget.LinearLayout) rootView, ivObCoach, tvObCoachRating, tvObCoachName, tvObCoachDesc, tvObCoachTypeExp, llCoachLargeDesc, tvObCoachLargeDesc);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
