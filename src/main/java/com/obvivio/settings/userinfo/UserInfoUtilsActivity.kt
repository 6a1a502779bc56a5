/*
 * Shows a searchable list of slot items. On create it enables edge-to-edge, hides the action bar,
 * asks the injected presenter's actions to fetch items and registers the search listeners. The
 * list is built inside the fetch callback, so the adapter exists only after the first delivery.
 * Typed text filters the adapter and toggles the clear icon. Tapping the clear icon empties the
 * field, which runs the same watcher again.
 */
package com.obvivio.settings.userinfo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.obvivio.base.BindingActivity
import nutrition.list.SlotItem
import nutrition.list.UserInfoAdapter
import app.contract.CoachScreenPresenter
import app.view.binding2.SearchListBinding
import org.koin.android.ext.android.inject
import viewutils.EdgeToEdgeUtils

class UserInfoUtilsActivity : BindingActivity<SearchListBinding>() {

    /**
     * Assigned only once the presenter first emits actions; text typed before that skips the
     * filter while this is still uninitialized.
     */
    lateinit var adapter: UserInfoAdapter

    private val viewModel: CoachScreenPresenter by inject()

    private fun setupListeners() {
        binding.clearIcon.setOnClickListener(::clearSearchText)
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val value = s.toString()
                if (::adapter.isInitialized) adapter.filter(value)
                if (value.isNotEmpty()) {
                    binding.clearIcon.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the icon's layout space while it is hidden.
                    binding.clearIcon.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun clearSearchText(view: View) {
        // Setting empty text fires onTextChanged, which filters with "" and hides the clear icon,
        // so no extra handling is needed here.
        binding.searchInput.setText("")
    }

    /**
     * Each call builds a fresh adapter over the delivered list and replaces the previous one.
     */
    private fun initRecyclerView(list: List<SlotItem>) {
        adapter = UserInfoAdapter(this, list)
        // Guards against stacking a second divider if the fetch callback runs again.
        if (binding.resultsList.itemDecorationCount == 0) {
            binding.resultsList
                .addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }

        binding.resultsList.adapter = adapter
    }

    override fun inflateBinding(): SearchListBinding {
        return SearchListBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EdgeToEdgeUtils.enable(this, true)
        supportActionBar?.hide()

        // Hands initRecyclerView as the callback; the list appears whenever the presenter delivers
        // items.
        viewModel.actions.fetchItems(::initRecyclerView)

        setupListeners()
    }
}
