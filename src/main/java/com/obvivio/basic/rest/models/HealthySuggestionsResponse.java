/*
 * Holds a show flag and a map from string keys to lists of healthy suggestions; neither has a
 * default, so a missing map stays null and a missing flag stays false.
 */
package com.obvivio.basic.rest.models;

import java.util.HashMap;
import java.util.List;

public class HealthySuggestionsResponse {

    boolean show_healthy_suggestions;
    HashMap<String, List<HealthySuggestion>> suggestions;

    public HashMap<String, List<HealthySuggestion>> getSuggestions() {
        return suggestions;
    }

    public boolean shouldShowHealthySuggestions() {
        return show_healthy_suggestions;
    }
}
