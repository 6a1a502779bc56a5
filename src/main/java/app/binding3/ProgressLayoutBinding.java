package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.obvivio.basic.R;

/**
 * ViewBinding class for a layout with two circle progress views, an icon,
 * two panels and four text views.
 */
public final class ProgressLayoutBinding implements ViewBinding {

  /**
   * Returned by getRoot; bind casts the passed root view to this type, so a layout whose root is
   * not a ConstraintLayout fails with ClassCastException, not the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootLayout; // The root ConstraintLayout of the layout

  @NonNull
  public final CircleProgress progressPrimary; // First circle progress view

  @NonNull
  public final CircleProgress progressSecondary; // Second circle progress view

  @NonNull
  public final ImageView iconImage; // Icon image

  @NonNull
  public final LinearLayout leftPanel; // First panel

  @NonNull
  public final LinearLayout rightPanel; // Second panel

  @NonNull
  public final TextView titleText; // Main title text

  @NonNull
  public final TextView subtitleText; // Subtitle/description text

  @NonNull
  public final TextView valueText; // Value text

  @NonNull
  public final TextView footerText; // Footer text

  // Private constructor to initialize all bound views
  private ProgressLayoutBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull CircleProgress progressPrimary,
      @NonNull CircleProgress progressSecondary,
      @NonNull ImageView iconImage,
      @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView valueText,
      @NonNull TextView footerText
  ) {
    this.rootLayout = rootLayout;
    this.progressPrimary = progressPrimary;
    this.progressSecondary = progressSecondary;
    this.iconImage = iconImage;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  // Returns the root view of this binding (ConstraintLayout)
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates the layout and returns a binding instance.
   * @param inflater LayoutInflater to inflate the layout.
   * @return Inflated binding instance.
   */
  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout with an optional parent and returns a binding instance.
   * @param inflater LayoutInflater to inflate the layout.
   * @param parent   Optional parent view group.
   * @param attachToParent Whether to attach to parent.
   * @return Inflated binding instance.
   */
  @NonNull
  public static ProgressLayoutBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflates with attachToParent false so the returned view is the layout root itself; attaching
    // here would make inflate return the parent, and bind would then look up children on the wrong
    // view.
    View root = inflater.inflate(R.layout.progress_layout, parent, false);
    // When attachToParent is true the parent must be non-null even though it is annotated
    // Nullable; a null parent here throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a given root view to this binding class.
   * Throws NullPointerException if any required view is missing.
   * @param rootView The root view to bind.
   * @return Bound binding instance.
   */
  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    // Bind each view by its resource ID; throw if any view is missing.
    int id;
    // Lookups run in a fixed order and the first null breaks out, so the exception names only the
    // first missing ID even if several are absent.
    missingId: {
      // The id variable is reassigned before every lookup so that, after a break, it holds exactly
      // the ID that was not found.
      id = R.id.progressPrimary;
      CircleProgress progressPrimary = ViewBindings.findChildViewById(rootView, id);
      if (progressPrimary == null) {
        break missingId;
      }
      id = R.id.progressSecondary;
      CircleProgress progressSecondary = ViewBindings.findChildViewById(rootView, id);
      if (progressSecondary == null) {
        break missingId;
      }
      id = R.id.progressIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.progressLeftPanel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }
      id = R.id.progressRightPanel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }
      id = R.id.progressTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.progressSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.progressValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.progressFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Return a new instance of this binding class
      return new ProgressLayoutBinding(
          (ConstraintLayout) rootView,
          progressPrimary,
          progressSecondary,
          iconImage,
          leftPanel,
          rightPanel,
          titleText,
          subtitleText,
          valueText,
          footerText
      );
    }
    // Reached only through a break; getResourceName can itself throw if the ID has no resource
    // entry, replacing the intended message.
    String resourceName = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the resource name appended, for
    // example "Missing required view with ID: " followed by the name of the progressSecondary
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
