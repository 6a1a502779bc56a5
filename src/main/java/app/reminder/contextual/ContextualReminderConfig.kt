/*
 * Gson model of the contextualisation config, where each map nests a day key, then an activity
 * key, then title and message strings.
 */
package app.reminder.contextual

import com.google.gson.annotations.SerializedName

class ContextualReminderConfig {
    /**
     * lateinit, so reading it throws if the JSON lacks this key; ContextualReminderHelper catches
     * that.
     */
    @SerializedName("food")
    lateinit var food : HashMap<String, HashMap<String, HashMap<String, String>>>

    @SerializedName("water")
    lateinit var water : HashMap<String, HashMap<String, HashMap<String, String>>>
}
