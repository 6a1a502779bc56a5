/*
 * Binds the measurement_triple_text layout: a ConstraintLayout root with a title, a value and a
 * condition TextView. inflate creates the layout and forwards its root to bind. bind finds the
 * three views by id and throws on the first one that is absent.
 */
package garberio.binding;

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

public final class TripleTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMeasureTitle;

  @NonNull
  public final TextView tvMeasureValue;

  @NonNull
  public final TextView txtCondition;

  private TripleTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMeasureTitle,
      @NonNull TextView tvMeasureValue, @NonNull TextView txtCondition) {
    this.rootView = rootView;
    this.tvMeasureTitle = tvMeasureTitle;
    this.tvMeasureValue = tvMeasureValue;
    this.txtCondition = txtCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the inflated root is what gets returned.
    // The root is added to parent below when attachToParent is true, which then needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.measurement_triple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks title, then value, then condition; a root missing both value and condition reports
   * tv_measure_value, since lookups stop at the first null.
   */
  @NonNull
  public static TripleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_measure_title;
      TextView tvMeasureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureTitle == null) {
        break missingId;
      }

      id = R.id.tv_measure_value;
      TextView tvMeasureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureValue == null) {
        break missingId;
      }

      id = R.id.txt_condition;
      TextView txtCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtCondition == null) {
        break missingId;
      }

      return new TripleTextBinding((ConstraintLayout) rootView, tvMeasureTitle, tvMeasureValue, txtCondition);
    }
    // id is left at the failed lookup's id, which becomes a readable resource name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
