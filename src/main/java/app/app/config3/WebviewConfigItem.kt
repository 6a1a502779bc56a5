package app.config3

import app.config3.CircularStackedImageInfo as StackedImageInfo
import com.obvivio.nativeselling.data.BottomsheetUiModel
import com.google.gson.annotations.SerializedName as c
import java.util.HashMap

/***
 * This class is used as superset for all type of params
 */
data class WebviewConfigItem(
    @c("action")
    val action: String? = null,
    @c("action_color")
    val actionColor: String? = null,
    @c("bg_color")
    val bgColor: String? = null,
    @c("text_color")
    val textColor: String? = null,
    @c("banner_img_url")
    val bannerImgUrl: String? = null,
    @c("event")
    val event: String? = null,
    @c("event_param")
    val eventParam: String? = null,
    @c("event_value")
    val eventValue: String? = null,
    @c("extra_text")
    val extraText: String? = null,
    @c("hme_event")
    val hmeEvent: HmeEvent? = null,
    @c("horizontal_list")
    val horizontalList: List<HorizontalItem>? = null,
    @c("img_url")
    val imgUrl: String? = null,
    @c("more_text")
    val moreText: String? = null,
    @c("order")
    val order: Int? = null,
    @c("payment_methods")
    val paymentMethods: HashMap<String, BottomsheetUiModel>? = null,
    @c("sticky_bottom")
    val stickyBottom: Boolean? = null,
    @c("sub_text")
    val subText: String? = null,
    @c("text")
    val text: String? = null,
    @c("tint_color")
    val tintColor: String? = null,
    @c("type")
    val type: String? = null,
    @c("padding-top")
    val paddingTop: Int? = null,
    @c("padding-bottom")
    val paddingBottom: Int? = null,
    @c("padding-left")
    val paddingLeft: Int? = null,
    @c("padding-right")
    val paddingRight: Int? = null,
    @c("img_width")
    val imgWidth: Int? = null,
    @c("img_height")
    val imgHeight: Int? = null,
    // Video configs
    @c("auto_play")
    val autoPlay: Boolean = false,
    @c("mute")
    val mute: Boolean = true,
    @c("mute_button")
    val muteButton: Boolean = true,
    @c("full_screen_button")
    val fullScreenButton: Boolean = false,
    @c("seek_bar")
    val seekBar: Boolean = false,
    @c("seekable")
    val seekable: Boolean = false,
    @c("video_url")
    val videoUrl: String? = null,
    @c("repeat_count")
    val repeatCount: Int = 0,
    @c("video_width")
    val videoWidth: Int? = null,
    @c("video_height")
    val videoHeight: Int? = null,
    @c("preview_image_url")
    val previewImageUrl: String? = null,
    @c("hide_navigation_bar")
    val hideNavBar: Boolean? = null,
    @c("cta_id")
    val ctaId: String? = null,
    @c("connected_to_id")
    val connectedToId: String? = null,
    // BUTTON CONFIGS
    @c("tag_bg_color_selected")
    val tagBgColorSelected: String? = null,
    @c("tag_bg_color_unselected")
    val tagBgColorUnSelected: String? = null,
    @c("tag_text_color_selected")
    val tagTextColorSelected: String? = null,
    @c("tag_text_color_unselected")
    val tagTextColorUnSelected: String? = null,
    @c("bg_outline_color_selected")
    val bgOutlineColorSelected: String? = null,
    @c("bg_outline_color_unselected")
    val bgOutlineColorUnSelected: String? = null,
    @c("items")
    val items: List<SelectionCardItem>? = null,

    @c("fg_img_url")
    val fgImgUrl: String? = null,
    @c("bg_img_url")
    val bgImgUrl: String? = null,

    @c("referral_content")
    val referralContent: String? = null,

    @c("circular_stack_img_info")
    val circularStackedImageInfo: StackedImageInfo? = null,

    @c("showcase_ui_info")
    val showcaseConfigItem: ShowcaseConfigItem?= null
)
