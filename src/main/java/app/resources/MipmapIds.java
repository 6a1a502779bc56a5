/*
 * Holds 97 static int fields and no methods, each starting out equal to the number in its own
 * name, listed in ascending order. The fields are not final and live in shared static storage.
 * Class initialization sets them once, on first read, and any later assignment replaces the value
 * for every caller.
 */
package app.resources;

/**
 * Being final only blocks subclassing; the implicit public constructor still allows instances,
 * which carry no data because every field is static.
 */
public final class MipmapIds {
   /**
    * The lowest value, followed by a jump of five to 2131234661 on the next line. The whole run
    * spans 2131234803 minus 2131234656, which is 147, covered by just 97 fields.
    */
   public static int id2131234656 = 2131234656;
   public static int id2131234661 = 2131234661;
   public static int id2131234662 = 2131234662;
   public static int id2131234663 = 2131234663;
   public static int id2131234664 = 2131234664;
   public static int id2131234666 = 2131234666;
   public static int id2131234667 = 2131234667;
   public static int id2131234669 = 2131234669;
   /**
    * From here the step between neighbours widens to four and three, so lookups must use these
    * exact names rather than counting up from a known one.
    */
   public static int id2131234673 = 2131234673;
   public static int id2131234676 = 2131234676;
   public static int id2131234678 = 2131234678;
   public static int id2131234681 = 2131234681;
   public static int id2131234682 = 2131234682;
   public static int id2131234687 = 2131234687;
   public static int id2131234688 = 2131234688;
   public static int id2131234689 = 2131234689;
   public static int id2131234690 = 2131234690;
   public static int id2131234691 = 2131234691;
   public static int id2131234694 = 2131234694;
   public static int id2131234695 = 2131234695;
   public static int id2131234698 = 2131234698;
   public static int id2131234699 = 2131234699;
   public static int id2131234701 = 2131234701;
   public static int id2131234702 = 2131234702;
   public static int id2131234703 = 2131234703;
   public static int id2131234704 = 2131234704;
   public static int id2131234705 = 2131234705;
   public static int id2131234706 = 2131234706;
   public static int id2131234707 = 2131234707;
   public static int id2131234708 = 2131234708;
   public static int id2131234709 = 2131234709;
   public static int id2131234710 = 2131234710;
   public static int id2131234711 = 2131234711;
   public static int id2131234712 = 2131234712;
   public static int id2131234713 = 2131234713;
   /**
    * 2131234714 is skipped between this field and the one above, the only hole in an otherwise
    * dense run from 2131234701 to 2131234730.
    */
   public static int id2131234715 = 2131234715;
   public static int id2131234716 = 2131234716;
   public static int id2131234717 = 2131234717;
   public static int id2131234718 = 2131234718;
   public static int id2131234719 = 2131234719;
   public static int id2131234720 = 2131234720;
   public static int id2131234721 = 2131234721;
   public static int id2131234722 = 2131234722;
   public static int id2131234723 = 2131234723;
   public static int id2131234724 = 2131234724;
   public static int id2131234725 = 2131234725;
   public static int id2131234726 = 2131234726;
   public static int id2131234727 = 2131234727;
   public static int id2131234728 = 2131234728;
   public static int id2131234729 = 2131234729;
   public static int id2131234730 = 2131234730;
   public static int id2131234733 = 2131234733;
   public static int id2131234734 = 2131234734;
   public static int id2131234736 = 2131234736;
   public static int id2131234737 = 2131234737;
   public static int id2131234738 = 2131234738;
   public static int id2131234739 = 2131234739;
   public static int id2131234740 = 2131234740;
   public static int id2131234742 = 2131234742;
   public static int id2131234743 = 2131234743;
   public static int id2131234744 = 2131234744;
   public static int id2131234745 = 2131234745;
   public static int id2131234747 = 2131234747;
   public static int id2131234748 = 2131234748;
   public static int id2131234749 = 2131234749;
   public static int id2131234750 = 2131234750;
   public static int id2131234751 = 2131234751;
   public static int id2131234753 = 2131234753;
   /**
    * Two values, 2131234754 and 2131234755, are absent just above this field.
    */
   public static int id2131234756 = 2131234756;
   public static int id2131234757 = 2131234757;
   public static int id2131234758 = 2131234758;
   public static int id2131234759 = 2131234759;
   public static int id2131234760 = 2131234760;
   public static int id2131234761 = 2131234761;
   public static int id2131234762 = 2131234762;
   public static int id2131234763 = 2131234763;
   public static int id2131234764 = 2131234764;
   public static int id2131234765 = 2131234765;
   public static int id2131234766 = 2131234766;
   public static int id2131234767 = 2131234767;
   public static int id2131234770 = 2131234770;
   public static int id2131234775 = 2131234775;
   public static int id2131234777 = 2131234777;
   public static int id2131234778 = 2131234778;
   public static int id2131234780 = 2131234780;
   public static int id2131234781 = 2131234781;
   public static int id2131234782 = 2131234782;
   public static int id2131234784 = 2131234784;
   public static int id2131234785 = 2131234785;
   public static int id2131234787 = 2131234787;
   public static int id2131234788 = 2131234788;
   public static int id2131234789 = 2131234789;
   public static int id2131234793 = 2131234793;
   public static int id2131234794 = 2131234794;
   public static int id2131234795 = 2131234795;
   public static int id2131234799 = 2131234799;
   /**
    * The highest value, 2131234803, lies four above its neighbour 2131234799. These fields are not
    * volatile, so another thread sees a reassignment only if the threads synchronize.
    */
   public static int id2131234803 = 2131234803;
}
