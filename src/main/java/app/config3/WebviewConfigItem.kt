package app.config3

import app.config3.CircularStackedImageInfo as StackedImageInfo
import com.obvivio.nativeselling.data.BottomsheetUiModel
import com.google.gson.annotations.SerializedName
import java.util.HashMap

/***
 * This class is used as superset for all type of params
 */
data class WebviewConfigItem(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("action_color")
    val actionColor: String? = null,
    @SerializedName("bg_color")
    val bgColor: String? = null,
    @SerializedName("text_color")
    val textColor: String? = null,
    @SerializedName("banner_img_url")
    val bannerImgUrl: String? = null,
    @SerializedName("event")
    val event: String? = null,
    @SerializedName("event_param")
    val eventParam: String? = null,
    @SerializedName("event_value")
    val eventValue: String? = null,
    @SerializedName("extra_text")
    val extraText: String? = null,
    @SerializedName("hme_event")
    val hmeEvent: HmeEvent? = null,
    @SerializedName("horizontal_list")
    val horizontalList: List<HorizontalItem>? = null,
    @SerializedName("img_url")
    val imgUrl: String? = null,
    @SerializedName("more_text")
    val moreText: String? = null,
    @SerializedName("order")
    val order: Int? = null,
    @SerializedName("payment_methods")
    val paymentMethods: HashMap<String, BottomsheetUiModel>? = null,
    @SerializedName("sticky_bottom")
    val stickyBottom: Boolean? = null,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("tint_color")
    val tintColor: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("padding-top")
    val paddingTop: Int? = null,
    @SerializedName("padding-bottom")
    val paddingBottom: Int? = null,
    @SerializedName("padding-left")
    val paddingLeft: Int? = null,
    @SerializedName("padding-right")
    val paddingRight: Int? = null,
    @SerializedName("img_width")
    val imgWidth: Int? = null,
    @SerializedName("img_height")
    val imgHeight: Int? = null,
    // Video configs
    @SerializedName("auto_play")
    val autoPlay: Boolean = false,
    @SerializedName("mute")
    val mute: Boolean = true,
    @SerializedName("mute_button")
    val muteButton: Boolean = true,
    @SerializedName("full_screen_button")
    val fullScreenButton: Boolean = false,
    @SerializedName("seek_bar")
    val seekBar: Boolean = false,
    @SerializedName("seekable")
    val seekable: Boolean = false,
    @SerializedName("video_url")
    val videoUrl: String? = null,
    @SerializedName("repeat_count")
    val repeatCount: Int = 0,
    @SerializedName("video_width")
    val videoWidth: Int? = null,
    @SerializedName("video_height")
    val videoHeight: Int? = null,
    @SerializedName("preview_image_url")
    val previewImageUrl: String? = null,
    @SerializedName("hide_navigation_bar")
    val hideNavBar: Boolean? = null,
    @SerializedName("cta_id")
    val ctaId: String? = null,
    @SerializedName("connected_to_id")
    val connectedToId: String? = null,
    // BUTTON CONFIGS
    @SerializedName("tag_bg_color_selected")
    val tagBgColorSelected: String? = null,
    @SerializedName("tag_bg_color_unselected")
    val tagBgColorUnSelected: String? = null,
    @SerializedName("tag_text_color_selected")
    val tagTextColorSelected: String? = null,
    @SerializedName("tag_text_color_unselected")
    val tagTextColorUnSelected: String? = null,
    @SerializedName("bg_outline_color_selected")
    val bgOutlineColorSelected: String? = null,
    @SerializedName("bg_outline_color_unselected")
    val bgOutlineColorUnSelected: String? = null,
    @SerializedName("items")
    val items: List<SelectionCardItem>? = null,

    @SerializedName("fg_img_url")
    val fgImgUrl: String? = null,
    @SerializedName("bg_img_url")
    val bgImgUrl: String? = null,

    @SerializedName("referral_content")
    val referralContent: String? = null,

    @SerializedName("circular_stack_img_info")
    val circularStackedImageInfo: StackedImageInfo? = null,

    @SerializedName("showcase_ui_info")
    val showcaseConfigItem: ShowcaseConfigItem?= null
)
