/*
 * Mutable static int view IDs in two families, widget and item, each with a letter series and a
 * 0-suffixed series. Sorted by value alone, the series follow one another: itemA to itemZ, then
 * widgetA to widgetZ, then itemA0 to itemZ0, then widgetA0 to widgetK0.
 */
package di.module;

public final class BottomSheetViewIds {
    /**
     * A letter field and its 0-suffixed neighbour are declared together but are unrelated in
     * value, e.g. widgetA 2131365135 and widgetA0 2131369995.
     */
    public static int widgetA = 2131365135;
    public static int widgetA0 = 2131369995;
    public static int widgetB = 2131365172;
    public static int widgetB0 = 2131369999;
    public static int widgetC = 2131365334;
    public static int widgetC0 = 2131370053;
    public static int widgetD = 2131365356;
    public static int widgetD0 = 2131370054;
    public static int widgetE = 2131365398;
    public static int widgetE0 = 2131370055;
    public static int widgetF = 2131365475;
    public static int widgetF0 = 2131370056;
    public static int widgetG = 2131365528;
    public static int widgetG0 = 2131370057;
    public static int widgetH = 2131365589;
    public static int widgetH0 = 2131370058;
    public static int widgetI = 2131365806;
    public static int widgetI0 = 2131370545;
    public static int widgetJ = 2131365807;
    public static int widgetJ0 = 2131370589;
    public static int widgetK = 2131365808;
    public static int widgetK0 = 2131371326;
    /**
     * From widgetL on, widget fields have no 0-suffixed partner; the widget 0 series stops at
     * widgetK0.
     */
    public static int widgetL = 2131365930;
    public static int widgetM = 2131365931;
    public static int widgetN = 2131365932;
    public static int widgetO = 2131366784;
    public static int widgetP = 2131366976;
    /**
     * widgetQ to widgetZ are ten consecutive values, 2131367441 to 2131367450, and itemA0
     * continues the run at 2131367451.
     */
    public static int widgetQ = 2131367441;
    public static int widgetR = 2131367442;
    public static int widgetS = 2131367443;
    public static int widgetT = 2131367444;
    public static int widgetU = 2131367445;
    public static int widgetV = 2131367446;
    public static int widgetW = 2131367447;
    public static int widgetX = 2131367448;
    public static int widgetY = 2131367449;
    public static int widgetZ = 2131367450;
    /**
     * Every item letter value, 2131362104 to 2131365097, lies below widgetA, so item fields hold
     * the smallest values here.
     */
    public static int itemA = 2131362104;
    public static int itemA0 = 2131367451;
    public static int itemB = 2131362110;
    public static int itemB0 = 2131367452;
    public static int itemC = 2131362251;
    public static int itemC0 = 2131367453;
    public static int itemD = 2131362459;
    public static int itemD0 = 2131367455;
    public static int itemE = 2131362500;
    public static int itemE0 = 2131367456;
    public static int itemF = 2131362782;
    public static int itemF0 = 2131367457;
    public static int itemG = 2131362911;
    public static int itemG0 = 2131367458;
    public static int itemH = 2131363163;
    public static int itemH0 = 2131367459;
    public static int itemI = 2131363252;
    public static int itemI0 = 2131367460;
    public static int itemJ = 2131363328;
    public static int itemJ0 = 2131367461;
    public static int itemK = 2131363329;
    public static int itemK0 = 2131367462;
    public static int itemL = 2131363528;
    public static int itemL0 = 2131367463;
    public static int itemM = 2131363585;
    public static int itemM0 = 2131367584;
    public static int itemN = 2131363892;
    public static int itemN0 = 2131368321;
    /**
     * itemO, itemP and itemQ are consecutive, 2131364077 to 2131364079, as are their 0-suffixed
     * partners 2131368322 to 2131368324.
     */
    public static int itemO = 2131364077;
    public static int itemO0 = 2131368322;
    public static int itemP = 2131364078;
    public static int itemP0 = 2131368323;
    public static int itemQ = 2131364079;
    public static int itemQ0 = 2131368324;
    public static int itemR = 2131364124;
    public static int itemR0 = 2131368477;
    public static int itemS = 2131364810;
    public static int itemS0 = 2131368485;
    public static int itemT = 2131364811;
    public static int itemT0 = 2131368756;
    public static int itemU = 2131364812;
    public static int itemU0 = 2131368757;
    public static int itemV = 2131364975;
    public static int itemV0 = 2131368968;
    public static int itemW = 2131365069;
    public static int itemW0 = 2131368969;
    public static int itemX = 2131365080;
    public static int itemX0 = 2131369037;
    public static int itemY = 2131365090;
    /**
     * itemY0 and itemZ0 close the item 0 series at 2131369831 and 2131369835, just below widgetA0
     * at 2131369995.
     */
    public static int itemY0 = 2131369831;
    public static int itemZ = 2131365097;
    public static int itemZ0 = 2131369835;
}
