/*
 * Binds the multi_label layout: a ConstraintLayout root holding an inner ConstraintLayout, a
 * section include bound through SectionListBinding.bind, and five text views named label7 to
 * label11. bind checks each child in a fixed order and throws with the name of the first one
 * missing; the root is exposed both as rootView and as labels.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class MultiLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout child;

  @NonNull
  public final ConstraintLayout labels;

  /**
   * Holds the nested binding for the section include, not the include's root view.
   */
  @NonNull
  public final SectionListBinding label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  private MultiLabelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout child,
      @NonNull ConstraintLayout labels, @NonNull SectionListBinding label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView label9,
      @NonNull TextView label10, @NonNull TextView label11) {
    this.rootView = rootView;
    this.child = child;
    this.labels = labels;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is created unattached, with parent only shaping its layout params; addView attaches
    // it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.multi_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLabelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id set.
    int id;
    missingId: {
      id = R.id.multi_label_child;
      ConstraintLayout child = ViewBindings.findChildViewById(rootView, id);
      if (child == null) {
        break missingId;
      }

      // The root is cast here, after the inner layout is found, so a root of another type fails
      // with ClassCastException before the section lookup.
      ConstraintLayout labels = (ConstraintLayout) rootView;

      id = R.id.multi_label_section;
      View label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }
      // The nested bind runs before the text views are checked, so anything it throws comes ahead
      // of a missing label.
      SectionListBinding binding_label6 = SectionListBinding.bind(label6);

      id = R.id.label_7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label_8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label_9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label_10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.label_11;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      return new MultiLabelBinding((ConstraintLayout) rootView, child, labels, binding_label6, label7,
          label8, label9, label10, label11);
    }
    // For example, if label_9 is absent, id was last set to R.id.label_9, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
