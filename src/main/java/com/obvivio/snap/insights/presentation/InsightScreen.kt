package com.obvivio.snap.insights.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feedbackui.BottomData
import com.obvivio.basic.R
import com.obvivio.rating.ThumbSignal
import feedback.model.FeedbackState
import nutrition.RiaState
import nutrition.ScreenState2 as ScreenState

/**
 * The meal insight screen (v2): the meal's score and message with its nutrients, Ria's note on the
 * meal (with a retry when it failed) and Ria's hook, the disclaimer, the thumb feedback (a thumb
 * down asks which reasons apply) and the screen's CTA. Both states are read through the lambdas,
 * so each part recomposes on its own.
 */
@Composable
internal fun insightScreen(
    nutritionState: @Composable () -> ScreenState,
    riaState: @Composable () -> RiaState,
    onClose: () -> Unit,
    onOpenDeeplink: (String?) -> Unit,
    onThumbClick: (ThumbSignal) -> Unit,
    onRetryTextoRiaClick: () -> Unit,
    onHookClick: (String) -> Unit,
    onDismissFeedbackSheet: () -> Unit,
    onCheckboxSubmit: (List<Int>, String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            IconButton(onClick = onClose) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.close))
            }
        }
        when (val state = nutritionState()) {
            is ScreenState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            is ScreenState.Error -> Text(text = state.error)
            is ScreenState.Result -> {
                NutritionContent(state)
                RiaContent(riaState(), onRetryTextoRiaClick, onHookClick)
                state.disclaimerData?.let { Text(text = it.text, fontSize = 12.sp) }
                FeedbackContent(state.bottomData, onThumbClick, onDismissFeedbackSheet, onCheckboxSubmit)
                Button(
                    onClick = { onOpenDeeplink(state.bottomData.deeplink) },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = state.bottomData.ctaText)
                }
            }
        }
    }
}

@Composable
private fun NutritionContent(state: ScreenState.Result) {
    val score = state.data
    Text(text = score.mealScore.toString(), fontSize = 32.sp, fontWeight = FontWeight.Bold)
    Text(text = score.message)
    val info = score.nutrientInfo
    NutrientLine(stringResource(R.string.insight_calories), info.calories.toInt().toString())
    NutrientLine(stringResource(R.string.insight_protein), info.protein)
    NutrientLine(stringResource(R.string.insight_carbs), info.carbs)
    NutrientLine(stringResource(R.string.insight_fats), info.fats)
    NutrientLine(stringResource(R.string.insight_fibre), info.fibre)
}

@Composable
private fun NutrientLine(name: String, value: String) {
    Text(text = stringResource(R.string.insight_nutrient_line, name, value))
}

@Composable
private fun RiaContent(state: RiaState, onRetry: () -> Unit, onHookClick: (String) -> Unit) {
    when (state) {
        is RiaState.Empty -> {}
        is RiaState.Error -> {
            Text(text = state.error)
            OutlinedButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
        }
        is RiaState.Result -> {
            Text(text = state.riaData.title, fontWeight = FontWeight.Bold)
            Text(text = state.riaData.message)
            state.hookData?.let { hook ->
                TextButton(onClick = { onHookClick(hook.deeplink) }) {
                    Column {
                        Text(text = hook.title, fontWeight = FontWeight.Bold)
                        Text(text = hook.message)
                    }
                }
            }
        }
    }
}

@Composable
private fun FeedbackContent(
    bottomData: BottomData,
    onThumbClick: (ThumbSignal) -> Unit,
    onDismissFeedbackSheet: () -> Unit,
    onCheckboxSubmit: (List<Int>, String) -> Unit,
) {
    when (val feedback = bottomData.feedbackUiState) {
        is FeedbackState.ThumbState -> {
            Text(text = feedback.title, fontWeight = FontWeight.Bold)
            Text(text = feedback.subtitle)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ThumbButton(R.string.insight_thumb_up, feedback.selectedThumb == ThumbSignal.Up) {
                    onThumbClick(ThumbSignal.Up)
                }
                ThumbButton(R.string.insight_thumb_down, feedback.selectedThumb == ThumbSignal.Down) {
                    onThumbClick(ThumbSignal.Down)
                }
            }
        }
        is FeedbackState.ThankState -> Text(text = stringResource(R.string.insight_feedback_thanks))
        is FeedbackState.CheckboxFeedbackState -> CheckboxFeedbackDialog(feedback, onDismissFeedbackSheet, onCheckboxSubmit)
        else -> {}
    }
}

@Composable
private fun ThumbButton(label: Int, selected: Boolean, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) {
        Text(
            text = stringResource(label),
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
    }
}

/** The reasons of a thumb down, each with a check box, and a free text; submit sends the checked ids and the text. */
@Composable
private fun CheckboxFeedbackDialog(
    feedback: FeedbackState.CheckboxFeedbackState,
    onDismiss: () -> Unit,
    onSubmit: (List<Int>, String) -> Unit,
) {
    val checked = remember(feedback) { mutableStateListOf<Int>() }
    val typed = remember(feedback) { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = feedback.title) },
        text = {
            Column {
                feedback.subtitle?.let { Text(text = it) }
                feedback.items.forEach { (id, label) ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = id in checked,
                            onCheckedChange = { isChecked -> if (isChecked) checked.add(id) else checked.remove(id) }
                        )
                        Text(text = label)
                    }
                }
                OutlinedTextField(value = typed.value, onValueChange = { typed.value = it })
            }
        },
        confirmButton = {
            TextButton(onClick = { onSubmit(checked.toList(), typed.value) }) {
                Text(stringResource(R.string.submit))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
        }
    )
}
