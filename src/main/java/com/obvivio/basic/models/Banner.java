/*
 * Banner content and styling read from a Firebase database snapshot. Each mapped key has a public
 * field, a getter and a setter that all carry the same @PropertyName, and Firebase fills the
 * object through the implicit no-argument constructor. bannerMessageKey, groupId and the
 * extra-properties map are excluded from mapping and can only be set directly. Colors, icons,
 * expiry and types are kept as delivered, with no parsing or validation here.
 */
package com.obvivio.basic.models;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

@IgnoreExtraProperties
@Keep
public class Banner {

    @PropertyName("action")
    public String action;

    @PropertyName("action_type")
    public String actionType;

    /**
     * Excluded, so it is neither read from nor written to the database; it stays null unless
     * assigned directly, because this class has no setter for it.
     */
    @Exclude
    public String bannerMessageKey;

    @PropertyName("bg")
    public String bg;

    @PropertyName("bg_type")
    public String bgType;

    @PropertyName("cta")
    public String cta;

    @PropertyName("cta_action")
    public String ctaAction;

    @PropertyName("cta_action_type")
    public String ctaActionType;

    @PropertyName("cta_color")
    public String ctaColor;

    @PropertyName("cta_type")
    public String ctaType;

    /**
     * A primitive, so a banner without this key reads as false.
     */
    @PropertyName("dismissible")
    public boolean dismissible;

    /**
     * Kept as the raw string; no date parsing or expiry check happens here.
     */
    @PropertyName("expires_at")
    public String expiresAt;

    /**
     * Like bannerMessageKey, it is excluded from mapping and has no setter; assign the public
     * field directly.
     */
    @Exclude
    public String groupId;

    @PropertyName("header")
    public String header;

    @PropertyName("icon")
    public String icon;

    @PropertyName("icon_type")
    public String iconType;

    @PropertyName("message")
    public String message;

    @PropertyName("text_color")
    public String textColor;

    /**
     * Boxed Integer, so an absent type stays null rather than 0; callers that unbox it must check
     * for null.
     */
    @PropertyName("type")
    public Integer type;

    @PropertyName("user_type")
    public String userType;

    /**
     * Firebase does not fill this map because it is excluded; entries arrive only through
     * setAdditionalProperty.
     */
    @Exclude
    private Map<String, Object> additionalProperties   = new HashMap<String, Object>();

    @PropertyName("action")
    public String getAction() {
        return action;
    }

    @PropertyName("action_type")
    public String getActionType() {
        return actionType;
    }

    @PropertyName("bg")
    public String getBg() {
        return bg;
    }

    @PropertyName("bg_type")
    public String getBgType() {
        return bgType;
    }

    @PropertyName("cta")
    public String getCta() {
        return cta;
    }

    @PropertyName("cta_action")
    public String getCtaAction() {
        return ctaAction;
    }

    @PropertyName("cta_action_type")
    public String getCtaActionType() {
        return ctaActionType;
    }

    @PropertyName("cta_color")
    public String getCtaColor() {
        return ctaColor;
    }

    @PropertyName("cta_type")
    public String getCtaType() {
        return ctaType;
    }

    @PropertyName("expires_at")
    public String getExpiresAt() {
        return expiresAt;
    }

    @PropertyName("header")
    public String getHeader() {
        return header;
    }

    @PropertyName("icon")
    public String getIcon() {
        return icon;
    }

    @PropertyName("icon_type")
    public String getIconType() {
        return iconType;
    }

    @PropertyName("message")
    public String getMessage() {
        return message;
    }

    @PropertyName("text_color")
    public String getTextColor() {
        return textColor;
    }

    @PropertyName("type")
    public Integer getType() {
        return type;
    }

    @PropertyName("user_type")
    public String getUserType() {
        return userType;
    }

    /**
     * Returns the live map, so changes a caller makes to it are seen by this object.
     */
    @Exclude
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @PropertyName("dismissible")
    public boolean isDismissible() {
        return dismissible;
    }

    /**
     * Setters use the same names as the fields and getters and apply no validation.
     */
    @PropertyName("action")
    public void setAction(String action) {
        this.action = action;
    }

    @PropertyName("action_type")
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    @PropertyName("bg")
    public void setBg(String bg) {
        this.bg = bg;
    }

    @PropertyName("bg_type")
    public void setBgType(String bgType) {
        this.bgType = bgType;
    }

    @PropertyName("cta")
    public void setCta(String cta) {
        this.cta = cta;
    }

    @PropertyName("cta_action")
    public void setCtaAction(String ctaAction) {
        this.ctaAction = ctaAction;
    }

    @PropertyName("cta_action_type")
    public void setCtaActionType(String ctaActionType) {
        this.ctaActionType = ctaActionType;
    }

    @PropertyName("cta_color")
    public void setCtaColor(String ctaColor) {
        this.ctaColor = ctaColor;
    }

    @PropertyName("cta_type")
    public void setCtaType(String ctaType) {
        this.ctaType = ctaType;
    }

    @PropertyName("dismissible")
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    @PropertyName("expires_at")
    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    @PropertyName("header")
    public void setHeader(String header) {
        this.header = header;
    }

    @PropertyName("icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @PropertyName("icon_type")
    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    @PropertyName("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @PropertyName("text_color")
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @PropertyName("type")
    public void setType(Integer type) {
        this.type = type;
    }

    @PropertyName("user_type")
    public void setUserType(String userType) {
        this.userType = userType;
    }
    /**
     * Puts into a HashMap, so a repeated name replaces the earlier value.
     */
    @Exclude
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
