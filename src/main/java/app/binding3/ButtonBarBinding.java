/*
 * Maps the button_bar layout onto typed fields. inflate builds the view tree with the given
 * LayoutInflater and hands the root to bind. bind looks up each required child by id, in a fixed
 * order, and passes the results to a private constructor. The first child it cannot find stops
 * binding with a NullPointerException naming that id. The child with id buttonBarItem is not kept
 * as a raw view; it is wrapped through SummaryCardBinding2.bind and reached through itemBinding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Instances come only from bind, which reaches the constructor only after every looked-up child
 * has been found.
 */
public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  /**
   * Holds the wrapper that SummaryCardBinding2.bind built from the view with id buttonBarItem, not
   * that view itself.
   */
  @NonNull
  public final SummaryCardBinding2 itemBinding;

  private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout headerFrame,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull SummaryCardBinding2 itemBinding) {
    this.rootView = rootView;
    this.headerFrame = headerFrame;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.itemBinding = itemBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params,
    // and attaching is left to the explicit addView below. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; its id goes into the error below.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id of the child
    // that failed. Lookups after that point are skipped, so only the first missing child is
    // reported.
    missingId: {
      id = R.id.buttonBarHeaderFrame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.buttonBarFirstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.buttonBarSecondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.buttonBarThirdRow;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.buttonBarItem;
      View itemBinding = ViewBindings.findChildViewById(rootView, id);
      if (itemBinding == null) {
        break missingId;
      }
      // The nested bind runs before the constructor call, so the item's wrapper exists by the time
      // this object is built.
      SummaryCardBinding2 _itemBinding = SummaryCardBinding2.bind(itemBinding);

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ButtonBarBinding((LinearLayout) rootView, headerFrame, firstRow, secondRow,
          thirdRow, _itemBinding);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, a missing
    // third row yields a message ending in id/buttonBarThirdRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
