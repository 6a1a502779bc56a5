/*
 * Turns a decoded insights response into the UI model of card groups. parseInsightPage walks the
 * response's sections and picks a group parser by each section's insightType. Each group parser
 * walks that section's cards and picks a builder by the card's viewType. The builder decodes the
 * card's JSON parameters string with the given Gson into a parameter class and copies its fields
 * into a card object. A card whose viewType is not handled, or whose decoding or building throws,
 * is dropped after the exception goes to CrashReporter, so one bad card does not fail the page.
 * The functions share no state; Gson is only passed through, and several builders apply the same
 * lowercase-then-title-case step to CTA text.
 */
package insights.parser

import androidx.annotation.VisibleForTesting
import app.cards.ChartCard
import app.cards.FeedbackCard
import app.cards.FeedbackGroup
import app.cards.FoodLogGroup
import app.cards.FoodsCard
import app.cards.HighlightCard
import app.cards.HighlightFeedbackCard
import app.cards.HighlightGroup
import app.cards.InsightBannerCard
import app.cards.InsightBannerGroup
import app.cards.InsightCard
import app.cards.InsightCard2
import app.cards.InsightSection
import app.cards.UiModelV3 as InsightsUiModel
import app.cards.MacroNutrientsCard
import app.cards.MealPortionsCard
import app.cards.MealSuggestionCard
import app.cards.MicroNutrientsCard
import app.cards.PremiumGroup
import app.cards.RiaInsightResponseV3 as RiaInsightResponse
import app.cards.SummaryCard
import app.cards.UnlockCard
import app.cards.UntrackedBannerCard
import app.insights.card.DailyNutritionSummary
import app.insights.card.ExpandableCardParameters
import app.insights.card.FeedbackCardParameters
import app.insights.card.HighlightCardParameters
import app.insights.card.HighlightFeedbackCardParameters
import app.insights.card.LockedInsightBannerInfoParameters as LockedInsightBannerInfo
import app.insights.card.MacroInfo
import app.insights.card.MicroSummaryParameters
import app.insights.card.RecommendationCardParameters
import app.insights.card.SummaryCardV3Parameters
import app.insights.card.UnlockCardParameters
import app.insights.card.UnlockedInsightBannerInfoParameters
import app.insights.card.UntrackedMealCardParameters
import app.insights.card.WeeklyReportCardParameters
import com.google.gson.Gson
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import java.util.Calendar
import java.util.Locale
import okhttp3.internal.toImmutableList

/**
 * Builds the page model from a response. Sections are mapped in their original order, and group
 * fields come straight from the section header and summary. The lock, empty-state and footer
 * values are copied unchanged from the response.
 */
fun parseInsightPage(
    gson: Gson,
    response: RiaInsightResponse
): InsightsUiModel {
    // mapNotNull drops every section whose insightType matches no branch or whose insightCards
    // list is empty, so groups can be shorter than response.sections. For example, sections of
    // types 3, 9 and 7, where the type-7 section has no cards, give a single group. The emptiness
    // check looks only at the raw card list, so a section whose cards all fail or have unhandled
    // viewTypes still yields a group with an empty card list.
    val groups = response.sections.mapNotNull { section ->
        when (section.insightType) {
            3 -> {
                if (section.insightCards.isNotEmpty()) {
                    parseStatsSection(gson, section)
                } else null
            }
            4 -> {
                if (section.insightCards.isNotEmpty()) {
                    parseHeaderSection(gson, section)
                } else null
            }
            // These three insightTypes share one list parser, so they produce the same
            // PremiumGroup shape and accept the same card viewTypes.
            5, 6, 22 -> {
                if (section.insightCards.isNotEmpty()) {
                    parseListSection(gson, section)
                } else null
            }
            7 -> {
                if (section.insightCards.isNotEmpty()) {
                    parseTextSection(gson, section)
                } else null
            }
            // Type 21 goes to the mixed parser rather than the header parser. Both return a
            // FoodLogGroup, but the mixed one also accepts viewType 27 cards.
            21 -> {
                if (section.insightCards.isNotEmpty()) {
                    parseMixedSection(gson, section)
                } else null
            }
            23 -> {
                if (section.insightCards.isNotEmpty()) {
                    parseCardGroupSection(gson, section)
                } else null
            }
            else -> null
        }
    }

    // Inside this constructor call, response still means the function parameter, because a local
    // val is not in scope within its own initializer.
    val response = InsightsUiModel(
        groups = groups,
        shouldShowLockState = response.shouldShowLockState,
        shouldShowEmptyState = response.shouldShowEmptyState,
        footerText = response.footerText
    )
    return response
}

