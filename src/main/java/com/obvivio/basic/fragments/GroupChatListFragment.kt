/*
 * Shows up to three group chats, most recent first, in a recycler list, with a progress bar while
 * the group rows load. setupContent asks for a group sync, builds the adapter with the optional
 * source id, shows progress and starts a cursor loader over group rows not marked deleted.
 * onLoadFinished hides progress, turns each row into a GroupInfo while dropping assistant groups,
 * and passes the list to showGroups, which orders and trims it. newInstance is the entry point
 * that carries the source id in the arguments.
 */
package com.obvivio.basic.fragments

import app.adapters.GroupChatListAdapter
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.basic.gcm.handlers.GroupMessageGCMHandler
import com.obvivio.basic.models.GroupInfo
import com.obvivio.basic.providers.FirebaseMessageProvider
import com.obvivio.basic.utils.GroupChatUtils
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.RecyclerProgressBinding
import app.sync2.GroupSyncController

class GroupChatListFragment : BaseBindingFragment<RecyclerProgressBinding>(),
    LoaderManager.LoaderCallbacks<Cursor> {
    private var groupAdapter: GroupChatListAdapter? = null
    private var isLoading = false
    /**
     * Stays empty when no id was given, because newInstance only attaches arguments for a
     * non-empty id and readArguments falls back to "".
     */
    private var sourceId = ""

    override fun readArguments(extras: Bundle) {
        sourceId = extras.getString("source_id", "")
    }

    override fun setupContent() {
        isLoading = false
        // Requests a group sync with the false flag, in addition to the requestOrQueue call made
        // at the end of this method.
        GroupSyncController.getInstance().request(GroupSyncController.GroupSyncRequest(false))
        this.groupAdapter = GroupChatListAdapter(requireActivity(), null, sourceId, true, false)
        this.binding.recyclerView.layoutManager = LinearLayoutManager(context)
        this.binding.recyclerView.adapter = this.groupAdapter
        showProgress()
        // Id 1100 names this loader in the fragment's LoaderManager; if a loader with that id
        // already exists, initLoader reuses it instead of starting a new query.
        LoaderManager.getInstance(this).initLoader(1100, null, this)
        sendLoadState()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): RecyclerProgressBinding {
        return RecyclerProgressBinding.inflate(inflater, container, false)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Reads every column of non-deleted group rows in the provider's default order; the
        // recency ordering is applied later, in memory.
        return CursorLoader(
            requireContext(), FirebaseMessageProvider.GROUP_INFO_URI, null,
            "is_deleted= 0",
            null,
            null
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // Progress is hidden before the null check, so the spinner also goes away when no cursor
        // arrives; in that case the list is left as it was.
        hideProgress()
        if (cursor == null) {
            return
        }
        // The row count is only an upper bound, since assistant groups are skipped below.
        val items: MutableList<GroupInfo> = ArrayList(cursor.count)
        if (DatabaseUtils2.hasRows(cursor)) {
            if (cursor.moveToFirst()) {
                do {
                    val info = GroupInfo(cursor)
                    // Assistant groups never appear here: for example, 5 rows that include 1
                    // assistant group give 4 items.
                    if (!info.isAssistantGroup) {
                        items.add(info)
                    }
                } while (cursor.moveToNext())
            }
        }
        showGroups(items)
    }

    /**
     * Orders the groups by recency, hides the recycler when nothing is left, and otherwise shows
     * at most the first three. For example, 7 groups show the first 3, and 2 groups show both. Any
     * Throwable is swallowed and leaves the view as it was.
     */
    private fun showGroups(items: List<GroupInfo>) {
        try {
            val orderedItems = GroupChatUtils.getRecencyBasedGroupsOrdering(requireContext(), items)
            if (orderedItems.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                return
            }
            binding.recyclerView.visibility = View.VISIBLE
            groupAdapter?.setItems(orderedItems.subList(0, if (orderedItems.size > 3) 3 else orderedItems.size))
        } catch (e: Throwable) {
            // do nothing
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // do nothing
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: clears saved group message notifications and rebinds the current
        // rows without reloading.
        GroupMessageGCMHandler.removeNotificationAndSaved(requireContext())
        groupAdapter?.notifyDataSetChanged()
    }

    private fun sendLoadState() {
        val request = GroupSyncController.GroupSyncRequest(false)
        GroupSyncController.getInstance().requestOrQueue(request, false)
    }

    private fun showProgress() {
        binding.progressBar?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        try {
            binding.progressBar?.visibility = View.GONE
        } catch (e: Throwable) {
            //Do nothing
        }
    }

    companion object {
        fun newInstance(sourceId: String): Fragment {
            // Without a non-empty source id the fragment gets no arguments bundle at all.
            return GroupChatListFragment().also {
                if (ObvivioUtils.isNotEmpty(sourceId)) {
                    val args = Bundle()
                    args.putString("source_id", sourceId)
                    it.arguments = args
                }
            }
        }
    }
}
