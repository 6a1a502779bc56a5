/*
 * Binds the progress_app_bar layout: a CoordinatorLayout root with an app bar, an AppCompatButton,
 * a progress bar, a toolbar and an included scrolling form. bind finds each of these in turn and
 * binds the form through ScrollFormBinding, which in turn binds a header row and its icon row. It
 * builds the binding only after every lookup has succeeded. The root is exposed twice, through
 * getRoot and through the coordinator field, and both refer to the same object. A view missing
 * from this layout ends in a NullPointerException naming its id, and ScrollFormBinding.bind
 * reports views missing inside the form in the same way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.obvivio.basic.R;

public final class ProgressAppBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * This is the same object as rootView; bind sets it from a cast of the root, not from a lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollFormBinding includeBinding;

  @NonNull
  public final Toolbar toolbar;

  private ProgressAppBarBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatButton actionButton, @NonNull ScrollFormBinding includeBinding,
      @NonNull CoordinatorLayout coordinator, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.includeBinding = includeBinding;
    this.coordinator = coordinator;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressAppBarBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // This button is found under compatActionButton, while AppBarBinding finds its button under
      // actionButton, so the two layouts do not share this id.
      id = R.id.compatActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.formContent;
      View includeBinding = ViewBindings.findChildViewById(rootView, id);
      if (includeBinding == null) {
        break missingId;
      }
      // The form is bound as soon as it is found, so views missing inside it are reported from
      // ScrollFormBinding.bind before the progress bar and toolbar are looked up.
      ScrollFormBinding include = ScrollFormBinding.bind(includeBinding);

      // This cast runs before the last two lookups, so a root that is not a CoordinatorLayout
      // throws ClassCastException even if the progress bar or toolbar is also missing.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // coordinator and the cast rootView are one instance, passed in two parameter slots.
      return new ProgressAppBarBinding((CoordinatorLayout) rootView, appBar, actionButton, include,
          coordinator, progressBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
