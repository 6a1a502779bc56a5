package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the profile ob age layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProfileObAgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ageList;

  @NonNull
  public final TextView tvProfileObAgeTitle;

  @NonNull
  public final TextView tvProfileObAgeSubtitle;

  @NonNull
  public final Group gProfileObAge;

  @NonNull
  public final ConstraintLayout clProfileObAge;

  private ProfileObAgeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ageList, @NonNull TextView tvProfileObAgeTitle, @NonNull TextView tvProfileObAgeSubtitle, @NonNull Group gProfileObAge, @NonNull ConstraintLayout clProfileObAge) {
    this.rootView = rootView;
    this.ageList = ageList;
    this.tvProfileObAgeTitle = tvProfileObAgeTitle;
    this.tvProfileObAgeSubtitle = tvProfileObAgeSubtitle;
    this.gProfileObAge = gProfileObAge;
    this.clProfileObAge = clProfileObAge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileObAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileObAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_ob_age_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileObAgeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.ageList;
      RecyclerView ageList = ViewBindings.findChildViewById(rootView, id);
      if (ageList == null) {
        break missingId;
      }

      id = R.id.tvProfileObAgeTitle;
      TextView tvProfileObAgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObAgeTitle == null) {
        break missingId;
      }

      id = R.id.tvProfileObAgeSubtitle;
      TextView tvProfileObAgeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObAgeSubtitle == null) {
        break missingId;
      }

      id = R.id.gProfileObAge;
      Group gProfileObAge = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObAge == null) {
        break missingId;
      }

      id = R.id.clProfileObAge;
      ConstraintLayout clProfileObAge = ViewBindings.findChildViewById(rootView, id);
      if (clProfileObAge == null) {
        break missingId;
      }

      return new ProfileObAgeBinding((LinearLayout) rootView, ageList, tvProfileObAgeTitle, tvProfileObAgeSubtitle, gProfileObAge, clProfileObAge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
