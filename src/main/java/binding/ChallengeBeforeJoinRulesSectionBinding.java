package binding;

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
 * Holds the views of a collapsible list card (what to expect, what you earn) of the challenge before joining.
 */
public final class ChallengeBeforeJoinRulesSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clCard;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final AppCompatImageButton ivToggle;

  @NonNull
  public final RecyclerView rvChallengeRules;

  private ChallengeBeforeJoinRulesSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clCard, @NonNull TextView tvSectionTitle, @NonNull AppCompatImageButton ivToggle, @NonNull RecyclerView rvChallengeRules) {
    this.rootView = rootView;
    this.clCard = clCard;
    this.tvSectionTitle = tvSectionTitle;
    this.ivToggle = ivToggle;
    this.rvChallengeRules = rvChallengeRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeBeforeJoinRulesSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeBeforeJoinRulesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_before_join_rules_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeBeforeJoinRulesSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_card;
      LinearLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.tv_section_title;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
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

      return new ChallengeBeforeJoinRulesSectionBinding((LinearLayout) rootView, clCard, tvSectionTitle, ivToggle, rvChallengeRules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
