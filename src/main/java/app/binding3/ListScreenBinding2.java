/*
 * Binds the list_screen2 screen: a ConstraintLayout with two buttons, a Group, a logo, a progress
 * bar, a RecyclerView and header and footer text. inflate either leaves the result detached or
 * adds it to a parent, then defers to bind. bind looks up all eight children and throws on the
 * first absent one. The binding only holds view references and keeps no other state.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class ListScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which refers to other views by id rather than containing them as
   * children.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton secondaryButton;

  private ListScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull Group contentGroup,
      @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView headerText,
      @NonNull RecyclerView list, @NonNull AppCompatImageView logo,
      @NonNull MaterialButton primaryButton, @NonNull ProgressBar progress,
      @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.footerText = footerText;
    this.headerText = headerText;
    this.list = list;
    this.logo = logo;
    this.primaryButton = primaryButton;
    this.progress = progress;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a view with no parent. With a null parent the inflater has no parent layout
   * params to apply to the root.
   */
  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the view is added afterwards, so inflate returns the screen root rather
    // than the parent.
    View root = inflater.inflate(R.layout.list_screen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // Buttons are checked first, then the group, logo, progress, list and the two texts. The
      // first missing view in that order is the one reported.
      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.headerText;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order above.
      return new ListScreenBinding2((ConstraintLayout) rootView, contentGroup, footerText,
          headerText, list, logo, primaryButton, progress, secondaryButton);
    }
    // Because id was set just before the failed lookup, the message names that view. For example,
    // a missing footerText is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
