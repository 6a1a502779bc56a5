package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.BorderedEditTextView;
import com.obvivio.basic.R;

/**
 * Holds the views of the new profile ob layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class NewProfileObBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderedEditTextView betvProfileObName;

  @NonNull
  public final TextView tvProfileObLandingTitle;

  @NonNull
  public final TextView tvProfileObLandingSubtitle;

  @NonNull
  public final FrameLayout profileObReferralContainer;

  @NonNull
  public final ImageView ivProfileObReferral;

  @NonNull
  public final Button btnProfileObReferral;

  @NonNull
  public final Group gProfileObName;

  @NonNull
  public final ConstraintLayout clProfileObName;

  @NonNull
  public final TextView tvProfileObNameTitle;

  private NewProfileObBinding(@NonNull LinearLayout rootView, @NonNull BorderedEditTextView betvProfileObName, @NonNull TextView tvProfileObLandingTitle, @NonNull TextView tvProfileObLandingSubtitle, @NonNull FrameLayout profileObReferralContainer, @NonNull ImageView ivProfileObReferral, @NonNull Button btnProfileObReferral, @NonNull Group gProfileObName, @NonNull ConstraintLayout clProfileObName, @NonNull TextView tvProfileObNameTitle) {
    this.rootView = rootView;
    this.betvProfileObName = betvProfileObName;
    this.tvProfileObLandingTitle = tvProfileObLandingTitle;
    this.tvProfileObLandingSubtitle = tvProfileObLandingSubtitle;
    this.profileObReferralContainer = profileObReferralContainer;
    this.ivProfileObReferral = ivProfileObReferral;
    this.btnProfileObReferral = btnProfileObReferral;
    this.gProfileObName = gProfileObName;
    this.clProfileObName = clProfileObName;
    this.tvProfileObNameTitle = tvProfileObNameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewProfileObBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewProfileObBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_profile_ob_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewProfileObBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.betvProfileObName;
      BorderedEditTextView betvProfileObName = ViewBindings.findChildViewById(rootView, id);
      if (betvProfileObName == null) {
        break missingId;
      }

      id = R.id.tvProfileObLandingTitle;
      TextView tvProfileObLandingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObLandingTitle == null) {
        break missingId;
      }

      id = R.id.tvProfileObLandingSubtitle;
      TextView tvProfileObLandingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObLandingSubtitle == null) {
        break missingId;
      }

      id = R.id.profileObReferralContainer;
      FrameLayout profileObReferralContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileObReferralContainer == null) {
        break missingId;
      }

      id = R.id.ivProfileObReferral;
      ImageView ivProfileObReferral = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileObReferral == null) {
        break missingId;
      }

      id = R.id.btnProfileObReferral;
      Button btnProfileObReferral = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileObReferral == null) {
        break missingId;
      }

      id = R.id.gProfileObName;
      Group gProfileObName = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObName == null) {
        break missingId;
      }

      id = R.id.clProfileObName;
      ConstraintLayout clProfileObName = ViewBindings.findChildViewById(rootView, id);
      if (clProfileObName == null) {
        break missingId;
      }

      id = R.id.tvProfileObNameTitle;
      TextView tvProfileObNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObNameTitle == null) {
        break missingId;
      }

      return new NewProfileObBinding((LinearLayout) rootView, betvProfileObName, tvProfileObLandingTitle, tvProfileObLandingSubtitle, profileObReferralContainer, ivProfileObReferral, btnProfileObReferral, gProfileObName, clProfileObName, tvProfileObNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
