/*
 * Binds the view_pager layout, rooted in a LinearLayout, to five required children, among them a
 * ViewPager and a CirclePageIndicator. Both inflate overloads end in bind, which looks children up
 * by id in a fixed order. It builds the binding only when all are present; otherwise it throws a
 * NullPointerException with the first missing id's resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obvivio.basic.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final ViewPager item2;

  private ViewPagerBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull CheckBox checkBox, @NonNull CirclePageIndicator indicator,
      @NonNull LinearLayout item1, @NonNull ViewPager item2) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.indicator = indicator;
    this.item1 = item1;
    this.item2 = item2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; addView below does, so the returned root is always the
    // LinearLayout that bind casts. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so the first missing view can be named.
    int id;
    missingId: {
      id = R.id.viewPagerButton;
      // id is set before each lookup, so breaking out of missingId leaves it naming the view that
      // was absent.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.viewPagerCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      // The view with this id must be a CirclePageIndicator, or the assignment fails with
      // ClassCastException.
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewPagerContent;
      LinearLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.viewPagerPager;
      // item2 is the ViewPager found under R.id.viewPagerPager. item1 is the LinearLayout
      // found under viewPagerContent.
      ViewPager item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed; another root type
      // throws ClassCastException here.
      return new ViewPagerBinding((LinearLayout) rootView, button, checkBox, indicator, item1,
          item2);
    }
    // For example, a layout without the checkbox reports a name ending in id/viewPagerCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
