/*
 * Holds thirty-one int ids as static fields that every reader shares. None is final, so none is a
 * compile-time constant usable as a switch case label, and a reassignment anywhere would be seen
 * by all later reads.
 */
package app.core;

public final class MiscResourceIds {

    /**
     * The five miscIdUpper fields hold consecutive values, and each is above every plain miscId
     * letter field.
     */
    public static int miscIdUpperA=2131560886;
    public static int miscIdUpperB=2131560887;
    public static int miscIdUpperC=2131560888;
    public static int miscIdUpperD=2131560889;
    public static int miscIdUpperE=2131560890;
    /**
     * The plain miscId fields rise from A to Z, but with gaps, so they do not form a contiguous
     * range.
     */
    public static int miscIdA=2131558655;
    public static int miscIdB=2131558658;
    public static int miscIdC=2131558660;
    public static int miscIdD=2131558661;
    public static int miscIdE=2131558662;
    public static int miscIdF=2131558695;
    public static int miscIdG=2131558696;
    public static int miscIdH=2131558697;
    public static int miscIdI=2131558698;
    public static int miscIdJ=2131558964;
    public static int miscIdK=2131558968;
    public static int miscIdL=2131559005;
    public static int miscIdM=2131559006;
    public static int miscIdN=2131559170;
    public static int miscIdO=2131559171;
    public static int miscIdP=2131559179;
    public static int miscIdQ=2131559180;
    public static int miscIdR=2131559181;
    public static int miscIdS=2131560101;
    public static int miscIdT=2131560448;
    public static int miscIdU=2131560871;
    public static int miscIdV=2131560872;
    public static int miscIdW=2131560873;
    public static int miscIdX=2131560874;
    public static int miscIdY=2131560877;
    public static int miscIdZ=2131560885;
    
}
