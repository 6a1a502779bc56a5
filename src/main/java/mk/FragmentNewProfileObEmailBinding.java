package mk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for mk_new_profile_ob_email: the onboarding email step, its title, subtitle and email
 * field, grouped for the entry animation.
 */
public final class FragmentNewProfileObEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProfileObEmail;

  @NonNull
  public final TextView tvProfileObLandingTitle;

  @NonNull
  public final TextView tvProfileObLandingSubtitle;

  @NonNull
  public final BorderedEditTextView betvProfileObEmail;

  @NonNull
  public final Group gProfileObEmail;

  private FragmentNewProfileObEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvProfileObLandingTitle, @NonNull TextView tvProfileObLandingSubtitle,
      @NonNull BorderedEditTextView betvProfileObEmail, @NonNull Group gProfileObEmail) {
    this.rootView = rootView;
    this.clProfileObEmail = rootView;
    this.tvProfileObLandingTitle = tvProfileObLandingTitle;
    this.tvProfileObLandingSubtitle = tvProfileObLandingSubtitle;
    this.betvProfileObEmail = betvProfileObEmail;
    this.gProfileObEmail = gProfileObEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewProfileObEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewProfileObEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mk_new_profile_ob_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewProfileObEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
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

      id = R.id.betvProfileObEmail;
      BorderedEditTextView betvProfileObEmail = ViewBindings.findChildViewById(rootView, id);
      if (betvProfileObEmail == null) {
        break missingId;
      }

      id = R.id.gProfileObEmail;
      Group gProfileObEmail = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObEmail == null) {
        break missingId;
      }

      return new FragmentNewProfileObEmailBinding((ConstraintLayout) rootView,
          tvProfileObLandingTitle, tvProfileObLandingSubtitle, betvProfileObEmail, gProfileObEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
