package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import com.obvivio.basic.R;

/**
 * Holds the views of the scheduler slot item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SchedulerSlotItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView dayNightIcon;

  @NonNull
  public final View actionDown;

  @NonNull
  public final View slotChipGroupHolder;

  @NonNull
  public final ChipGroup cgSlotsParent;

  private SchedulerSlotItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout headerLayout, @NonNull TextView headerTitle, @NonNull ImageView dayNightIcon, @NonNull View actionDown, @NonNull View slotChipGroupHolder, @NonNull ChipGroup cgSlotsParent) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.dayNightIcon = dayNightIcon;
    this.actionDown = actionDown;
    this.slotChipGroupHolder = slotChipGroupHolder;
    this.cgSlotsParent = cgSlotsParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchedulerSlotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedulerSlotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scheduler_slot_item_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchedulerSlotItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.headerLayout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.dayNightIcon;
      ImageView dayNightIcon = ViewBindings.findChildViewById(rootView, id);
      if (dayNightIcon == null) {
        break missingId;
      }

      id = R.id.actionDown;
      View actionDown = ViewBindings.findChildViewById(rootView, id);
      if (actionDown == null) {
        break missingId;
      }

      id = R.id.slotChipGroupHolder;
      View slotChipGroupHolder = ViewBindings.findChildViewById(rootView, id);
      if (slotChipGroupHolder == null) {
        break missingId;
      }

      id = R.id.cgSlotsParent;
      ChipGroup cgSlotsParent = ViewBindings.findChildViewById(rootView, id);
      if (cgSlotsParent == null) {
        break missingId;
      }

      return new SchedulerSlotItemBinding((LinearLayout) rootView, headerLayout, headerTitle, dayNightIcon, actionDown, slotChipGroupHolder, cgSlotsParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
