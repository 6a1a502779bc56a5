package app.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

/** View binding of diy_ob_landing_app_bar: the DIY onboarding landing sheet's welcome, consent, start button and steps. */
public final class DiyObLandingAppBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvObWelcome;

  @NonNull
  public final TextView tvObTitle;

  @NonNull
  public final TextView tvSubtext;

  @NonNull
  public final CheckBox cbWhatsappConsent;

  @NonNull
  public final MaterialButton btnGetStarted;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvObSteps;

  private DiyObLandingAppBarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvObWelcome,
      @NonNull TextView tvObTitle, @NonNull TextView tvSubtext, @NonNull CheckBox cbWhatsappConsent,
      @NonNull MaterialButton btnGetStarted, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvObSteps) {
    this.rootView = rootView;
    this.tvObWelcome = tvObWelcome;
    this.tvObTitle = tvObTitle;
    this.tvSubtext = tvSubtext;
    this.cbWhatsappConsent = cbWhatsappConsent;
    this.btnGetStarted = btnGetStarted;
    this.progressBar = progressBar;
    this.rvObSteps = rvObSteps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyObLandingAppBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvObWelcome;
      TextView tvObWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvObWelcome == null) {
        break missingId;
      }

      id = R.id.tvObTitle;
      TextView tvObTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvObTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtext;
      TextView tvSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtext == null) {
        break missingId;
      }

      id = R.id.cbWhatsappConsent;
      CheckBox cbWhatsappConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbWhatsappConsent == null) {
        break missingId;
      }

      id = R.id.btnGetStarted;
      MaterialButton btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvObSteps;
      RecyclerView rvObSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvObSteps == null) {
        break missingId;
      }

      return new DiyObLandingAppBarBinding((LinearLayout) rootView, tvObWelcome, tvObTitle,
          tvSubtext, cbWhatsappConsent, btnGetStarted, progressBar, rvObSteps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
