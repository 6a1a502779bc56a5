/*
 * Describes an add-log bottom sheet as a three-level tree that Gson can fill from JSON: a title
 * and subtitle, an optional list of titled sections, and option items that may carry a badge.
 * Every level overrides equals and hashCode to compare by field values. List fields delegate to
 * the element classes, so two trees built from the same data are equal. The companion builds a
 * fixed sample tree, and the sealed BottomSheetItem wraps either a header title or one option item
 * so both can sit in one list.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

/**
 * menuOptions is the only nullable field here, and null and an empty list are different values:
 * hashCode adds 0 for null, while an empty list hashes to 1 under the List contract.
 */
public class AddLogBottomSheetConfig(
    @SerializedName("title")
    public val title: String,
    @SerializedName("subtitle")
    public val subtitle: String,
    @SerializedName("menu_options")
    public val menuOptions: List<MenuOption>?,
) {
    public companion object {
        /**
         * Builds a new tree on each call with two sections. The first holds one item (id 1) with a
         * badge and both subtitleDraraRo texts. The second holds items 2 and 3, where badge, cta,
         * subtitle and both subtitleDraraRo fields are null.
         */
        public fun sampleConfig(): AddLogBottomSheetConfig {
            return AddLogBottomSheetConfig(
                title = "Add a Log to Your Graph",
                subtitle = "Logging food & activity will help identify what's causing glucose spikes & dips.",
                menuOptions = listOf(
                    MenuOption(
                        title = "Faster Tracking",
                        options = listOf(
                            MenuOption.MenuOptionItem(
                                id = 1,
                                title = "Snap & Track Food",
                                badge = MenuOption.MenuOptionItem.Badge(
                                    text = "Alpha",
                                    backgroundColor = "#7ebf52",
                                    textColor = "#FFFFFF",
                                ),
                                cta = null,
                                iconUrl = "https://images.example/random/original/b79d86b7-5c68-4792-a036-9e9cb2a724e4.png",
                                subtitle = null,
                                subtitleDraraRoDisabled = "Enable Auto Food Tracking",
                                subtitleDraraRoEnabled = "Auto Track Food Enabled",
                            )
                        )
                    ),
                    MenuOption(
                        title = "Manual Tracking",
                        options = listOf(
                            MenuOption.MenuOptionItem(
                                id = 2,
                                title = "Search & Track Food",
                                badge = null,
                                cta = null,
                                iconUrl = "https://images.example/random/original/cb39f629-04a0-4cc7-ba49-a3a1a0bd41d2.png",
                                subtitle = null, subtitleDraraRoDisabled = null,
                                subtitleDraraRoEnabled = null,
                            ),
                            MenuOption.MenuOptionItem(
                                id = 3,
                                title = "Search & Track Activity",
                                badge = null,
                                cta = null,
                                iconUrl = "https://images.example/random/original/f17063f1-efc9-44f3-8ac3-07cde4500dc9.png",
                                subtitle = null, subtitleDraraRoDisabled = null,
                                subtitleDraraRoEnabled = null,
                            )
                        )
                    )
                )
            )
        }
    }

    /**
     * Checks identity, then type, then each field in declaration order, returning at the first
     * difference. menuOptions uses List equality, which walks elements in order through
     * MenuOption.equals, so the same sections in another order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddLogBottomSheetConfig) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (menuOptions != other.menuOptions) return false

        return true
    }

    /**
     * Folds fields with the multiplier 31 in the order equals uses them, so equal objects get
     * equal hashes. For example, title hash t, subtitle hash s and null options give 961 * t + 31
     * * s, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + (menuOptions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AddLogBottomSheetConfig(title=$title, subtitle=$subtitle, menuOptions=$menuOptions)"
    }

    /**
     * options is not nullable, so an empty section is an empty list, and equality depends on both
     * the title and the item order.
     */
    public class MenuOption(
        @SerializedName("title")
        public val title: String,
        @SerializedName("options")
        public val options: List<MenuOptionItem>,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MenuOption) return false

            if (title != other.title) return false
            if (options != other.options) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + options.hashCode()
            return result
        }

        override fun toString(): String {
            return "MenuOption(title=$title, options=$options)"
        }

        /**
         * badge and the three subtitle fields default to null and can be omitted when built in
         * Kotlin, while cta and iconUrl must always be passed, even as null.
         */
        public class MenuOptionItem(
            @SerializedName("id")
            public val id: Int,
            @SerializedName("title")
            public val title: String,
            @SerializedName("badge")
            public val badge: Badge? = null,
            @SerializedName("cta")
            public val cta: String?,
            @SerializedName("icon_url")
            public val iconUrl: String?,
            @SerializedName("subtitle")
            public val subtitle: String? = null,
            @SerializedName("subtitle_auto_snap_disabled")
            public val subtitleDraraRoDisabled: String? = null,
            @SerializedName("subtitle_auto_snap_enabled")
            public val subtitleDraraRoEnabled: String? = null,
        ) {
            /**
             * All eight fields take part, so items that differ only in a subtitleDraraRo text are
             * not equal; badge is compared through Badge.equals.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MenuOptionItem) return false

                if (id != other.id) return false
                if (title != other.title) return false
                if (badge != other.badge) return false
                if (cta != other.cta) return false
                if (iconUrl != other.iconUrl) return false
                if (subtitle != other.subtitle) return false
                if (subtitleDraraRoDisabled != other.subtitleDraraRoDisabled) return false
                if (subtitleDraraRoEnabled != other.subtitleDraraRoEnabled) return false

                return true
            }

            override fun hashCode(): Int {
                // Starts from the id itself, since an Int hashes to its own value. For example, id
                // 2 with title hash h and every nullable field null yields 31^6 * (62 + h),
                // because each null step multiplies by 31 and adds 0.
                var result = id
                result = 31 * result + title.hashCode()
                result = 31 * result + (badge?.hashCode() ?: 0)
                result = 31 * result + (cta?.hashCode() ?: 0)
                result = 31 * result + (iconUrl?.hashCode() ?: 0)
                result = 31 * result + (subtitle?.hashCode() ?: 0)
                result = 31 * result + (subtitleDraraRoDisabled?.hashCode() ?: 0)
                result = 31 * result + (subtitleDraraRoEnabled?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Option(id=$id, title=$title, badge=$badge, cta=$cta, iconUrl=$iconUrl, subtitle=$subtitle, subtitleDraraRoDisabled=$subtitleDraraRoDisabled, subtitleDraraRoEnabled=$subtitleDraraRoEnabled)"
            }


            /**
             * No parsing or format check happens here, so any color string is kept as given, and
             * either color may be null.
             */
            public class Badge(
                @SerializedName("text")
                public val text: String,
                @SerializedName("background_color")
                public val backgroundColor: String?,
                @SerializedName("text_color")
                public val textColor: String?,
            ) {
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Badge) return false

                    if (text != other.text) return false
                    if (backgroundColor != other.backgroundColor) return false
                    if (textColor != other.textColor) return false

                    return true
                }

                override fun hashCode(): Int {
                    var result = text.hashCode()
                    result = 31 * result + (backgroundColor?.hashCode() ?: 0)
                    result = 31 * result + (textColor?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    return "Badge(text=$text, backgroundColor=$backgroundColor, textColor=$textColor)"
                }

            }

        }
    }

    /**
     * Sealed, so a when over BottomSheetItem can cover HeaderItem and ListItem without an else
     * branch.
     */
    public sealed class BottomSheetItem {
        /**
         * Hashes exactly as its title, so HeaderItem("A") shares a hash with the string "A" but
         * equals only another HeaderItem with that title.
         */
        public class HeaderItem(public val title: String) : BottomSheetItem() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is HeaderItem) return false

                if (title != other.title) return false

                return true
            }

            override fun hashCode(): Int {
                return title.hashCode()
            }

            override fun toString(): String {
                return "Header(title=$title)"
            }

        }

        /**
         * Equality and hash pass straight through to the wrapped item, and a ListItem never equals
         * a HeaderItem because the type check fails.
         */
        public class ListItem(public val list: MenuOption.MenuOptionItem) : BottomSheetItem() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ListItem) return false

                if (list != other.list) return false

                return true
            }

            override fun hashCode(): Int {
                return list.hashCode()
            }

            override fun toString(): String {
                return "BottomSheetItem(list=$list)"
            }

        }
    }

}
