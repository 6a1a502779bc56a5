package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding3.RadioRowBinding;
import app.binding3.ThreeLabelBinding;

import com.obvivio.basic.R;

/** {@link androidx.viewbinding.ViewBinding} for {@code R.layout.food_reminder_form}. */
public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ThreeLabelBinding rowEight;

  @NonNull
  public final CheckableItemBinding containerBreakfast;

  @NonNull
  public final CheckableItemBinding containerMorningSnack;

  @NonNull
  public final CheckableItemBinding containerLunch;

  @NonNull
  public final CheckableItemBinding containerSnack;

  @NonNull
  public final CheckableItemBinding containerDinner;

  @NonNull
  public final RadioRowBinding containerRemindOnceMeal;

  @NonNull
  public final RadioRowBinding containerRemindOnceWeek;

  private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull ThreeLabelBinding rowEight,
      @NonNull CheckableItemBinding containerBreakfast,
      @NonNull CheckableItemBinding containerMorningSnack,
      @NonNull CheckableItemBinding containerLunch,
      @NonNull CheckableItemBinding containerSnack,
      @NonNull CheckableItemBinding containerDinner,
      @NonNull RadioRowBinding containerRemindOnceMeal,
      @NonNull RadioRowBinding containerRemindOnceWeek) {
    this.rootView = rootView;
    this.rowEight = rowEight;
    this.containerBreakfast = containerBreakfast;
    this.containerMorningSnack = containerMorningSnack;
    this.containerLunch = containerLunch;
    this.containerSnack = containerSnack;
    this.containerDinner = containerDinner;
    this.containerRemindOnceMeal = containerRemindOnceMeal;
    this.containerRemindOnceWeek = containerRemindOnceWeek;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.food_reminder_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rowEight;
      View rowEightView = ViewBindings.findChildViewById(rootView, id);
      if (rowEightView == null) {
        break missingId;
      }
      ThreeLabelBinding rowEightBinding = ThreeLabelBinding.bind(rowEightView);

      id = R.id.containerBreakfast;
      View containerBreakfastView = ViewBindings.findChildViewById(rootView, id);
      if (containerBreakfastView == null) {
        break missingId;
      }
      CheckableItemBinding containerBreakfastBinding = CheckableItemBinding.bind(containerBreakfastView);

      id = R.id.containerMorningSnack;
      View containerMorningSnackView = ViewBindings.findChildViewById(rootView, id);
      if (containerMorningSnackView == null) {
        break missingId;
      }
      CheckableItemBinding containerMorningSnackBinding = CheckableItemBinding.bind(containerMorningSnackView);

      id = R.id.containerLunch;
      View containerLunchView = ViewBindings.findChildViewById(rootView, id);
      if (containerLunchView == null) {
        break missingId;
      }
      CheckableItemBinding containerLunchBinding = CheckableItemBinding.bind(containerLunchView);

      id = R.id.containerSnack;
      View containerSnackView = ViewBindings.findChildViewById(rootView, id);
      if (containerSnackView == null) {
        break missingId;
      }
      CheckableItemBinding containerSnackBinding = CheckableItemBinding.bind(containerSnackView);

      id = R.id.containerDinner;
      View containerDinnerView = ViewBindings.findChildViewById(rootView, id);
      if (containerDinnerView == null) {
        break missingId;
      }
      CheckableItemBinding containerDinnerBinding = CheckableItemBinding.bind(containerDinnerView);

      id = R.id.containerRemindOnceMeal;
      View containerRemindOnceMealView = ViewBindings.findChildViewById(rootView, id);
      if (containerRemindOnceMealView == null) {
        break missingId;
      }
      RadioRowBinding containerRemindOnceMealBinding = RadioRowBinding.bind(containerRemindOnceMealView);

      id = R.id.containerRemindOnceWeek;
      View containerRemindOnceWeekView = ViewBindings.findChildViewById(rootView, id);
      if (containerRemindOnceWeekView == null) {
        break missingId;
      }
      RadioRowBinding containerRemindOnceWeekBinding = RadioRowBinding.bind(containerRemindOnceWeekView);

      return new ScrollFormBinding((ScrollView) rootView, rowEightBinding, containerBreakfastBinding, containerMorningSnackBinding, containerLunchBinding, containerSnackBinding, containerDinnerBinding, containerRemindOnceMealBinding, containerRemindOnceWeekBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
