/*
 * Builds the style for a channel actions dialog from XML attributes. The factory first reads one
 * style resource id from the view's attributes, then reads every text style, icon, enabled flag
 * and the background from that style. Values missing from the style fall back to defaults taken
 * from the context. Both TypedArrays are recycled once read, and the finished style is passed
 * through j_2.g().transform before it is returned.
 */
package nd1

import ag1.j_2
import ag1.m_2
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.resources.c0_2
import app.resources.d0_2
import app.resources.t
import app.resources.u_2
import app.resources.v_2
import gg1.c
import io.getstream.chat.android.ui.font.TextStyle

/**
 * Each action has an icon and an enabled flag. The fields are internal, so only this module reads
 * them, and as a data class its equality compares all thirteen values.
 */
data class ChannelActionsDialogViewStyle(
    internal val memberNamesTextStyle: TextStyle,
    internal val memberInfoTextStyle: TextStyle,
    internal val itemTextStyle: TextStyle,
    internal val warningItemTextStyle: TextStyle,
    internal val viewInfoIcon: Drawable,
    internal val viewInfoEnabled: Boolean,
    internal val leaveGroupIcon: Drawable,
    internal val leaveGroupEnabled: Boolean,
    internal val deleteConversationIcon: Drawable,
    internal val deleteConversationEnabled: Boolean,
    internal val cancelIcon: Drawable,
    internal val cancelEnabled: Boolean,
    internal val background: Drawable
) : m_2 {
    public companion object {
        /**
         * attrs may be null; then, or when the attribute is absent, the style id falls back to
         * c0_2.j.
         */
        public fun a(
            context: Context,
            attrs: AttributeSet?
        ): ChannelActionsDialogViewStyle {
            // Both defStyleAttr and defStyleRes are 0, so only attrs and the theme supply values.
            val a: TypedArray = context.obtainStyledAttributes(
                attrs,
                d0_2.v2,
                0,
                0
            )
            // This is a style resource id, not a value; the second array is read from the style it
            // names.
            val textStyle = a.getResourceId(
                d0_2.x2,
                c0_2.j
            )
            // Only the id is needed from this array, so it is released here and must not be read
            // again.
            a.recycle()
            // All remaining values are read from the style referenced by the view attributes
            val defaultTextStyle: TypedArray = context.obtainStyledAttributes(
                textStyle,
                d0_2.z1
            )
            // The four text styles are built the same way and differ only in the attributes and
            // fallbacks they pass; memberInfoTextStyle passes 0 to j where the other three pass 1.
            val memberNamesTextStyle = TextStyle.a_2(defaultTextStyle).i(
                d0_2.U1,
                c.e(
                    context,
                    u_2.P0
                )
            ).b(
                d0_2.R1,
                c.c(
                    context,
                    t.v
                )
            ).c(
                d0_2.T1,
                d0_2.S1
            ).j(
                d0_2.V1,
                1
            ).a()
            val memberInfoTextStyle = TextStyle.a_2(defaultTextStyle).i(
                d0_2.P1,
                c.e(
                    context,
                    u_2.S0
                )
            ).b(
                d0_2.M1,
                c.c(
                    context,
                    t.w
                )
            ).c(
                d0_2.O1,
                d0_2.N1
            ).j(
                d0_2.Q1,
                0
            ).a()
            val itemTextStyle = TextStyle.a_2(defaultTextStyle).i(
                d0_2.I1,
                c.e(
                    context,
                    u_2.Q0
                )
            ).b(
                d0_2.F1,
                c.c(
                    context,
                    t.v
                )
            ).c(
                d0_2.H1,
                d0_2.G1
            ).j(
                d0_2.J1,
                1
            ).a()
            // This differs from itemTextStyle only in its attribute ids and in using t.c instead
            // of t.v as the fallback for b.
            val warningItemTextStyle = TextStyle.a_2(defaultTextStyle).i(
                d0_2.b2,
                c.e(
                    context,
                    u_2.Q0
                )
            ).b(
                d0_2.Y1,
                c.c(
                    context,
                    t.c
                )
            ).c(
                d0_2.a2,
                d0_2.Z1
            ).j(
                d0_2.c2,
                1
            ).a()
            // When the style has no drawable, the default from c.f is used; the !! throws if that
            // is null too, so the method never returns a style with a missing icon.
            val viewInfoIcon = defaultTextStyle.getDrawable(d0_2.X1) ?: c.f(
                context,
                v_2.B0
            )!!
            // This is the only flag that defaults to false, so the view-info action is off unless
            // the style turns it on.
            val viewInfoEnabled = defaultTextStyle.getBoolean(
                d0_2.W1,
                false
            )
            val leaveGroupIcon = defaultTextStyle.getDrawable(d0_2.L1) ?: c.f(
                context,
                v_2.d0
            )!!
            val leaveGroupEnabled = defaultTextStyle.getBoolean(
                d0_2.K1,
                true
            )
            val deleteConversationIcon = defaultTextStyle.getDrawable(d0_2.E1) ?: c.f(
                context,
                v_2.v
            )!!
            val deleteConversationEnabled = defaultTextStyle.getBoolean(
                d0_2.D1,
                true
            )
            val cancelIcon = defaultTextStyle.getDrawable(d0_2.C1) ?: c.f(
                context,
                v_2.q
            )!!
            val cancelEnabled = defaultTextStyle.getBoolean(
                d0_2.B1,
                true
            )
            val background = defaultTextStyle.getDrawable(d0_2.A1) ?: c.f(
                context,
                v_2.N0
            )!!
            // Every value has been copied out by now, so the array is released before the style is
            // built.
            defaultTextStyle.recycle()
            // The value returned is whatever transform yields, which need not be the instance
            // built here.
            return j_2.g().transform(
                ChannelActionsDialogViewStyle(
                    memberNamesTextStyle = memberNamesTextStyle,
                    memberInfoTextStyle = memberInfoTextStyle,
                    itemTextStyle = itemTextStyle,
                    warningItemTextStyle = warningItemTextStyle,
                    viewInfoIcon = viewInfoIcon,
                    viewInfoEnabled = viewInfoEnabled,
                    leaveGroupIcon = leaveGroupIcon,
                    leaveGroupEnabled = leaveGroupEnabled,
                    deleteConversationIcon = deleteConversationIcon,
                    deleteConversationEnabled = deleteConversationEnabled,
                    cancelIcon = cancelIcon,
                    cancelEnabled = cancelEnabled,
                    background = background
                )
            )
        }
    }
}
