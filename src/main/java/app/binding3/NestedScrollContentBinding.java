/*
 * Binds a NestedScrollView-rooted layout made of six included sub-layouts. bind finds each include
 * by ID and passes it to that sub-layout's own bind, keeping the nested bindings as fields. No
 * inflate method is offered, so the tree must already exist before bind is called. Includes are
 * handled in a fixed order, so the nested binds of earlier includes have already run when a later
 * include turns out to be absent.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class NestedScrollContentBinding implements ViewBinding {

  /**
   * Same object as scrollView; both are the root cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageTextRowBinding6 mellaLorCard;

  @NonNull
  public final CircleProgressBinding2 trackControls;

  @NonNull
  public final StatsCardBinding detailsLayout;

  @NonNull
  public final CardTextBinding4 feedbackCard;

  @NonNull
  public final OverlayBinding graphLayout;

  @NonNull
  public final ProgressRowBinding goalLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Parameters follow the include order while the fields use other names: includeOne goes to
   * mellaLorCard, includeTwo to trackControls, and so on until includeSix goes to goalLayout.
   */
  private NestedScrollContentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageTextRowBinding6 includeOne, @NonNull CircleProgressBinding2 includeTwo,
      @NonNull StatsCardBinding includeThree, @NonNull CardTextBinding4 includeFour,
      @NonNull OverlayBinding includeFive, @NonNull ProgressRowBinding includeSix,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.mellaLorCard = includeOne;
    this.trackControls = includeTwo;
    this.detailsLayout = includeThree;
    this.feedbackCard = includeFour;
    this.graphLayout = includeFive;
    this.goalLayout = includeSix;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedScrollContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.resIdIncludeOne;
      // Kept as a plain View, since only the nested bind below decides what type the include's
      // root must have.
      View includeOne = ViewBindings.findChildViewById(rootView, id);
      if (includeOne == null) {
        break missingId;
      }
      // Nothing here catches an exception from the nested bind, so any error it raises leaves this
      // method before the remaining includes are checked.
      ImageTextRowBinding6 binding_includeOne = ImageTextRowBinding6.bind(includeOne);

      id = R.id.resIdIncludeTwo;
      View includeTwo = ViewBindings.findChildViewById(rootView, id);
      if (includeTwo == null) {
        break missingId;
      }
      CircleProgressBinding2 binding_includeTwo = CircleProgressBinding2.bind(includeTwo);

      id = R.id.resIdIncludeThree;
      View includeThree = ViewBindings.findChildViewById(rootView, id);
      if (includeThree == null) {
        break missingId;
      }
      StatsCardBinding binding_includeThree = StatsCardBinding.bind(includeThree);

      id = R.id.resIdIncludeFour;
      View includeFour = ViewBindings.findChildViewById(rootView, id);
      if (includeFour == null) {
        break missingId;
      }
      CardTextBinding4 binding_includeFour = CardTextBinding4.bind(includeFour);

      id = R.id.resIdIncludeFive;
      View includeFive = ViewBindings.findChildViewById(rootView, id);
      if (includeFive == null) {
        break missingId;
      }
      OverlayBinding binding_includeFive = OverlayBinding.bind(includeFive);

      id = R.id.resIdIncludeSix;
      View includeSix = ViewBindings.findChildViewById(rootView, id);
      if (includeSix == null) {
        break missingId;
      }
      ProgressRowBinding binding_includeSix = ProgressRowBinding.bind(includeSix);

      // The scroll view is the root itself; findChildViewById only searches below the root, so the
      // root is cast instead of looked up, throwing ClassCastException if it is another type.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new NestedScrollContentBinding((NestedScrollView) rootView, binding_includeOne,
          binding_includeTwo, binding_includeThree, binding_includeFour, binding_includeFive,
          binding_includeSix, scrollView);
    }
    // Reports only the first missing include, for example a name ending in id/resIdIncludeThree
    // when the third include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
