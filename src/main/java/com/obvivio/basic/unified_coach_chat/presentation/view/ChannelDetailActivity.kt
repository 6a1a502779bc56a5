/*
 * Shows the members of one chat channel with their avatars, names and online dots. onCreate gets
 * the chat client, reads the channel id and requests coach availability, and both success and
 * error lead to setUpOrConnect with an availability map. That step either builds the UI at once or
 * first connects the profile's user with a token from onlineStatusState, building the UI only
 * after the connection succeeds. setUpUI observes the channel and its members through a header
 * view model, and renderMembers reuses or inflates one row per member. A missing client, id,
 * token, connection or member list ends the screen with finish.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import app.binding3.ToolbarProgressBinding
import app.chat.models.ExpertAvailabilityResponse
import app.chat.models.GetStreamModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModelFactory
import chat.factory.ViewModelFactory
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.StreamChatViewModel
import com.obvivio.basic.utils.GetStreamUtils
import com.makeramen.roundedimageview.RoundedImageView
import dispatchers.CoroutineDispatchers
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ConnectionData
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.viewmodel.messages.MessageListHeaderViewModel
import io.getstream.result.Result
import analytics.ChangeObserver
import app.schedulers.CgmRepository

class ChannelDetailActivity : ViewBindingFragment<ToolbarProgressBinding>() {

    companion object Launcher {
        /**
         * The "channel_id" key must match the one read in onCreate, or the screen sees an empty id
         * and closes.
         */
        fun createIntent(context: Context, channelId: String): Intent {
            return Intent(context, ChannelDetailActivity::class.java)
                .putExtra("channel_id", channelId)
        }

        fun start(context: Context, channelId: String) {
            context.startActivity(createIntent(context, channelId))
        }
    }

    override val optInForEdgeToEdge: Boolean
        get() = true
    override val applyBottomInset: Boolean
        get() = true
    override val applyTopInset: Boolean
        get() = true
    /**
     * Read once when the screen object is constructed; its id, name and picture build the
     * connecting user, and its email and name pick the self label in rows.
     */
    private val profile = ObvivioApp.getInstance().profile

    /**
     * Stays empty until onCreate reads the extra; renderMembers uses it only in its crash log
     * message.
     */
    private var channelId: String = ""
    /**
     * Built lazily with a factory over the CGM repository and the shared dispatchers, so nothing
     * is created until onCreate first reads it.
     */
    private val viewModel: StreamChatViewModel by viewModels {
        ViewModelFactory(CgmRepository, CoroutineDispatchers.getInstance())
    }

    override fun inflateBinding(): ToolbarProgressBinding {
        return ToolbarProgressBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a client nothing can be shown, so the error is logged, a generic toast is
        // attempted and the screen closes; the return stops onCreate before the toolbar or any
        // observer is set up.
        val client =
            GetStreamUtils.getInstance(this) ?: run {
                CrashReporter.logException(Exception("GetStream ChatClient is null"))
                try {
                    Toast.makeText(this, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                    // This check only writes a debug line when the toast was made off the main
                    // thread; it does not change the flow.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
                finish()
                return
            }
        // The toolbar becomes the action bar with an up arrow and a blank title, since the channel
        // text is written into titleText instead.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = ""
        }

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // A missing extra becomes an empty string, so one isEmpty check covers both absence and
        // blank input.
        channelId = intent.getStringExtra("channel_id") ?: ""
        if (channelId.isEmpty()) {
            try {
                Toast.makeText(this, "Invalid channel Id", Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            finish()
            return
        }

        // Fetch coach status first
        viewModel.observeCoachStatus().observe(this) { state ->
            when (state) {
                is UiState.Success -> {
                    // Only the first component of the status result is used: the per-expert
                    // availability keyed by user id.
                    val (map, _, _) = state.data
                    setUpOrConnect(client, channelId, map)
                }
                is UiState.Error -> {
                    // If status fails, proceed with empty map (fallback to online)
                    setUpOrConnect(client, channelId, emptyMap())
                }
                else -> {}
            }
        }
        // The request starts after the observer is registered; loading and other states fall into
        // the empty branch and do nothing.
        viewModel.fetchCoachOnlineStatus()
    }

    /**
     * Runs from the coach status observer, so it runs again each time that LiveData emits a
     * success or an error.
     */
    private fun setUpOrConnect(
        client: ChatClient,
        cid: String,
        expertStatusMap: Map<String, ExpertAvailabilityResponse.ExpertAvailability>
    ) {
        // With a current user the UI is set up directly; otherwise the user is connected first.
        if (client.getCurrentUser() != null) {
            setUpUI(cid, expertStatusMap)
        } else {
            observeAndConnect(cid, client, expertStatusMap)
        }
    }

    private fun observeAndConnect(
        cid: String,
        client: ChatClient,
        expertStatusMap: Map<String, ExpertAvailabilityResponse.ExpertAvailability>
    ) {
        // On success a user is built from the profile with the role "channel_member" and online
        // set, then connected with the token carried in the state.
        viewModel.onlineStatusState.observe(this) { state ->
            when (state) {
                is UiState.Success -> {
                    val user = User(
                        id = "${profile.userId}",
                        role = "channel_member",
                        name = "${profile.name}",
                        image = "${profile.profilePic ?: ""}",
                        online = true
                    )

                    // The success payload is cast to GetStreamModel; its token decides between
                    // connecting and closing.
                    val getStreamModel = state.data as GetStreamModel
                    getStreamModel.token?.let { token ->
                        client.connectUser(
                            user,
                            token
                        ).enqueue { res ->
                            when (res) {
                                is Result.Success -> {
                                    val data: ConnectionData = res.value
                                    CleverTapUtils2.sendEventWithExtra("oneconnect", "user_action", "connectUserCalled")
                                    setUpUI(cid, expertStatusMap)
                                }
                                is Result.Failure -> {
                                    CrashReporter.logException(Exception("connect user unsuccessful : ${res.value.message}"))
                                    finish()
                                }
                            }
                        }
                    } ?: run {
                        CrashReporter.logException(Exception("client token is null"))
                        finish()
                    }
                }
                is UiState.Loading -> {
                    // While the token is loading only the progress bar shows; setUpUI reverses
                    // these three visibilities.
                    binding.progressBar.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.GONE
                    binding.subtitleText.visibility = View.GONE
                }
                is UiState.Error -> {
                    // An error here closes the screen without logging.
                    finish()
                }
            }
        }
        // Starts the request whose result reaches the onlineStatusState observer above.
        viewModel.observeOnlineStatus()
    }

    private fun setUpUI(
        cid: String,
        expertStatusMap: Map<String, ExpertAvailabilityResponse.ExpertAvailability>
    ) {
        binding.progressBar.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE

        // The factory is bound to this channel id, so the header view model it yields reads that
        // channel; the local viewModels delegate resolves when headerViewModel is first read just
        // below.
        val factory = MessageListViewModelFactory(this, cid)
        val headerViewModel: MessageListHeaderViewModel by viewModels { factory }

        // Each channel update rewrites the title with the member string built from the channel and
        // the current profile.
        headerViewModel.channel.observe(this) { channel ->
            binding.titleText.text = GetStreamUtils.getGroupMembersString(this, channel, profile)
        }

        // The availability map is the one passed into setUpUI and captured by this lambda, so
        // every later member update renders with that same map.
        headerViewModel.members
            .observe(this, ChangeObserver { members -> renderMembers(members, expertStatusMap) })
    }

    private fun renderMembers(
        members: List<Member>,
        expertStatusMap: Map<String, ExpertAvailabilityResponse.ExpertAvailability>
    ) {
        // An empty member list is treated as an error: a toast, a logged exception naming the
        // channel, then finish.
        if (members.isEmpty()) {
            try {
                Toast.makeText(this, getString(R.string.noMembersInChannel), Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            CrashReporter.logException(Exception("No members in the channel: $channelId"))
            finish()
            return
        }
        val memberCount = members.size
        binding.subtitleText.text = getString(R.string.membersCount, memberCount)
        // Rows are reused across updates. With 5 rows and 3 members the difference is 2, so rows 0
        // to 2 show and rows 3 and 4 hide; with 2 rows and 4 members it is -2, so both show and
        // two more are inflated.
        val difference = binding.contentLayout.childCount - memberCount

        if (difference > 0) {
            binding.contentLayout.forEachIndexed { index, view ->
                view.visibility = if (index < memberCount) View.VISIBLE else View.GONE
            }
        } else if (difference < 0) {
            binding.contentLayout.forEach { view -> view.visibility = View.VISIBLE }
            repeat(kotlin.math.abs(difference)) {
                // Inflating with a parent attaches the new row to contentLayout, so childCount
                // then covers every member index that getChildAt reads below.
                View.inflate(
                    binding.contentLayout.context,
                    R.layout.channelMemberItem,
                    binding.contentLayout
                )
            }
        } else {
            binding.contentLayout.forEach { view -> view.visibility = View.VISIBLE }
        }
        members.forEachIndexed { index, member ->
            val avatar = binding.contentLayout.getChildAt(index)
                .findViewById<RoundedImageView>(R.id.memberAvatar)
            val txt = binding.contentLayout.getChildAt(index)
                .findViewById<TextView>(R.id.memberName)
            val statusImage = binding.contentLayout.getChildAt(index)
                .findViewById<ImageView>(R.id.onlineStatus)

            ImageLoader2.loadImage(
                this,
                member.user.image,
                avatar,
                R.drawable.avatarPlaceholder
            )
            // A member whose name equals the profile's email or name is shown with the self label
            // instead.
            var username = member.user.name
            if (username == profile.email || username == profile.name)
                username = getString(R.string.selfMemberLabel)
            txt.text = username

            // Check online status using map
            val expertStatus = expertStatusMap[member.user.id]
            // The map can only turn a member offline: online true with isAvailable false gives
            // offline, while no entry or a null flag leaves the user's own online value to decide.
            val isOnline =
                expertStatus?.isAvailable?.let { available ->
                    member.user.online && available
                } ?: member.user.online

            // The safe call means a row lacking the status view simply shows no dot.
            if (isOnline) {
                statusImage?.visibility = View.VISIBLE
            } else {
                statusImage?.visibility = View.GONE
            }
        }
    }
}
