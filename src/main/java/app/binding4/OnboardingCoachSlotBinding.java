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
 * Binding of the coach slot screen (v2): back and skip, the coach card, the date tabs over the slot pages, the selected slot row and the book button.
 */
public final class OnboardingCoachSlotBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvSkip;

  @NonNull
  public final android.widget.TextView tvBookCallTitle;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayoutDates;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 vpSlots;

  @NonNull
  public final android.widget.LinearLayout llSelectedSlot;

  @NonNull
  public final android.widget.TextView tvSelectedSlot;

  @NonNull
  public final android.widget.Button btnBookSlot;

  @NonNull
  public final OnboardingCoachCardBinding layoutCoachCard;

  private OnboardingCoachSlotBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.TextView tvSkip, @NonNull android.widget.TextView tvBookCallTitle, @NonNull com.google.android.material.tabs.TabLayout tabLayoutDates, @NonNull androidx.viewpager2.widget.ViewPager2 vpSlots, @NonNull android.widget.LinearLayout llSelectedSlot, @NonNull android.widget.TextView tvSelectedSlot, @NonNull android.widget.Button btnBookSlot, @NonNull OnboardingCoachCardBinding layoutCoachCard) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvSkip = tvSkip;
    this.tvBookCallTitle = tvBookCallTitle;
    this.tabLayoutDates = tabLayoutDates;
    this.vpSlots = vpSlots;
    this.llSelectedSlot = llSelectedSlot;
    this.tvSelectedSlot = tvSelectedSlot;
    this.btnBookSlot = btnBookSlot;
    this.layoutCoachCard = layoutCoachCard;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingCoachSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingCoachSlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_coach_slot_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingCoachSlotBinding bind(@NonNull View rootView) {
    android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
    if (ivBack == null) {
      throw missing(rootView, R.id.ivBack);
    }
    android.widget.TextView tvSkip = ViewBindings.findChildViewById(rootView, R.id.tvSkip);
    if (tvSkip == null) {
      throw missing(rootView, R.id.tvSkip);
    }
    android.widget.TextView tvBookCallTitle = ViewBindings.findChildViewById(rootView, R.id.tvBookCallTitle);
    if (tvBookCallTitle == null) {
      throw missing(rootView, R.id.tvBookCallTitle);
    }
    com.google.android.material.tabs.TabLayout tabLayoutDates = ViewBindings.findChildViewById(rootView, R.id.tabLayoutDates);
    if (tabLayoutDates == null) {
      throw missing(rootView, R.id.tabLayoutDates);
    }
    androidx.viewpager2.widget.ViewPager2 vpSlots = ViewBindings.findChildViewById(rootView, R.id.vpSlots);
    if (vpSlots == null) {
      throw missing(rootView, R.id.vpSlots);
    }
    android.widget.LinearLayout llSelectedSlot = ViewBindings.findChildViewById(rootView, R.id.llSelectedSlot);
    if (llSelectedSlot == null) {
      throw missing(rootView, R.id.llSelectedSlot);
    }
    android.widget.TextView tvSelectedSlot = ViewBindings.findChildViewById(rootView, R.id.tvSelectedSlot);
    if (tvSelectedSlot == null) {
      throw missing(rootView, R.id.tvSelectedSlot);
    }
    android.widget.Button btnBookSlot = ViewBindings.findChildViewById(rootView, R.id.btnBookSlot);
    if (btnBookSlot == null) {
      throw missing(rootView, R.id.btnBookSlot);
    }
    View layoutCoachCardView = ViewBindings.findChildViewById(rootView, R.id.layoutCoachCard);
    if (layoutCoachCardView == null) {
      throw missing(rootView, R.id.layoutCoachCard);
    }
    OnboardingCoachCardBinding layoutCoachCard = OnboardingCoachCardBinding.bind(layoutCoachCardView);
    return new OnboardingCoachSlotBinding((android.widget.LinearLayout) rootView, ivBack, tvSkip, tvBookCallTitle, tabLayoutDates, vpSlots, llSelectedSlot, tvSelectedSlot, btnBookSlot, layoutCoachCard);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
