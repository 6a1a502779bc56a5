package cl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Holds the views of a joined challenge's collapsible list section (rules or about): its header, title, toggle and list.
 */
public final class ChallengeFragmentRulesSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clHeader;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatImageButton ivToggle;

  @NonNull
  public final RecyclerView rvChallengeRules;

  private ChallengeFragmentRulesSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clHeader, @NonNull TextView tvTitle, @NonNull AppCompatImageButton ivToggle, @NonNull RecyclerView rvChallengeRules) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.tvTitle = tvTitle;
    this.ivToggle = ivToggle;
    this.rvChallengeRules = rvChallengeRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeFragmentRulesSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeFragmentRulesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_fragment_rules_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeFragmentRulesSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_header;
      LinearLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_toggle;
      AppCompatImageButton ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.rv_challenge_rules;
      RecyclerView rvChallengeRules = ViewBindings.findChildViewById(rootView, id);
      if (rvChallengeRules == null) {
        break missingId;
      }

      return new ChallengeFragmentRulesSectionBinding((LinearLayout) rootView, clHeader, tvTitle, ivToggle, rvChallengeRules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
