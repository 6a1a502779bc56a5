/*
 * Turns a premium plan JSON object into a PremiumPlan for Gson. Plain fields are copied through
 * three helpers that give false, 0 or null for a missing or JSON-null key. A collection_info
 * object is read with the shared Gson. The features array is split into plain features plus at
 * most one one-on-one and one phone-consultation feature, which are added at the end.
 */
package com.obvivio.basic.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.obvivio.basic.models.CollectionInfo;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.models.PremiumPlanFeature;
import com.obvivio.basic.models.PremiumPlanFeatureOneOnOne;
import com.obvivio.basic.models.PremiumPlanFeaturePhoneConsultation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import json.GsonProvider;

public class PremiumPlanParser implements JsonDeserializer<PremiumPlan> {
    /**
     * A missing key or JSON null gives false.
     */
    private boolean getBooleanField(String key, JsonObject rootNode) {
        JsonElement jsonElement = rootNode.get(key);
        if (null != jsonElement && !jsonElement.isJsonNull()) {
            return jsonElement.getAsBoolean();
        }
        return false;
    }

    /**
     * A missing key or JSON null gives 0; a non-numeric value makes getAsInt throw.
     */
    private int getIntField(String key, JsonObject rootNode) {
        JsonElement jsonElement = rootNode.get(key);
        if (null != jsonElement && !jsonElement.isJsonNull()) {
            return jsonElement.getAsInt();
        }
        return 0;
    }

    /**
     * A missing key or JSON null gives null rather than an empty string.
     */
    private String getStringField(String key, JsonObject rootNode) {
        JsonElement jsonElement = rootNode.get(key);

        if (null != jsonElement && !jsonElement.isJsonNull()) {
            return jsonElement.getAsString();
        }
        return null;
    }

    @Override
    public PremiumPlan deserialize(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        // The element must be a JSON object; getAsJsonObject throws otherwise.
        JsonObject rootNode = element.getAsJsonObject();
        PremiumPlan plan = new PremiumPlan();
        plan.setName(getStringField("name", rootNode));
        plan.setDisplayName(getStringField("display_name", rootNode));
        plan.setCurrency(getStringField("currency", rootNode));
        plan.setAmount(getIntField("amount", rootNode));
        plan.setDiscountedAmount(getIntField("discounted_amount", rootNode));
        plan.setDurationInMonths(getIntField("duration_in_months", rootNode));
        plan.setExpectedWeightLoss(getIntField("expected_weight_loss", rootNode));
        plan.setId(getIntField("id", rootNode));
        plan.setReferralDiscountSKUForGoogleWallet(getStringField("ref_discount_sku_gw", rootNode));
        plan.setStockCount(getIntField("stock_count", rootNode));
        plan.setExpertsCount(getIntField("experts_count", rootNode));
        plan.setInStock(getBooleanField("in_stock", rootNode));
        plan.setHidden(getBooleanField("hidden", rootNode));
        plan.setPremiumPlanJoinedDate(getStringField("start_at", rootNode));
        plan.setPremiumPlanExpiryDate(getStringField("end_at", rootNode));
        plan.setCoachDietPlanEnabled(getBooleanField("coach_diet_plan", rootNode));
        plan.setDoctorConsultationEnabled(getBooleanField("doctor_consultation_enabled", rootNode));
        plan.setAddressCollectionRequired(getBooleanField("is_address_collection_required", rootNode));
        plan.setTabTitle(getStringField("tab_title", rootNode));
        plan.setLegendTheme(getStringField("legend_theme", rootNode));
        plan.setLegend(getBooleanField("legend", rootNode));
        // A present, non-null collection_info is mapped through GsonProvider's Gson rather than
        // the context passed in. Otherwise the plan's collection info is left unset.
        JsonObject collectionInfoObj = rootNode.has("collection_info") && !rootNode.get("collection_info").isJsonNull()
                ? rootNode.getAsJsonObject("collection_info") : null;
        if (collectionInfoObj != null) {
            CollectionInfo collectionInfo = GsonProvider.getGson().fromJson(collectionInfoObj, CollectionInfo.class);
            plan.setCollectionInfo(collectionInfo);
        }

        // Stays null when features is absent or JSON null, so the plan then gets null features,
        // not an empty list.
        List<PremiumPlanFeature> featureList = null;
        if (rootNode.has("features") && !rootNode.get("features").isJsonNull()) {
            final String featureKey = "features";
            final String oneOnOneFeatureKey = "sessions";
            final String plannedConsultationKdy = "sessions_unit";

            PremiumPlanFeatureOneOnOne oneOnOne = null;
            PremiumPlanFeaturePhoneConsultation phoneConsultation = null;

            // features must be an array and each element an object, or the getAs calls throw.
            JsonArray arr = rootNode.get(featureKey).getAsJsonArray();
            featureList = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                JsonObject featureJsonObj = arr.get(i).getAsJsonObject();
                // sessions_unit is tested before sessions, so an object carrying both becomes a
                // phone consultation. Each special kind keeps only the last one in the array;
                // earlier ones are dropped.
                if (featureJsonObj.has(plannedConsultationKdy)) {
                    phoneConsultation = context.deserialize(featureJsonObj,
                            PremiumPlanFeaturePhoneConsultation.class);
                } else if (featureJsonObj.has(oneOnOneFeatureKey)) {
                    oneOnOne = context.deserialize(featureJsonObj, PremiumPlanFeatureOneOnOne.class);
                } else {
                    PremiumPlanFeature feature = context.deserialize(featureJsonObj,
                            PremiumPlanFeature.class);
                    featureList.add(feature);
                }
            }

            // Special features go after all plain ones, one-on-one first: [A, {sessions}, B,
            // {sessions_unit}] becomes [A, B, one-on-one, phone consultation].
            if (null != oneOnOne) {
                featureList.add(oneOnOne);
            }

            if (null != phoneConsultation) {
                featureList.add(phoneConsultation);
            }
        }
        plan.setFeatures(featureList);

        return plan;
    }
}
