package plans

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Loading the plans tab through the app's Retrofit API and repository, against a canned server answer. */
@RunWith(RobolectricTestRunner::class)
class PlansRepositoryTest {

    private val requestedPaths = mutableListOf<String>()

    private fun repository(code: Int, body: String): PlansRepository {
        val server = Interceptor { chain ->
            requestedPaths += chain.request().url.encodedPath
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(if (code == 200) "OK" else "Error")
                .body(body.toResponseBody("application/json".toMediaType()))
                .build()
        }
        val api = Retrofit.Builder()
            .baseUrl("https://backend.example/mobile/v2/")
            .client(OkHttpClient.Builder().addInterceptor(server).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PlansTabApi::class.java)
        return PlansRepository(api)
    }

    @Test
    fun plansTabIsFetchedFromTheHostRootAndItsSectionsAreRead() = runBlocking {
        val tab = repository(
            200,
            """
            {"plans_tab": {
              "tab_title": "Plans",
              "header_section": {"order_number": 1, "title": "Pick your plan"},
              "plan_section": {"order_number": 2, "title": "All plans",
                "tabs": [{"id": "weight", "name": "Weight loss"}],
                "plans": [{"id": "pro", "name": "Pro", "price_info": "₹2,999/month",
                           "tags": [{"text": "Bestseller"}]}]},
              "testimonial_section": {"order_number": 3, "title": "Stories", "sub_text": "Real people",
                                      "info_image_urls": ["https://img.example/1.png", "https://img.example/2.png"]},
              "footer_section": {"order_number": 4, "title": "Still unsure?", "plan": {"id": 7, "name": "Basic"}}
            }}
            """
        ).fetchPlansTab().plansTab

        assertEquals(listOf("/api/v1/plans_tab/tab/"), requestedPaths)
        assertEquals("Plans", tab.tabTitle)
        assertEquals("Pick your plan", tab.headerSection!!.title)
        val plan = tab.planSection!!.plans!!.single()
        assertEquals("pro", plan.id)
        assertEquals("₹2,999/month", plan.priceInfo)
        assertEquals("Bestseller", plan.tags!!.single().text)
        assertEquals(2, tab.testimonialSection!!.infoImageUrl.size)
        assertEquals(7, tab.footerSection!!.plan!!.id)
        assertNull(tab.recommendedPlanSection)
        assertNull(tab.statsSection)
    }

    @Test
    fun aServerErrorReachesTheCallerAsHttpException() = runBlocking {
        try {
            repository(503, """{"error": "maintenance"}""").fetchPlansTab()
            fail("a 503 must not yield a plans tab")
        } catch (e: HttpException) {
            assertEquals(503, e.code())
        }
    }
}
