package com.obvivio.basic.referral_2025.presentation.landing.components

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.invitefriends.CodeApplied
import app.invitefriends.Faq
import app.invitefriends.InviteFriends
import app.invitefriends.Question
import app.invitefriends.ReferralBalance
import app.invitefriends.TopBar
import com.obvivio.basic.R
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingCallbacks
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ProgressIndicator
import com.obvivio.brew.text
import imageloader.RemoteImage
import referral.landing.components.LandingScreenComponents

/*
 * The referral landing screen's parts, which ReferralLandingScreen lays out: header and sticky
 * header, the code-applied banner, invite, balance and FAQ sections, the bottom share bar, the
 * apply-code, know-more and FAQ sheets, and the error and loading pages. Every action goes out
 * through ReferralLandingCallbacks; every text comes from the referral details where they give one.
 */

/** How many FAQ questions the section shows before "get more answers" opens the FAQ sheet. */
private const val FAQ_PREVIEW_COUNT = 3

private val cardShape = RoundedCornerShape(16.dp)

@Composable
internal fun LandingScreenComponents.landingScreenHeader(
    modifier: Modifier,
    topBar: TopBar?,
    callbacks: ReferralLandingCallbacks,
    context: Context,
) {
    Column(
        modifier = modifier
            .background(BrewTheme.colors.primaryContainer)
            .statusBarsPadding()
            .padding(start = 24.dp, end = 24.dp, top = 12.dp, bottom = 58.dp)
    ) {
        headerBar(topBar, callbacks)
        val rewards = topBar?.rewards ?: return@Column
        rewards.header?.let { header ->
            Spacer(modifier = Modifier.height(24.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                text(
                    text = header.title,
                    modifier = Modifier.weight(1f),
                    color = BrewTheme.colors.textPrimary,
                    style = BrewTheme.typography.titleMedium,
                )
                // The history of the user's referrals opens from here.
                if (header.showHistoryButton) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { callbacks.onKnowMoreClicked() },
                    )
                }
            }
        }
        val statistics = rewards.statistics.orEmpty()
        if (statistics.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                statistics.forEach { statistic ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .background(BrewTheme.colors.surface, cardShape)
                            .padding(12.dp)
                    ) {
                        text(
                            text = statistic.value,
                            color = BrewTheme.colors.textPrimary,
                            style = BrewTheme.typography.heading3,
                        )
                        text(
                            text = statistic.label,
                            color = BrewTheme.colors.textSecondary,
                            style = BrewTheme.typography.caption1,
                        )
                    }
                }
            }
        }
    }
}

/** The header bar alone, shown over the list once it has scrolled past the header. */
@Composable
internal fun LandingScreenComponents.stickyHeaderContent(
    modifier: Modifier,
    topBar: TopBar?,
    callbacks: ReferralLandingCallbacks,
    context: Context,
) {
    Box(
        modifier = modifier
            .background(BrewTheme.colors.primaryContainer)
            .statusBarsPadding()
            .padding(horizontal = 24.dp, vertical = 12.dp)
    ) {
        headerBar(topBar, callbacks)
    }
}

/** Back (when the top bar asks for it), the title, and the know-more button (when asked for). */
@Composable
private fun headerBar(topBar: TopBar?, callbacks: ReferralLandingCallbacks) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        if (topBar?.showBackButton != false) {
            Image(
                painter = painterResource(id = R.drawable.ic_nav_back),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable { callbacks.onCollapseAllBottomSheets() },
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        text(
            text = topBar?.title.orEmpty(),
            modifier = Modifier.weight(1f),
            color = BrewTheme.colors.textPrimary,
            style = BrewTheme.typography.bodyLarge,
        )
        if (topBar?.showInfoButton == true) {
            Image(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable { callbacks.onHowItWorksClicked() },
            )
        }
    }
}

