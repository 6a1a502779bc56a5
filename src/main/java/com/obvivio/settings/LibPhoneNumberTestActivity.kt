/*
 * A manual test screen for phone number validation: the user edits a number, and each tap on Check
 * appends the typed number and the result of PhoneNumberHelper.isValidPhoneNumberForRegion to a
 * scrolling log. Input, log and scroll position live in activity fields rather than composition
 * state, so the button's click handler can update them directly. After each new entry, a short
 * coroutine waits and then scrolls the log to the bottom.
 */
package com.obvivio.settings

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import com.obvivio.base.utils.PhoneNumberHelper
import com.obvivio.brew.AppTextField
import com.obvivio.brew.annotatedText
import com.obvivio.brew.button
import com.obvivio.settings.ui.SettingsScaffold
import com.obvivio.base_compose.BaseComposeActivity as ComposeBaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.sizes.GapSizes
import com.obvivio.basic.R

class LibPhoneNumberTestActivity : ComposeBaseActivity() {

    /**
     * Editable input. It starts prefilled so Check can be tried without typing, and the text field
     * writes every keystroke back here.
     */
    private val phoneNumber = mutableStateOf("+96800000000")

    /**
     * The results log. Each Check tap appends one entry and nothing removes entries, so the list
     * only grows while the activity lives.
     */
    private val annotatedLines = mutableStateListOf<AnnotatedString>()
    /**
     * Held as a field instead of being remembered in composition, so the click handler's coroutine
     * can scroll it. It starts at offset 0.
     */
    private val scrollState = ScrollState(0)

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LibPhoneNumberTestActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun Content() {
        SettingsScaffold(
            title = stringResource(id = R.string.libPhoneNumberTestTitle),
            onNavigationClick = ::finish
        ) {
            // The scope is tied to this composition, so a pending delayed scroll is cancelled if
            // the content leaves composition.
            val coroutineScope =
                rememberCoroutineScope()
            // imePadding lifts the whole column above the soft keyboard, keeping the Check button
            // reachable while typing.
            Column(
                modifier = Modifier.imePadding(),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
                horizontalAlignment = Alignment.Start
            ) {
                AppTextField(
                    value = phoneNumber.value,
                    onValueChange = { phoneNumber.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = GapSizes.size16)
                        .padding(top = GapSizes.size16),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone
                    )
                )

                // weight(1f) gives the log all the height left between the field and the button,
                // so the button stays pinned at the bottom and only the log scrolls.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .padding(horizontal = GapSizes.size16),
                    verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
                    horizontalAlignment = Alignment.Start
                ) {
                    // SelectionContainer lets the output be selected and copied. Each entry
                    // renders as its own text block.
                    SelectionContainer {
                        annotatedLines.forEach { line ->
                            annotatedText(line)
                        }
                    }
                }

                // Each tap records a two-line entry: the number as typed, then "Is Valid: " with
                // the boolean result. The region passed is always "IN", whatever country prefix
                // the typed number carries.
                button(
                    text = "Check",
                    onClick = {
                        val annotatedString = AnnotatedString.Builder()
                        annotatedString.append("${phoneNumber.value}\n")
                        annotatedString.append(
                            "Is Valid: " + PhoneNumberHelper.isValidPhoneNumberForRegion(
                                phoneNumber.value,
                                "IN"
                            )
                        )

                        annotatedLines.add(annotatedString.toAnnotatedString())

                        // Give the new line time to be laid out, then jump to the bottom
                        coroutineScope.launch {
                            delay(200)
                            // Int.MAX_VALUE is past any real extent, and scrollTo clamps it to the
                            // maximum, so the view lands on the newest entry.
                            scrollState.scrollTo(Int.MAX_VALUE)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    shape = RectangleShape
                )
            }
        }
    }

}
