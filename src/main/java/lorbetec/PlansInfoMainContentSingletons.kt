/*
 * Builds fixed sample data for every section of the plans info screen and renders it through
 * PlansInfoMainContent with callbacks that do nothing. It also supplies a spacer lambda for lazy
 * lists. Each section's data is built inline from hard-coded strings and order numbers. The
 * bundled product header is null, and several image, link and colour fields are empty strings.
 * Because both lambdas live in an object, each is created once on first access and then reused by
 * every caller.
 */
package lorbetec

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.plans.cards.PlansAppBarData
import kotlinx.collections.immutable.persistentListOf

/**
 * Only spacerItemLambda is public, so it is the one entry point outside code can use.
 */
object PlansInfoMainContentSingletons {

    /**
     * The order numbers place the header at 1, benefits at 2, the plan section at 4, compare at 5,
     * coaches at 6 and testimonials at 7. The app bar and the help section take no order number.
     * Default and current order are equal for each item. All data objects are built inside the
     * composable body, so they are created again each time the lambda runs.
     */
    private val mainContentLambda: @Composable (() -> Unit) = {

        val headerCardData = HeaderCardData(
            title = "Vitarra Plus",
            subText = "When you want expert support and real accountability with a coach, so you don't have to do it alone.",
            buttonText = "Book a Free Consultation",
            imageUrl = "",
            deeplink = "",
            viewCtEvent = "",
            clickCtEvent = "",
            plansInfoDefaultOrderNumber = 1,
            plansInfoOrderNumber = 1
        )

        val sectionItem = SectionItem(
            title = "Explore Our Pro Coaching Plans",
            planCardData = persistentListOf(
                PlanCardData(
                    buttonId = 1,
                    title = "Vitarra Plus - ",
                    subText = "3 Coaches + AI guidance + Smart Scale + CIM",
                    description = "Starts at ₹4,990/ mo.",
                    buttonText = "Know More",
                    deeplink = ""
                ),
                PlanCardData(
                    buttonId = 2,
                    title = "Vitarra Plus - ",
                    subText = "3 Coaches + AI guidance + Smart Scale",
                    description = "Starts at ₹3,990/ mo.",
                    buttonText = "Know More",
                    deeplink = ""
                )
            ),
            defaultOrderNumber = 4,
            orderNumber = 4
        )

        val comparePlansCardData = ComparePlansCardData(
            heading = "Compare Plans",
            subheading = "See what makes each plan unique",
            backgroundImageUrl = "",
            defaultOrderNumber = 5,
            orderNumber = 5
        )

        val coachesShowcaseCardData = CoachesShowcaseCardData(
            sectionTitle = "Meet Our Pro Coaches",
            coaches = persistentListOf(),
            defaultOrderNumber = 6,
            orderNumber = 6,
        )

        val testimonialsSectionData = TestimonialsSectionData(
            sectionTitle = "Coaches Deliver Results. This could be You.",
            sectionSubtitle = "Explore these incredible real-life stories to ignite your inspiration.",
            data = persistentListOf(),
            columns = 1,
            rows = 4,
            defaultOrderNumber = 7,
            orderNumber = 7
        )

        val benefitsSectionCardData = BenefitsSectionCardData(
            sectionTitle = "Why Choose Vitarra Plus?",
            imageUrls = persistentListOf(),
            defaultOrderNumber = 2,
            orderNumber = 2
        )

        val bottomHelpSectionData = BottomHelpSectionData(
            heading = "Need Help?",
            buttonTextColor = "",
            subTitle = "Our team is here to assist you. Reach out to us at any time.",
            buttonText = "Help",
            deeplink = "",
        )

        PlansInfoMainContent(
            uiModel = PlansInfoUiModel(
                appBarData = PlansAppBarData(
                    title = "",
                    titleColor = "",
                    buttonText = "Need Help?",
                    buttonColor = "",
                ),
                headerCardData = headerCardData,
                benefitsSectionCardData = benefitsSectionCardData,
                bundledProductHeaderCardData = null,
                sectionItem = sectionItem,
                comparePlansCardData = comparePlansCardData,
                coachesShowcaseCardData = coachesShowcaseCardData,
                testimonialsSectionData = testimonialsSectionData,
                bottomHelpSectionData = bottomHelpSectionData
            ),
            onButtonClicked = { },
            onTextClicked = { _ -> },
            onTimerEvent = { _, _ -> }
        )
    }

    /**
     * Its type matches the content parameter of LazyListScope.item, so it can be passed there
     * directly. The receiver LazyItemScope is forwarded as the scope argument.
     */
    val spacerItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        ItemSpacer(scope = this)
    }

    /**
     * Emits one empty Spacer with a fixed height of 80 dp, which adds a vertical gap to the list.
     */
    @Composable
    private fun ItemSpacer(scope: LazyItemScope) {
        with(scope) {
            // The height does not depend on screen size or on the items around it.
            androidx.compose.foundation.layout.Spacer(
                modifier = androidx.compose.ui.Modifier.height(80.dp)
            )
        }
    }
}
