package icons

/** The app's named icons that [IconProvider] draws; the new-gen home's freemium marks ask for [Premium]. */
enum class IconType {
    Premium
}
