/*
 * Each part of the LinearLayout root is found by id and handed at once to its own binding class.
 * As a result, this binding only wires six nested bindings together and holds no plain child views
 * besides the root. AppBarBinding.bind reaches it through the detailContent view, and inflate
 * offers the same path given a parent. All six lookups run in a fixed order, and the first id not
 * found directly under the root ends binding with a NullPointerException carrying its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * The content of the budget changes screen: a heading, four value rows (old and new values) and the closing summary section.
 */
public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChangeHeaderBinding statsBinding;

  @NonNull
  public final ChangeRowBinding rowOne;

  @NonNull
  public final ChangeRowBinding rowTwo;

  @NonNull
  public final ChangeRowBinding rowThree;

  @NonNull
  public final ChangeRowBinding rowFour;

  @NonNull
  public final ChangeSummaryBinding headerTwo;

  private ScrollDetailBinding(@NonNull LinearLayout rootView, @NonNull ChangeHeaderBinding statsBinding, @NonNull ChangeRowBinding rowOne, @NonNull ChangeRowBinding rowTwo, @NonNull ChangeRowBinding rowThree, @NonNull ChangeRowBinding rowFour, @NonNull ChangeSummaryBinding headerTwo) {
    this.rootView = rootView;
    this.statsBinding = statsBinding;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.headerTwo = headerTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers must pass parent and attachToParent; parent
   * must not be null when attachToParent is true.
   */
  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_changes_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.detail_header;
      View statsBindingView = ViewBindings.findChildViewById(rootView, id);
      if (statsBindingView == null) {
        break missingId;
      }
      ChangeHeaderBinding statsBinding = ChangeHeaderBinding.bind(statsBindingView);

      // All four value rows use ChangeRowBinding, so rowOne to rowFour differ only by id. Which
      // view lands in which field depends on these four id constants alone.
      id = R.id.detail_row_one;
      View rowOneView = ViewBindings.findChildViewById(rootView, id);
      if (rowOneView == null) {
        break missingId;
      }
      ChangeRowBinding rowOne = ChangeRowBinding.bind(rowOneView);

      id = R.id.detail_row_two;
      View rowTwoView = ViewBindings.findChildViewById(rootView, id);
      if (rowTwoView == null) {
        break missingId;
      }
      ChangeRowBinding rowTwo = ChangeRowBinding.bind(rowTwoView);

      id = R.id.detail_row_three;
      View rowThreeView = ViewBindings.findChildViewById(rootView, id);
      if (rowThreeView == null) {
        break missingId;
      }
      ChangeRowBinding rowThree = ChangeRowBinding.bind(rowThreeView);

      id = R.id.detail_row_four;
      View rowFourView = ViewBindings.findChildViewById(rootView, id);
      if (rowFourView == null) {
        break missingId;
      }
      ChangeRowBinding rowFour = ChangeRowBinding.bind(rowFourView);

      id = R.id.detail_summary;
      View headerTwoView = ViewBindings.findChildViewById(rootView, id);
      if (headerTwoView == null) {
        break missingId;
      }
      // The view found as detail_summary is stored in the field headerTwo.
      ChangeSummaryBinding headerTwo = ChangeSummaryBinding.bind(headerTwoView);

      // Every local is non-null here, since each lookup above broke out on null; the cast needs a
      // LinearLayout root.
      return new ScrollDetailBinding((LinearLayout) rootView, statsBinding, rowOne, rowTwo, rowThree, rowFour, headerTwo);
    }
    // If a nested bind call throws, control never gets here, so this line reports only lookups
    // made directly on rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
