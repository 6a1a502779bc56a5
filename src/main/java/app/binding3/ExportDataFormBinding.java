package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * The export data dialog: its buttons, the email field, progress and the steps' groups
 */
public final class ExportDataFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final Button tertiaryButton;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final TextInputEditText tieEmail;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final Group emailGroup;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  private ExportDataFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button skipButton, @NonNull Button tertiaryButton, @NonNull Button primaryButton, @NonNull Button btnExport, @NonNull TextInputEditText tieEmail, @NonNull TextInputLayout passwordLayout, @NonNull ProgressBar pbLoader, @NonNull Group emailGroup, @NonNull Group group2, @NonNull Group group3) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.tertiaryButton = tertiaryButton;
    this.primaryButton = primaryButton;
    this.btnExport = btnExport;
    this.tieEmail = tieEmail;
    this.passwordLayout = passwordLayout;
    this.pbLoader = pbLoader;
    this.emailGroup = emailGroup;
    this.group2 = group2;
    this.group3 = group3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportDataFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportDataFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.export_data_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportDataFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.export_data_form_skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.export_data_form_tertiary_button;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.export_data_form_primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.export_data_form_export_button;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.export_data_form_email;
      TextInputEditText tieEmail = ViewBindings.findChildViewById(rootView, id);
      if (tieEmail == null) {
        break missingId;
      }

      id = R.id.export_data_form_email_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.export_data_form_loader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.export_data_form_email_group;
      Group emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      id = R.id.export_data_form_group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.export_data_form_group3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      return new ExportDataFormBinding((ConstraintLayout) rootView, skipButton, tertiaryButton, primaryButton, btnExport, tieEmail, passwordLayout, pbLoader, emailGroup, group2, group3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
