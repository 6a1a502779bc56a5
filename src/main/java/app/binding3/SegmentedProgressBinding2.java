/*
 * Binds the segmented_progress2 layout: a ConstraintLayout root holding a FrameLayout, an included
 * row wrapped as a ButtonProgressBinding, and a SegmentedProgressBar from a third-party library.
 * It can be built by inflate or by calling bind on an existing view. bind searches the three IDs
 * in a fixed order and throws an exception naming the first one missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.obvivio.basic.R;

public final class SegmentedProgressBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout container;

  /**
   * Binding for the included row, built in bind from the view under R.id.segmentedIncludedRow.
   */
  @NonNull
  public final ButtonProgressBinding includedRow;

  @NonNull
  public final SegmentedProgressBar progressBar;

  private SegmentedProgressBinding2(@NonNull ConstraintLayout root,
      @NonNull FrameLayout container, @NonNull ButtonProgressBinding includedRow,
      @NonNull SegmentedProgressBar progressBar) {
    this.root = root;
    this.container = container;
    this.includedRow = includedRow;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SegmentedProgressBinding2 bind(@NonNull View rootView) {
    // On a failed lookup, id still holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.segmentedContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.segmentedIncludedRow;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The nested bind runs before the progress bar lookup. An exception from
      // ButtonProgressBinding.bind therefore reaches the caller first, even if the progress bar is
      // also missing.
      ButtonProgressBinding binding_includedRow = ButtonProgressBinding.bind(includedRow);

      id = R.id.segmentedProgressBar;
      SegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new SegmentedProgressBinding2((ConstraintLayout) rootView, container,
          binding_includedRow, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SegmentedProgressBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no LayoutParams to build for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedProgressBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params. It is added to only when attachToParent is true, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.segmented_progress2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
