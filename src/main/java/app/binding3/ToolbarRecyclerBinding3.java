/*
 * Binds the toolbar_recycler3 layout to typed fields: a ConstraintLayout root with a toolbar, a
 * recycler, a card, an image, two progress bars, a button and texts. inflate forwards the inflated
 * root to bind. bind performs ten id lookups in a fixed order and returns a binding only when all
 * succeed. The first absent view ends bind with a NullPointerException that names its id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ToolbarRecyclerBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final CardView cardView;

  /**
   * A child ConstraintLayout found under resIdContentContainer, a different object from the
   * private root.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView imageView;

  /**
   * loadingBar and progressBar are both ProgressBars but come from different ids, resIdLoading and
   * resIdProgress. Swapping them in the constructor call would still compile.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarRecyclerBinding3(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull CardView cardView,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView footerText,
      @NonNull ImageView imageView, @NonNull ProgressBar loadingBar,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.contentContainer = contentContainer;
    this.footerText = footerText;
    this.imageView = imageView;
    this.loadingBar = loadingBar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRecyclerBinding3 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarRecyclerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the inflated root rather than parent. A true
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_recycler3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRecyclerBinding3 bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error below.
    int id;
    missingId: {
      // Each step sets id before searching so the shared error names the right view. For example,
      // if resIdImage and resIdToolbar are found but resIdLoading is not, the message carries the
      // resource name of resIdLoading.
      id = R.id.resIdImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.resIdToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.resIdLoading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.resIdContentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.resIdRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resIdListTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Unlike CardIncludeBinding, the CardView here is a descendant found by id, not the root.
      id = R.id.resIdCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.resIdProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resIdListActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.resIdListFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The argument list follows the constructor's parameters, not the lookup order. TextView,
      // ProgressBar and ConstraintLayout each appear twice, so a swap among them would still
      // compile.
      return new ToolbarRecyclerBinding3((ConstraintLayout) rootView, actionButton, cardView,
          contentContainer, footerText, imageView, loadingBar, progressBar, recyclerView, titleText,
          toolbar);
    }
    // Reached only by a break; id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