/**
 * Builds a feedback group from viewType 22 cards only. The feedback card's cardType is read from
 * the decoded parameters rather than from the card envelope.
 */
private fun parseTextSection(gson: Gson, section: InsightSection): FeedbackGroup {
    return FeedbackGroup(
        groupId = section.insightType,
        groupTitle = section.sectionHeader,
        groupDescription = section.sectionSummary,
        feedbackCards = section.insightCards.mapNotNull { insightCard ->
            when (insightCard.viewType) {
                22 -> {
                    try {
                        // fromJson reads the card's raw parameters string. A malformed string
                        // throws and lands in the catch below, which drops only this card.
                        val params = gson.fromJson(
                            insightCard.parameters,
                            FeedbackCardParameters::class.java
                        )
                        // Several fields are renamed here: questionText becomes question, and the
                        // feedback question and answer placeholder become the text-input fields.
                        val card = FeedbackCard(
                            cardType = params.cardType,
                            viewType = 22,
                            title = params.title,
                            insightsInfo = params.insightsInfo,
                            question = params.questionText,
                            textInputQuestion = params.feedbackQuestionText,
                            textInputPlaceholder = params.feedbackAnswerPlaceholder
                        )
                        card
                    } catch (e: Exception) {
                        // Same pattern in every builder: log the exception, then return null so
                        // that mapNotNull removes the card.
                        CrashReporter.logException(e)
                        null
                    }
                }
                else -> null
            }
        }
    )
}

/**
 * Keeps only viewType 0 cards. Each one is built by parseInsightCard, which returns null on
 * failure, so failed cards disappear from sections.
 */
private fun parseHeaderSection(gson: Gson, section: InsightSection): FoodLogGroup {
    return FoodLogGroup(
        groupId = section.insightType,
        groupTitle = section.sectionHeader,
        groupDescription = section.sectionSummary,
        sections = section.insightCards.mapNotNull { insightCard ->
            when (insightCard.viewType) {
                0 -> {
                    parseInsightCard(gson, insightCard)
                }

                else -> null
            }
        }
    )
}

/**
 * Like the header parser, but it also accepts viewType 27 cards through parseCard27. Output order
 * follows the section's card order, whatever the viewType.
 */
private fun parseMixedSection(gson: Gson, section: InsightSection): FoodLogGroup {
    return FoodLogGroup(
        groupId = section.insightType,
        groupTitle = section.sectionHeader,
        groupDescription = section.sectionSummary,
        sections = section.insightCards.mapNotNull { insightCard ->
            when (insightCard.viewType) {
                0 -> {
                    parseInsightCard(gson, insightCard)
                }

                27 -> {
                    parseCard27(gson, insightCard)
                }

                else -> null
            }
        }
    )
}

/**
 * Builds the highlight group from viewType 29 and 31 cards. Both branches take cardType from the
 * card envelope (insightCard.cardType), not from the decoded parameters as most other builders do.
 */
