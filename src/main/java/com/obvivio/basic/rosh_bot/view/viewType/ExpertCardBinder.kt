/*
 * Fills an expert card for the saved booked expert: it reads savedBookedExpert from
 * ZaldaDexRepository, fetches the expert profile by username, and writes the name, photo, booked
 * time, tags, languages, experience, client count and bio into the binding. A successful fetch
 * also starts a refresh of upcoming calls and history, saves an upcoming consultation built from
 * the booked slot, and fetches profile extras. It then wires the book button to
 * handleButtonAction. Each early exit and the error path post hideLoading on innerCard, and
 * success posts showContent. applyLabelSpans styles the "label: value" strings.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.binding3.CardProgressBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseDateUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoadUtils
import com.obvivio.basic.free_consultations.FcUpcomingConsultation
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2 as ZaldaDexUtils
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.ProfileExtrasHelper
import garlanix.GarlaNixPrefs
import interactor.ActivityInteractorHost
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import reactive.RxSchedulerUtils

object ExpertCardBinder {

    /**
     * Styles the same SpannableString in place and returns it. For "Experience: 5" the colon is at
     * index 10, so the normal span covers 0 to 11 and the bold and colour spans cover 11 to 13.
     * With no colon, colonIndex stays -1, the normal span is empty and the whole text is bold and
     * coloured.
     */
    private fun applyLabelSpans(spannableString: SpannableString, context: Context): SpannableString {
        var colonIndex = -1
        for (i in 0 until spannableString.length) {
            if (spannableString[i] == ':') {
                colonIndex = i
                break
            }
        }

        // Text after the colon (or all of it when there is none) is shown bold and coloured
        spannableString.setSpan(StyleSpan(Typeface.NORMAL), 0, colonIndex + 1, 0)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            colonIndex + 1,
            spannableString.length,
            0
        )
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.detailValueColor
                )
            ), colonIndex + 1, spannableString.length, 0
        )

        return spannableString
    }

    fun bindExpertCard(
        context: Context,
        binding: CardProgressBinding,
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor
    ) {
        // This saved object, not the fetched profile, is what the book button later passes to
        // handleButtonAction.
        val savedBookedExpert = ZaldaDexRepository.getInstance().savedBookedExpert
        // Lets the book button act only on its first click
        var isButtonEnabled = true
        // With no saved booked expert, or with its expert or slot null, the card shows nothing and
        // only loading is hidden.
        if (savedBookedExpert == null) {
            binding.innerCard.post { activityViewInteractor.hideLoading() }
            return
        }

        val expert = savedBookedExpert.expert
        val bookingSlot = savedBookedExpert.slot

        if (expert == null || bookingSlot == null) {
            binding.innerCard.post { activityViewInteractor.hideLoading() }
            return
        }

        // The detail layout is hidden and progress is shown until the profile fetch returns.
        binding.infoLayout?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE

        ExpertConnectUtils.getExpertForUsernameSingle(context, expert.username)
            .compose(RxSchedulerUtils.applySingleSchedulers())
            .subscribe(object : NullableObserver<Expert>() {
                override fun onNullableNext(data: Expert?) {
                    // A null profile ends the bind with loading hidden and the progress bar left
                    // showing.
                    if (data == null) {
                        binding.innerCard.post { activityViewInteractor.hideLoading() }
                        return
                    }

                    // These side effects run on each successful fetch, before any field is filled.
                    // The saved consultation is built from the booked slot, not from the fetched
                    // profile.
                    PremiumSchedulerUtil.fetchUpcomingCallAndHistory(false, null)
                    GarlaNixPrefs.getInstance()
                        .saveUpcomingConsultation(FcUpcomingConsultation(bookingSlot))
                    ProfileExtrasHelper.fetchProfileExtrasAsync()

                    binding.infoLayout?.visibility = View.VISIBLE
                    binding.progressBar?.visibility = View.GONE

                    ImageLoadUtils.loadRoundedImage(
                        context,
                        data.profile_pic,
                        binding.photo,
                        R.drawable.placeholder
                    )

                    binding.statusText.text = data.name

                    // startTime is parsed as an ISO date string and then formatted with the
                    // booked-call display formatter.
                    val format = CalendarUtils.getBookedCallSlotDisplayDayFormatter().format(
                        BaseDateUtils.getDateFromISOFormatDateString(bookingSlot.startTime)
                    )

                    binding.footerText.text = format

                    // Removes every '#' and turns each comma into a " · " separator, so
                    // "#yoga,#sleep" becomes "yoga · sleep". Null tags stay null through the safe
                    // calls.
                    var tagsTextList = data.tags?.replace("#", "")?.replace(",", " \u00b7 ")

                    if (!ObvivioUtils.isEmpty(tagsTextList)) {
                        binding.valueText.text = tagsTextList
                    } else {
                        binding.valueText?.visibility = View.GONE
                    }

                    // Each optional field is hidden when it is empty, or for the counts when it is
                    // zero or less, instead of showing a blank row.
                    if (!ObvivioUtils.isEmpty(data.languages)) {
                        binding.detailText.text =
                            applyLabelSpans(
                                SpannableString(
                                    context.getString(
                                        R.string.resIdLanguages,
                                        data.languages
                                    )
                                ), context
                            )
                    } else {
                        binding.detailText?.visibility = View.GONE
                    }

                    if (data.experience > 0) {
                        binding.labelText.text =
                            applyLabelSpans(
                                SpannableString(
                                    context.getString(
                                        R.string.resIdExperience,
                                        data.experience
                                    )
                                ), context
                            )
                    } else {
                        binding.labelText?.visibility = View.GONE
                    }

                    if (data.totalClients > 0) {
                        binding.subtitleText.text =
                            applyLabelSpans(
                                SpannableString(
                                    context.getString(
                                        R.string.resIdTotalClients,
                                        data.totalClients
                                    )
                                ), context
                            )
                    } else {
                        binding.subtitleText?.visibility = View.GONE
                    }

                    if (!ObvivioUtils.isEmpty(data.bio)) {
                        binding.titleText.text = data.bio
                        // The bio is collapsed to 3 lines with a read-more label in the accent
                        // colour; the remaining arguments are fixed.
                        HMeStringUtils.makeTextViewResizable(
                            binding.titleText,
                            3,
                            context.getString(R.string.resIdReadMore),
                            false,
                            ContextCompat.getColor(context, R.color.accentColor),
                            true,
                            null,
                            null
                        )
                    } else {
                        binding.titleText?.visibility = View.GONE
                    }

                    // The listener is set only on the success path, after the profile has loaded.
                    binding.button.setOnClickListener {
                        if (isButtonEnabled) {
                            isButtonEnabled = false
                            // Only the first configured button is used, and it must have a
                            // non-null, non-empty nextState.
                            val button = actions.buttons?.firstOrNull()
                            val state: String? = button?.nextState
                            if (button != null && state != null && !ObvivioUtils.isEmpty(state)) {
                                // The state passed on is resolved from the button's
                                // postClickValidations together with its nextState.
                                activityViewInteractor.handleButtonAction(
                                    savedBookedExpert,
                                    button,
                                    actions,
                                    ZaldaDexUtils.resolveNextState(
                                        button.postClickValidations,
                                        state
                                    )
                                )
                            } else {
                                // Without a usable button the click only hides loading.
                                // isButtonEnabled stays false, so later clicks do nothing.
                                binding.innerCard.post { activityViewInteractor.hideLoading() }
                            }
                        }
                    }

                    // showContent is posted last, after every field and the button listener are
                    // set.
                    binding.innerCard.post { activityViewInteractor.showContent() }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    binding.innerCard.post { activityViewInteractor.hideLoading() }
                }
            })
    }
}
