package app.jalnoto;

import android.text.TextUtils;

import com.obvivio.basic.rest.models.HealthySuggestion;

/**
 * Pairs a suggestion with a key. Two pairs are equal only when both keys are non-empty, both
 * suggestions are present, keys match and food ids match.
 */
public class HealthySuggestionPair {
    private HealthySuggestion suggestion;
    private String            key;

    public HealthySuggestionPair(String key, HealthySuggestion healthySuggestion) {
        this.key = key;
        this.suggestion = healthySuggestion;
    }

    public HealthySuggestion getSuggestion() {
        return suggestion;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HealthySuggestionPair)) {
            return false;
        }
        HealthySuggestionPair pairObj = (HealthySuggestionPair)obj;
        // Pairs with an empty key or null suggestion are never equal, not even to themselves.
        return !TextUtils.isEmpty(pairObj.key) && !TextUtils.isEmpty(key) && pairObj.suggestion != null && suggestion != null && pairObj.key.equals(key)
                && pairObj.suggestion.getFoodId() == suggestion.getFoodId();
    }

    @Override
    public int hashCode() {
        // Throws if suggestion or its fields are needed while null. Only the key and food id
        // are mixed in, matching the fields that equals compares.
        return (key + suggestion.getFoodId()).hashCode();
    }
}
