package com.obvivio.riainsights.domain.v3

import androidx.annotation.VisibleForTesting
import appres.AppResources
import apimodels.Card21Data
import apimodels.Card22Data
import apimodels.Card26Data
import apimodels.Card30Data
import apimodels.Card45Data
import apimodels.Card46Data
import apimodels.HighlightsResponse
import apimodels.MacroNutrientsData
import apimodels.MicroNutrientsData
import apimodels.NutrientValue
import apimodels.SectionCardData
import apimodels.UntrackedMealData
import apimodels.WaterEntryResponse
import apimodels.WeeklyTrendsData
import com.google.gson.Gson
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import nutrientres.NutrientType
import okhttp3.internal.toImmutableList
import uimodels.ApiResponse
import uimodels.ApiSection
import uimodels.Card21
import uimodels.Card23
import uimodels.Card24
import uimodels.Card26
import uimodels.Card30
import uimodels.CardSectionOfType22
import uimodels.CarouselSection
import uimodels.FaDataGroup
import uimodels.HighlightsCard
import insights.InsightCard
import uimodels.InsightSectionModel
import uimodels.InsightUiModel
import uimodels.ItemCallbacks
import uimodels.ListSection
import app.cards.MacroNutrientsCard
import app.cards.MicroNutrientsCard
import app.dashboard.items.SectionCard
import uimodels.UiSection
import uimodels.UntrackedMealCard
import uimodels.WaterEntry
import uimodels.WeightEntry
import app.workout.WorkoutEntry
import java.util.Calendar
import java.util.Locale

fun parseApiResponse(gson: Gson, response: ApiResponse): InsightUiModel {
    val uiSections = ArrayList<UiSection>()
    // Sections keep the order in which they arrive in the response.
    for (section in response.sections) {
        // Sections without cards and unknown section types are skipped
        when (section.type) {
            // The emptiness check looks at raw cards only. A section whose cards all fail to
            // parse, or all have unhandled types, is still added with an empty card list.
            3 -> if (section.cards.isNotEmpty()) uiSections.add(parseHighlightsSection(gson, section))
            4 -> if (section.cards.isNotEmpty()) uiSections.add(parseInsightSection(gson, section))
            // Section types 5, 6 and 22 share one list layout. Section type 7, not 22, goes to
            // parseCardSectionOfType22.
            5, 6, 22 -> if (section.cards.isNotEmpty()) uiSections.add(parseListSection(gson, section))
            7 -> if (section.cards.isNotEmpty()) uiSections.add(parseCardSectionOfType22(gson, section))
            21 -> if (section.cards.isNotEmpty()) uiSections.add(parseMixedSection(gson, section))
            23 -> if (section.cards.isNotEmpty()) uiSections.add(parseCarouselSection(gson, section))
        }
    }

    return InsightUiModel(
        sections = uiSections,
        title = response.title,
        subtitle = response.subtitle,
        footer = response.footer
    )
}

