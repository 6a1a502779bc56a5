/*
 * Groups home cards with an optional title and private section type.
 */
package app.fasting

class CardSection constructor(cardsList: List<HomeCard>, sectionTitle:String?, sectionType:String?){
    val cards:List<HomeCard> = cardsList
    val title = sectionTitle

    private val type = sectionType
}
