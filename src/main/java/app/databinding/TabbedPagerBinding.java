/*
 * Binds the tabbed_pager layout, rooted at a ConstraintLayout, to a group, a content container, a
 * progress bar, a TabLayout, two texts, a divider and a ViewPager. inflate builds the tree and
 * passes it to bind. bind resolves each child by ID in order and returns a binding only when every
 * one is found, otherwise throwing with the first missing ID. getRoot and layout both refer to the
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.obvivio.basic.R;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Group group;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * titleText holds the view with the subtitleText ID, and subtitleText holds the one with the
   * messageText ID.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager viewPager;

  private TabbedPagerBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout,
      @NonNull Group group, @NonNull LinearLayout contentContainer,
      @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View divider,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.layout = layout;
    this.group = group;
    this.contentContainer = contentContainer;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The root is inflated detached with layout params from parent and attached by addView only when
   * attachToParent is true, in which case parent must be non-null.
   */
  @NonNull
  public static TabbedPagerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull final View rootView) {
    // id always names the lookup in progress, so a break leaves the failing ID ready for the
    // message. If tabLayout is absent, for example, the three views before it were found and the
    // four after it are skipped.
    int id;
    missingId: {
      // Casting the root first makes a root that is not a ConstraintLayout fail with
      // ClassCastException before any lookup.
      final ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.contentGroup;
      final Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      final LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tabDivider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the androidx.viewpager ViewPager, so the view with this ID must be that type or a
      // subclass for the assignment to succeed.
      final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabbedPagerBinding((ConstraintLayout) rootView, layout, group, contentContainer,
          progressBar, tabLayout, titleText, subtitleText, divider, viewPager);
    }
    // getResourceName expands the numeric ID to its full resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
