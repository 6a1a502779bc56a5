/*
 * Holds twenty-seven int ids in static fields shared by all readers. None is final, so none is a
 * compile-time constant, none can label a switch case, and any assignment elsewhere changes the
 * value for every later reader.
 */
package app.core;

public final class DrawableIds {

    /**
     * Declared first, but its value is above every lettered field's value, so field order here
     * says nothing about value order.
     */
    public static int drawableIdUpperA=2131234534;
    public static int drawableIdA=2131232793;
    public static int drawableIdB=2131232963;
    public static int drawableIdC=2131233002;
    public static int drawableIdD=2131233191;
    public static int drawableIdE=2131234266;
    public static int drawableIdF=2131234267;
    public static int drawableIdG=2131234268;
    public static int drawableIdH=2131234269;
    public static int drawableIdI=2131234272;
    public static int drawableIdJ=2131234273;
    public static int drawableIdK=2131234274;
    public static int drawableIdL=2131234276;
    public static int drawableIdM=2131234277;
    public static int drawableIdN=2131234312;
    public static int drawableIdO=2131234368;
    public static int drawableIdP=2131234370;
    public static int drawableIdQ=2131234371;
    public static int drawableIdR=2131234372;
    public static int drawableIdS=2131234375;
    public static int drawableIdT=2131234378;
    public static int drawableIdU=2131234379;
    public static int drawableIdV=2131234381;
    public static int drawableIdW=2131234383;
    public static int drawableIdX=2131234385;
    public static int drawableIdY=2131234388;
    public static int drawableIdZ=2131234532;
    
}
