package mk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding for mk_expert_item: one coach row of the coach lists (photo, name, languages, next slot and slot message).
 */
public final class ExpertItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvLanguages;

  @NonNull
  public final TextView tvNextSlot;

  @NonNull
  public final TextView tvSlotMessage;

  private ExpertItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfile, @NonNull TextView tvName, @NonNull TextView tvLanguages, @NonNull TextView tvNextSlot, @NonNull TextView tvSlotMessage) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvName = tvName;
    this.tvLanguages = tvLanguages;
    this.tvNextSlot = tvNextSlot;
    this.tvSlotMessage = tvSlotMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mk_expert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpertItemBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_languages;
      TextView tvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguages == null) {
        break missingId;
      }

      id = R.id.tv_next_slot;
      TextView tvNextSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvNextSlot == null) {
        break missingId;
      }

      id = R.id.tv_slot_message;
      TextView tvSlotMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotMessage == null) {
        break missingId;
      }

      return new ExpertItemBinding((LinearLayout) rootView, ivProfile, tvName, tvLanguages, tvNextSlot, tvSlotMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
