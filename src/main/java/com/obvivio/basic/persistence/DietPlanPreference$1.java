/*
 * Captures HashMap<String, List<HealthySuggestion>> as a generic type so Gson can read or write
 * suggestion maps.
 */
package com.obvivio.basic.persistence;

import com.google.gson.reflect.TypeToken;
import com.obvivio.basic.rest.models.HealthySuggestion;

import java.util.HashMap;
import java.util.List;

class DietPlanPreference$1 extends TypeToken
<HashMap<String, List<HealthySuggestion>>> {
}
