/*
 * Binds a loading container that holds a content frame, an empty state, a shimmer placeholder, a
 * progress bar and a linear progress indicator. The empty state and the shimmer are nested
 * layouts: bind finds each one's root and builds a ButtonBarBinding or a ShimmerBinding from it.
 * Lookups run in a fixed order, and the first missing id, whether here or inside ShimmerBinding,
 * ends binding with an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.obvivio.basic.R;

public final class ProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * Nested binding built by ButtonBarBinding.bind from the view found under empty_state.
   */
  @NonNull
  public final ButtonBarBinding emptyState;

  /**
   * Nested binding whose root and content are the same FrameLayout, as ShimmerBinding.bind sets
   * them.
   */
  @NonNull
  public final ShimmerBinding shimmer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  private ProgressLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout content,
      @NonNull ButtonBarBinding emptyState, @NonNull ShimmerBinding shimmer,
      @NonNull ProgressBar progress, @NonNull LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.content = content;
    this.emptyState = emptyState;
    this.shimmer = shimmer;
    this.progress = progress;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root's layout params from the layout file are
    // then not applied until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the inflater returns the root itself, which bind searches; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_state;
      // Looked up as a plain View since its typed children are exposed through the nested binding
      // built next.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      ButtonBarBinding binding_emptyState = ButtonBarBinding.bind(emptyState);

      id = R.id.shimmer_layout;
      View shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }
      // ShimmerBinding.bind casts this view to FrameLayout and throws if no shimmer child is
      // inside it, so a faulty shimmer subtree fails here before progress and progressIndicator
      // are looked up.
      ShimmerBinding binding_shimmer = ShimmerBinding.bind(shimmer);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new ProgressLayoutBinding((ConstraintLayout) rootView, content, binding_emptyState,
          binding_shimmer, progress, progressIndicator);
    }
    // The id reported is the one assigned just before the failed lookup in this method; a failure
    // inside a nested bind call throws from that call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