private fun parseStatsSection(gson: Gson, section: InsightSection): HighlightGroup {
    return HighlightGroup(
        groupId = section.insightType,
        groupTitle = section.sectionHeader,
        groupDescription = section.sectionSummary,
        highlights = section.insightCards.mapNotNull { insightCard ->
            when (insightCard.viewType) {
                29 -> {
                    try {
                        val params = gson.fromJson(
                            insightCard.parameters,
                            HighlightCardParameters::class.java
                        )
                        val card = HighlightCard(
                            cardType = insightCard.cardType,
                            viewType = 29,
                            title = params.text,
                            description = params.subtext,
                            ctaText = params.ctaText?.let { text ->
                                try {
                                    // Normalises CTA text: lowercase it in the device locale,
                                    // split on runs of whitespace, capitalise the first character
                                    // of each piece, rejoin with single spaces and trim. For
                                    // example, " VIEW   more" lowercases to " view   more", splits
                                    // into "", "view" and "more", joins to " View More" and trims
                                    // to "View More". A null ctaText stays null through let. Any
                                    // Throwable keeps the original text, so the card is still
                                    // built.
                                    text.lowercase(Locale.getDefault())
                                        .split("\\s+".toRegex())
                                        .joinToString(" ") { it.replaceFirstChar { c -> c.titlecaseChar() } }
                                        .trim()
                                } catch (e: Throwable) {
                                    CrashReporter.logException(e)
                                    text
                                }
                            },
                            ctaDeeplink = params.ctaUrl,
                            insightsInfo = params.insightsInfo,
                            imageUrl = params.imageUrl,
                            isShareable = params.isShareable,
                            shareText = params.shareText,
                        )
                        card
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                        null
                    }
                }
                // viewType 31 decodes a different parameter class. It carries positive and
                // negative feedback CTA texts instead of a deeplink, and those texts are passed
                // through without the title-case step.
                31 -> {
                    try {
                        val params = gson.fromJson(
                            insightCard.parameters,
                            HighlightFeedbackCardParameters::class.java
                        )
                        val card = HighlightFeedbackCard(
                            insightsInfo = params.insightsInfo,
                            cardType = insightCard.cardType,
                            viewType = 31,
                            title = params.text,
                            imageUrl = params.imageUrl,
                            positiveFeedbackCtaText = params.positiveFeedbackCtaText,
                            negativeFeedbackCtaText = params.negativeFeedbackCtaText,
                        )
                        card
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                        null
                    }
                }

                else -> null
            }
        }
    )
}

/**
 * Card building is delegated to parseCardList, so this group accepts exactly viewTypes 45, 46 and
 * 47.
 */
private fun parseCardGroupSection(gson: Gson, section: InsightSection): InsightBannerGroup {
    return InsightBannerGroup(
        groupId = section.insightType,
        groupTitle = section.sectionHeader,
        groupDescription = section.sectionSummary,
        sections = parseCardList(gson, section.insightCards)
    )
}

/**
 * Maps raw cards to banner-group cards, keeping input order and dropping unhandled or failing
 * ones. It is public only for tests. An empty input gives an empty list.
 */
@VisibleForTesting
fun parseCardList(gson: Gson, cards: List<InsightCard>): List<InsightCard2> {
    val cards = cards.mapNotNull {
        when (it.viewType) {
            // viewTypes 45 and 46 both produce InsightBannerCard but decode different parameter
            // classes and fill different fields; only headerText is set by both. Type 45 sets the
            // background colour, trial text and remaining and total counts. Type 46 sets the
            // image, body text, colours and CTA button data. Fields not named in a branch keep the
            // constructor's defaults.
            45 -> {
                try {
                    val params = gson.fromJson(
                        it.parameters,
                        UnlockedInsightBannerInfoParameters::class.java
                    )
                    val card = InsightBannerCard(
                        viewType = 45,
                        bgColor = params.bgColor,
                        headerText = params.headerText,
                        freeTrialText = params.freeTrialText,
                        remainingCount = params.remainingCount,
                        totalAvailableCount = params.totalAvailableCount
                    )
                    card
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    null
                }
            }
            46 -> {
                try {
                    val params = gson.fromJson(
                        it.parameters,
                        LockedInsightBannerInfo::class.java
                    )
                    val card = InsightBannerCard(
                        viewType = 46,
                        imageUrl = params.imageUrl,
                        ctaBtnText = params.ctaBtnText,
                        headerText = params.headerText,
                        bodyText = params.bodyText,
                        ctaBtnColor = params.ctaBtnColor,
                        textColor = params.textColor,
                        ctaTextColor = params.ctaTextColor,
                        ctaBtnDeeplink = params.ctaBtnDeeplink,
                    )
                    card
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    null
                }
            }
            // viewType 47 uses the shared parseCard47, which is the same builder the list parser
            // uses, so banner and list sections render it identically.
            47 -> {
                parseCard47(gson, it)
            }
            else -> null
        }
    }
    return cards
}

/**
 * Builds the viewType 0 macronutrient summary card. cardType comes from the parameters, while
 * lockConfig comes from the card envelope. It returns null and logs if decoding or construction
 * throws.
 */
