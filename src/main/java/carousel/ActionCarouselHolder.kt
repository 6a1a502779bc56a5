package carousel

import com.obvivio.basic.R.layout as LayoutIds2

/**
 * Reuses all intro binding and views; only the layout differs.
 */
class ActionCarouselHolder : IntroCarouselHolder() {
    override val layoutId: Int
            get() = LayoutIds2.layout_carousel_text_and_two_cta
}
