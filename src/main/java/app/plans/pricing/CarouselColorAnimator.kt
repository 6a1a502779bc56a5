/*
 * Updates a carousel's banner background and image from page-scroll callbacks. When a page
 * settles, it paints that page's full color list as a left-to-right gradient and shows its image
 * at full opacity. Mid-scroll, it blends only the first and last colors of the current and next
 * pages through a shared midpoint and cross-fades the image. The object keeps no state: the caller
 * passes the drawable, evaluator, previous offset and page width on every call. An exception in
 * the mid-scroll branch is reported to CrashReporter, and the rest of that frame is skipped.
 */
package app.plans.pricing

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.plans.model.Carousel

object CarouselColorAnimator {

    /**
     * Parses a list of hex color strings into an IntArray.
     * Ensures a minimum of 2 colors; missing entries repeat the last parsed color.
     */
    private fun parseColors(colorList: List<String>): IntArray {
        val size = colorList.size.coerceAtLeast(2)
        // Holds the last color seen across iterations, so indices past the list end repeat the
        // final entry: [c1] becomes [parse(c1), parse(c1)]. For an empty list it stays null for
        // both entries.
        var color: String? = null
        return IntArray(size) { i ->
            if (i < colorList.size) color = colorList[i]
            ViewUtils2.getParsedColor(
                color,
                Color.TRANSPARENT
            )
        }
    }

