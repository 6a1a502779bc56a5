package com.obvivio.basic.corporate

import com.google.gson.Gson
import com.obvivio.basic.persistence.ApiResponsePreference
import com.obvivio.basic.rest.models.MyTeamResponseData
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The team answer the team screen saves is the one its invitation check reads back (is the user in a team?). */
@RunWith(RobolectricTestRunner::class)
class MyTeamCacheTest {

    @After
    fun noTeam() = ApiResponsePreference.getInstance().saveMyTeamResponse("42", null)

    @Test
    fun savedTeamAnswerIsReadBack() {
        val team = Gson().fromJson("""{"is_part_of_team": true}""", MyTeamResponseData::class.java)
        ApiResponsePreference.getInstance().saveMyTeamResponse("42", team)
        assertTrue(ApiResponsePreference.getInstance().myTeamResponse?.is_part_of_team == true)
    }
}