private fun parseCardSectionOfType22(gson: Gson, section: ApiSection): CardSectionOfType22 {
    val sectionCards = ArrayList<SectionCard>()
    // Each card is parsed in its own try, so a malformed card drops only itself and the rest of
    // the section survives.
    for (card in section.cards) {
        var parsed: SectionCard? = null

        // Only card type 22 is kept here. Any other type leaves parsed null and is skipped without
        // logging.
        if (card.type == 22) {
            try {
                val data = gson.fromJson(card.json, Card22Data::class.java)
                // The id comes from the JSON payload, not from the card envelope.
                parsed = SectionCard(
                    id = data.id,
                    type = 22,
                    title = data.title,
                    subtitle = data.subtitle,
                    description = data.description,
                    action = data.action,
                    imageUrl = data.imageUrl
                )
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }

        if (parsed != null) {
            sectionCards.add(parsed)
        }
    }
    return CardSectionOfType22(
        sectionType = section.type,
        title = section.title,
        subtitle = section.subtitle,
        cards = sectionCards
    )
}

private fun parseInsightSection(gson: Gson, section: ApiSection): InsightSectionModel {
    val sectionCards = ArrayList<MacroNutrientsCard>()
    for (card in section.cards) {
        // Only type 0 cards survive in this section. Other types are dropped silently.
        val isInsightCard = card.type == 0
        val macroNutrientsCard = isInsightCard.takeIf { it }?.run {
            parseMacroNutrientsCard(gson, card)
        }
        if (macroNutrientsCard != null) {
            sectionCards.add(macroNutrientsCard)
        }
    }

    return InsightSectionModel(
        sectionType = section.type,
        title = section.title,
        subtitle = section.subtitle,
        cards = sectionCards
    )
}

private fun parseMixedSection(gson: Gson, section: ApiSection): InsightSectionModel {
    val sectionCards = ArrayList<InsightCard>()
    for (card in section.cards) {
        // Types 0 and 27 are accepted. The helpers return null on bad JSON, and those cards are
        // skipped.
        val insightCard = when (card.type) {
            0 -> parseMacroNutrientsCard(gson, card)
            27 -> parseMicroNutrientsCard(gson, card)
            else -> null
        }
        if (insightCard != null) {
            sectionCards.add(insightCard)
        }
    }

    return InsightSectionModel(
        sectionType = section.type,
        title = section.title,
        subtitle = section.subtitle,
        cards = sectionCards
    )
}

private fun parseHighlightsSection(gson: Gson, section: ApiSection): WeightEntry {
    val sectionCards = ArrayList<InsightCard>()
    for (card in section.cards) {
        var parsed: InsightCard? = null

        // Only card types 29 and 31 are handled. Any other type is dropped without logging.
        when {
            card.type == 29 -> {
                try {
                    val data = gson.fromJson(card.json, HighlightsResponse::class.java)
                    parsed = HighlightsCard(
                        title = data.title,
                        subtitle = data.subtitle,
                        category = data.category?.let { category ->
                            try {
                                // Worked example: "  fRESH   fruit " becomes " fresh fruit " after
                                // whitespace collapsing and lowercasing. Splitting gives ["",
                                // "fresh", "fruit", ""], joining gives " Fresh Fruit ", and the
                                // final trim gives "Fresh Fruit". The trim has to come last
                                // because empty edge words keep their separators. Case mapping
                                // follows the device's default locale.
                                category.replace("\\s+".toRegex(), " ")
                                    .lowercase(Locale.getDefault())
                                    .split(" ")
                                    .joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }
                                    .trim()
                            } catch (e: Throwable) {
                                ErrorLogger.logError(e)
                                // If the casing fails, the raw category is kept unchanged rather
                                // than dropping the card.
                                category
                            }
                        },
                        deepLink = data.deepLink,
                        id = card.id,
                        type = card.type,
                        iconUrl = data.iconUrl,
                        action = data.action,
                        ctaText = data.ctaText,
                        isPremium = data.isPremium,
                    )
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            card.type == 31 -> {
                try {
                    val data = gson.fromJson(card.json, WaterEntryResponse::class.java)
                    parsed = WaterEntry(
                        id = card.id,
                        type = card.type,
                        amount = data.amount,
                        unit = data.unit,
                        date = data.date,
                        goal = data.goal,
                        note = data.note,
                    )
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }
        }

        if (parsed != null) {
            sectionCards.add(parsed)
        }
    }
    return WeightEntry(
        sectionType = section.type,
        title = section.title,
        subtitle = section.subtitle,
        cards = sectionCards
    )
}

private fun parseCarouselSection(gson: Gson, section: ApiSection): CarouselSection {
    val parsedCards = parseCards(gson, section.cards)
    return CarouselSection(
        sectionType = section.type,
        title = section.title,
        subtitle = section.subtitle,
        cards = parsedCards
    )
}

/**
 * This handles card types 45, 46 and 47 only, and keeps input order among the cards that parse.
 */
@VisibleForTesting
internal fun parseCards(gson: Gson, cards: List<ItemCallbacks>): List<InsightCard> {
    val parsedCards = ArrayList<InsightCard>()
    for (card in cards) {
        var parsed: InsightCard? = null

        when (card.type) {
            45 -> {
                try {
                    val data = gson.fromJson(card.json, Card45Data::class.java)
                    parsed = WorkoutEntry(
                        type = 45,
                        name = data.name,
                        description = data.description,
                        duration = data.count,
                        calories = data.total,
                        note = data.note
                    )
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            46 -> {
                try {
                    val data = gson.fromJson(card.json, Card46Data::class.java)
                    parsed = WorkoutEntry(
                        type = 46,
                        setCount = data.setCount,
                        minutes = data.minutes,
                        reps = data.reps,
                        kcalPerMin = data.kcalPerMin,
                        trajectoryValue = data.trajectoryValue,
                        action = data.action,
                        irvVolume = data.irvVolume,
                        note = data.note
                    )
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            47 -> {
                // No try is needed here, because the helper catches and logs its own failures and
                // returns null.
                val card47 = parseUntrackedMealSectionCard(gson, card)
                parsed = card47
            }
        }

        if (parsed != null) {
            parsedCards.add(parsed)
        }
    }

    return parsedCards
}

private fun parseMacroNutrientsCard(gson: Gson, insightCard: ItemCallbacks): MacroNutrientsCard? {
    return try {
        // type is fixed to 0 whatever the payload says. The nutrient units come from AppResources
        // rather than from the JSON, and metadata comes from the envelope.
        gson.fromJson(/* json = */ insightCard.json, /* classOfT = */ MacroNutrientsData::class.java).run {
            MacroNutrientsCard(
                id = this.id,
                type = 0,
                title = this.title,
                subtitle = this.subtitle,
                category = this.category?.let { category ->
                    try {
                        category.replace("\\s+".toRegex(), " ")
                            .lowercase(Locale.getDefault())
                            .split(" ")
                            .joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }
                            .trim()
                    } catch (e: Throwable) {
                        ErrorLogger.logError(e)
                        category
                    }
                },
                description = this.description,
                action = this.action,
                footer = this.footer,
                consumed = this.consumed,
                goal = this.goal,
                unit = this.unit,
                carbs = NutrientValue(
                    type = NutrientType.CARBS,
                    consumed = this.carbsConsumed,
                    goal = this.carbsGoal,
                    unit = AppResources.CARBS,
                    action = this.carbsAction
                ),
                fat = NutrientValue(
                    type = NutrientType.FAT,
                    consumed = this.fatConsumed,
                    goal = this.fatGoal,
                    unit = AppResources.FAT,
                    action = this.fatAction
                ),
                protein = NutrientValue(
                    type = NutrientType.PROTEIN,
                    consumed = this.proteinConsumed,
                    goal = this.proteinGoal,
                    unit = AppResources.PROTEIN,
                    action = this.proteinAction
                ),
                fiber = NutrientValue(
                    type = NutrientType.FIBER,
                    consumed = this.fiberConsumed,
                    goal = this.fiberGoal,
                    unit = AppResources.FIBER,
                    action = this.fiberAction
                ),
                metadata = insightCard.metadata
            )
        }
    } catch (e: Exception) {
        // Any parse or construction failure is logged and turns into null, so callers skip the
        // card.
        ErrorLogger.logError(e)
        null
    }
}

private fun parseMicroNutrientsCard(gson: Gson, insightCard: ItemCallbacks): MicroNutrientsCard? {
    return try {
        gson.fromJson(/* json = */ insightCard.json, /* classOfT = */ MicroNutrientsData::class.java).run {
            MicroNutrientsCard(
                id = this.id,
                type = 27,
                title = this.title,
                subtitle = this.subtitle,
                category = this.category.let { category ->
                    try {
                        category.replace("\\s+".toRegex(), " ")
                            .lowercase(Locale.getDefault())
                            .split(" ")
                            .joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }
                            .trim()
                    } catch (e: Throwable) {
                        ErrorLogger.logError(e)
                        category
                    }
                },
                description = this.description,
                action = this.action,
                metadata = insightCard.metadata,
                items = this.items
            )
        }
    } catch (e: Exception) {
        ErrorLogger.logError(e)
        null
    }
}

private fun parseListSection(gson: Gson, section: ApiSection): ListSection {
    val sectionCards = parseSectionCards(gson, section.cards)

    return ListSection(
        sectionType = section.type,
        title = section.title,
        subtitle = section.subtitle,
        cards = sectionCards
    )
}

/**
 * This handles card types 21, 30, 23, 24, 26, 27, 28 and 47. Any other type is dropped without
 * logging.
 */
private fun parseSectionCards(gson: Gson, cards: List<ItemCallbacks>): List<InsightCard> {
    val sectionCards = ArrayList<InsightCard>()
    for (card in cards) {
        var parsed: InsightCard? = null
        when (card.type) {
            21 -> {
                try {
                    val data = gson.fromJson(card.json, Card21Data::class.java)
                    parsed = Card21(
                        id = data.id,
                        type = 21,
                        title = data.title,
                        subtitle = data.subtitle?.replace("\\s+".toRegex(), " ")
                            ?.let {
                                try {
                                    it.lowercase(Locale.getDefault())
                                        .split(" ")
                                        .joinToString(" ") { word -> word.replaceFirstChar { char -> char.titlecase() } }
                                        .trim()
                                } catch (e: Throwable) {
                                    ErrorLogger.logError(e)
                                    // This falls back to the original subtitle, not the
                                    // whitespace-collapsed one, because the collapse happens
                                    // before the try.
                                    data.subtitle
                                }
                            },
                        category = data.category,
                        metadata = card.metadata,
                        action = data.action,
                        footer = data.footer,
                        items = data.items
                    )
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            30 -> {
                try {
                    val data = gson.fromJson(card.json, Card30Data::class.java)
                    // These arguments are positional and must follow Card30's constructor
                    // parameter order.
                    parsed = Card30(data.id, 30, data.title, data.subtitle, data.description, data.imageUrl)
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            23 -> {
                try {
                    // Types 23 and 24 decode the same SectionCardData shape and differ only in the
                    // card class built from it.
                    val dataCard = gson.fromJson(card.json, SectionCardData::class.java)
                    parsed = Card23(
                        id = dataCard.id,
                        type = 23,
                        title = dataCard.title,
                        subtitle = dataCard.subtitle,
                        order = dataCard.order,
                        items = dataCard.items,
                        label = dataCard.label?.let { label ->
                            try {
                                // The label is title-cased the same way as the category elsewhere:
                                // whitespace collapsed, lowercased, each word capitalised, then
                                // trimmed.
                                label.replace("\\s+".toRegex(), " ").lowercase(Locale.getDefault()).split(" ").joinToString(" ") {
                                    word ->
                                    word.replaceFirstChar { it.titlecase() }
                                }.trim()
                            } catch (e: Throwable) {
                                ErrorLogger.logError(e)
                                label
                            }
                        },
                        description = dataCard.description,
                        action = dataCard.action,
                        metadata = card.metadata
                    )
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            24 -> {
                try {
                    val dataCard = gson.fromJson(card.json, SectionCardData::class.java)
                    parsed = Card24(
                        id = dataCard.id,
                        type = 24,
                        title = dataCard.title,
                        subtitle = dataCard.subtitle,
                        order = dataCard.order,
                        items = dataCard.items,
                        label = dataCard.label?.let { label ->
                            try {
                                label.replace("\\s+".toRegex(), " ").lowercase(Locale.getDefault()).split(" ").joinToString(" ") {
                                    word ->
                                    word.replaceFirstChar { it.titlecase() }
                                }.trim()
                            } catch (e: Throwable) {
                                ErrorLogger.logError(e)
                                label
                            }
                        },
                        description = dataCard.description,
                        action = dataCard.action,
                        metadata = card.metadata
                    )
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            26 -> {
                try {
                    val data = gson.fromJson(card.json, Card26Data::class.java)
                    parsed = Card26(
                        id = data.id,
                        type = 26,
                        title = data.title,
                        subtitle = data.subtitle,
                        description = data.description,
                        label = data.label,
                        footnote = data.footnote,
                        caption = data.caption,
                        formula = data.formula,
                        tag = data.tag,
                        count = data.count,
                        limit = data.limit,
                        unit = data.unit,
                        note = data.note,
                        pairsA = data.pairsA.map { pair -> Pair(pair.label, pair.value) },
                        pairsB = data.pairsB.map { pair -> Pair(pair.label, pair.value) }
                    )
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            27 -> {
                // A failure here is already logged inside parseMicroNutrientsCard.
                parsed = parseMicroNutrientsCard(gson, card)
            }

            28 -> {
                try {
                    val data = gson.fromJson(card.json, WeeklyTrendsData::class.java)
                    val labels = ArrayList<String>()

                    // Labels and dates for today and the 27 days before it, listed oldest first
                    val dates = (0..27).map { i ->
                        val cal = CalendarProvider.getCalendar()
                        // A fresh calendar is taken on every pass, so each offset counts back from
                        // today. Reusing one calendar would compound the offsets (0, -1, -3, -6,
                        // ...) instead of stepping back one day at a time.
                        cal.add(Calendar.DAY_OF_MONTH, -i)
                        // The labels list is filled as a side effect inside map, so it stays in
                        // the same order as dates. Both lists are built newest first (i = 0 is
                        // today, i = 27 is 27 days ago) and are later reversed together.
                        labels.add(CalendarProvider.getDayofTheWeek(cal).uppercase() + "/" + cal.get(Calendar.DAY_OF_MONTH))
                        // Locale.ENGLISH keeps the date strings the same whatever the device
                        // locale is, unlike the labels, which use the provider's day name.
                        CalendarProvider.getDateString(cal, Locale.ENGLISH)
                    }
                    // Reversing both lists gives oldest first. dates.asReversed() is a reversed
                    // view of the mapped list, while the labels are reversed and then copied into
                    // an immutable list.
                    parsed =
                        FaDataGroup(
                            id = data.title,
                            type = 28,
                            title = "Weekly Trends",
                            action = data.action,
                            metadata = card.metadata,
                            dates = dates.asReversed(),
                            days = labels.asReversed().toImmutableList(),
                            data = data.data,
                            trends = data.trends
                        )
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            47 -> {
                val card47 = parseUntrackedMealSectionCard(gson, card)
                parsed = card47
            }
        }

        if (parsed != null) {
            sectionCards.add(parsed)
        }
    }
    return sectionCards
}

@VisibleForTesting
internal fun parseUntrackedMealSectionCard(gson: Gson, card: ItemCallbacks): UntrackedMealCard? {
    // The type check lets direct callers, such as tests, pass any card. Non-47 types return null
    // without logging.
    return when (card.type) {
        47 -> {
            // runCatching covers the Gson decode and mapCatching covers building the card, so one
            // onFailure logs either failure once before getOrNull returns null.
            runCatching {
                gson.fromJson(card.json, UntrackedMealData::class.java)
            }.mapCatching {
                UntrackedMealCard(
                    id = card.id,
                    type = card.type,
                    label = it.category?.let { category ->
                        try {
                            category.replace("\\s+".toRegex(), " ")
                                .lowercase(Locale.getDefault())
                                .split(" ")
                                .joinToString(" ") { word ->
                                    word.replaceFirstChar { it.titlecase() }
                                }.trim()
                        } catch (e: Throwable) {
                            ErrorLogger.logError(e)
                            category
                        }
                    },
                    title = it.title,
                    leftHeading = it.leftHeading,
                    leftText = it.leftText,
                    leftSubText = it.leftSubText,
                    rightHeading = it.rightHeading,
                )
            }.onFailure {
                // Both decode and construction failures arrive here. They are logged once, and the
                // card becomes null.
                ErrorLogger.logError(it)
            }.getOrNull()
        }

        else -> null
    }
}
