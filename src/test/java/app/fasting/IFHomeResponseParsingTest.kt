package app.fasting

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class IFHomeResponseParsingTest {

    private val json = """
        {"sections": [
          {"title": "This week", "type": "stats", "cards": [
            {"type": "weekly_stats", "info": {
              "title": "Your fasting", "fasting_hours": 70.5, "avg_fasting_hours": 14.1,
              "avg_fasting_hours_text": "14.1 h",
              "data": [{"date": "2026-12-07", "value": 13.5}, {"date": "2026-12-08", "value": 16}]
            }},
            {"type": "tip"}
          ]},
          {"title": null, "type": "setup", "cards": null}
        ]}
    """.trimIndent()

    @Test
    fun sectionsCardsAndWeeklyGraphPointsParseFromTheHomePayload() {
        val response = Gson().fromJson(json, IFHomeResponse::class.java)

        val sections = response.sections!!
        assertEquals(2, sections.size)
        assertEquals("This week", sections[0].title)
        val stats = sections[0].cards!![0]
        assertEquals("weekly_stats", stats.type)
        val info = stats.info!!
        assertEquals(70.5, info.fastingHours, 0.0)
        assertEquals(14.1, info.avgFastingHours, 0.0)
        assertEquals("14.1 h", info.avgFastingHoursText)
        assertEquals(listOf(GraphData("2026-12-07", 13.5f), GraphData("2026-12-08", 16f)), info.graphData)
    }

    @Test
    fun cardsWithoutInfoAndSectionsWithoutCardsStayNull() {
        val sections = Gson().fromJson(json, IFHomeResponse::class.java).sections!!

        assertNull(sections[0].cards!![1].info)
        assertNull(sections[1].cards)
        assertNull(sections[1].title)
        assertNull(Gson().fromJson("{}", IFHomeResponse::class.java).sections)
    }
}
