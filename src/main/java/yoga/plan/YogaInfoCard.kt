package yoga.plan

class YogaInfoCard {
    /**
     * Fields keep their empty defaults when the key is absent, and only deserialization can set
     * them.
     */
    @ed.c("icon")
    var icon: String = ""
        private set

    @ed.c("title")
    var title: String = ""
        private set

    @ed.c("description")
    var description: String = ""
        private set
}
