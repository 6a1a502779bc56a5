/*
 * Shows up to three of the most recent non-assistant groups read from a content provider. The
 * source id comes from arguments and is passed to the adapter; initViews asks the sync controller
 * for a group sync twice (request, then requestOrQueue), binds the adapter and starts loader 1100.
 * Each finished load filters the cursor rows, orders them by recency and hands at most three to
 * the adapter. Each resume clears group message notifications and rebinds the list.
 */
package com.obvivio.basic.fragments

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.BaseDBUtils
import com.obvivio.basic.adapters.GroupListAdapter
import com.obvivio.basic.databinding.FragmentGroupListBinding
import com.obvivio.basic.gcm.handlers.GroupMessageGCMHandler
import com.obvivio.basic.models.GroupInfo
import com.obvivio.basic.providers.FirebaseMessageProvider
import app.sync2.GroupSyncController as GroupSyncManager
import com.obvivio.basic.utils.GroupChatUtils
import com.obvivio.basic.utils.ObvivioUtils
import java.util.ArrayList

@StabilityInferred(parameters = 0)
class GroupListFragment : BaseViewBindingFragment<FragmentGroupListBinding>(), LoaderManager.LoaderCallbacks<Cursor> {

    private var sourceId = ""
    private var loaded = false
    private var adapter: GroupListAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGroupListBinding {
        return FragmentGroupListBinding.inflate(inflater, container, false)
    }

    override fun onArgumentsReceived(extras: Bundle) {
        // Falls back to an empty string when the key is absent, which matches newInstance leaving
        // arguments unset for an empty id.
        sourceId = extras.getString("source_id", "")
    }

    override fun initViews() {
        loaded = false
        GroupSyncManager.getInstance().request(GroupSyncManager.GroupSyncRequest(false))
        adapter = GroupListAdapter(requireActivity(), null, sourceId, true)
        binding.rvGroups.layoutManager = LinearLayoutManager(context)
        binding.rvGroups.adapter = adapter
        // The empty view stays visible until the first load finishes.
        showEmptyView()

        // initLoader reuses an existing loader with id 1100 if one survives, so results are
        // redelivered to this fragment instead of querying again.
        LoaderManager.getInstance(this).initLoader(1100, null, this)

        triggerSync()
    }

    /**
     * Queries every column of the group info URI for rows with is_deleted = 0, in the provider's
     * default order; id and args are ignored.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Set Selection criteria
        val selection = "is_deleted= 0"

        // Set selection args
        val selectionArgs = null

        // Set sort order
        val sortOrder = null

        // Set the base uri
        val baseUri = FirebaseMessageProvider.groupInfoUri

        // Return the cursor loader instance
        return CursorLoader(
            requireContext(), baseUri, null, selection, selectionArgs, sortOrder
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // Runs before the null check, so a null cursor still hides the empty view but leaves the
        // adapter's groups unchanged.
        hideEmptyView()

        if (null == cursor) {
            return
        }

        val groups: MutableList<GroupInfo> = ArrayList(cursor.count)
        // Both checks must pass before reading; each GroupInfo is built from the cursor's current
        // row.
        if (BaseDBUtils.hasRows(cursor) && cursor.moveToFirst()) {
            do {
                val info = GroupInfo(cursor)
                if (!info.isAssistantGroup) {
                    groups.add(info)
                }
            } while (cursor.moveToNext())
        }

        updateGroupList(groups)
    }

    private fun hideEmptyView() {
        // Any exception from touching the binding is swallowed, so a late callback cannot crash.
        runCatching {
            binding.emptyView.visibility = View.GONE
        }
    }

    private fun showEmptyView() {
        binding.emptyView.visibility = View.VISIBLE
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    override fun onResume() {
        super.onResume()

        GroupMessageGCMHandler.removeNotificationAndSaved(requireContext())
        // Rebinds visible rows so recency or read state changed elsewhere shows up.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Public so callers can ask for another sync; requestOrQueue is passed the same request type
     * as initViews.
     */
    fun triggerSync() {
        GroupSyncManager.getInstance()
            .requestOrQueue(GroupSyncManager.GroupSyncRequest(false), false)
    }

    private fun updateGroupList(groups: List<GroupInfo>) {
        // Failures from requireContext or ordering are swallowed, leaving the list as it was.
        runCatching {
            val chats = GroupChatUtils.getRecencyBasedGroupsOrdering(requireContext(), groups)
            if (chats.isEmpty()) {
                binding.rvGroups.visibility = View.GONE
                // Returns from updateGroupList, because runCatching is inline; the adapter keeps
                // its previous groups while the list is hidden.
                return
            }

            binding.rvGroups.visibility = View.VISIBLE
            // Caps the list at 3 groups: more than 3 groups shows the first 3 (5 → 3), while 1 to 3
            // groups are shown in full (3 → 3).
            adapter?.setGroups(chats.subList(0, if (chats.size > 3) 3 else chats.size))
        }
    }

    companion object {

        fun newInstance(sourceId: String): Fragment {
            val fragment = GroupListFragment()
            // With an empty id no Bundle is attached, so the fragment has no arguments.
            if (ObvivioUtils.isNotEmpty(sourceId)) {
                val bundle = Bundle()
                bundle.putString("source_id", sourceId)
                fragment.arguments = bundle
            }

            return fragment
        }
    }
}
