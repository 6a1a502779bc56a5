package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the food picker's category page: the progress bars, the category's header,
 * the food grid with its load-more spinner, and the proceed panel.
 */
public final class ToolbarRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ConstraintCardBinding includedBinding;

  @NonNull
  public final TextView tvPickerHeader;

  @NonNull
  public final RecyclerView rvHealthyFoods;

  @NonNull
  public final View vwShadowUp;

  @NonNull
  public final ProgressBar pbLoadMore;

  @NonNull
  public final ConstraintLayout clProceed;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final Button button;

  private ToolbarRecyclerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linearLayout1,
      @NonNull ConstraintCardBinding includedBinding, @NonNull TextView tvPickerHeader,
      @NonNull RecyclerView rvHealthyFoods, @NonNull View vwShadowUp, @NonNull ProgressBar pbLoadMore,
      @NonNull ConstraintLayout clProceed, @NonNull TextView textView1, @NonNull Button button) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.includedBinding = includedBinding;
    this.tvPickerHeader = tvPickerHeader;
    this.rvHealthyFoods = rvHealthyFoods;
    this.vwShadowUp = vwShadowUp;
    this.pbLoadMore = pbLoadMore;
    this.clProceed = clProceed;
    this.textView1 = textView1;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRecyclerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarRecyclerProgressBars;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ConstraintCardBinding includedBinding = ConstraintCardBinding.bind(header);

      id = R.id.toolbarRecyclerTitle;
      TextView tvPickerHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPickerHeader == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerList;
      RecyclerView rvHealthyFoods = ViewBindings.findChildViewById(rootView, id);
      if (rvHealthyFoods == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerShadow;
      View vwShadowUp = ViewBindings.findChildViewById(rootView, id);
      if (vwShadowUp == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerLoadMore;
      ProgressBar pbLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMore == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerProceed;
      ConstraintLayout clProceed = ViewBindings.findChildViewById(rootView, id);
      if (clProceed == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerSelected;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ToolbarRecyclerLayoutBinding((ConstraintLayout) rootView, linearLayout1, includedBinding,
          tvPickerHeader, rvHealthyFoods, vwShadowUp, pbLoadMore, clProceed, textView1, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
