/*
 * Captures the generic type List<TeamConfig> so Gson can read it.
 */
package com.obvivio.basic.persistence;

import com.google.gson.reflect.TypeToken;
import com.obvivio.basic.corporate.model.TeamConfig;

import java.util.List;

class APIResponsePreference$1 extends TypeToken
<List<TeamConfig>> {
}
