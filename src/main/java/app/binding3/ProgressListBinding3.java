/*
 * Wraps an inflated screen whose root is a ConstraintLayout and exposes twelve child views. These
 * are a progress bar, a content layout, two header texts and a button, an icon, a toolbar, a list,
 * an avatar image with two texts, and a divider. Only bind is provided, so the caller inflates the
 * layout elsewhere and passes its root in. bind looks up the twelve ids one after another and
 * builds the binding only when every lookup succeeded. The first missing id ends the search and is
 * named in a NullPointerException.
 */
package app.binding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProgressListBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView headerTitleText;

  @NonNull
  public final TextView headerSubtitleText;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView infoText;

  /**
   * The divider is typed as a plain View, so whatever view class carries this id is accepted.
   */
  @NonNull
  public final View dividerView;

  private ProgressListBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView headerTitleText, @NonNull TextView headerSubtitleText,
      @NonNull AppCompatButton actionButton, @NonNull AppCompatImageView iconView,
      @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView,
      @NonNull RoundedImageView avatarImage, @NonNull TextView nameText,
      @NonNull TextView infoText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.headerTitleText = headerTitleText;
    this.headerSubtitleText = headerSubtitleText;
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.infoText = infoText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding3 bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // The order of the lookups decides which id is reported. If both the toolbar and the avatar
    // image are absent, the message names progressToolbar, because the block exits there.
    missingId: {
      id = R.id.loadingProgressBar;
      // Each assignment from the generic lookup casts to the declared type. A view of the wrong
      // class fails with ClassCastException rather than reaching the null check.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headerTitleText;
      TextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.headerSubtitleText;
      TextView headerSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitleText == null) {
        break missingId;
      }

      id = R.id.headerActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.progressIconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.progressToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatarNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatarInfoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.progressDivider;
      // No class check applies here beyond View, so only a truly absent id breaks out at this
      // step.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root cast comes after all twelve lookups. A root that is not a ConstraintLayout is
      // therefore reported as ClassCastException only once every child was found.
      return new ProgressListBinding3((ConstraintLayout) rootView, progressBar, contentLayout,
          headerTitleText, headerSubtitleText, actionButton, iconView, toolbar, recyclerView,
          avatarImage, nameText, infoText, dividerView);
    }
    // Converting the failing id to its resource name gives the message a readable identifier
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