    /**
     * Both offsets at zero mean a page has settled. Otherwise, comparing previousOffset with
     * positionOffsetPixels gives the direction, and equal values or a previousOffset of -1 do
     * nothing. Neither previousOffset nor the caller's drawable reference is updated here, so a
     * drawable created in this call is reachable only as the view's background.
     */
    fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
        carouselData: List<Carousel>?,
        gradientDrawableRef: GradientDrawable?,
        view: View,
        previousOffset: Int,
        argbEvaluator: ArgbEvaluator,
        width: Int,
        image: ImageView
    ) {
        var gradientDrawable = gradientDrawableRef
        if (positionOffset == 0F && positionOffsetPixels == 0) {
            // on swiped completely to any side
            if (!carouselData.isNullOrEmpty()) {
                // Indexes with position directly; an out-of-range position throws here, outside
                // the try below.
                val carousel = carouselData[position]
                // Only null falls back to the defaults here; an empty list goes on to parseColors.
                // The scroll branches treat an empty list as missing too.
                val bannerColors = carousel.bannerBgColor ?: CarouselDefaults.defaultBannerColors

                if (gradientDrawable == null) {
                    gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, parseColors(bannerColors)
                    )
                } else {
                    // Replaces the whole color list, not the two-stop blend used mid-scroll.
                    gradientDrawable.colors = parseColors(bannerColors)
                }

                ViewUtils2.setViewBackground(view, gradientDrawable)
                // A zero-duration animation sets opacity back to 1 at once, undoing any partial
                // fade left by a scroll frame.
                image.animate().alpha(1F).setDuration(0L).start()
                ImageLoader2.loadImage(image.context, carousel.imageUrl, image)
            }
        } else {
            // -1 means no earlier offset is available, so the direction can't be told and the
            // frame is skipped.
            if (previousOffset != -1) {
                try {
                    // A growing pixel offset means the next page is coming in, so the colors blend
                    // from position toward position + 1.
                    if (previousOffset < positionOffsetPixels) {
                        if (!carouselData.isNullOrEmpty()) {
                            val nextPosition = position + 1

                            val color1Arr = if (carouselData[position].bannerBgColor.isNullOrEmpty()) {
                                CarouselDefaults.defaultBannerColors
                            } else {
                                carouselData[position].bannerBgColor
                            }

                            // At the last index, position + 1 is out of range; the exception is
                            // caught and logged below.
                            val carousel = carouselData[nextPosition]

                            val color2Arr = if (carousel.bannerBgColor.isNullOrEmpty()) {
                                CarouselDefaults.defaultBannerColors
                            } else {
                                carousel.bannerBgColor
                            }
                            // The fraction of the page width scrolled; for example, 270 px of 1080
                            // gives 0.25.
                            val scale = (positionOffsetPixels.toFloat() / width.toFloat())

                            // In the first half, the current image fades as 1 - 10 * scale:
                            // opacity is 0.5 at scale 0.05 and 0 at scale 0.1.
                            if (scale * 1.0f < .5f ) {
                                image.animate().alpha(1 - (scale * 10.0F)).setDuration(0L).setInterpolator(
                                    AccelerateInterpolator()
                                ).start()
                            } else {
                                // In the second half, the next page's image is requested on every
                                // frame, and it fades in as 2 * (scale - 0.5), e.g. 0.6 at scale
                                // 0.8.
                                ImageLoader2.loadImage(image.context, carousel.imageUrl, image)
                                image.animate().alpha(2 * (scale - 0.5F)).setDuration(0L).setInterpolator(
                                    DecelerateInterpolator()
                                ).start()
                            }

                            // Both lists are non-null here because null and empty were replaced
                            // above. Only their first and last colors are blended, even when a
                            // list holds more.
                            val start1 = ViewUtils2.getParsedColor(color1Arr!![0], Color.TRANSPARENT)
                            val start2 = ViewUtils2.getParsedColor(color2Arr!![0], Color.TRANSPARENT)
                            // Both edges pass through this one midpoint of the two start colors,
                            // so at scale 0.5 the banner is a single flat color.
                            val middle = argbEvaluator.evaluate(0.5f, start1, start2) as Int

                            val end1 = ViewUtils2.getParsedColor(
                                color1Arr[color1Arr.size - 1], Color.TRANSPARENT
                            )
                            val end2 = ViewUtils2.getParsedColor(
                                color2Arr[color2Arr.size - 1], Color.TRANSPARENT
                            )

                            val leftColor: Int
                            val rightColor: Int
                            if (scale * 1.0f < .5f) {
                                // Scale 0 to 0.5 maps onto fraction 0 to 1. At scale 0.25, the
                                // left edge is halfway from start1 to middle and the right edge
                                // halfway from end1 to middle.
                                val fraction = scale * 2
                                leftColor = argbEvaluator.evaluate(fraction, start1, middle) as Int
                                rightColor = argbEvaluator.evaluate(fraction, end1, middle) as Int
                            } else {
                                // Scale 0.5 to 1 maps onto fraction 0 to 1, carrying the edges
                                // from middle to the next page's start and end colors.
                                val fraction = 2 * (scale - 0.5f)
                                leftColor = argbEvaluator.evaluate(fraction, middle, start2) as Int
                                rightColor = argbEvaluator.evaluate(fraction, middle, end2) as Int
                            }

                            val finalColors = intArrayOf(leftColor, rightColor)

                            // As in the settled branch, a drawable is created only when none was
                            // passed in; otherwise its colors are replaced in place.
                            if (gradientDrawable == null) {
                                gradientDrawable =
                                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, finalColors)
                            } else {
                                gradientDrawable.colors = finalColors
                            }

                            ViewUtils2.setViewBackground(view, gradientDrawable)
                        }
                    } else {
                        //moving from right to left
                        if (previousOffset > positionOffsetPixels) {
                            if (!carouselData.isNullOrEmpty()) {
                                val nextPosition = position + 1

                                // A shrinking offset means the pager is moving back toward
                                // position, so the roles swap: color1Arr comes from position + 1
                                // and color2Arr from position.
                                val color1Arr = if (carouselData[nextPosition].bannerBgColor.isNullOrEmpty()) {
                                    CarouselDefaults.defaultBannerColors
                                } else {
                                    carouselData[nextPosition].bannerBgColor
                                }
                                
                                val carousel = carouselData[position]

                                val color2Arr = if (carousel.bannerBgColor.isNullOrEmpty()) {
                                    CarouselDefaults.defaultBannerColors
                                } else {
                                    carousel.bannerBgColor
                                }

                                val scale = (positionOffsetPixels.toFloat() / width.toFloat())

                                // Above 0.5 the alpha is 1 - (1 - scale) * 10: 1 at 1, 0 at 0.9.
                                // Below that, the image of position loads and 1 - 8 * scale gives
                                // 0 at 0.125 and 1 at 0.
                                if (scale * 1.0f > .5f ) {
                                    val alpha = 1 - ((1 - scale) * 10.0F)
                                    image.animate().alpha(alpha).setDuration(0L).setInterpolator(
                                        AccelerateInterpolator()
                                    ).start()
                                } else {
                                    // Position's image is requested again on every frame at or
                                    // below the midpoint.
                                    ImageLoader2.loadImage(image.context, carousel.imageUrl, image)
                                    image.animate().alpha(1 - (scale * 8.0F)).setDuration(0L).setInterpolator(
                                        DecelerateInterpolator()
                                    ).start()
                                }

                                val start1 = ViewUtils2.getParsedColor(color1Arr!![0], Color.TRANSPARENT)
                                val start2 = ViewUtils2.getParsedColor(color2Arr!![0], Color.TRANSPARENT)
                                val middle = argbEvaluator.evaluate(0.5f, start1, start2) as Int

                                val end1 = ViewUtils2.getParsedColor(
                                    color1Arr[color1Arr.size - 1], Color.TRANSPARENT
                                )
                                val end2 = ViewUtils2.getParsedColor(
                                    color2Arr[color2Arr.size - 1], Color.TRANSPARENT
                                )

                                val leftColor: Int
                                val rightColor: Int
                                if (scale * 1.0f > .5f) {
                                    // The fraction runs from 1 at scale 0.5 down to 0 at scale 1,
                                    // so the left edge goes from middle to start1, the next page's
                                    // start; at scale 0.75 it sits halfway.
                                    val fraction = 1 - (2 * (scale - 0.5f))
                                    leftColor = argbEvaluator.evaluate(fraction, start1, middle) as Int
                                    rightColor = argbEvaluator.evaluate(fraction, end1, middle) as Int
                                } else {
                                    // The fraction is 0 at scale 0.5 and 1 at scale 0, ending on
                                    // position's own colors. Each scale gives the same colors as
                                    // the forward branch, so the banner doesn't jump when a drag
                                    // reverses.
                                    val fraction = 1 - 2 * scale
                                    leftColor = argbEvaluator.evaluate(fraction, middle, start2) as Int
                                    rightColor = argbEvaluator.evaluate(fraction, middle, end2) as Int
                                }

                                val finalColors = intArrayOf(leftColor, rightColor)

                                if (gradientDrawable == null) {
                                    gradientDrawable =
                                        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, finalColors)
                                } else {
                                    gradientDrawable.colors = finalColors
                                }

                                ViewUtils2.setViewBackground(view, gradientDrawable)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Covers out-of-range indices above as well; the rest of the frame is skipped.
                    CrashReporter.logException(e)
                }
            }
        }
    }
}
