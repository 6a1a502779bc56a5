/*
 * Holds 101 int values in public static fields that are not final, with no methods and no instance
 * state; any code can read or reassign them. Each field's initial value is larger than the
 * previous one, from resValuea at 2131165184 up to resValueW0 at 2131167524, so no two are equal.
 * Every initial value here is above the largest in ResourceIds (2131102259), so the two classes
 * never start with a shared number.
 */
package com.obvivio.basic;

/**
 * The class is final and every member is static, so it is used without an instance. Reassigning a
 * field changes it for every reader, because non-final fields are not inlined at compile time.
 */
public final class ResourceValues {

  /**
   * Gaps between neighbours vary. For example, resValuec is 2131165196 and resValued is
   * 2131165290, a difference of 94.
   */
  public static int resValuea = 2131165184;

  public static int resValueb = 2131165188;

  public static int resValuec = 2131165196;

  public static int resValued = 2131165290;

  public static int resValuee = 2131165292;

  public static int resValuef = 2131165300;

  public static int resValueg = 2131165301;

  public static int resValueh = 2131165306;

  public static int resValuei = 2131165336;

  public static int resValuej = 2131165337;

  public static int resValuek = 2131165433;

  public static int resValuel = 2131165445;

  public static int resValuem = 2131165446;

  public static int resValuen = 2131165448;

  public static int resValueo = 2131165464;

  public static int resValuep = 2131165466;

  public static int resValueq = 2131165468;

  public static int resValuer = 2131165469;

  public static int resValues = 2131165470;

  public static int resValuet = 2131165477;

  public static int resValueu = 2131165479;

  public static int resValuev = 2131165485;

  public static int resValuew = 2131165486;

  public static int resValuex = 2131165511;

  public static int resValuey = 2131165547;

  public static int resValuez = 2131165548;

  /**
   * Unlike in ResourceIds, the uppercase run follows the lowercase run in value too. resValuez is
   * 2131165548 and resValueA is 2131165552.
   */
  public static int resValueA = 2131165552;

  public static int resValueB = 2131165597;

  public static int resValueC = 2131165599;

  public static int resValueD = 2131165664;

  public static int resValueE = 2131165670;

  public static int resValueF = 2131165682;

  public static int resValueG = 2131165689;

  public static int resValueH = 2131165694;

  public static int resValueI = 2131165695;

  public static int resValueJ = 2131165696;

  public static int resValueK = 2131165697;

  public static int resValueL = 2131165698;

  public static int resValueM = 2131165762;

  public static int resValueN = 2131165763;

  public static int resValueO = 2131165771;

  public static int resValueP = 2131165772;

  public static int resValueQ = 2131165780;

  public static int resValueR = 2131165788;

  public static int resValueS = 2131165911;

  public static int resValueT = 2131165917;

  public static int resValueU = 2131165918;

  public static int resValueV = 2131165919;

  public static int resValueW = 2131165920;

  public static int resValueX = 2131165928;

  public static int resValueY = 2131165937;

  /**
   * resValueZ, at 2131165959, sits just below resValuea0 (2131165965).
   */
  public static int resValueZ = 2131165959;

  /**
   * resValuea0 through resValuez0 run from 2131165965 to 2131167015. There is a jump of 395 from
   * resValued0 (2131165981) to resValuee0 (2131166376).
   */
  public static int resValuea0 = 2131165965;

  public static int resValueb0 = 2131165973;

  public static int resValuec0 = 2131165977;

  public static int resValued0 = 2131165981;

  public static int resValuee0 = 2131166376;

  public static int resValuef0 = 2131166440;

  public static int resValueg0 = 2131166441;

  public static int resValueh0 = 2131166453;

  public static int resValuei0 = 2131166455;

  public static int resValuej0 = 2131166456;

  public static int resValuek0 = 2131166460;

  public static int resValuel0 = 2131166461;

  public static int resValuem0 = 2131166462;

  public static int resValuen0 = 2131166463;

  public static int resValueo0 = 2131166688;

  public static int resValuep0 = 2131166694;

  public static int resValueq0 = 2131166695;

  public static int resValuer0 = 2131166714;

  public static int resValues0 = 2131166717;

  public static int resValuet0 = 2131166801;

  public static int resValueu0 = 2131166818;

  public static int resValuev0 = 2131166907;

  public static int resValuew0 = 2131166934;

  public static int resValuex0 = 2131166998;

  public static int resValuey0 = 2131167010;

  public static int resValuez0 = 2131167015;

  /**
   * This last group runs only from A0 to W0, that is, 23 fields. It starts at 2131167042, above
   * resValuez0.
   */
  public static int resValueA0 = 2131167042;

  public static int resValueB0 = 2131167078;

  public static int resValueC0 = 2131167091;

  public static int resValueD0 = 2131167385;

  public static int resValueE0 = 2131167386;

  public static int resValueF0 = 2131167387;

  public static int resValueG0 = 2131167393;

  public static int resValueH0 = 2131167417;

  public static int resValueI0 = 2131167419;

  public static int resValueJ0 = 2131167421;

  public static int resValueK0 = 2131167424;

  public static int resValueL0 = 2131167439;

  public static int resValueM0 = 2131167499;

  public static int resValueN0 = 2131167500;

  public static int resValueO0 = 2131167502;

  public static int resValueP0 = 2131167507;

  public static int resValueQ0 = 2131167508;

  public static int resValueR0 = 2131167509;

  public static int resValueS0 = 2131167515;

  public static int resValueT0 = 2131167516;

  public static int resValueU0 = 2131167518;

  public static int resValueV0 = 2131167523;

  /**
   * resValueW0, at 2131167524, holds the largest initial value among all 101 fields.
   */
  public static int resValueW0 = 2131167524;
}
