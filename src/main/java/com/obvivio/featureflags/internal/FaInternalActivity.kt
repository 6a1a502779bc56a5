/*
 * Shows an internal screen that lists feature flags, built with Jetpack Compose. onCreate turns on
 * edge-to-edge drawing and hands the UI to Content. Content picks a light or dark Material palette
 * and lays out a Scaffold whose back button finishes the activity. It collects the view model's
 * data with lifecycle awareness and passes the current list to FeatureList. FeatureList shows
 * "Loading" while that list is empty and otherwise emits lazy rows for groups and key pairs. Other
 * code opens the screen through newIntent or start.
 */
package com.obvivio.featureflags.internal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

class FaInternalActivity : BaseActivity() {

    /**
     * viewModels() creates the view model lazily on first access and keeps the same instance
     * across configuration changes, so the data flow is not rebuilt on rotation.
     */
    private val viewModel: FaInternalViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window now draws behind the system bars, so Content applies status-bar,
        // navigation-bar and keyboard padding itself.
        enableEdgeToEdge()
        setContent {
            Content()
        }
    }

    /**
     * Kept as fields so every recomposition reuses the same Colors objects instead of rebuilding
     * them.
     */
    private val lightColors = lightColors(
        surface = Color(0xFFFFFFFF),
        onSurface = Color(0xFF121212),
        primary = Color(0xFF121212),
        primaryVariant = Color(0xFF121212),
        background = Color(0xFFF6F6F6),
        onBackground = Color(0xFF121212),
        error = Color(0xFFE62424),
        onError = Color(0xFFFFFFFF),
        onPrimary = Color(0xFFFFFFFF),
        secondary = Color(0xFF3D3D3D),
        secondaryVariant = Color(0xFF5F5F5F),
        onSecondary = Color(0xFFFFFFFF),
    )

    private val darkColors = darkColors(
        surface = Color(0xFF2C2C2C),
        onSurface = Color(0xDEFFFFFF),
        primary = Color(0xFFFFFFFF),
        primaryVariant = Color(0xFFDDDDDD),
        background = Color(0xFF121212),
        onBackground = Color(0xDEFFFFFF),
        error = Color(0xFFE62424),
        onError = Color(0xFFFFFFFF),
        onPrimary = Color(0xFF121212),
        secondary = Color(0xFFD4D4D4),
        secondaryVariant = Color(0xFFA4A4A4),
        onSecondary = Color(0xFF121212),

        )

    @Composable
    private fun Content() {
        // The palette follows the system dark-mode setting as read during composition.
        MaterialTheme(
            colors = if (isSystemInDarkTheme()) {
                darkColors
            } else {
                lightColors
            }
        ) {
            // Navigation-bar and IME padding on the Scaffold keep the list clear of the bottom bar
            // and the on-screen keyboard. The top bar takes status-bar padding for the top edge.
            Scaffold(
                modifier = Modifier.navigationBarsPadding().imePadding(),
                topBar = {
                    TopAppBar(
                        title = AppIcons.title(),
                        modifier = Modifier.statusBarsPadding(),
                        navigationIcon = {
                            IconButton(
                                onClick = ::finish,
                                content = AppIcons.backIcon()
                            )
                        }
                    )
                },
                content = { paddingValues ->
                    val data = viewModel.data.collectAsStateWithLifecycle()
                    FeatureList(
                        list = data.value,
                        modifier = Modifier.fillMaxSize().padding(paddingValues)
                    )
                }
            )
        }
    }

    @Composable
    private fun FeatureList(list: List<FeatureFlagNode>, modifier: Modifier = Modifier) {
        // An empty list is treated as still loading, and this screen has no separate empty state.
        if (list.isEmpty()) {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                Text("Loading")
            }
        } else {
            // Built once per FeatureList call and shared by every row, so all rows get the same
            // padding and minimum height.
            val commonRowModifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size16)
                .padding(vertical = GapSizes.size6)
                .heightIn(min = ImageSizes.size48)

            LazyColumn(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(GapSizes.size4)
            ) {
                // Walks the top-level nodes in order, so the screen order matches the list order.
                // A group becomes one item, while a no-child node expands into one item per pair.
                for (parent in list) {
                    when (parent) {
                        is FaDataGroup -> {
                            val parentKey = parent.parentKey
                            // LazyColumn keys must be unique across all items, and a repeated key
                            // throws. Group parentKeys and every pair's first value share this one
                            // key space.
                            item(key = parentKey) {
                                FaDataGroupItem(group = parent, modifier = commonRowModifier)
                            }
                        }

                        is FaDataNoChild -> {
                            val data = parent.keys
                            // items calls key and content with indexes 0 until size. For example,
                            // three pairs give indexes 0, 1 and 2, each keyed by data[i].first.
                            items(count = data.size, key = { data[it].first }) {
                                val key = data[it]
                                FaDataNoChildItem(
                                    pair = key,
                                    modifier = commonRowModifier
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, FaInternalActivity::class.java)
        }

        fun start(context: Context) {
            // The intent carries no task flags, so the caller's context must be able to start an
            // activity as it is.
            context.startActivity(newIntent(context = context))
        }
    }
}
