package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

/**
 * Binding of the CGM onboarding screen's self-diagnosis card (message, icon, footer and the replace action).
 */
public final class CgmOnboardingCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView itemTitleText;

    @NonNull
    public final TextView itemFooterText;

    @NonNull
    public final TextView tvSensorDiagMessage;

    private CgmOnboardingCardBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView iconImage, @NonNull TextView itemTitleText, @NonNull TextView itemFooterText, @NonNull TextView tvSensorDiagMessage) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.itemTitleText = itemTitleText;
        this.itemFooterText = itemFooterText;
        this.tvSensorDiagMessage = tvSensorDiagMessage;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CgmOnboardingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cgm_onboarding_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CgmOnboardingCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.item_title_text;
            TextView itemTitleText = ViewBindings.findChildViewById(rootView, id);
            if (itemTitleText == null) {
                break missingId;
            }

            id = R.id.item_footer_text;
            TextView itemFooterText = ViewBindings.findChildViewById(rootView, id);
            if (itemFooterText == null) {
                break missingId;
            }

            id = R.id.tv_sensor_diag_message;
            TextView tvSensorDiagMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvSensorDiagMessage == null) {
                break missingId;
            }

            return new CgmOnboardingCardBinding((MaterialCardView) rootView, iconImage, itemTitleText, itemFooterText, tvSensorDiagMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
