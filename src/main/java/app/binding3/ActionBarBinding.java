/*
 * Wraps an inflated action bar layout in an object that holds direct references to its root
 * ConstraintLayout and seven required child views, so callers resolve each view once instead of
 * calling findViewById repeatedly. inflate builds the view tree from R.layout.action_bar,
 * optionally adds it to a parent, and hands the root to bind. bind resolves every child by id,
 * fails fast with a NullPointerException naming the first id it cannot find, and only then runs
 * the private constructor. Every field is final and is set once.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Instances come only from bind or inflate because the constructor is private; getRoot and the
 * public fields all point into the same view tree.
 */
public final class ActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatImageButton endButton;

  /**
   * Stores references only and performs no lookups or null checks, so bind must verify every
   * argument first.
   */
  private ActionBarBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageButton backButton, @NonNull final FrameLayout badgeContainer,
      @NonNull final View dividerView, @NonNull final AppCompatImageView iconView,
      @NonNull final AppCompatTextView titleView, @NonNull final AppCompatTextView subtitleView,
      @NonNull final AppCompatImageButton endButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.badgeContainer = badgeContainer;
    this.dividerView = dividerView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.endButton = endButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull final View rootView) {
    final int R_id_divider = R.id.dividerView;
    final View dividerView = ViewBindings.findChildViewById(rootView, R_id_divider);
    if (dividerView == null) {
      // getResourceName returns the full package:type/entry name of the id, so the exception
      // message points at the exact layout id that is absent.
      final String resourceName = rootView.getResources().getResourceName(R_id_divider);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_backButton = R.id.backButton;
    final AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, R_id_backButton);
    if (backButton == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_backButton);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_endButton = R.id.endButton;
    final AppCompatImageButton endButton = ViewBindings.findChildViewById(rootView, R_id_endButton);
    if (endButton == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_endButton);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_badgeContainer = R.id.badgeContainer;
    final FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, R_id_badgeContainer);
    if (badgeContainer == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_badgeContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_iconView = R.id.iconView;
    final AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, R_id_iconView);
    if (iconView == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_iconView);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_titleView = R.id.titleView;
    final AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, R_id_titleView);
    if (titleView == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_titleView);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_subtitleView = R.id.subtitleView;
    final AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, R_id_subtitleView);
    if (subtitleView == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_subtitleView);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new ActionBarBinding((ConstraintLayout) rootView, backButton, badgeContainer,
        dividerView, iconView, titleView, subtitleView, endButton);
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the inflated root itself, which bind needs as its argument.
    final View root = inflater.inflate(R.layout.action_bar, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is invoked on null
    // and throws NullPointerException; when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
