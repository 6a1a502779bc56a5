package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.obvivio.basic.R;

/**
 * Holds the views of the coach slot bottom sheet layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CoachSlotBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bookButton;

  @NonNull
  public final Button selectAnotherButton;

  @NonNull
  public final View noSlotsView;

  @NonNull
  public final View slotsView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  private CoachSlotBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull Button bookButton, @NonNull Button selectAnotherButton, @NonNull View noSlotsView, @NonNull View slotsView, @NonNull TextView subtitleView, @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.bookButton = bookButton;
    this.selectAnotherButton = selectAnotherButton;
    this.noSlotsView = noSlotsView;
    this.slotsView = slotsView;
    this.subtitleView = subtitleView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachSlotBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachSlotBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coach_slot_bottom_sheet_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachSlotBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.bookButton;
      Button bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.selectAnotherButton;
      Button selectAnotherButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAnotherButton == null) {
        break missingId;
      }

      id = R.id.noSlotsView;
      View noSlotsView = ViewBindings.findChildViewById(rootView, id);
      if (noSlotsView == null) {
        break missingId;
      }

      id = R.id.slotsView;
      View slotsView = ViewBindings.findChildViewById(rootView, id);
      if (slotsView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new CoachSlotBottomSheetBinding((LinearLayout) rootView, bookButton, selectAnotherButton, noSlotsView, slotsView, subtitleView, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
