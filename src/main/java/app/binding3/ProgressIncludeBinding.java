/*
 * Binds a screen layout made of four sub-layouts plus a progress bar. Each sub-layout's root is
 * found by id as a plain View and handed to its own binding class's bind. The result therefore
 * nests a header, footer, content and action binding inside this one. Both inflate overloads
 * create R.layout.progress_include and route its root through bind. A missing sub-layout root or
 * progress bar throws, naming that id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import app.binding.screens.ProfileCardBinding;

public final class ProgressIncludeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the view at R.id.progress_header. Its child views are reached through it,
   * not through this class.
   */
  @NonNull
  public final ProfileHeaderBinding header;

  @NonNull
  public final AvatarProfileBinding footer;

  @NonNull
  public final ProfileCardBinding content;

  @NonNull
  public final ProgressListBinding action;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfileHeaderBinding header, @NonNull AvatarProfileBinding footer,
      @NonNull ProfileCardBinding content, @NonNull ProgressListBinding action,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.header = header;
    this.footer = footer;
    this.content = content;
    this.action = action;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.progress_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressIncludeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    // Each part is bound right after it is found, so the header binding is built before the footer
    // is looked up. Any exception thrown by a nested bind propagates out of this method unchanged.
    missingId: {
      id = R.id.progress_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ProfileHeaderBinding headerBinding = ProfileHeaderBinding.bind(header);

      id = R.id.progress_footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      AvatarProfileBinding footerBinding = AvatarProfileBinding.bind(footer);

      id = R.id.progress_content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ProfileCardBinding contentBinding = ProfileCardBinding.bind(content);

      id = R.id.progress_action;
      View action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }
      ProgressListBinding actionBinding = ProgressListBinding.bind(action);

      // The progress bar is a direct child, so it is stored as a view rather than wrapped in a
      // binding.
      id = R.id.progress_loader;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so the root must be a
      // ConstraintLayout.
      return new ProgressIncludeBinding((ConstraintLayout) rootView, headerBinding, footerBinding,
          contentBinding, actionBinding, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
