/*
 * A Gson response wrapper whose "team_configs" array fills the list, which stays null when the key
 * is absent.
 */
package corporate.teams

import com.obvivio.basic.corporate.model.TeamConfig
import com.google.gson.annotations.SerializedName

class TeamsConfigResponse {
    @SerializedName("team_configs")
    private var teamConfigs: ArrayList<TeamConfig>? = null

    fun getTeamConfigs(): ArrayList<TeamConfig>? {
        return teamConfigs
    }
}
