/*
 * Holds 187 int values in public static fields that are not final, with no methods and no instance
 * state. Any code can read or reassign them. Because they are not constant expressions, javac does
 * not inline them into callers, so readers always fetch the current field value. The fields are
 * set when the class is initialized. Within each group of names sharing a suffix, the values rise
 * in declaration order. The groups do not overlap in value, so all 187 initial values are
 * distinct.
 */
package com.obvivio.basic;

/**
 * The class is final, so it cannot be subclassed. Every member is static, so callers never need an
 * instance.
 */
public final class ResourceIds {

  /**
   * These fields are not constant expressions, so none can serve as a switch case label. A value
   * reassigned on one thread without synchronization is not guaranteed to be seen by another.
   */
  public static int resIdA = 2131099860;

  public static int resIdB = 2131099861;

  public static int resIdC = 2131099862;

  public static int resIdD = 2131099865;

  public static int resIdE = 2131099867;

  public static int resIdF = 2131099868;

  public static int resIdG = 2131099869;

  public static int resIdH = 2131099870;

  public static int resIdI = 2131099871;

  public static int resIdJ = 2131099872;

  /**
   * Values skip numbers, so a value cannot be derived from a letter's position. For example,
   * resIdJ is 2131099872 but the next field, resIdK, is 2131100877 minus 1000, that is 2131099877,
   * a gap of five.
   */
  public static int resIdK = 2131099877;

  public static int resIdL = 2131099896;

  public static int resIdM = 2131099897;

  public static int resIdN = 2131099898;

  public static int resIdO = 2131099899;

  public static int resIdP = 2131099900;

  public static int resIdQ = 2131099904;

  public static int resIdR = 2131099940;

  public static int resIdS = 2131099952;

  public static int resIdT = 2131099955;

  public static int resIdU = 2131099960;

  public static int resIdV = 2131099961;

  public static int resIdW = 2131099962;

  public static int resIdX = 2131099964;

  public static int resIdY = 2131099969;

  /**
   * resIdZ, at 2131100019, is the top of the uppercase run that starts at resIdA with 2131099860.
   */
  public static int resIdZ = 2131100019;

  /**
   * resIda is declared after resIdZ yet is lower in value. The lowercase run goes from 2131099673
   * up to resIdz at 2131099852, which is entirely below resIdA. By value, each lowercase group
   * sits just before its uppercase partner.
   */
  public static int resIda = 2131099673;

  public static int resIdb = 2131099676;

  public static int resIdc = 2131099677;

  public static int resIdd = 2131099689;

  public static int resIde = 2131099692;

  public static int resIdf = 2131099693;

  public static int resIdg = 2131099744;

  public static int resIdh = 2131099745;

  public static int resIdi = 2131099748;

  public static int resIdj = 2131099754;

  public static int resIdk = 2131099756;

  public static int resIdl = 2131099763;

  public static int resIdm = 2131099774;

  public static int resIdn = 2131099776;

  public static int resIdo = 2131099780;

  public static int resIdp = 2131099782;

  public static int resIdq = 2131099784;

  public static int resIdr = 2131099786;

  public static int resIds = 2131099788;

  public static int resIdt = 2131099793;

  public static int resIdu = 2131099794;

  public static int resIdv = 2131099798;

  public static int resIdw = 2131099834;

  public static int resIdx = 2131099840;

  public static int resIdy = 2131099850;

  public static int resIdz = 2131099852;

  /**
   * resIdA0 starts at 2131100292, which is one above resIdz0 (2131100291). The run climbs to
   * resIdZ0 at 2131101340, with a jump from resIdO0 at 2131100383 to resIdP0 at 2131100824.
   */
  public static int resIdA0 = 2131100292;

  public static int resIdB0 = 2131100294;

  public static int resIdC0 = 2131100295;

  public static int resIdD0 = 2131100305;

  public static int resIdE0 = 2131100308;

  public static int resIdF0 = 2131100359;

  public static int resIdG0 = 2131100360;

  public static int resIdH0 = 2131100362;

  public static int resIdI0 = 2131100363;

  public static int resIdJ0 = 2131100367;

  public static int resIdK0 = 2131100370;

  public static int resIdL0 = 2131100371;

  public static int resIdM0 = 2131100374;

  public static int resIdN0 = 2131100377;

  public static int resIdO0 = 2131100383;

  public static int resIdP0 = 2131100824;

  public static int resIdQ0 = 2131101245;

  public static int resIdR0 = 2131101263;

  public static int resIdS0 = 2131101323;

  public static int resIdT0 = 2131101324;

  public static int resIdU0 = 2131101326;

  public static int resIdV0 = 2131101327;

  public static int resIdW0 = 2131101328;

  public static int resIdX0 = 2131101332;

  public static int resIdY0 = 2131101333;

  public static int resIdZ0 = 2131101340;

  /**
   * resIda0 through resIdz0 run from 2131100023 to 2131100291. That places them by value between
   * resIdZ (2131100019) and resIdA0.
   */
  public static int resIda0 = 2131100023;

  public static int resIdb0 = 2131100024;

  public static int resIdc0 = 2131100025;

  public static int resIdd0 = 2131100033;

  public static int resIde0 = 2131100035;

  public static int resIdf0 = 2131100036;

  public static int resIdg0 = 2131100038;

  public static int resIdh0 = 2131100047;

  public static int resIdi0 = 2131100051;

