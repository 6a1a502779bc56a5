/*
 * Keeps all of IntroCarouselHolder's binding and animation and swaps only the inflated layout.
 */
package carousel

import com.obvivio.basic.R

class ActionCarouselHolder : IntroCarouselHolder() {
    override val layoutId: Int
            get() = R.layout.layout_carousel_text_and_two_cta
}
