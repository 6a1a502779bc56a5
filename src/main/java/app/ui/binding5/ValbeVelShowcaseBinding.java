package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;
import com.obvivio.valbevel.cutomviews.CustomDateTickerView;

/**
 * Binding of the valbe_vel_showcase layout: the views its screen reads, looked up by id in bind().
 */
public final class ValbeVelShowcaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShowcaseNext;

  @NonNull
  public final ImageView ivPfcfThumb;

  @NonNull
  public final ProgressBar pbShowcase;

  @NonNull
  public final RecyclerView rvPfcfTemplate;

  @NonNull
  public final View showcaseLoadingOverlay;

  @NonNull
  public final LinearLayout targetContainer;

  @NonNull
  public final CustomDateTickerView timelineView;

  @NonNull
  public final TextView tvNextSection;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPfcfThumbDesc;

  @NonNull
  public final TextView tvPfcfThumbTitle;

  @NonNull
  public final TextView tvShowcaseTitle;

  @NonNull
  public final TextView tvTarget;

  private ValbeVelShowcaseBinding(@NonNull LinearLayout rootView, @NonNull Button btnShowcaseNext, @NonNull ImageView ivPfcfThumb, @NonNull ProgressBar pbShowcase, @NonNull RecyclerView rvPfcfTemplate, @NonNull View showcaseLoadingOverlay, @NonNull LinearLayout targetContainer, @NonNull CustomDateTickerView timelineView, @NonNull TextView tvNextSection, @NonNull TextView tvNote, @NonNull TextView tvPfcfThumbDesc, @NonNull TextView tvPfcfThumbTitle, @NonNull TextView tvShowcaseTitle, @NonNull TextView tvTarget) {
    this.rootView = rootView;
    this.btnShowcaseNext = btnShowcaseNext;
    this.ivPfcfThumb = ivPfcfThumb;
    this.pbShowcase = pbShowcase;
    this.rvPfcfTemplate = rvPfcfTemplate;
    this.showcaseLoadingOverlay = showcaseLoadingOverlay;
    this.targetContainer = targetContainer;
    this.timelineView = timelineView;
    this.tvNextSection = tvNextSection;
    this.tvNote = tvNote;
    this.tvPfcfThumbDesc = tvPfcfThumbDesc;
    this.tvPfcfThumbTitle = tvPfcfThumbTitle;
    this.tvShowcaseTitle = tvShowcaseTitle;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValbeVelShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValbeVelShowcaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valbe_vel_showcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValbeVelShowcaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.valbe_vel_showcase_btn_showcase_next;
      Button btnShowcaseNext = ViewBindings.findChildViewById(rootView, id);
      if (btnShowcaseNext == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_iv_pfcf_thumb;
      ImageView ivPfcfThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivPfcfThumb == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_pb_showcase;
      ProgressBar pbShowcase = ViewBindings.findChildViewById(rootView, id);
      if (pbShowcase == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_rv_pfcf_template;
      RecyclerView rvPfcfTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvPfcfTemplate == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_showcase_loading_overlay;
      View showcaseLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_target_container;
      LinearLayout targetContainer = ViewBindings.findChildViewById(rootView, id);
      if (targetContainer == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_timeline_view;
      CustomDateTickerView timelineView = ViewBindings.findChildViewById(rootView, id);
      if (timelineView == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_tv_next_section;
      TextView tvNextSection = ViewBindings.findChildViewById(rootView, id);
      if (tvNextSection == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_tv_pfcf_thumb_desc;
      TextView tvPfcfThumbDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPfcfThumbDesc == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_tv_pfcf_thumb_title;
      TextView tvPfcfThumbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPfcfThumbTitle == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_tv_showcase_title;
      TextView tvShowcaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowcaseTitle == null) {
        break missingId;
      }

      id = R.id.valbe_vel_showcase_tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      return new ValbeVelShowcaseBinding((LinearLayout) rootView, btnShowcaseNext, ivPfcfThumb, pbShowcase, rvPfcfTemplate, showcaseLoadingOverlay, targetContainer, timelineView, tvNextSection, tvNote, tvPfcfThumbDesc, tvPfcfThumbTitle, tvShowcaseTitle, tvTarget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
