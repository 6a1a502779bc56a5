package app.checkout;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * A partner campaign's Android settings (PlatformSettings.platform, the "android" key of a
 * campaign in "campaign_infra"): the images of the campaign screen, its input hint and button
 * label, and the message shown when redeeming its code fails. Every field may be absent.
 */
public class PartnerCampaign {

    @SerializedName("logo_url")
    private String logoUrl;

    @SerializedName("banner_url")
    private String bannerUrl;

    @SerializedName("description_url")
    private String descriptionUrl;

    @SerializedName("input_hint")
    private String inputHint;

    @SerializedName("button_text")
    private String buttonText;

    @SerializedName("error_message")
    private String errorMessage;

    @Nullable
    public String logoUrl() {
        return logoUrl;
    }

    @Nullable
    public String bannerUrl() {
        return bannerUrl;
    }

    @Nullable
    public String descriptionUrl() {
        return descriptionUrl;
    }

    @Nullable
    public String inputHint() {
        return inputHint;
    }

    @Nullable
    public String buttonText() {
        return buttonText;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }
}
