/*
 * Holds the More tab's menu and its pull-to-refresh flag as Compose state for the UI to observe.
 * When it is created, it starts a non-user refresh through the refresher and collects the config
 * use case's flow for as long as the ViewModel lives. Each non-empty emission replaces the state
 * with a Success list. An empty emission falls back to the drawer builder's menu, but only while
 * the state is still Loading. refresh() runs the same load path with the flag set, which also
 * reports an analytics event.
 */
package com.obvivio.moretab.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obvivio.base.BaseApplication.AppComponentHolder
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.AnalyticsUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringSupplier
import com.obvivio.moretab.domain.usecase.GetMoreTabConfigUseCase
import com.obvivio.moretab.presentation.MoreTabState

import app.moretab.menu.DrawerMenuBuilder
import app.moretab.menu.MoreTabConfigRefresher

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MoreTabViewModel(
    getMoreTabConfigUseCase: GetMoreTabConfigUseCase,
    private val updateMoreTabConfigUseCase: MoreTabConfigRefresher,
    private val getDefaultMoreTabConfigUseCase: DrawerMenuBuilder,
    private val userTypeFetch: StringSupplier
) : ViewModel() {
    
    /**
     * True only during a user-triggered refresh, because the initial load passes false and so
     * never shows the refresh indicator.
     */
    private val _isRefreshing = mutableStateOf(false)
    private val _moreTabState = mutableStateOf<MoreTabState>(MoreTabState.Loading)

    init {
        loadConfig(false)

        getMoreTabConfigUseCase
            .invoke()
            .onEach {
                // A non-empty emission always wins, even over a default menu that is already
                // shown.
                if (it.isNotEmpty()) {
                    _moreTabState.value = MoreTabState.Success(it.toImmutableList())
                } else {
                    showDefaultConfig()

                    IxtevoLogger.info(TAG, "UI model is empty show default settings")
                }
            }
            .launchIn(viewModelScope)
    }

    // The default menu is only used while nothing has been shown yet
    private fun showDefaultConfig() {
        // Once any Success is showing, a later empty emission leaves it as is instead of replacing
        // real items with defaults.
        if (_moreTabState.value == MoreTabState.Loading) {
            val subscribedConfig = getDefaultMoreTabConfigUseCase.getMenuItems()
            _moreTabState.value = MoreTabState.Success(subscribedConfig.toImmutableList())
        }
    }

    private fun loadConfig(refresh: Boolean) {
        viewModelScope.launch {
            IxtevoLogger.debug(TAG, "updateMoreTabConfig $refresh")
            if (refresh) {
                AnalyticsUtils2.sendEvent(
                    AppComponentHolder.getContext(),
                    "more_tab_pull_to_refresh"
                )
            }
            // The flag is raised before the suspending refresh and lowered once it returns. New
            // items do not come from this call; they arrive through the flow collected in init.
            setRefreshing(refresh)
            updateMoreTabConfigUseCase.refresh(refresh)
            setRefreshing(false)
        }
    }

    fun refresh() {
        loadConfig(true)
    }

    fun trackUserAction(userActionKey: String, userAction: String) {
        // Every action is sent under the one event name, with two entries: the caller's key/value
        // and the user type read at the moment of sending.
        CleverTapUtils2.sendEventWithMap(
            "more_tab_new",
            MapBuilder.create(2)
                .put(userActionKey, userAction)
                .put("user_type", userTypeFetch.getValue())
                .build()
        )
    }

    fun setRefreshing(isRefreshing: Boolean) {
        _isRefreshing.value = isRefreshing
    }

    /**
     * Returned as the read-only State type, so callers can observe the menu but cannot assign it.
     */
    fun getMoreTabState(): State<MoreTabState> {
        return _moreTabState
    }

    fun isRefreshing(): Boolean {
        return _isRefreshing.value
    }

    companion object {
        private const val TAG = "More"
    }
}
