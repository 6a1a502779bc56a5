/*
 * Gives typed access to an inflated layout rooted at a FrameLayout. The root holds two buttons,
 * two ConstraintLayout sections, a TabLayout, three text views, a divider and a ViewPager2. bind
 * checks ten children by id in a fixed order and casts the root once for frameContainer and again
 * for the constructor. It either returns a binding with every field set or throws a
 * NullPointerException naming the first id not found.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obvivio.basic.R;

public final class TabPagerBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * The root itself, not a nested container; getRoot and this field refer to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 pager;

  private TabPagerBinding2(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull FrameLayout frameContainer, @NonNull TabLayout tabs,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView captionText, @NonNull View divider, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.frameContainer = frameContainer;
    this.tabs = tabs;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.divider = divider;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so when a search returns null the break leaves
    // the id of that view for the message, and none of the later lookups run.
    missingId: {
      id = R.id.tabPagerFirstButton;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.tabPagerSecondButton;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.tabPagerTopLayout;
      // Found among the root's descendants, so children nested inside other children are reached
      // too, but a view on the root itself with this id is not.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tabPagerBottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The cast is placed after the bottom layout lookup: a root of another type throws
      // ClassCastException here, before tabs or later views are checked.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.tabPagerTabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabPagerTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tabPagerSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tabPagerCaptionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.tabPagerDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tabPagerPager;
      // Last lookup; if only the pager is missing, the message ends in id/tabPagerPager after all
      // nine earlier views were found.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as frameContainer.
      return new TabPagerBinding2((FrameLayout) rootView, firstButton, secondButton, topLayout,
          bottomLayout, frameContainer, tabs, titleText, subtitleText, captionText, divider, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