  public static int resIdj0 = 2131100052;

  public static int resIdk0 = 2131100060;

  public static int resIdl0 = 2131100079;

  public static int resIdm0 = 2131100081;

  public static int resIdn0 = 2131100083;

  public static int resIdo0 = 2131100084;

  public static int resIdp0 = 2131100085;

  public static int resIdq0 = 2131100086;

  public static int resIdr0 = 2131100093;

  public static int resIds0 = 2131100094;

  public static int resIdt0 = 2131100097;

  public static int resIdu0 = 2131100281;

  public static int resIdv0 = 2131100282;

  public static int resIdw0 = 2131100285;

  public static int resIdx0 = 2131100286;

  public static int resIdy0 = 2131100287;

  public static int resIdz0 = 2131100291;

  /**
   * resIda1 through resIdz1 run from 2131101345 to 2131101485. This is just above resIdZ0
   * (2131101340).
   */
  public static int resIda1 = 2131101345;

  public static int resIdb1 = 2131101347;

  public static int resIdc1 = 2131101350;

  public static int resIdd1 = 2131101352;

  public static int resIde1 = 2131101353;

  public static int resIdf1 = 2131101354;

  public static int resIdg1 = 2131101355;

  public static int resIdh1 = 2131101356;

  public static int resIdi1 = 2131101357;

  public static int resIdj1 = 2131101358;

  public static int resIdk1 = 2131101359;

  public static int resIdl1 = 2131101363;

  public static int resIdm1 = 2131101364;

  public static int resIdn1 = 2131101365;

  public static int resIdo1 = 2131101366;

  public static int resIdp1 = 2131101367;

  public static int resIdq1 = 2131101368;

  public static int resIdr1 = 2131101369;

  public static int resIds1 = 2131101387;

  public static int resIdt1 = 2131101394;

  public static int resIdu1 = 2131101421;

  public static int resIdv1 = 2131101454;

  public static int resIdw1 = 2131101455;

  public static int resIdx1 = 2131101463;

  public static int resIdy1 = 2131101475;

  public static int resIdz1 = 2131101485;

  /**
   * resIda2 through resIdz2 run from 2131102163 to 2131102252. By value this is between resIdZ1
   * (2131102149) and resIdA2 (2131102253).
   */
  public static int resIda2 = 2131102163;

  public static int resIdb2 = 2131102170;

  public static int resIdc2 = 2131102178;

  public static int resIdd2 = 2131102208;

  public static int resIde2 = 2131102209;

  public static int resIdf2 = 2131102210;

  public static int resIdg2 = 2131102217;

  public static int resIdh2 = 2131102219;

  public static int resIdi2 = 2131102220;

  public static int resIdj2 = 2131102221;

  public static int resIdk2 = 2131102222;

  public static int resIdl2 = 2131102223;

  public static int resIdm2 = 2131102224;

  public static int resIdn2 = 2131102226;

  public static int resIdo2 = 2131102227;

  public static int resIdp2 = 2131102228;

  public static int resIdq2 = 2131102229;

  public static int resIdr2 = 2131102230;

  public static int resIds2 = 2131102231;

  public static int resIdt2 = 2131102232;

  public static int resIdu2 = 2131102236;

  public static int resIdv2 = 2131102237;

  public static int resIdw2 = 2131102239;

  public static int resIdx2 = 2131102241;

  public static int resIdy2 = 2131102251;

  public static int resIdz2 = 2131102252;

  /**
   * From here to resIdE2, declarations alternate between the suffix-1 and suffix-2 groups, so
   * neighbouring fields are far apart in value. For example, resIdA1 is 2131101829 while the next
   * field, resIdA2, is 2131102253.
   */
  public static int resIdA1 = 2131101829;

  public static int resIdA2 = 2131102253;

  public static int resIdB1 = 2131101832;

  public static int resIdB2 = 2131102256;

  public static int resIdC1 = 2131101839;

  public static int resIdC2 = 2131102257;

  public static int resIdD1 = 2131101841;

  public static int resIdD2 = 2131102258;

  public static int resIdE1 = 2131101846;

  /**
   * resIdE2, at 2131102259, is the largest initial value in the class. The suffix-2 uppercase
   * group stops at E.
   */
  public static int resIdE2 = 2131102259;

  public static int resIdF1 = 2131101847;

  public static int resIdG1 = 2131101909;

  public static int resIdH1 = 2131101910;

  public static int resIdI1 = 2131101925;

  public static int resIdJ1 = 2131101926;

  public static int resIdK1 = 2131101971;

  public static int resIdL1 = 2131101972;

  public static int resIdM1 = 2131101973;

  public static int resIdN1 = 2131101974;

  public static int resIdO1 = 2131101975;

  public static int resIdP1 = 2131101995;

  public static int resIdQ1 = 2131102007;

  public static int resIdR1 = 2131102101;

  public static int resIdS1 = 2131102111;

  public static int resIdT1 = 2131102120;

  public static int resIdU1 = 2131102122;

  public static int resIdV1 = 2131102139;

  public static int resIdW1 = 2131102140;

  public static int resIdX1 = 2131102141;

  public static int resIdY1 = 2131102142;

  /**
   * resIdZ1, at 2131102149, ends the run that began at resIdA1 with 2131101829. It stays below
   * resIda2 (2131102163).
   */
  public static int resIdZ1 = 2131102149;
}
