package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.rest.MyTeamApi
import com.obvivio.basic.rest.models.TeamCreationPostData
import com.obvivio.basic.models.TeamResponseData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Creates a team for a corporate challenge: the team's name is entered and sent to the team
 * service (`v1/team/`); the new team then opens in the team information screen.
 */
class CreateTeamActivity : BaseActivity() {

    override val defaultLayout: Int
        get() = R.layout.activity_create_team

    private var challengeId = 0
    private var request: Call<TeamResponseData>? = null

    override fun extractArguments(arguments: Bundle) {
        challengeId = arguments.getInt(EXTRA_CHALLENGE_ID, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.create_team_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.create_team_title)

        val nameInput = findViewById<EditText>(R.id.create_team_name)
        findViewById<Button>(R.id.create_team_button).setOnClickListener {
            createTeam(nameInput.text?.toString()?.trim().orEmpty())
        }
    }

    private fun createTeam(name: String) {
        if (name.isEmpty()) {
            ToastUtils.showMessage(getString(R.string.create_team_name_empty))
            return
        }
        if (request != null) return
        ObvivioUtils.startProgressDialogForContext(this, "", getString(R.string.please_wait), false)
        val call = MyTeamApi.getInstance().createTeam(TeamCreationPostData(name, challengeId))
        request = call
        call.enqueue(object : Callback<TeamResponseData> {
            override fun onResponse(call: Call<TeamResponseData>, response: Response<TeamResponseData>) {
                request = null
                ObvivioUtils.dismissProgressDialogForContext(this@CreateTeamActivity)
                val team = response.body()
                if (response.isSuccessful && team != null) {
                    MyTeamInformationActivity.start(this@CreateTeamActivity, team.id, team.name ?: name)
                    finish()
                } else {
                    ApiErrorUtils.showResponseErrorToast(response)
                }
            }

            override fun onFailure(call: Call<TeamResponseData>, t: Throwable) {
                request = null
                ObvivioUtils.dismissProgressDialogForContext(this@CreateTeamActivity)
                if (call.isCanceled) return
                CrashReporter.logException(t)
                ObvivioUtils.showErrorToast()
            }
        })
    }

    override fun onDestroy() {
        request?.cancel()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        private const val EXTRA_CHALLENGE_ID = "challenge_id"

        @JvmStatic
        fun start(context: Context, challengeId: Int) {
            context.startActivity(
                Intent(context, CreateTeamActivity::class.java).putExtra(EXTRA_CHALLENGE_ID, challengeId)
            )
        }
    }
}
