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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the slot picker layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SlotPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View leftSection;

  @NonNull
  public final IncludedLayoutBinding includedLayout;

  @NonNull
  public final View progressBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  private SlotPickerBinding(@NonNull LinearLayout rootView, @NonNull View leftSection, @NonNull IncludedLayoutBinding includedLayout, @NonNull View progressBar, @NonNull Button actionButton, @NonNull ImageView iconTwo, @NonNull ImageView iconOne, @NonNull ImageView iconFour, @NonNull ImageView iconThree, @NonNull RecyclerView recyclerView, @NonNull TextView labelOne, @NonNull TextView labelFour, @NonNull TextView labelTwo, @NonNull TextView labelThree) {
    this.rootView = rootView;
    this.leftSection = leftSection;
    this.includedLayout = includedLayout;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.iconTwo = iconTwo;
    this.iconOne = iconOne;
    this.iconFour = iconFour;
    this.iconThree = iconThree;
    this.recyclerView = recyclerView;
    this.labelOne = labelOne;
    this.labelFour = labelFour;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slot_picker_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotPickerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.leftSection;
      View leftSection = ViewBindings.findChildViewById(rootView, id);
      if (leftSection == null) {
        break missingId;
      }

      id = R.id.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      IncludedLayoutBinding binding_includedLayout = IncludedLayoutBinding.bind(includedLayout);

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconFour;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.iconThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      return new SlotPickerBinding((LinearLayout) rootView, leftSection, binding_includedLayout, progressBar, actionButton, iconTwo, iconOne, iconFour, iconThree, recyclerView, labelOne, labelFour, labelTwo, labelThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