private fun parseInsightCard(gson: Gson, insightCard: InsightCard): MacroNutrientsCard? {
    val json = insightCard.parameters
    return try {
        val params = gson.fromJson(json, DailyNutritionSummary::class.java)
        // The calorie consumed, budget and colour values are copied as decoded. Each of the four
        // MacroInfo blocks below pairs a fixed string and drawable resource with that nutrient's
        // consumed value, budget and colour. The blocks differ only in which fields and resources
        // they read.
        val card = MacroNutrientsCard(
            insightsInfo = params.insightsInfo,
            cardType = params.cardType,
            viewType = 0,
            title = params.headerText,
            description = params.summary,
            ctaText = params.ctaText?.let { text ->
                try {
                    text.lowercase(Locale.getDefault())
                        .split("\\s+".toRegex())
                        .joinToString(" ") { it.replaceFirstChar { c -> c.titlecaseChar() } }
                        .trim()
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                    text
                }
            },
            subtitle = params.subHeaderText,
            ctaDeeplink = params.ctaUrl,
            calorieConsumed = params.calorieConsumed,
            calorieBudget = params.calorieBudget,
            calorieColor = params.calorieColour,
            proteinInfo = MacroInfo(
                nameRes = R.string.protein,
                consumedValue = params.protein,
                budgetValue = params.proteinBudget,
                imageRes = R.drawable.chip_insights_protein_small,
                color = params.proteinColour,
            ),
            carbInfo = MacroInfo(
                nameRes = R.string.carbs,
                consumedValue = params.carb,
                budgetValue = params.carbBudget,
                imageRes = R.drawable.chip_insights_carbs_small,
                color = params.carbsColour,
            ),
            fatsInfo = MacroInfo(
                nameRes = R.string.fat,
                consumedValue = params.fat,
                budgetValue = params.fatBudget,
                imageRes = R.drawable.chip_insights_fats_small,
                color = params.fatsColour,
            ),
            fibreInfo = MacroInfo(
                nameRes = R.string.fibre,
                consumedValue = params.fibre,
                budgetValue = params.fibreBudget,
                imageRes = R.drawable.chip_insights_fiber_small,
                color = params.fibreColour,
            ),
            lockConfig = insightCard.lockConfig
        )
        card
    } catch (e: Exception) {
        CrashReporter.logException(e)
        null
    }
}

/**
 * Builds the viewType 27 micronutrient card; both the mixed and list parsers call it. Unlike the
 * other builders, no let wraps ctaText: the title-case step runs on params.ctaText directly, and
 * any Throwable from it falls back to params.ctaText. A failure anywhere else returns null.
 */
private fun parseCard27(gson: Gson, insightCard: InsightCard): MicroNutrientsCard? {
    val json = insightCard.parameters
    return try {
        val params = gson.fromJson(json, MicroSummaryParameters::class.java)
        val card = MicroNutrientsCard(
            insightsInfo = params.insightsInfo,
            cardType = params.cardType,
            viewType = 27,
            title = params.headerText,
            description = params.summary,
            ctaText = try {
                params.ctaText.lowercase(Locale.getDefault())
                    .split("\\s+".toRegex())
                    .joinToString(" ") { it.replaceFirstChar { c -> c.titlecaseChar() } }
                    .trim()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
                params.ctaText
            },
            ctaDeeplink = params.ctaUrl,
            lockConfig = insightCard.lockConfig,
            nutrients = params.microNutrientsInfo
        )
        card
    } catch (e: Exception) {
        CrashReporter.logException(e)
        null
    }
}

/**
 * Builds the list group. All card handling lives in parseCardItems, which the three list
 * insightTypes share.
 */
private fun parseListSection(gson: Gson, section: InsightSection): PremiumGroup {
    return PremiumGroup(
        groupId = section.insightType,
        groupTitle = section.sectionHeader,
        groupDescription = section.sectionSummary,
        sections = parseCardItems(gson, section.insightCards)
    )
}

/**
 * Dispatches list-group cards by viewType: 30, 47, 27, 21, 24, 23, 26 and 28 are built, and
 * anything else maps to null and is dropped. Output keeps the input order.
 */
