/*
 * Gives typed access to the views of the tabbed_page layout through one object. Both inflate
 * overloads inflate that layout without attaching it, add it to the parent themselves when asked,
 * and pass the root to bind. bind looks up fifteen child views by id in a fixed order and builds
 * the binding only when every one is found. The first absent id ends the search and is reported by
 * resource name in a NullPointerException. All fields are final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obvivio.realtimecallingv2.presentation.custom.RoundedCornerLayout;

import com.obvivio.basic.R;

public final class TabbedPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundedCornerLayout roundedContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView startImage;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView actionText;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
   * references.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ViewPager2 viewPager;

  private TabbedPageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText, @NonNull RoundedCornerLayout roundedContainer,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull TextView subtitleText, @NonNull ImageView startImage, @NonNull ImageView endImage,
      @NonNull TextView descriptionText, @NonNull Button actionButton, @NonNull TextView actionText,
      @NonNull Group contentGroup, @NonNull TabLayout tabLayout, @NonNull TextView footerText,
      @NonNull ViewPager2 viewPager) {
    // The root view is stored apart from the "layout" field, which holds the child found under
    // R.id.a, so getRoot() and layout can be different views.
    this.rootLayout = rootView;
    this.layout = rootLayout;
    this.titleText = titleText;
    this.roundedContainer = roundedContainer;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.startImage = startImage;
    this.endImage = endImage;
    this.descriptionText = descriptionText;
    this.actionButton = actionButton;
    this.actionText = actionText;
    this.contentGroup = contentGroup;
    this.tabLayout = tabLayout;
    this.footerText = footerText;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, since bind builds a binding only from
   * a root cast to that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * With a null parent the inflater has no parent to build LayoutParams from, so the root's layout
   * attributes from the XML are not applied until the caller attaches it.
   */
  @NonNull
  public static TabbedPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is always passed because inflate with true would return the parent rather than the new
    // root. Adding the root by hand keeps bind receiving the layout's own root, while a non-null
    // parent still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.tabbed_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPageBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // Each step stores the id before searching and breaks out at the first null. For example, if
    // R.id.a and R.id.b are found but R.id.i is not, id holds R.id.i and the remaining twelve ids
    // are never searched.
    missingId: {
      id = R.id.a;
      // findChildViewById returns null when no view with this id is found, which is what triggers
      // the break. A view that exists under the id but has another type makes the cast throw
      // ClassCastException instead.
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.b;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.i;
      RoundedCornerLayout roundedContainer = (RoundedCornerLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundedContainer == null) {
        break missingId;
      }

      id = R.id.O;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.R;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.S;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.Y;
      ImageView startImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      id = R.id.i0;
      ImageView endImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.j0;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.k0;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.l0;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.n0;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.o0;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.p0;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.q0;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups succeeded. The root is cast here, so a
      // root that is not a ConstraintLayout fails with ClassCastException only after every child
      // check has passed.
      return new TabbedPageBinding((ConstraintLayout) rootView, layout, titleText, roundedContainer,
          scrollView, recyclerView, subtitleText, startImage, endImage, descriptionText,
          actionButton, actionText, contentGroup, tabLayout, footerText, viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // names the view. The id must exist in the app's resources, or Resources.NotFoundException is
    // thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
