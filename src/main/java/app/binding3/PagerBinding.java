/*
 * Gives typed access to a pager screen: an action button, page indicator, image, title, subtitle
 * and ViewPager. Either inflate overload creates the tree from R.layout.pager and passes it to
 * bind. bind resolves the six children in a fixed order and throws on the first missing one. The
 * binding keeps only final references and does not itself connect the pager to the indicator.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obvivio.basic.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager viewPager;

  private PagerBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull CirclePageIndicator pageIndicator, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.pageIndicator = pageIndicator;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the inflated root stays detached
    // and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of parent. When attachToParent is
    // true, the root is added here as parent's last child, so parent must then be non-null.
    View root = inflater.inflate(R.layout.pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.pager_action_button;
      // Lookups run in this order and id is reassigned before each one, so the exception names the
      // first absent view. For example, with the button present and pager_indicator missing, the
      // message names pager_indicator.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pager_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pager_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.pager_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, since several of them share the
      // TextView type and a swap would still compile.
      return new PagerBinding((ConstraintLayout) rootView, actionButton, pageIndicator, imageView,
          titleText, subtitleText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
