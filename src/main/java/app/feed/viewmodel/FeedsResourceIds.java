/*
 * Holds view resource ids for the likes dialog and for feed item views as public, non-final static
 * ints. Callers read them and may reassign them at run time. The values are literal numbers, not
 * references to a generated R class, so nothing ties them to the resources they name.
 */
package app.feed.viewmodel;

public final class FeedsResourceIds {

    public static int likesListId = 2131365135;
    public static int likesEmptyViewId = 2131363185;
    public static int likesProgressId = 2131366886;
    public static int likesDialogTitleId = 2131361964;
    public static int likesAvatarId = 2131365356;
    public static int likesNameId = 2131365926;
    public static int likesCountId = 2131366004;
    public static int likesItemLayoutId = 2131363155;

    public static int feedsHeaderId = 2131367981;
    public static int feedsTextId = 2131370392;
    public static int feedsTimeId = 2131370393;
    public static int feedsImageId = 2131369738;
    public static int feedsMenuId = 2131369431;
    public static int feedsBadgeId = 2131370441;

    public static int feedsFooterId = 2131367982;
    public static int feedsCardId = 2131367980;
    public static int feedsLikeButtonId = 2131368996;
    public static int feedsCommentButtonId = 2131368997;
    public static int feedsActionId = 2131368993;

    public static int feedsRootId = 2131367979;
}