@Composable
internal fun LandingScreenComponents.CodeAppliedSection(
    modifier: Modifier,
    codeApplied: CodeApplied,
    callbacks: ReferralLandingCallbacks,
    context: Context,
) {
    Column(
        modifier = modifier
            .background(BrewTheme.colors.successContainer, cardShape)
            .padding(16.dp)
    ) {
        text(text = codeApplied.title, color = BrewTheme.colors.textPrimary, style = BrewTheme.typography.titleSmall)
        text(text = codeApplied.subtitle, color = BrewTheme.colors.textPrimary, style = BrewTheme.typography.bodyMedium)
        Spacer(modifier = Modifier.height(4.dp))
        text(text = codeApplied.description, color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.caption1)
        if (codeApplied.ctaTitle.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.clickable { callbacks.onOpenDeeplink(codeApplied.ctaDeeplink) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RemoteImage(model = codeApplied.ctaIconUrl, contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(modifier = Modifier.width(8.dp))
                text(text = codeApplied.ctaTitle, color = BrewTheme.colors.primary, style = BrewTheme.typography.labelLarge)
            }
        }
    }
}

/**
 * The invite card: what the user and friends get, the user's code with copy and share, and, for a
 * user who was not referred, the way to apply a friend's code.
 */
@Composable
internal fun LandingScreenComponents.InviteSection(
    modifier: Modifier,
    callbacks: ReferralLandingCallbacks,
    inviteFriends: InviteFriends?,
    isGotReferred: Boolean,
    context: Context,
) {
    Column(
        modifier = modifier
            .background(BrewTheme.colors.surface, cardShape)
            .border(BorderStroke(1.dp, BrewTheme.colors.stroke), cardShape)
            .padding(16.dp)
    ) {
        text(text = inviteFriends?.title.orEmpty(), color = BrewTheme.colors.textPrimary, style = BrewTheme.typography.titleMedium)
        text(text = inviteFriends?.subtitle.orEmpty(), color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.bodyMedium)
        inviteFriends?.benefits.orEmpty().forEach { benefit ->
            Spacer(modifier = Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                RemoteImage(model = benefit.iconUrl, contentDescription = null, modifier = Modifier.size(32.dp))
                Spacer(modifier = Modifier.width(12.dp))
                Column {
                    text(text = benefit.title, color = BrewTheme.colors.textPrimary, style = BrewTheme.typography.bodyMedium)
                    text(text = benefit.description, color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.caption1)
                }
            }
        }
        inviteFriends?.shareOptions?.let { shareOptions ->
            Spacer(modifier = Modifier.height(16.dp))
            text(text = context.getString(R.string.referral_your_code), color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.caption1)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(BrewTheme.colors.background, RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                text(
                    text = shareOptions.referralCode,
                    modifier = Modifier.weight(1f),
                    color = BrewTheme.colors.textPrimary,
                    style = BrewTheme.typography.heading4,
                )
                shareOptions.copyCodeButton?.let { copyButton ->
                    Row(
                        modifier = Modifier.clickable { callbacks.onCopyCodeClicked() },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RemoteImage(model = copyButton.iconUrl, contentDescription = null, modifier = Modifier.size(16.dp))
                        Spacer(modifier = Modifier.width(4.dp))
                        text(text = copyButton.text, color = BrewTheme.colors.primary, style = BrewTheme.typography.labelLarge)
                    }
                }
            }
            shareOptions.shareCodeButton?.let { shareButton ->
                Spacer(modifier = Modifier.height(12.dp))
                Button(
                    onClick = { callbacks.onShareCodeClicked() },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = BrewTheme.colors.primary),
                ) {
                    Text(text = shareButton.text, color = BrewTheme.colors.surface)
                }
            }
        }
        if (!isGotReferred && !inviteFriends?.applyCodeTitle.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            text(
                text = inviteFriends?.applyCodeTitle.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { callbacks.onShowApplyCodeClicked() },
                color = BrewTheme.colors.primary,
                style = BrewTheme.typography.labelLarge,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
internal fun LandingScreenComponents.BalanceSection(
    modifier: Modifier,
    referralBalance: ReferralBalance,
    callbacks: ReferralLandingCallbacks,
    context: Context,
) {
    Column(
        modifier = modifier
            .background(BrewTheme.colors.surface, cardShape)
            .border(BorderStroke(1.dp, BrewTheme.colors.stroke), cardShape)
            .padding(16.dp)
    ) {
        text(text = referralBalance.title, color = BrewTheme.colors.textPrimary, style = BrewTheme.typography.titleMedium)
        referralBalance.amount?.let { amount ->
            text(
                text = amount.currencySymbol + amount.value,
                color = BrewTheme.colors.textPrimary,
                style = BrewTheme.typography.heading2,
            )
        }
        if (referralBalance.infoMessage.isNotEmpty()) {
            text(text = referralBalance.infoMessage, color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.bodyMedium)
        }
        referralBalance.redeemButton?.let { redeemButton ->
            Spacer(modifier = Modifier.height(12.dp))
            Button(
                onClick = { callbacks.onOpenDeeplink(redeemButton.ctaDeeplink) },
                enabled = redeemButton.enabled,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(backgroundColor = BrewTheme.colors.primary),
            ) {
                Text(text = redeemButton.text, color = BrewTheme.colors.surface)
            }
        }
        if (referralBalance.disclaimer.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            text(text = referralBalance.disclaimer, color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.caption2)
        }
    }
}

/** The first few FAQ questions; the rest are in the FAQ sheet that "get more answers" opens. */
@Composable
internal fun LandingScreenComponents.FaqSection(
    modifier: Modifier,
    faq: Faq?,
    callbacks: ReferralLandingCallbacks,
    context: Context,
) {
    val questions = faq?.questions.orEmpty()
    if (questions.isEmpty()) return
    Column(modifier = modifier) {
        text(text = faq?.title.orEmpty(), color = BrewTheme.colors.textPrimary, style = BrewTheme.typography.titleMedium)
        questions.take(FAQ_PREVIEW_COUNT).forEach { question ->
            faqQuestion(question, callbacks)
        }
        if (questions.size > FAQ_PREVIEW_COUNT) {
            Spacer(modifier = Modifier.height(8.dp))
            text(
                text = context.getString(R.string.referral_get_more_answers),
                modifier = Modifier.clickable { callbacks.onGetMoreAnswersClicked() },
                color = BrewTheme.colors.primary,
                style = BrewTheme.typography.labelLarge,
            )
        }
    }
}

/** One question; a tap opens or closes its answer. */
@Composable
private fun faqQuestion(question: Question, callbacks: ReferralLandingCallbacks) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { callbacks.onFaqClicked(question) }
            .padding(vertical = 12.dp)
    ) {
        text(text = question.question, color = BrewTheme.colors.textPrimary, style = BrewTheme.typography.bodyMedium)
        if (question.isExpanded) {
            Spacer(modifier = Modifier.height(4.dp))
            text(text = question.answer, color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.caption1)
        }
    }
}

/** The share bar pinned under the list: share through WhatsApp or any app. */
@Composable
internal fun LandingScreenComponents.BottomActionBar(
    modifier: Modifier,
    callbacks: ReferralLandingCallbacks,
    context: Context,
) {
    Row(
        modifier = modifier
            .background(BrewTheme.colors.surface)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        OutlinedButton(onClick = { callbacks.onShareCodeClicked() }, modifier = Modifier.weight(1f)) {
            Text(text = context.getString(R.string.referral_share_code), color = BrewTheme.colors.primary)
        }
        Button(
            onClick = { callbacks.onWhatsappCtaClicked() },
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.buttonColors(backgroundColor = BrewTheme.colors.primary),
        ) {
            Text(text = context.getString(R.string.referral_share_on_whatsapp), color = BrewTheme.colors.surface)
        }
    }
}

/**
 * Entering a friend's code: the field shows the code as typed, [message] is the last failure (empty
 * when there is none), and Apply is enabled once something is typed.
 */
@Composable
internal fun LandingScreenComponents.ApplyCodeBottomSheet(
    modifier: Modifier,
    onDismiss: () -> Unit,
    referralCode: String,
    onCodeChanged: (String) -> Unit,
    onApply: () -> Unit,
    message: String,
    context: Context,
) {
    Column(modifier = modifier.padding(24.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            text(
                text = context.getString(R.string.enter_referral_code),
                modifier = Modifier.weight(1f),
                color = BrewTheme.colors.textPrimary,
                style = BrewTheme.typography.titleMedium,
            )
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable { onDismiss() },
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedTextField(
            value = referralCode,
            onValueChange = onCodeChanged,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            isError = message.isNotEmpty(),
            placeholder = { Text(text = context.getString(R.string.enter_referral_code)) },
        )
        if (message.isNotEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            text(text = message, color = BrewTheme.colors.error, style = BrewTheme.typography.caption1)
        }
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            onClick = onApply,
            enabled = referralCode.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(backgroundColor = BrewTheme.colors.primary),
        ) {
            Text(text = context.getString(R.string.referral_apply), color = BrewTheme.colors.surface)
        }
    }
}

/** How referring works, step by step. */
@Composable
internal fun LandingScreenComponents.InfoBottomSheet(
    modifier: Modifier,
    onClose: () -> Unit,
    context: Context,
) {
    Column(modifier = modifier.padding(24.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            text(
                text = context.getString(R.string.referral_info_title),
                modifier = Modifier.weight(1f),
                color = BrewTheme.colors.textPrimary,
                style = BrewTheme.typography.titleMedium,
            )
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable { onClose() },
            )
        }
        listOf(
            R.string.referral_info_step_share,
            R.string.referral_info_step_apply,
            R.string.referral_info_step_reward,
        ).forEachIndexed { index, step ->
            Spacer(modifier = Modifier.height(12.dp))
            text(
                text = "${index + 1}. ${context.getString(step)}",
                color = BrewTheme.colors.textPrimary,
                style = BrewTheme.typography.bodyMedium,
            )
        }
    }
}

/** Every FAQ question, scrolling within the sheet's height. */
@Composable
internal fun LandingScreenComponents.FaqBottomSheet(
    modifier: Modifier,
    faq: Faq?,
    callbacks: ReferralLandingCallbacks,
    context: Context,
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
    ) {
        text(text = faq?.title.orEmpty(), color = BrewTheme.colors.textPrimary, style = BrewTheme.typography.titleMedium)
        faq?.questions.orEmpty().forEach { question ->
            faqQuestion(question, callbacks)
        }
    }
}

/** The details failed to load: the message and a retry. */
@Composable
internal fun LandingScreenComponents.ReferralLandingError(
    modifier: Modifier,
    callbacks: ReferralLandingCallbacks,
    context: Context,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        text(
            text = context.getString(R.string.something_went_wrong),
            color = BrewTheme.colors.textPrimary,
            style = BrewTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            onClick = { callbacks.onRetryClicked() },
            colors = ButtonDefaults.buttonColors(backgroundColor = BrewTheme.colors.primary),
        ) {
            Text(text = context.getString(R.string.try_again), color = BrewTheme.colors.surface)
        }
    }
}

@Composable
internal fun LandingScreenComponents.ReferralLandingPageLoader(
    modifier: Modifier,
    context: Context,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        ProgressIndicator()
    }
}