private fun parseCardItems(gson: Gson, cards: List<InsightCard>): List<InsightCard2> {
    return cards.mapNotNull { card ->
        when (card.viewType) {
            // viewType 30 builds a SummaryCard whose icon is the decoded imageUrl. It has no CTA
            // and no lockConfig.
            30 -> {
                try {
                    val params = gson.fromJson(
                        card.parameters,
                        SummaryCardV3Parameters::class.java
                    )
                    val cardType =
                        SummaryCard(
                            insightsInfo = params.insightsInfo,
                            cardType = params.cardType,
                            viewType = 30,
                            title = params.headerText,
                            description = params.summary,
                            iconUrl = params.imageUrl
                        )
                    cardType
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    null
                }
            }

            47 -> {
                parseCard47(gson, card)
            }

            27 -> {
                parseCard27(gson, card)
            }

            21 -> {
                // return@mapNotNull returns the try expression's value from the lambda, which has
                // the same effect as the plain expressions in the other branches.
                return@mapNotNull try {
                    val params = gson.fromJson(
                        card.parameters,
                        ExpandableCardParameters::class.java
                    )
                    // Inside this constructor call, card still refers to the lambda parameter,
                    // because a local val is not in scope within its own initializer. The
                    // lockConfig below therefore comes from the raw card. The same holds in the
                    // 24, 23 and 28 branches.
                    val card = FoodsCard(
                        cardType = params.cardType,
                        viewType = 21,
                        ctaText = params.ctaText?.let { text ->
                            try {
                                text.lowercase(Locale.getDefault())
                                    .split("\\s+".toRegex())
                                    .joinToString(" ") { it.replaceFirstChar { c -> c.titlecaseChar() } }
                                    .trim()
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                                text
                            }
                        },
                        ctaDeeplink = params.ctaUrl,
                        title = params.headerText,
                        lockConfig = card.lockConfig,
                        insightsInfo = params.insightsInfo,
                        foods = params.foods,
                        cardHeaderColor = params.headerBackgroundColor
                    )
                    card
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    null
                }
            }

            // viewTypes 24 and 23 decode the same RecommendationCardParameters and set the same
            // fields. They differ only in the card class and the viewType written.
            24 -> {
                try {
                    val params = gson.fromJson(
                        card.parameters,
                        RecommendationCardParameters::class.java
                    )
                    val card = MealSuggestionCard(
                        cardType = params.cardType,
                        viewType = 24,
                        title = params.headerText,
                        description = params.summaryText,
                        calorieBudget = params.calorieBudget,
                        ctaText = params.ctaText?.let { text ->
                            try {
                                text.lowercase(Locale.getDefault())
                                    .split("\\s+".toRegex())
                                    .joinToString(" ") { it.replaceFirstChar { c -> c.titlecaseChar() } }
                                    .trim()
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                                text
                            }
                        },
                        ctaDeeplink = params.ctaUrl,
                        insightsInfo = params.insightsInfo,
                        foods = params.foods,
                        lockConfig = card.lockConfig
                    )
                    card
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    null
                }
            }

            // Same mapping as viewType 24, but it produces a MealPortionsCard.
            23 -> {
                try {
                    val params = gson.fromJson(
                        card.parameters,
                        RecommendationCardParameters::class.java
                    )
                    val card = MealPortionsCard(
                        cardType = params.cardType,
                        viewType = 23,
                        title = params.headerText,
                        description = params.summaryText,
                        calorieBudget = params.calorieBudget,
                        ctaText = params.ctaText?.let { text ->
                            try {
                                text.lowercase(Locale.getDefault())
                                    .split("\\s+".toRegex())
                                    .joinToString(" ") { it.replaceFirstChar { c -> c.titlecaseChar() } }
                                    .trim()
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                                text
                            }
                        },
                        ctaDeeplink = params.ctaUrl,
                        insightsInfo = params.insightsInfo,
                        foods = params.foods,
                        lockConfig = card.lockConfig
                    )
                    card
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    null
                }
            }

            // The unlock card's description is always null. The total and remaining counts become
            // totalLife and remainingLife. Each premium and extra feature entry becomes a
            // url-to-text pair, kept in list order.
            26 -> {
                try {
                    val params = gson.fromJson(
                        card.parameters,
                        UnlockCardParameters::class.java
                    )
                    val card = UnlockCard(
                        cardType = params.cardType,
                        viewType = 26,
                        title = params.headerText,
                        description = null,
                        ctaText = params.ctaButtonText,
                        ctaDeeplink = params.ctaButtonDeeplink,
                        ctaTextColor = params.ctaTextColor,
                        ctaButtonColor = params.ctaButtonColor,
                        textColor = params.textColor,
                        cardBackgroundColor = params.backgroundColor,
                        totalLife = params.totalAvailableCount,
                        remainingLife = params.remainingCount,
                        extraFeatureHeaderText = params.extraFeatureHeaderText,
                        freeTrialText = params.freeTrialText,
                        features = params.premiumFeatureList.map { it.url to it.text },
                        extraFeatures = params.extraFeatureList.map { it.url to it.text }
                    )
                    card
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    null
                }
            }

            // Builds the chart card. The series and series metadata come from the parameters,
            // while the 28 date labels and date strings are generated here rather than decoded.
            28 -> {
                try {
                    val params = gson.fromJson(
                        card.parameters,
                        WeeklyReportCardParameters::class.java
                    )

                    val labels = mutableListOf<String>()
                    val dates = mutableListOf<String>()
                    // Loop for the last 28 days
                    for (i in 0..27) {
                        // A fresh calendar is fetched on each pass, so the -i offset is measured
                        // from the same starting day each time. Reusing one instance would
                        // accumulate the offsets, giving 0, 1, 3, 6 and so on days back.
                        val cal = DateUtils2.getCalendar()
                        cal.add(Calendar.DATE, -i)
                        // Desired string format: WED/5
                        val dayLabel =
                            "${DateUtils2.getDayofTheWeek(cal).uppercase(Locale.ROOT)}/${
                                cal.get(
                                    Calendar.DATE
                                )
                            }"
                        // The label and the date string come from the same calendar, so labels[k]
                        // and dates[k] always describe the same day.
                        labels.add(dayLabel)

                        // Date strings are formatted with a fixed Locale.ENGLISH, while the
                        // label's day name is uppercased with Locale.ROOT.
                        val dateStr =
                            DateUtils2.getDateString(cal, Locale.ENGLISH)
                        dates.add(dateStr)
                    }
                    // The chart title is a fixed string and is not read from the parameters.
                    val card = ChartCard(
                        cardType = params.cardType,
                        viewType = 28,
                        title = "Weekly Trends",
                        insightsInfo = params.insightsInfo,
                        lockConfig = card.lockConfig,
                        dateLabels = labels.asReversed().toImmutableList(),
                        dates = dates.asReversed(),
                        series = params.series,
                        seriesMetadata = params.seriesMetadata
                    )
                    card
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    null
                }
            }

            else -> null
        }
    }
}

