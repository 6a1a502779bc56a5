package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.obvivio.basic.R;

/**
 * Binding for a question page with choices: the title and two description lines, then the choices
 * either as a vertical list of checkboxes or as a chip group.
 */
public final class ChipGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final LinearLayout llCspCheckbox;

  @NonNull
  public final ChipGroup cgCspCheckbox;

  private ChipGroupLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull LinearLayout llCspCheckbox, @NonNull ChipGroup cgCspCheckbox) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.llCspCheckbox = llCspCheckbox;
    this.cgCspCheckbox = cgCspCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_view3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.ll_csp_checkbox;
      LinearLayout llCspCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (llCspCheckbox == null) {
        break missingId;
      }

      id = R.id.cg_csp_checkbox;
      ChipGroup cgCspCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cgCspCheckbox == null) {
        break missingId;
      }

      return new ChipGroupLayoutBinding((LinearLayout) rootView, textView1, textView2, textView3,
          llCspCheckbox, cgCspCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
