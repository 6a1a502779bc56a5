package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * The free trial coach card (layout free_trial_expert_details, also cloned as the screen's ConstraintSet): the coach, the booked slot, the phone number form and the WhatsApp consent.
 */
public final class FreeTrialExpertDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View changeSlot;

  @NonNull
  public final View editPhoneNumber;

  @NonNull
  public final View pickAnotherExpert;

  @NonNull
  public final TextView isdCodeText;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final View phoneInputLayout;

  @NonNull
  public final TextView phoneNumberLabel;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final Spinner spnCountryCode;

  @NonNull
  public final View focusHolder;

  @NonNull
  public final ImageView expertImage;

  @NonNull
  public final TextView expertName;

  @NonNull
  public final TextView expertTypeTitle;

  @NonNull
  public final View hsvFtFeatures;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FreeTrialConsentBinding consentLayout;

  @NonNull
  public final ImageView consentIcon;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final View slotContainer;

  @NonNull
  public final TextView slotText;

  private FreeTrialExpertDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull View changeSlot, @NonNull View editPhoneNumber, @NonNull View pickAnotherExpert, @NonNull TextView isdCodeText, @NonNull EditText phoneInput, @NonNull View phoneInputLayout, @NonNull TextView phoneNumberLabel, @NonNull TextView phoneNumberText, @NonNull Spinner spnCountryCode, @NonNull View focusHolder, @NonNull ImageView expertImage, @NonNull TextView expertName, @NonNull TextView expertTypeTitle, @NonNull View hsvFtFeatures, @NonNull Toolbar toolbar, @NonNull FreeTrialConsentBinding consentLayout, @NonNull ImageView consentIcon, @NonNull TextView consentText, @NonNull View slotContainer, @NonNull TextView slotText) {
    this.rootView = rootView;
    this.changeSlot = changeSlot;
    this.editPhoneNumber = editPhoneNumber;
    this.pickAnotherExpert = pickAnotherExpert;
    this.isdCodeText = isdCodeText;
    this.phoneInput = phoneInput;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneNumberLabel = phoneNumberLabel;
    this.phoneNumberText = phoneNumberText;
    this.spnCountryCode = spnCountryCode;
    this.focusHolder = focusHolder;
    this.expertImage = expertImage;
    this.expertName = expertName;
    this.expertTypeTitle = expertTypeTitle;
    this.hsvFtFeatures = hsvFtFeatures;
    this.toolbar = toolbar;
    this.consentLayout = consentLayout;
    this.consentIcon = consentIcon;
    this.consentText = consentText;
    this.slotContainer = slotContainer;
    this.slotText = slotText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTrialExpertDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.free_trial_expert_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTrialExpertDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_change_slot;
      View changeSlot = ViewBindings.findChildViewById(rootView, id);
      if (changeSlot == null) {
        break missingId;
      }

      id = R.id.btn_edit_phone_number;
      View editPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.btn_another_expert;
      View pickAnotherExpert = ViewBindings.findChildViewById(rootView, id);
      if (pickAnotherExpert == null) {
        break missingId;
      }

      id = R.id.isdCodeField;
      TextView isdCodeText = ViewBindings.findChildViewById(rootView, id);
      if (isdCodeText == null) {
        break missingId;
      }

      id = R.id.ft_phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.ft_phone_input_layout;
      View phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.ft_phone_number_label;
      TextView phoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.ft_phone_number_text;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.spn_country_code;
      Spinner spnCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spnCountryCode == null) {
        break missingId;
      }

      id = R.id.ft_focus_holder;
      View focusHolder = ViewBindings.findChildViewById(rootView, id);
      if (focusHolder == null) {
        break missingId;
      }

      id = R.id.ft_expert_image;
      ImageView expertImage = ViewBindings.findChildViewById(rootView, id);
      if (expertImage == null) {
        break missingId;
      }

      id = R.id.ft_expert_name;
      TextView expertName = ViewBindings.findChildViewById(rootView, id);
      if (expertName == null) {
        break missingId;
      }

      id = R.id.ft_expert_type_title;
      TextView expertTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (expertTypeTitle == null) {
        break missingId;
      }

      id = R.id.hsv_ft_features;
      View hsvFtFeatures = ViewBindings.findChildViewById(rootView, id);
      if (hsvFtFeatures == null) {
        break missingId;
      }

      id = R.id.ft_card_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ft_consent_layout;
      View consentLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (consentLayoutView == null) {
        break missingId;
      }
      FreeTrialConsentBinding consentLayout = FreeTrialConsentBinding.bind(consentLayoutView);

      id = R.id.ft_consent_icon;
      ImageView consentIcon = ViewBindings.findChildViewById(rootView, id);
      if (consentIcon == null) {
        break missingId;
      }

      id = R.id.ft_consent_text;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      id = R.id.ft_slot_container;
      View slotContainer = ViewBindings.findChildViewById(rootView, id);
      if (slotContainer == null) {
        break missingId;
      }

      id = R.id.ft_slot_text;
      TextView slotText = ViewBindings.findChildViewById(rootView, id);
      if (slotText == null) {
        break missingId;
      }

      return new FreeTrialExpertDetailsBinding((ConstraintLayout) rootView, changeSlot, editPhoneNumber, pickAnotherExpert, isdCodeText, phoneInput, phoneInputLayout, phoneNumberLabel, phoneNumberText, spnCountryCode, focusHolder, expertImage, expertName, expertTypeTitle, hsvFtFeatures, toolbar, consentLayout, consentIcon, consentText, slotContainer, slotText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