/**
 * Builds the untracked-meal banner card and is shared by parseCardList and parseCardItems. It
 * checks the viewType itself and returns null for anything other than 47, so a direct caller may
 * pass any card. cardType and viewType come from the envelope, and only the text, colour and URL
 * fields come from the parameters. Unlike the other builders, it catches Throwable rather than
 * only Exception, so errors as well as exceptions end in a logged null.
 */
@VisibleForTesting
fun parseCard47(gson: Gson, card: InsightCard): UntrackedBannerCard? =
    if (card.viewType == 47) {
        try {
            val params = gson.fromJson(
                card.parameters,
                UntrackedMealCardParameters::class.java
            )
            // ctaText goes through the same title-case step as elsewhere. headerText, bodyText,
            // ctaTextColor, ctaUrl and ctaIconUrl are copied as decoded.
            UntrackedBannerCard(
                cardType = card.cardType,
                viewType = card.viewType,
                ctaText = params.ctaText?.let { text ->
                    try {
                        text.lowercase(Locale.getDefault())
                            .split("\\s+".toRegex())
                            .joinToString(" ") { it.replaceFirstChar { c -> c.titlecaseChar() } }
                            .trim()
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                        text
                    }
                },
                headerText = params.headerText,
                bodyText = params.bodyText,
                ctaTextColor = params.ctaTextColor,
                ctaUrl = params.ctaUrl,
                ctaIconUrl = params.ctaIconUrl
            )
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }
    } else {
        null
    }
