/*
 * Binds the recycler_header layout, rooted at a ConstraintLayout, to a group, a container, a
 * progress bar, a RecyclerView, five text views and a divider. inflate creates the tree and passes
 * it to bind. bind looks each child up by ID in a fixed order and throws on the first one missing,
 * so a returned binding never has an absent view. layout and getRoot both yield the root view.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Group group;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * firstText and secondText hold the titleText and subtitleText IDs respectively.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * This field holds the headerText view and is typed AppCompatTextView, so that view must be one
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * subtitleText holds the messageText view, and footerText holds the footerText view.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View divider;

  private RecyclerHeaderBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout,
      @NonNull Group group, @NonNull LinearLayout container, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull AppCompatTextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView footerText, @NonNull View divider) {
    this.root = root;
    this.layout = layout;
    this.group = group;
    this.container = container;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passing parent with attach set to false gives the root layout params from parent while leaving
   * it detached. addView attaches it afterwards only on request, which needs a non-null parent.
   */
  @NonNull
  public static RecyclerHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.recycler_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHeaderBinding bind(@NonNull final View rootView) {
    // id is reassigned before each lookup so that a break leaves the failing ID in place. A
    // missing headerText, for instance, is reported by name, and messageText, footerText and
    // headerDivider are never searched.
    int id;
    missingId: {
      // The root is cast, not searched for, and a root that is not a ConstraintLayout throws
      // ClassCastException here before any lookup.
      final ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.contentGroup;
      final Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      final LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      final TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      final TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.headerText;
      final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      final TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new RecyclerHeaderBinding((ConstraintLayout) rootView, layout, group, container, progressBar, recyclerView, firstText, secondText, titleText, subtitleText, footerText, divider);
    }
    // getResourceName converts the numeric ID into its full resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
