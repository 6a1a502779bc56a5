/*
 * Exposes seventeen public static int values, text1 through text17, whose numbers rise with the
 * suffix; the class holds no other state or behaviour.
 */
package welcomeback;

public final class ReturningUserEvent {
  public static int text1=0x7f1403df;
  public static int text2=0x7f1403e0;
  public static int text3=0x7f1403e1;
  public static int text4=0x7f14054c;
  public static int text5=0x7f140a44;
  public static int text6=0x7f140a45;
  public static int text7=0x7f140b4c;
  public static int text8=0x7f140d9a;
  public static int text9=0x7f140fed;
  public static int text10=0x7f1412f1;
  public static int text11=0x7f1412f2;
  public static int text12=0x7f1412f4;
  public static int text13=0x7f1412f5;
  public static int text14=0x7f141939;
  public static int text15=0x7f141983;
  public static int text16=0x7f141984;
  public static int text17=0x7f141c33;
}
