/*
 * Gson model for a payload made of many optional components: banners, plans and guides,
 * subscriptions, coach, doctor, call options and details, metabolic panel, studio, features, story
 * sharing and challenges, plus a title and an order list. Each component is nullable, so a key
 * missing from the JSON leaves that property null. Only order is declared non-null, but Gson does
 * not enforce Kotlin nullability, so a missing order key still yields null at runtime.
 */
package fenvator

import app.challenge.Challenges
import app.zenrovia.data.Banners
import app.dashboard.model2.CoachComponent
import app.dashboard.model2.DoctorComponent
import app.dashboard.model2.GroupCoach
import app.dashboard.model2.LiveWorkouts
import app.dashboard.model2.MetabolicPanel
import app.dashboard.model2.MoreProFeatures
import app.dashboard.model2.MySubscriptions
import app.dashboard.model2.PlanAndGuides
import app.dashboard.model2.FenvaTorCallDetails
import app.dashboard.model2.ShareSuccessStory
import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys, such as coach_selection_component read into
 * ralreRiaComponent and studio_component read into liveWorkouts. Header and Challenges are
 * capitalized, unlike the snake_case keys, and Gson matches keys exactly, so all of these
 * spellings must match the JSON.
 */
data class FenvaTorData(
    @SerializedName(value = "banner_component") val banner: Banners?,
    @SerializedName(value = "plan_and_guides_component") val planAndGuides: PlanAndGuides?,
    @SerializedName(value = "subscription_component") val mySubscriptions: MySubscriptions?,
    @SerializedName(value = "coach_component") val coachComponent: CoachComponent?,
    @SerializedName(value = "call_options") val callOptions: FenvaTorCallOptionWrapper?,
    @SerializedName(value = "coach_selection_component") val ralreRiaComponent: List<RalreRiaItem>?,
    @SerializedName(value = "my_coach_group") val groupCoach: GroupCoach?,
    @SerializedName(value = "doctor_component") val doctorComponent: DoctorComponent?,
    @SerializedName(value = "call_details") val callDetails: List<FenvaTorCallDetails>?,
    @SerializedName(value = "metabolic_panel") val metabolicPanel: MetabolicPanel?,
    @SerializedName(value = "studio_component") val liveWorkouts: LiveWorkouts?,
    @SerializedName(value = "features_component") val features: MoreProFeatures?,
    @SerializedName(value = "order") val order: List<String>,
    @SerializedName(value = "Header") val title: String?,
    @SerializedName("share_story_component") val shareStoryComponent: ShareSuccessStory?,
    @SerializedName(value = "Challenges") val myChallenges: Challenges?,

)
