/*
 * Binds the progress_sections layout, a CoordinatorLayout root holding plain views and five
 * included sub-layouts that get binding objects of their own. bind walks fourteen IDs in a fixed
 * order. For a plain view it keeps the view it found, and for an included layout it finds that
 * layout's root by ID and passes it to the matching nested binding's bind. The first ID not found
 * ends the walk with a NullPointerException naming it, so a returned binding has every field set,
 * nested bindings included. inflate only builds the tree and delegates to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressSectionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView image;

  /**
   * Wraps the view found under progressSectionsLinearHeader; that layout's own children are
   * reached through this nested binding, not through fields here.
   */
  @NonNull
  public final LinearHeaderBinding linearHeader;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar secondProgressBar;

  @NonNull
  public final ScrollableFormBinding scrollableForm;

  @NonNull
  public final ButtonFooterBinding buttonFooter;

  @NonNull
  public final ImageTextHeaderBinding imageTextHeader;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final CoordinatorButtonsBinding coordinatorButtons;

  private ProgressSectionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar, @NonNull ImageView image,
      @NonNull LinearHeaderBinding linearHeader, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar secondProgressBar, @NonNull ScrollableFormBinding scrollableForm,
      @NonNull ButtonFooterBinding buttonFooter, @NonNull ImageTextHeaderBinding imageTextHeader,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull View dividerView,
      @NonNull CoordinatorButtonsBinding coordinatorButtons) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
    this.image = image;
    this.linearHeader = linearHeader;
    this.linearLayout = linearLayout;
    this.secondProgressBar = secondProgressBar;
    this.scrollableForm = scrollableForm;
    this.buttonFooter = buttonFooter;
    this.imageTextHeader = imageTextHeader;
    this.relativeLayout = relativeLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.dividerView = dividerView;
    this.coordinatorButtons = coordinatorButtons;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root parent-appropriate layout
    // params; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.progress_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressSectionsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // Lookups follow field order, so a missing view earlier in the list hides later ones. For
    // example, with the image and the relative layout both absent, the message names
    // progressSectionsImage.
    missingId: {
      id = R.id.progressSectionsFrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.progressSectionsProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressSectionsImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressSectionsLinearHeader;
      // Fetched as a plain View because only its presence is checked here; the typed children come
      // from the nested bind call below.
      View linearHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (linearHeaderView == null) {
        break missingId;
      }
      // Runs before the next lookup, so anything this nested bind throws surfaces before the later
      // IDs of this layout are checked.
      LinearHeaderBinding linearHeader = LinearHeaderBinding.bind(linearHeaderView);

      id = R.id.progressSectionsLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progressSectionsSecondProgressBar;
      ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = R.id.progressSectionsScrollableForm;
      View scrollableFormView = ViewBindings.findChildViewById(rootView, id);
      if (scrollableFormView == null) {
        break missingId;
      }
      // Same pattern as the header: the view found becomes the root handed to the nested binding.
      ScrollableFormBinding scrollableForm = ScrollableFormBinding.bind(scrollableFormView);

      id = R.id.progressSectionsButtonFooter;
      View buttonFooterView = ViewBindings.findChildViewById(rootView, id);
      if (buttonFooterView == null) {
        break missingId;
      }
      ButtonFooterBinding buttonFooter = ButtonFooterBinding.bind(buttonFooterView);

      id = R.id.progressSectionsImageTextHeader;
      View imageTextHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageTextHeaderView == null) {
        break missingId;
      }
      ImageTextHeaderBinding imageTextHeader = ImageTextHeaderBinding.bind(imageTextHeaderView);

      id = R.id.progressSectionsRelativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.progressSectionsFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.progressSectionsSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.progressSectionsDividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.progressSectionsCoordinatorButtons;
      View coordinatorButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorButtonsView == null) {
        break missingId;
      }
      // The coordinator buttons are the last lookup, so all outer checks are complete before this
      // nested bind runs.
      CoordinatorButtonsBinding coordinatorButtons =
          CoordinatorButtonsBinding.bind(coordinatorButtonsView);

      // The cast throws ClassCastException unless the root is a CoordinatorLayout, and it happens
      // only after every lookup and nested bind has finished.
      return new ProgressSectionsBinding((CoordinatorLayout) rootView, frameLayout, progressBar,
          image, linearHeader, linearLayout, secondProgressBar, scrollableForm, buttonFooter,
          imageTextHeader, relativeLayout, firstText, secondText, dividerView, coordinatorButtons);
    }
    // id still holds the last ID assigned, which is the one whose lookup returned null, since the
    // nested bind calls never change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
