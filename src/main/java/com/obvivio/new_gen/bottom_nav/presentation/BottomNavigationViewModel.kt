/*
 * Holds the bottom navigation state as Compose State values that a screen reads: the item list,
 * the selected index, bar visibility and a loading flag. loadBottomNavItems refreshes the
 * repository and inserts the center tab in the middle of the items before publishing them. It then
 * syncs only when the repository reports it is not synced, raising the loading flag around that
 * call. updateBadgeCount rewrites the published list, so it only affects items that are already
 * loaded. findTab matches a name against the repository tabs off the main thread and reports the
 * match through a callback.
 */
package com.obvivio.new_gen.bottom_nav.presentation

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter
import app.navigation2.BottomNavDestination
import app.navigation2.BottomNavItem
import hk0.BottomNavRepository
import java.util.Locale
import nav.bottom.BottomNavPresentationItem
import app.tab.TabNavigation.toTabItem
import dagger.Lazy
import analytics2.NextGenAnalytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BottomNavigationViewModel(bottomNavRepoLazy: Lazy<BottomNavRepository>) : ViewModel() {
    private val bottomNavRepo = bottomNavRepoLazy

    private val _navItemsState = mutableStateOf<List<BottomNavPresentationItem>>(emptyList())
    val navItemsState: State<List<BottomNavPresentationItem>> = _navItemsState

    private val _selectedIndexState = mutableIntStateOf(0)
    val selectedIndexState: State<Int> = _selectedIndexState

    private val _navVisibleState = mutableStateOf(true)
    val navVisibleState: State<Boolean> = _navVisibleState

    private val _loadingState = mutableStateOf(false)
    val loadingState: State<Boolean> = _loadingState

    /**
     * Reading this resolves the lazy repository on the caller's thread, unlike the other
     * repository calls, which run on Dispatchers.IO.
     */
    val defaultTab: BottomNavItem
        get() = bottomNavRepo.get().getDefaultTab()

    /**
     * A blank name returns without a search. Otherwise the callback runs on an IO thread rather
     * than the caller's thread, and it is never called when no tab matches.
     */
    fun findTab(tabName: String, callback: (BottomNavItem) -> Unit) {
        if (tabName.isBlank()) return

        viewModelScope.launch(Dispatchers.IO) {
            val tabs = bottomNavRepo.get().getTabs()
            // Match by the tab name to open first, then fall back to the title
            tabs.find {
                // A null tabNameToOpen yields null, and null.equals(...) is false, so such tabs
                // can only match by title. Locale.ENGLISH keeps case folding independent of the
                // device locale.
                it.tabNameToOpen?.lowercase(Locale.ENGLISH).equals(tabName.lowercase(Locale.ENGLISH))
            }?.let {
                callback(it)
                // Returning here skips the title search, so the callback runs at most once.
                return@launch
            }

            tabs.find {
                it.title.lowercase(Locale.ENGLISH) == tabName.lowercase(Locale.ENGLISH)
            }?.let {
                callback(it)
            }
        }
    }

    fun selectIndex(index: Int, item: BottomNavPresentationItem?) {
        // The index is not range-checked, and analytics fires only when an item is passed.
        _selectedIndexState.intValue = index
        item?.let { NextGenAnalytics.trackBottomNavClick(it.title) }
    }

    fun setNavVisible(visibility: Boolean) {
        _navVisibleState.value = visibility
    }

    fun updateBadgeCount(messageCount: Int) {
        val updatedItems = _navItemsState.value.map { item ->
            if (item.tabId == BottomNavDestination.Coach.route || item.tabId == BottomNavDestination.ExternalCoach.route) {
                item.copy(messageCount = messageCount)
            } else {
                item
            }
        }
        _navItemsState.value = updatedItems
    }

    fun loadBottomNavItems(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                bottomNavRepo.get().refresh()
                val tabs = bottomNavRepo.get().getTabs()
                val finalItems = tabs.toMutableList()
                // Insert the center item in the middle of the tabs
                val centerItem = bottomNavRepo.get().getCenterTab()
                // Integer division puts the center item after the first half. With 4 tabs it lands
                // at index 2, leaving two tabs on each side. With 3 tabs it lands at index 1,
                // leaving one before and two after.
                finalItems.add(finalItems.size / 2, centerItem)

                // Convert to UI model
                val uiItems = finalItems.map { it.toTabItem(context) }
                _navItemsState.value = uiItems

                // Report tab counts that cannot be split evenly around the center item
                if (tabs.size < 2 || tabs.size % 2 != 0) {
                    NextGenAnalytics.trackBottomNavError(tabs.size)
                }

                // The items published above are not rebuilt after sync in this method.
                if (bottomNavRepo.get().isSynced()) return@launch
                _loadingState.value = true
                try {
                    bottomNavRepo.get().sync()
                } finally {
                    // The flag clears even when sync throws, before the outer catch logs the
                    // error.
                    _loadingState.value = false
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine stops normally. Any other failure is
                // logged and swallowed, which leaves the state as it was.
                if (e is CancellationException) throw e
                CrashReporter.logException(e)
            }
        }
    }
}
