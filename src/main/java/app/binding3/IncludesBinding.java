/*
 * Binds the layout_includes layout, whose LinearLayout root holds a frame, a divider and four
 * included sub-layouts. Each included sub-layout is exposed as its own binding object rather than
 * a raw view. bind walks the children in order: for each include it finds the included root by id,
 * then hands that view to the matching binding type's bind before moving on. A missing id at any
 * step stops the walk and throws a NullPointerException with the id's resource name; inflate only
 * adds inflating and optional attaching in front of bind.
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

public final class IncludesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four include fields hold nested bindings, so callers reach included children through them,
   * for example includeOne's own fields.
   */
  @NonNull
  public final CardTextBinding4 includeOne;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ExpandedSummaryBinding includeTwo;

  @NonNull
  public final TextRowBinding includeThree;

  @NonNull
  public final ImageTextsBinding3 includeFour;

  @NonNull
  public final View divider;

  private IncludesBinding(@NonNull LinearLayout rootView, @NonNull CardTextBinding4 includeOne,
      @NonNull FrameLayout frame, @NonNull ExpandedSummaryBinding includeTwo,
      @NonNull TextRowBinding includeThree, @NonNull ImageTextsBinding3 includeFour,
      @NonNull View divider) {
    this.rootView = rootView;
    this.includeOne = includeOne;
    this.frame = frame;
    this.includeTwo = includeTwo;
    this.includeThree = includeThree;
    this.includeFour = includeFour;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a true attachToParent then requires a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.layout_includes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.resIdIncludeOne;
      // Only the included root's existence is checked here; validating its inner views is left to
      // the nested bind call that follows.
      View includeOne = ViewBindings.findChildViewById(rootView, id);
      if (includeOne == null) {
        break missingId;
      }
      // This nested bind runs before the frame lookup, so anything it throws propagates out of
      // this method before later ids are examined.
      CardTextBinding4 binding___BasicResLayoutLayoutCardTextV4 = CardTextBinding4.bind(includeOne);

      id = R.id.resIdFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.resIdIncludeTwo;
      View includeTwo = ViewBindings.findChildViewById(rootView, id);
      if (includeTwo == null) {
        break missingId;
      }
      ExpandedSummaryBinding binding___BasicResLayoutLayoutExpandedSummary = ExpandedSummaryBinding.bind(includeTwo);

      id = R.id.resIdIncludeThree;
      View includeThree = ViewBindings.findChildViewById(rootView, id);
      if (includeThree == null) {
        break missingId;
      }
      TextRowBinding binding___BasicResLayoutIncludeTextRow = TextRowBinding.bind(includeThree);

      id = R.id.resIdIncludeFour;
      View includeFour = ViewBindings.findChildViewById(rootView, id);
      if (includeFour == null) {
        break missingId;
      }
      // Each nested binding is kept in a local and passed to the constructor in include order:
      // one, frame, two, three, four, divider.
      ImageTextsBinding3 binding___BasicResLayoutLayoutImageTexts = ImageTextsBinding3.bind(includeFour);

      id = R.id.resIdDivider;
      // The divider is fetched as a plain View, so any view type with this id satisfies the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast after all children and nested bindings
      // were built.
      return new IncludesBinding((LinearLayout) rootView, binding___BasicResLayoutLayoutCardTextV4,
          frame, binding___BasicResLayoutLayoutExpandedSummary,
          binding___BasicResLayoutIncludeTextRow, binding___BasicResLayoutLayoutImageTexts,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
