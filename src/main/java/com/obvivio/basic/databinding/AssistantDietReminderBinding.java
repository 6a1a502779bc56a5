package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the assistant diet reminder layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class AssistantDietReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OnceReminderRowBinding containerRemindOnceMeal;

  @NonNull
  public final OnceReminderRowBinding containerRemindOnceWeek;

  @NonNull
  public final MealRowBinding containerBreakfast;

  @NonNull
  public final MealRowBinding containerMorningSnack;

  @NonNull
  public final MealRowBinding containerLunch;

  @NonNull
  public final MealRowBinding containerSnack;

  @NonNull
  public final MealRowBinding containerDinner;

  @NonNull
  public final LayoutHeaderBinding layoutHeader;

  @NonNull
  public final ContainerEveningSnackBinding containerEveningSnack;

  private AssistantDietReminderBinding(@NonNull LinearLayout rootView, @NonNull OnceReminderRowBinding containerRemindOnceMeal, @NonNull OnceReminderRowBinding containerRemindOnceWeek, @NonNull MealRowBinding containerBreakfast, @NonNull MealRowBinding containerMorningSnack, @NonNull MealRowBinding containerLunch, @NonNull MealRowBinding containerSnack, @NonNull MealRowBinding containerDinner, @NonNull LayoutHeaderBinding layoutHeader, @NonNull ContainerEveningSnackBinding containerEveningSnack) {
    this.rootView = rootView;
    this.containerRemindOnceMeal = containerRemindOnceMeal;
    this.containerRemindOnceWeek = containerRemindOnceWeek;
    this.containerBreakfast = containerBreakfast;
    this.containerMorningSnack = containerMorningSnack;
    this.containerLunch = containerLunch;
    this.containerSnack = containerSnack;
    this.containerDinner = containerDinner;
    this.layoutHeader = layoutHeader;
    this.containerEveningSnack = containerEveningSnack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantDietReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantDietReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assistant_diet_reminder_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantDietReminderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.containerRemindOnceMeal;
      View containerRemindOnceMeal = ViewBindings.findChildViewById(rootView, id);
      if (containerRemindOnceMeal == null) {
        break missingId;
      }
      OnceReminderRowBinding binding_containerRemindOnceMeal = OnceReminderRowBinding.bind(containerRemindOnceMeal);

      id = R.id.containerRemindOnceWeek;
      View containerRemindOnceWeek = ViewBindings.findChildViewById(rootView, id);
      if (containerRemindOnceWeek == null) {
        break missingId;
      }
      OnceReminderRowBinding binding_containerRemindOnceWeek = OnceReminderRowBinding.bind(containerRemindOnceWeek);

      id = R.id.containerBreakfast;
      View containerBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (containerBreakfast == null) {
        break missingId;
      }
      MealRowBinding binding_containerBreakfast = MealRowBinding.bind(containerBreakfast);

      id = R.id.containerMorningSnack;
      View containerMorningSnack = ViewBindings.findChildViewById(rootView, id);
      if (containerMorningSnack == null) {
        break missingId;
      }
      MealRowBinding binding_containerMorningSnack = MealRowBinding.bind(containerMorningSnack);

      id = R.id.containerLunch;
      View containerLunch = ViewBindings.findChildViewById(rootView, id);
      if (containerLunch == null) {
        break missingId;
      }
      MealRowBinding binding_containerLunch = MealRowBinding.bind(containerLunch);

      id = R.id.containerSnack;
      View containerSnack = ViewBindings.findChildViewById(rootView, id);
      if (containerSnack == null) {
        break missingId;
      }
      MealRowBinding binding_containerSnack = MealRowBinding.bind(containerSnack);

      id = R.id.containerDinner;
      View containerDinner = ViewBindings.findChildViewById(rootView, id);
      if (containerDinner == null) {
        break missingId;
      }
      MealRowBinding binding_containerDinner = MealRowBinding.bind(containerDinner);

      id = R.id.layoutHeader;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_layoutHeader = LayoutHeaderBinding.bind(layoutHeader);

      id = R.id.containerEveningSnack;
      View containerEveningSnack = ViewBindings.findChildViewById(rootView, id);
      if (containerEveningSnack == null) {
        break missingId;
      }
      ContainerEveningSnackBinding binding_containerEveningSnack = ContainerEveningSnackBinding.bind(containerEveningSnack);

      return new AssistantDietReminderBinding((LinearLayout) rootView, binding_containerRemindOnceMeal, binding_containerRemindOnceWeek, binding_containerBreakfast, binding_containerMorningSnack, binding_containerLunch, binding_containerSnack, binding_containerDinner, binding_layoutHeader, binding_containerEveningSnack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
