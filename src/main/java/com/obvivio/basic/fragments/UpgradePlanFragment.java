/*
 * Shows an upgrade screen whose title, back button and group coaching section depend on whether
 * the profile has group coaching enabled. It loads three rounded images from fixed URLs and routes
 * clicks on the upgrade and back buttons. When created with showGroups true, it also places
 * GroupsOnMessagingTabFragment in groupContainer through the child fragment manager.
 */
package com.obvivio.basic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvivio.base.ImageDefaults;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.GroupListActivity;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.R;

public class UpgradePlanFragment extends BaseSupportFragmentV3 implements View.OnClickListener {

  public FrameLayout groupContainer;
  public ImageButton backButton;
  public TextView titleText;
  public LinearLayout groupCoachingContainer;
  public ImageView imageOne;
  public ImageView imageTwo;
  public ImageView imageThree;
  public TextView upgradeButton;

  /**
   * Read from the "show_groups" argument; stays false when the arguments are null or the key is
   * missing.
   */
  public boolean showGroups = false;

  public static Fragment newInstance(boolean showGroups) {
    Fragment fragment = new UpgradePlanFragment();
    Bundle arguments = new Bundle();
    arguments.putBoolean("show_groups", showGroups);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void handleArguments(@Nullable Bundle body) {
    if (body != null) {
      showGroups = body.getBoolean("show_groups", false);
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
    return inflater.inflate(R.layout.FRAGMENT_UPGRADE_PLAN, container, false);
  }

  @Override
  public void setupViews(View contentView) {
    titleText = contentView.findViewById(R.id.tv_title);
    groupContainer = contentView.findViewById(R.id.group_container);
    backButton = contentView.findViewById(R.id.ib_back);
    groupCoachingContainer = contentView.findViewById(R.id.ll_group_coaching);
    imageOne = contentView.findViewById(R.id.iv_img_one);
    imageTwo = contentView.findViewById(R.id.iv_img_two);
    upgradeButton = contentView.findViewById(R.id.btn_upgrade);
    imageThree = contentView.findViewById(R.id.iv_img_three);
  }

  @Override
  public void onViewsReady(View contentView) {
    // With group coaching enabled, the title changes and the back button is hidden; otherwise the
    // coaching section is hidden and the back button stays visible.
    if (ObvivioApp.getInstance().getProfile().isGroupCoachingEnabled()) {
      titleText.setText(R.string.enjoy_benefits_hme_plus);
      backButton.setVisibility(View.GONE);
    }
    else {
      groupCoachingContainer.setVisibility(View.GONE);
    }

    FragmentActivity activity = getActivity();
    // Each image shows ImageDefaults.placeholder until its load finishes.
    BaseImageLoader.loadRoundedImage(activity,
        "https://static.cdn.example/app-assets/adhoc/fe0d3f86604316214d809d0210a3e6b8", imageOne,
        ImageDefaults.placeholder);
    BaseImageLoader.loadRoundedImage(activity,
        "https://static.cdn.example/app-assets/adhoc/106e6dd40c5149c10964539539d95942", imageTwo,
        ImageDefaults.placeholder);
    BaseImageLoader.loadRoundedImage(activity,
        "https://static.cdn.example/app-assets/adhoc/0aa6c34033d0ebeee09237b0ea3320b4", imageThree,
        ImageDefaults.placeholder);

    // Both buttons share this listener, and onClick branches on the view id.
    upgradeButton.setOnClickListener(this);
    backButton.setOnClickListener(this);

    // The child is added here because its container, groupContainer, is only looked up in
    // setupViews.
    if (showGroups) {
      showGroupsTab();
    }
  }

  public final void showGroupsTab() {
    Fragment frag = GroupsOnMessagingTabFragment.newInstance("view_plans");
    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // replace, with the class name as tag, swaps out any child already in the container instead of
    // stacking another one; commit runs asynchronously.
    transaction.replace(groupContainer.getId(), frag, GroupsOnMessagingTabFragment.class.getName());
    transaction.commit();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_upgrade) {
      // The profile decides which pricing screen opens.
      Class<?> pricingActivityClass = ObvivioApp.getInstance().getProfile().getPricingActivityClass();
      startActivity(new Intent(getActivity(), pricingActivityClass));
    }
    else if (id == R.id.ib_back) {
      // Back opens GroupListActivity through ObvivioUtils.goToActivity instead of popping this
      // screen; it is reachable only when group coaching is disabled.
      ObvivioUtils.goToActivity(getActivity(), GroupListActivity.class);
    }
  }
}
