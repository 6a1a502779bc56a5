/*
 * Binds a scrolling list screen whose root is a NestedScrollCrashFixView, holding a toolbar, a
 * RecyclerView with its progress bar, a card, an image, several text views, three constraint
 * Groups and an included stats layout. inflate builds the tree from R.layout.full_screen_list and
 * passes the root to bind. bind finds every child by id, wraps the included layout with
 * DeviceUtils2.bind, and returns the binding or throws naming the first missing id. Each Group is
 * a ConstraintLayout helper whose visibility applies to the views it references.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.base.views.NestedScrollCrashFixView;

import com.obvivio.basic.R;

public final class FullScreenListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollCrashFixView rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Result of DeviceUtils2.bind on the included view with id includeStats; the raw include view is
   * not kept.
   */
  @NonNull
  public final DeviceUtils2 includeStats;

  @NonNull
  public final MaterialCardView materialCardView;

  /**
   * The three Groups are declared and passed in the order third, first, second, and bind looks
   * them up in that same order.
   */
  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final Group firstGroup;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final AppCompatImageView trackerImage;

  /**
   * progressBar, recyclerView and toolbar are found under tracker-prefixed ids:
   * trackerProgressBar, trackerRecyclerView and trackerToolbar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvDummy1;

  @NonNull
  public final MaterialTextView tvDummy2;

  @NonNull
  public final MaterialTextView tvTrackerDescription;

  @NonNull
  public final MaterialTextView tvTrackerTitle;

  @NonNull
  public final MaterialTextView value1;

  @NonNull
  public final MaterialTextView value2;

  @NonNull
  public final MaterialTextView value3;

  @NonNull
  public final View view1;

  /**
   * Found under R.id.bottomView, not an id named view2.
   */
  @NonNull
  public final View view2;

  private FullScreenListBinding(@NonNull NestedScrollCrashFixView rootView,
      @NonNull MaterialButton button, @NonNull DeviceUtils2 includeStats,
      @NonNull MaterialCardView materialCardView, @NonNull Group thirdGroup,
      @NonNull Group firstGroup, @NonNull Group secondGroup, @NonNull AppCompatImageView trackerImage,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull MaterialTextView tvDummy1,
      @NonNull MaterialTextView tvDummy2, @NonNull MaterialTextView tvTrackerDescription,
      @NonNull MaterialTextView tvTrackerTitle, @NonNull MaterialTextView value1,
      @NonNull MaterialTextView value2, @NonNull MaterialTextView value3, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.button = button;
    this.includeStats = includeStats;
    this.materialCardView = materialCardView;
    this.thirdGroup = thirdGroup;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.trackerImage = trackerImage;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvDummy1 = tvDummy1;
    this.tvDummy2 = tvDummy2;
    this.tvTrackerDescription = tvTrackerDescription;
    this.tvTrackerTitle = tvTrackerTitle;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public NestedScrollCrashFixView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params have no parent to be resolved
    // against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so the call returns the layout root, which bind
    // needs. When a parent is given, it still supplies the layout params.
    View root = inflater.inflate(R.layout.full_screen_list, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenListBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so a break out of the labeled block leaves the missing
    // view's id for the error message.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.includeStats;
      View includeStats = ViewBindings.findChildViewById(rootView, id);
      if (includeStats == null) {
        break missingId;
      }
      // Binding the include happens before the remaining lookups, so an exception from
      // DeviceUtils2.bind stops bind before the later ids are checked.
      DeviceUtils2 binding_includeStats = DeviceUtils2.bind(includeStats);

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.thirdGroup;
      Group thirdGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = R.id.firstGroup;
      Group firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.secondGroup;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.trackerImage;
      AppCompatImageView trackerImage = ViewBindings.findChildViewById(rootView, id);
      if (trackerImage == null) {
        break missingId;
      }

      id = R.id.trackerProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.trackerRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.trackerToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDummy1;
      MaterialTextView tvDummy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDummy1 == null) {
        break missingId;
      }

      id = R.id.tvDummy2;
      MaterialTextView tvDummy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDummy2 == null) {
        break missingId;
      }

      id = R.id.tvTrackerDescription;
      MaterialTextView tvTrackerDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerDescription == null) {
        break missingId;
      }

      id = R.id.tvTrackerTitle;
      MaterialTextView tvTrackerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerTitle == null) {
        break missingId;
      }

      id = R.id.value1;
      MaterialTextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2;
      MaterialTextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.value3;
      MaterialTextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The bottom view's id is checked last, so it is reported only when all other views exist.
      id = R.id.bottomView;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast after all children are found, so a root that is not a
      // NestedScrollCrashFixView raises ClassCastException instead of the missing-view error.
      // Argument order must match the constructor, where thirdGroup precedes firstGroup.
      return new FullScreenListBinding((NestedScrollCrashFixView) rootView, button,
          binding_includeStats, materialCardView, thirdGroup, firstGroup, secondGroup,
          trackerImage, progressBar, recyclerView, toolbar, tvDummy1, tvDummy2,
          tvTrackerDescription, tvTrackerTitle, value1, value2, value3, view1, view2);
    }
    // Only reached on break; getResourceName turns the id into a readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
