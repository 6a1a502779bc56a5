/*
 * Binds a statistics screen rooted in a NestedScrollView that contains eight included circle
 * progress items, an included text separator and a ProgressBar. For each include, bind finds the
 * include's root by id and hands it to that layout's own binding class, so the result nests one
 * binding object per include instead of raw views. inflate creates the tree from
 * R.layout.nested_stats_layout and then delegates to bind. Lookups run from item1 through item8,
 * then the footer, then the progress bar, and the first absent id ends binding with a
 * NullPointerException.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class NestedStatsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds a nested binding built from the include with id item1, not the raw view.
   */
  @NonNull
  public final CircleProgressBinding item1;

  @NonNull
  public final CircleProgressBinding item2;

  @NonNull
  public final CircleProgressBinding item3;

  @NonNull
  public final CircleProgressBinding item4;

  @NonNull
  public final CircleProgressBinding item5;

  @NonNull
  public final CircleProgressBinding item6;

  @NonNull
  public final CircleProgressBinding item7;

  @NonNull
  public final CircleProgressBinding item8;

  /**
   * Built by TextSeparatorBinding.bind, a different binding class from the one used for the eight
   * items.
   */
  @NonNull
  public final TextSeparatorBinding footerSection;

  @NonNull
  public final ProgressBar progressBar;

  private NestedStatsBinding(@NonNull NestedScrollView rootView, @NonNull CircleProgressBinding item1,
      @NonNull CircleProgressBinding item2, @NonNull CircleProgressBinding item3,
      @NonNull CircleProgressBinding item4, @NonNull CircleProgressBinding item5,
      @NonNull CircleProgressBinding item6, @NonNull CircleProgressBinding item7,
      @NonNull CircleProgressBinding item8, @NonNull TextSeparatorBinding footerSection,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
    this.footerSection = footerSection;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives this layout's root; parent, if given,
    // still supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.nested_stats_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedStatsBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.item1;
      // Only the include's root is found here, as a plain View; its children are checked by the
      // nested bind in the next step.
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // Each include is bound as soon as it is found, so an error from inside item1's layout
      // surfaces before item2 is even looked up; nothing here catches it, so it propagates out of
      // this bind.
      CircleProgressBinding binding_item1 = CircleProgressBinding.bind(item1);

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      CircleProgressBinding binding_item2 = CircleProgressBinding.bind(item2);

      id = R.id.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      CircleProgressBinding binding_item3 = CircleProgressBinding.bind(item3);

      id = R.id.item4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      CircleProgressBinding binding_item4 = CircleProgressBinding.bind(item4);

      id = R.id.item5;
      View item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }
      CircleProgressBinding binding_item5 = CircleProgressBinding.bind(item5);

      id = R.id.item6;
      View item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }
      CircleProgressBinding binding_item6 = CircleProgressBinding.bind(item6);

      id = R.id.item7;
      View item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }
      CircleProgressBinding binding_item7 = CircleProgressBinding.bind(item7);

      id = R.id.item8;
      View item8 = ViewBindings.findChildViewById(rootView, id);
      if (item8 == null) {
        break missingId;
      }
      CircleProgressBinding binding_item8 = CircleProgressBinding.bind(item8);

      id = R.id.footerSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      TextSeparatorBinding binding_footerSection = TextSeparatorBinding.bind(footerSection);

      // The field is progressBar, but the id looked up is R.id.nestedProgressBar, and that is the
      // name a missing-view message will show.
      id = R.id.nestedProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup and nested bind has succeeded.
      return new NestedStatsBinding((NestedScrollView) rootView, binding_item1, binding_item2,
          binding_item3, binding_item4, binding_item5, binding_item6, binding_item7, binding_item8,
          binding_footerSection, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
