/*
 * Binds a FrameLayout screen root to eleven child views: two material buttons, a close image
 * button, a filter layout, a radio group, a recycler list, a nested scroll view, title and
 * subtitle texts, and top and bottom separators. bind takes a root the caller already holds and
 * looks up each child by id in a fixed order. When all of them are found, it builds the binding in
 * one constructor call. The first missing id stops the search and becomes the exception message,
 * so later children are not checked.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class MainScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final LinearLayoutCompat filterLayout;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Separators are typed as plain View, so a view of any class with that id satisfies the lookup.
   */
  @NonNull
  public final View topSeparator;

  @NonNull
  public final View bottomSeparator;

  private MainScreenBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull AppCompatImageButton closeButton,
      @NonNull LinearLayoutCompat filterLayout, @NonNull RadioGroup optionGroup,
      @NonNull RecyclerView list, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull View topSeparator, @NonNull View bottomSeparator) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.closeButton = closeButton;
    this.filterLayout = filterLayout;
    this.optionGroup = optionGroup;
    this.list = list;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.topSeparator = topSeparator;
    this.bottomSeparator = bottomSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. A break leaves it naming the child that came back
    // null, and the code after the block reports that child.
    missingId: {
      id = R.id.main_screen_primary_button;
      // If a view with this id exists but is not a MaterialButton, the implicit cast on assignment
      // throws ClassCastException instead of reaching the missing-view path.
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.main_screen_secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.main_screen_close_button;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.main_screen_filter_layout;
      LinearLayoutCompat filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.main_screen_option_group;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      // For example, with the buttons, filter layout and option group present but main_screen_list
      // absent, the search stops here and scrollView onward are never looked up.
      id = R.id.main_screen_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.main_screen_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.main_screen_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.main_screen_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.main_screen_top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.main_screen_bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The FrameLayout cast throws if the
      // root is another layout type.
      return new MainScreenBinding((FrameLayout) rootView, primaryButton, secondaryButton,
          closeButton, filterLayout, optionGroup, list, scrollView, titleText, subtitleText,
          topSeparator, bottomSeparator);
    }
    // getResourceName yields a name of the form package:id/main_screen_list for the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
