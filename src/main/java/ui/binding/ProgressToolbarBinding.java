/*
 * Wraps an existing FrameLayout hierarchy in final, typed fields: a toolbar, a progress bar, an
 * image, a text view, two inner FrameLayouts and two ViewStubs. The class has no inflate method,
 * so the caller must already hold the inflated view and pass its root to bind. bind casts the
 * root, checks eight child ids in order, and either returns a binding or throws naming the first
 * missing id.
 */
package ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class ProgressToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView: bind passes the cast root for both, so rootFrame is not
   * a child lookup and can never be reported missing.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final ViewStub firstStub;

  @NonNull
  public final ViewStub secondStub;

  private ProgressToolbarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootFrame,
      @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull MaterialTextView textView,
      @NonNull ViewStub firstStub, @NonNull ViewStub secondStub) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.textView = textView;
    this.firstStub = firstStub;
    this.secondStub = secondStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressToolbarBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before a single id is checked.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.progressToolbarFirstFrame;
      FrameLayout ints = ViewBindings.findChildViewById(rootView, id);
      if (ints == null) {
        break missingId;
      }

      id = R.id.progressToolbarSecondFrame;
      FrameLayout includeEncryption = ViewBindings.findChildViewById(rootView, id);
      if (includeEncryption == null) {
        break missingId;
      }

      id = R.id.progressToolbarImage;
      ImageView layoutToolbarSelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarSelf == null) {
        break missingId;
      }

      id = R.id.progressToolbarProgressBar;
      ProgressBar leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.progressToolbarText;
      MaterialTextView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressToolbarFirstStub;
      // Both stubs must still be in the hierarchy when bind runs. An inflated ViewStub leaves its
      // parent, so binding after inflation can fail to find it.
      ViewStub toolbarTitleStub = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleStub == null) {
        break missingId;
      }

      id = R.id.progressToolbarSecondStub;
      ViewStub toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      // Locals reach fields by position: ints fills firstFrame, rightImageView fills toolbar and
      // the local named toolbar fills textView.
      return new ProgressToolbarBinding((FrameLayout) rootView, frameLayout, ints, includeEncryption,
          layoutToolbarSelf, leftImageView, rightImageView, toolbar, toolbarTitleStub,
          toolbarTitleView);
    }
    // Only reached by a break; the message names the first id, in the order above, that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
