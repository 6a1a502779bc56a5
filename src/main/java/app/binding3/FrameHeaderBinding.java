package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

/**
 * <p>This class holds a reference to the following view: {@link FrameLayout}</p>
 */
public final class FrameHeaderBinding implements ViewBinding {
  /**
   * <p>The root view of the referenced file.</p>
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RoundedAvatarBinding2 headerSection;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ProgressButtonBinding3 footerSection;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * The parameter order differs from the field order, so a change to the arguments at the call in
   * bind must follow this list.
   */
  private FrameHeaderBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout container,
      @NonNull RoundedAvatarBinding2 headerSection, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout overlayFrame, @NonNull ImageView thumbnail,
      @NonNull RoundedImageView avatar, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ProgressButtonBinding3 footerSection) {
    this.root = root;
    this.headerSection = headerSection;
    this.container = container;
    this.contentFrame = contentFrame;
    this.overlayFrame = overlayFrame;
    this.thumbnail = thumbnail;
    this.avatar = avatar;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerSection = footerSection;
  }

  /**
   * <p>This method returns the root view of the referenced file.</p>
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * <p>This method inflates the XML and will optionally attach it to a parent.</p>
   * @param inflater This is the LayoutInflater usually obtained in the activity or fragment.
   * @param parent This is the parent view when inflating the XML file.
   * @param attachToParent If true, the inflated view is added to the parent.
   * @return FrameHeaderBinding
   */
  @NonNull
  public static FrameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that its own attach step below can run only when
    // attachToParent is true.
    View rootView = inflater.inflate(R.layout.frame_header, parent, false);
    if (attachToParent) {
      // This throws when parent is null and attachToParent is true.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * <p>This method binds the individual fields of the class to specific views with the corresponding ID
   * found in the XML.</p>
   * @param rootView This is the inflated XML layout file.
   * @return FrameHeaderBinding
   */
  @NonNull
  public static FrameHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out to the error below.
    missingId: {
      // id is reassigned before every lookup, so the exception below names the first view not
      // found.
      id = R.id.header_container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header_section;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      RoundedAvatarBinding2 binding_headerSection = RoundedAvatarBinding2.bind(headerSection);

      // contentFrame is the root view itself, not a child, so it has no lookup and can never
      // trigger the missing-view error.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.overlay_frame;
      // A view found under this ID but of another type fails the cast with ClassCastException
      // instead of reaching the missing-view error.
      FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.header_avatar;
      RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_section;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // The footer binding searches only inside footerSection, so its IDs must live inside that
      // child.
      ProgressButtonBinding3 binding_footerSection = ProgressButtonBinding3.bind(footerSection);

      // The arguments follow the constructor's order, not the order of the fields; both root and
      // contentFrame receive the same view.
      return new FrameHeaderBinding((FrameLayout) rootView, container, binding_headerSection,
          contentFrame, overlayFrame, thumbnail, avatar, progressBar, titleText, subtitleText,
          binding_footerSection);
    }
    // Reached only by a break; getResourceName resolves the failed ID to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
