/*
 * Binds the included_row_label layout, where one child is an included layout bound through
 * CardTextBinding and exposed as includedRow rather than as a raw view. bind finds the included
 * root by id and binds it at once, then looks up a label and two plain views. Any missing id ends
 * in a NullPointerException naming it. inflate builds the layout and feeds it to bind.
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
import app.ui.binding6.CardTextBinding;

public final class IncludedRowLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardTextBinding includedRow;

  @NonNull
  public final TextView label;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  private IncludedRowLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardTextBinding includedRow, @NonNull TextView label, @NonNull View firstView,
      @NonNull View secondView) {
    this.rootView = rootView;
    this.includedRow = includedRow;
    this.label = label;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedRowLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView happens only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.included_row_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedRowLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includedRow;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so it has already run even when
      // a later id turns out to be missing and this method throws.
      CardTextBinding binding_includedRow = CardTextBinding.bind(includedRow);

      id = R.id.includedRowLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.includedRowFirstView;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.includedRowSecondView;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      return new IncludedRowLabelBinding((ConstraintLayout) rootView, binding_includedRow, label,
          firstView, secondView);
    }
    // For instance, a missing R.id.includedRowSecondView is reported after the included row, the
    // label and the first view have all been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
