/*
 * Holds one public static int per name, all in one final class, so other code can pass a number
 * wherever a string resource id is wanted by reading a field such as StringIds.string_A. No field
 * is final, so none is a compile-time constant. Java therefore will not inline them into calling
 * classes, and they cannot serve as switch case labels or annotation values. Each read is a
 * runtime static-field access that first triggers this class's static initialisation. That
 * initialisation assigns every field in declaration order. Values run from 2132017159 in string_a
 * to 2132024682 in string_iO, all positive and about 15,458,965 below Integer.MAX_VALUE, so none
 * wraps.
 */
package com.obvivio.basic;

/** String resource ids. */
public final class StringIds {

    /**
     * Any code may assign this field, because it is static but not final. The new value is then
     * seen by every later reader loaded by the same class loader, and nothing here makes a write
     * from one thread visible to others.
     */
    public static int string_A = 2132017209;

    /**
     * Neighbouring declarations do not hold neighbouring values: string_A is 2132017209, string_A0
     * is 2132017349 and string_AA is 2132022602. Lookups by value therefore cannot rely on
     * declaration order, for instance by binary search over these fields.
     */
    public static int string_A0 = 2132017349;

    public static int string_A1 = 2132017605;

    public static int string_A2 = 2132017769;

    public static int string_A3 = 2132017889;

    public static int string_A4 = 2132017999;

    public static int string_A5 = 2132018126;

    public static int string_A6 = 2132018203;

    public static int string_A7 = 2132018386;

    public static int string_A8 = 2132018515;

    public static int string_A9 = 2132018620;

    /**
     * The suffixes follow String.compareTo order, where digits (48 to 57) come before capitals (65
     * to 90) and capitals before lower case (97 to 122). So the bare name comes first, then A0 to
     * A9, then AA to AN, then Aa to Az.
     */
    public static int string_AA = 2132022602;

    public static int string_AB = 2132022830;

    public static int string_AC = 2132022974;

    public static int string_AD = 2132023512;

    public static int string_AE = 2132023615;

    public static int string_AF = 2132023774;

    public static int string_AG = 2132023916;

    public static int string_AH = 2132024047;

    public static int string_AI = 2132024103;

    public static int string_AJ = 2132024246;

    public static int string_AK = 2132024341;

    public static int string_AL = 2132024426;

    public static int string_AM = 2132024525;

    public static int string_AN = 2132024616;

    public static int string_Aa = 2132018716;

    public static int string_Ab = 2132018901;

    public static int string_Ac = 2132019041;

    public static int string_Ad = 2132019174;

    public static int string_Ae = 2132019320;

    public static int string_Af = 2132019415;

    public static int string_Ag = 2132019714;

    public static int string_Ah = 2132019800;

    public static int string_Ai = 2132019952;

    public static int string_Aj = 2132020112;

    public static int string_Ak = 2132020235;

    public static int string_Al = 2132020324;

    public static int string_Am = 2132020576;

    public static int string_An = 2132020909;

    public static int string_Ao = 2132021071;

    public static int string_Ap = 2132021202;

    public static int string_Aq = 2132021332;

    public static int string_Ar = 2132021515;

    public static int string_As = 2132021655;

    public static int string_At = 2132021825;

    public static int string_Au = 2132021904;

    public static int string_Av = 2132021980;

    public static int string_Aw = 2132022114;

    public static int string_Ax = 2132022196;

    public static int string_Ay = 2132022357;

    public static int string_Az = 2132022501;

    public static int string_B = 2132017210;

    /**
     * With the same suffix, values here rise with the leading letter: string_A0 = 2132017349,
     * string_B0 = 2132017350, string_C0 = 2132017351. The gap is not fixed, since string_H0 =
     * 2132017357 is followed by string_I0 = 2132017517, so a value cannot be derived from a
     * neighbouring field.
     */
    public static int string_B0 = 2132017350;

    public static int string_B1 = 2132017606;

    public static int string_B2 = 2132017770;

    public static int string_B3 = 2132017900;

    public static int string_B4 = 2132018000;

    public static int string_B5 = 2132018127;

    public static int string_B6 = 2132018204;

    public static int string_B7 = 2132018387;

    public static int string_B8 = 2132018522;

    public static int string_B9 = 2132018621;

    public static int string_BA = 2132022603;

    public static int string_BB = 2132022831;

    public static int string_BC = 2132022975;

    public static int string_BD = 2132023513;

    public static int string_BE = 2132023616;

    public static int string_BF = 2132023776;

    public static int string_BG = 2132023918;

    public static int string_BH = 2132024048;

    public static int string_BI = 2132024104;

    public static int string_BJ = 2132024247;

    public static int string_BK = 2132024342;

    public static int string_BL = 2132024427;

    public static int string_BM = 2132024530;

    public static int string_BN = 2132024618;

    public static int string_Ba = 2132018717;

    public static int string_Bb = 2132018904;

    public static int string_Bc = 2132019042;

    public static int string_Bd = 2132019176;

    public static int string_Be = 2132019322;

    public static int string_Bf = 2132019416;

    public static int string_Bg = 2132019716;

    public static int string_Bh = 2132019801;

    public static int string_Bi = 2132019953;

    public static int string_Bj = 2132020113;

    public static int string_Bk = 2132020236;

    public static int string_Bl = 2132020335;

    public static int string_Bm = 2132020577;

    public static int string_Bn = 2132020910;

    public static int string_Bo = 2132021073;

    public static int string_Bp = 2132021203;

    public static int string_Bq = 2132021350;

    public static int string_Br = 2132021516;

    public static int string_Bs = 2132021663;

    public static int string_Bt = 2132021826;

    public static int string_Bu = 2132021906;

    public static int string_Bv = 2132021981;

    public static int string_Bw = 2132022116;

    public static int string_Bx = 2132022199;

    public static int string_By = 2132022358;

    public static int string_Bz = 2132022502;

    public static int string_C = 2132017211;

    public static int string_C0 = 2132017351;

    public static int string_C1 = 2132017607;

    public static int string_C2 = 2132017771;

    public static int string_C3 = 2132017901;

    public static int string_C4 = 2132018001;

    public static int string_C5 = 2132018130;

    public static int string_C6 = 2132018205;

    public static int string_C7 = 2132018391;

    public static int string_C8 = 2132018523;

    public static int string_C9 = 2132018622;

    public static int string_CA = 2132022614;

    public static int string_CB = 2132022834;

    public static int string_CC = 2132022976;

    public static int string_CD = 2132023514;

    public static int string_CE = 2132023617;

    public static int string_CF = 2132023777;

    public static int string_CG = 2132023919;

    public static int string_CH = 2132024049;

    public static int string_CI = 2132024106;

    public static int string_CJ = 2132024248;

    public static int string_CK = 2132024343;

    public static int string_CL = 2132024428;

    public static int string_CM = 2132024531;

    public static int string_CN = 2132024620;

    public static int string_Ca = 2132018718;

    public static int string_Cb = 2132018906;

    public static int string_Cc = 2132019044;

    public static int string_Cd = 2132019178;

    public static int string_Ce = 2132019323;

    public static int string_Cf = 2132019421;

    public static int string_Cg = 2132019717;

    public static int string_Ch = 2132019802;

    public static int string_Ci = 2132019955;

    public static int string_Cj = 2132020115;

    public static int string_Ck = 2132020237;

    public static int string_Cl = 2132020336;

    public static int string_Cm = 2132020580;

    public static int string_Cn = 2132020911;

    public static int string_Co = 2132021075;

    public static int string_Cp = 2132021210;

    public static int string_Cq = 2132021351;

    public static int string_Cr = 2132021517;

    public static int string_Cs = 2132021664;

    public static int string_Ct = 2132021827;

    public static int string_Cu = 2132021907;

    public static int string_Cv = 2132021985;

    public static int string_Cw = 2132022117;

    public static int string_Cx = 2132022202;

    public static int string_Cy = 2132022359;

    public static int string_Cz = 2132022504;

    public static int string_D = 2132017212;

    public static int string_D0 = 2132017352;

    public static int string_D1 = 2132017608;

    public static int string_D2 = 2132017772;

    public static int string_D3 = 2132017902;

    public static int string_D4 = 2132018003;

    public static int string_D5 = 2132018131;

    public static int string_D6 = 2132018206;

    public static int string_D7 = 2132018392;

    public static int string_D8 = 2132018525;

    public static int string_D9 = 2132018623;

    public static int string_DA = 2132022615;

    public static int string_DB = 2132022836;

    public static int string_DC = 2132022981;

    public static int string_DD = 2132023515;

    public static int string_DE = 2132023618;

    public static int string_DF = 2132023779;

    public static int string_DG = 2132023930;

    public static int string_DH = 2132024050;

    public static int string_DI = 2132024107;

    public static int string_DJ = 2132024249;

    public static int string_DK = 2132024344;

    public static int string_DL = 2132024429;

    public static int string_DM = 2132024532;

    public static int string_DN = 2132024621;

    public static int string_Da = 2132018720;

    public static int string_Db = 2132018911;

    public static int string_Dc = 2132019045;

    public static int string_Dd = 2132019181;

    public static int string_De = 2132019324;

    public static int string_Df = 2132019423;

    public static int string_Dg = 2132019718;

    public static int string_Dh = 2132019804;

    public static int string_Di = 2132019956;

    public static int string_Dj = 2132020116;

    public static int string_Dk = 2132020238;

    public static int string_Dl = 2132020338;

    public static int string_Dm = 2132020581;

    public static int string_Dn = 2132020916;

    public static int string_Do = 2132021076;

    public static int string_Dp = 2132021214;

    public static int string_Dq = 2132021353;

    public static int string_Dr = 2132021531;

    public static int string_Ds = 2132021665;

    public static int string_Dt = 2132021829;

    public static int string_Du = 2132021910;

    public static int string_Dv = 2132021986;

    public static int string_Dw = 2132022118;

    public static int string_Dx = 2132022204;

    public static int string_Dy = 2132022364;

    public static int string_Dz = 2132022505;

    public static int string_E = 2132017213;

    public static int string_E0 = 2132017353;

    public static int string_E1 = 2132017609;

    public static int string_E2 = 2132017774;

    public static int string_E3 = 2132017904;

    public static int string_E4 = 2132018004;

    public static int string_E5 = 2132018132;

    public static int string_E6 = 2132018209;

    public static int string_E7 = 2132018398;

    public static int string_E8 = 2132018528;

    public static int string_E9 = 2132018625;

    public static int string_EA = 2132022616;

    public static int string_EB = 2132022837;

    public static int string_EC = 2132022983;

    public static int string_ED = 2132023516;

    public static int string_EE = 2132023621;

    public static int string_EF = 2132023781;

    public static int string_EG = 2132023931;

    public static int string_EH = 2132024051;

    public static int string_EI = 2132024108;

    public static int string_EJ = 2132024251;

    public static int string_EK = 2132024345;

    public static int string_EL = 2132024430;

    public static int string_EM = 2132024533;

    public static int string_EN = 2132024626;

    public static int string_Ea = 2132018722;

    public static int string_Eb = 2132018913;

    public static int string_Ec = 2132019051;

    public static int string_Ed = 2132019182;

    public static int string_Ee = 2132019325;

    public static int string_Ef = 2132019425;

    public static int string_Eg = 2132019719;

    public static int string_Eh = 2132019805;

    public static int string_Ei = 2132019958;

    public static int string_Ej = 2132020117;

    public static int string_Ek = 2132020239;

    public static int string_El = 2132020339;

    public static int string_Em = 2132020582;

    public static int string_En = 2132020917;

    public static int string_Eo = 2132021077;

    public static int string_Ep = 2132021215;

    public static int string_Eq = 2132021354;

    public static int string_Er = 2132021532;

    public static int string_Es = 2132021666;

    public static int string_Et = 2132021831;

    public static int string_Eu = 2132021911;

    public static int string_Ev = 2132021987;

    public static int string_Ew = 2132022119;

    public static int string_Ex = 2132022208;

    public static int string_Ey = 2132022368;

    public static int string_Ez = 2132022508;

    public static int string_F = 2132017214;

    public static int string_F0 = 2132017354;

    public static int string_F1 = 2132017612;

    public static int string_F2 = 2132017775;

    public static int string_F3 = 2132017905;

    public static int string_F4 = 2132018005;

    public static int string_F5 = 2132018133;

    public static int string_F6 = 2132018212;

    public static int string_F7 = 2132018412;

    public static int string_F8 = 2132018529;

    public static int string_F9 = 2132018626;

    public static int string_FA = 2132022624;

    public static int string_FB = 2132022840;

    public static int string_FC = 2132022984;

    public static int string_FD = 2132023517;

    public static int string_FE = 2132023622;

    public static int string_FF = 2132023782;

    public static int string_FG = 2132023932;

    public static int string_FH = 2132024052;

    public static int string_FI = 2132024110;

    public static int string_FJ = 2132024252;

    public static int string_FK = 2132024346;

    public static int string_FL = 2132024431;

    public static int string_FM = 2132024534;

    public static int string_FN = 2132024627;

    public static int string_Fa = 2132018723;

    public static int string_Fb = 2132018920;

    public static int string_Fc = 2132019053;

    public static int string_Fd = 2132019183;

    public static int string_Fe = 2132019326;

    public static int string_Ff = 2132019426;

    public static int string_Fg = 2132019721;

    public static int string_Fh = 2132019806;

    public static int string_Fi = 2132019963;

    public static int string_Fj = 2132020118;

    public static int string_Fk = 2132020240;

    public static int string_Fl = 2132020340;

    public static int string_Fm = 2132020584;

    public static int string_Fn = 2132020920;

    public static int string_Fo = 2132021078;

    public static int string_Fp = 2132021219;

    public static int string_Fq = 2132021356;

    public static int string_Fr = 2132021538;

    public static int string_Fs = 2132021667;

    public static int string_Ft = 2132021832;

    public static int string_Fu = 2132021912;

    public static int string_Fv = 2132021993;

    public static int string_Fw = 2132022120;

    public static int string_Fx = 2132022209;

    public static int string_Fy = 2132022369;

    public static int string_Fz = 2132022509;

    public static int string_G = 2132017243;

    public static int string_G0 = 2132017356;

    public static int string_G1 = 2132017613;

    public static int string_G2 = 2132017776;

    public static int string_G3 = 2132017906;

    public static int string_G4 = 2132018007;

    public static int string_G5 = 2132018134;

    public static int string_G6 = 2132018213;

    public static int string_G7 = 2132018413;

    public static int string_G8 = 2132018530;

    public static int string_G9 = 2132018627;

    public static int string_GA = 2132022625;

    public static int string_GB = 2132022842;

    public static int string_GC = 2132023003;

    public static int string_GD = 2132023518;

    public static int string_GE = 2132023623;

    public static int string_GF = 2132023783;

    public static int string_GG = 2132023933;

    public static int string_GH = 2132024053;

    public static int string_GI = 2132024113;

    public static int string_GJ = 2132024254;

    public static int string_GK = 2132024347;

    public static int string_GL = 2132024436;

    public static int string_GM = 2132024535;

    public static int string_GN = 2132024628;

    public static int string_Ga = 2132018752;

    public static int string_Gb = 2132018923;

    public static int string_Gc = 2132019059;

    public static int string_Gd = 2132019185;

    public static int string_Ge = 2132019327;

    public static int string_Gf = 2132019427;

    public static int string_Gg = 2132019722;

    public static int string_Gh = 2132019808;

    public static int string_Gi = 2132019964;

    public static int string_Gj = 2132020120;

    public static int string_Gk = 2132020244;

    public static int string_Gl = 2132020341;

    public static int string_Gm = 2132020589;

    public static int string_Gn = 2132020921;

    public static int string_Go = 2132021079;

    public static int string_Gp = 2132021220;

    public static int string_Gq = 2132021357;

    public static int string_Gr = 2132021539;

    public static int string_Gs = 2132021670;

    public static int string_Gt = 2132021833;

    public static int string_Gu = 2132021913;

    public static int string_Gv = 2132021995;

    public static int string_Gw = 2132022121;

    public static int string_Gx = 2132022213;

    public static int string_Gy = 2132022371;

    public static int string_Gz = 2132022510;

    public static int string_H = 2132017245;

    public static int string_H0 = 2132017357;

    public static int string_H1 = 2132017616;

    public static int string_H2 = 2132017777;

    public static int string_H3 = 2132017907;

    public static int string_H4 = 2132018009;

    public static int string_H5 = 2132018140;

    public static int string_H6 = 2132018214;

    public static int string_H7 = 2132018416;

    public static int string_H8 = 2132018531;

    public static int string_H9 = 2132018628;

    public static int string_HA = 2132022629;

    public static int string_HB = 2132022843;

    public static int string_HC = 2132023004;

    public static int string_HD = 2132023519;

    public static int string_HE = 2132023625;

    public static int string_HF = 2132023784;

    public static int string_HG = 2132023935;

    public static int string_HH = 2132024054;

    public static int string_HI = 2132024118;

    public static int string_HJ = 2132024255;

    public static int string_HK = 2132024348;

    public static int string_HL = 2132024439;

    public static int string_HM = 2132024536;

    public static int string_HN = 2132024630;

    public static int string_Ha = 2132018754;

    public static int string_Hb = 2132018925;

    public static int string_Hc = 2132019060;

    public static int string_Hd = 2132019197;

    public static int string_He = 2132019328;

    public static int string_Hf = 2132019429;

    public static int string_Hg = 2132019725;

    public static int string_Hh = 2132019811;

    public static int string_Hi = 2132019966;

    public static int string_Hj = 2132020131;

    public static int string_Hk = 2132020246;

    public static int string_Hl = 2132020342;

    public static int string_Hm = 2132020595;

    public static int string_Hn = 2132020922;

    public static int string_Ho = 2132021090;

    public static int string_Hp = 2132021222;

    public static int string_Hq = 2132021358;

    public static int string_Hr = 2132021540;

    public static int string_Hs = 2132021674;

    public static int string_Ht = 2132021836;

    public static int string_Hu = 2132021914;

    public static int string_Hv = 2132021999;

    public static int string_Hw = 2132022124;

    public static int string_Hx = 2132022214;

    public static int string_Hy = 2132022373;

    public static int string_Hz = 2132022515;

    public static int string_I = 2132017249;

    public static int string_I0 = 2132017517;

    public static int string_I1 = 2132017619;

    public static int string_I2 = 2132017779;

    public static int string_I3 = 2132017913;

    public static int string_I4 = 2132018010;

    public static int string_I5 = 2132018141;

    public static int string_I6 = 2132018216;

    public static int string_I7 = 2132018419;

    public static int string_I8 = 2132018534;

    public static int string_I9 = 2132018629;

    public static int string_IA = 2132022630;

    public static int string_IB = 2132022846;

    public static int string_IC = 2132023005;

    public static int string_ID = 2132023520;

    public static int string_IE = 2132023628;

    public static int string_IF = 2132023785;

    public static int string_IG = 2132023939;

    public static int string_IH = 2132024055;

    public static int string_II = 2132024119;

    public static int string_IJ = 2132024256;

    public static int string_IK = 2132024349;

    public static int string_IL = 2132024440;

    public static int string_IM = 2132024537;

    public static int string_IN = 2132024631;

    public static int string_Ia = 2132018755;

    public static int string_Ib = 2132018929;

    public static int string_Ic = 2132019061;

    public static int string_Id = 2132019198;

    public static int string_Ie = 2132019329;

    public static int string_If = 2132019430;

    public static int string_Ig = 2132019727;

    public static int string_Ih = 2132019817;

    public static int string_Ii = 2132019967;

    public static int string_Ij = 2132020141;

    public static int string_Ik = 2132020248;

    public static int string_Il = 2132020343;

    public static int string_Im = 2132020596;

    public static int string_In = 2132020924;

    public static int string_Io = 2132021091;

    public static int string_Ip = 2132021225;

    public static int string_Iq = 2132021359;

    public static int string_Ir = 2132021541;

    public static int string_Is = 2132021675;

    public static int string_It = 2132021837;

    public static int string_Iu = 2132021916;

    public static int string_Iv = 2132022000;

    public static int string_Iw = 2132022127;

    public static int string_Ix = 2132022216;

    public static int string_Iy = 2132022376;

    public static int string_Iz = 2132022516;

    public static int string_J = 2132017250;

    public static int string_J0 = 2132017519;

    public static int string_J1 = 2132017621;

    public static int string_J2 = 2132017780;

    public static int string_J3 = 2132017915;

    public static int string_J4 = 2132018011;

    public static int string_J5 = 2132018142;

    public static int string_J6 = 2132018242;

    public static int string_J7 = 2132018422;

    public static int string_J8 = 2132018535;

    public static int string_J9 = 2132018630;

    public static int string_JA = 2132022631;

    public static int string_JB = 2132022847;

    public static int string_JC = 2132023006;

    public static int string_JD = 2132023521;

    public static int string_JE = 2132023631;

    public static int string_JF = 2132023786;

    public static int string_JG = 2132023942;

    public static int string_JH = 2132024056;

    public static int string_JI = 2132024123;

    public static int string_JJ = 2132024257;

    public static int string_JK = 2132024350;

    public static int string_JL = 2132024456;

    public static int string_JM = 2132024540;

    public static int string_JN = 2132024632;

    public static int string_Ja = 2132018757;

    public static int string_Jb = 2132018933;

    public static int string_Jc = 2132019062;

    public static int string_Jd = 2132019209;

    public static int string_Je = 2132019330;

    public static int string_Jf = 2132019431;

    public static int string_Jg = 2132019728;

    public static int string_Jh = 2132019818;

    public static int string_Ji = 2132019968;

    public static int string_Jj = 2132020142;

    public static int string_Jk = 2132020249;

    public static int string_Jl = 2132020344;

    public static int string_Jm = 2132020598;

    public static int string_Jn = 2132020925;

    public static int string_Jo = 2132021092;

    public static int string_Jp = 2132021226;

    public static int string_Jq = 2132021370;

    public static int string_Jr = 2132021542;

    public static int string_Js = 2132021684;

    public static int string_Jt = 2132021838;

    public static int string_Ju = 2132021917;

    public static int string_Jv = 2132022006;

    public static int string_Jw = 2132022128;

    public static int string_Jx = 2132022219;

    public static int string_Jy = 2132022377;

    public static int string_Jz = 2132022520;

    public static int string_K = 2132017251;

    public static int string_K0 = 2132017522;

    public static int string_K1 = 2132017622;

    public static int string_K2 = 2132017782;

    public static int string_K3 = 2132017916;

    public static int string_K4 = 2132018012;

    public static int string_K5 = 2132018146;

    public static int string_K6 = 2132018243;

    public static int string_K7 = 2132018426;

    public static int string_K8 = 2132018536;

    public static int string_K9 = 2132018632;

    public static int string_KA = 2132022633;

    public static int string_KB = 2132022848;

    public static int string_KC = 2132023007;

    public static int string_KD = 2132023522;

    public static int string_KE = 2132023632;

    public static int string_KF = 2132023787;

    public static int string_KG = 2132023945;

    public static int string_KH = 2132024057;

    public static int string_KI = 2132024124;

    public static int string_KJ = 2132024261;

    public static int string_KK = 2132024351;

    public static int string_KL = 2132024457;

    public static int string_KM = 2132024541;

    public static int string_KN = 2132024633;

    public static int string_Ka = 2132018759;

    public static int string_Kb = 2132018934;

    public static int string_Kc = 2132019067;

    public static int string_Kd = 2132019210;

    public static int string_Ke = 2132019331;

    public static int string_Kf = 2132019432;

    public static int string_Kg = 2132019729;

    public static int string_Kh = 2132019823;

    public static int string_Ki = 2132019969;

    public static int string_Kj = 2132020158;

    public static int string_Kk = 2132020251;

    public static int string_Kl = 2132020345;

    public static int string_Km = 2132020600;

    public static int string_Kn = 2132020926;

    public static int string_Ko = 2132021093;

    public static int string_Kp = 2132021227;

    public static int string_Kq = 2132021371;

    public static int string_Kr = 2132021544;

    public static int string_Ks = 2132021685;

    public static int string_Kt = 2132021839;

    public static int string_Ku = 2132021918;

    public static int string_Kv = 2132022008;

    public static int string_Kw = 2132022129;

    public static int string_Kx = 2132022221;

    public static int string_Ky = 2132022378;

    public static int string_Kz = 2132022521;

    public static int string_L = 2132017252;

    public static int string_L0 = 2132017524;

    public static int string_L1 = 2132017623;

    public static int string_L2 = 2132017784;

    public static int string_L3 = 2132017917;

    public static int string_L4 = 2132018013;

    public static int string_L5 = 2132018147;

    public static int string_L6 = 2132018244;

    public static int string_L7 = 2132018427;

    public static int string_L8 = 2132018537;

    public static int string_L9 = 2132018633;

    public static int string_LA = 2132022634;

    public static int string_LB = 2132022849;

    public static int string_LC = 2132023008;

    public static int string_LD = 2132023525;

    public static int string_LE = 2132023633;

    public static int string_LF = 2132023788;

    public static int string_LG = 2132023956;

    public static int string_LH = 2132024058;

    public static int string_LI = 2132024126;

    public static int string_LJ = 2132024263;

    public static int string_LK = 2132024352;

    public static int string_LL = 2132024460;

    public static int string_LM = 2132024543;

    public static int string_LN = 2132024641;

    public static int string_La = 2132018761;

    public static int string_Lb = 2132018935;

    public static int string_Lc = 2132019069;

    public static int string_Ld = 2132019212;

    public static int string_Le = 2132019332;

    public static int string_Lf = 2132019436;

    public static int string_Lg = 2132019730;

    public static int string_Lh = 2132019827;

    public static int string_Li = 2132019970;

    public static int string_Lj = 2132020159;

    public static int string_Lk = 2132020252;

    public static int string_Ll = 2132020346;

    public static int string_Lm = 2132020603;

    public static int string_Ln = 2132020927;

    public static int string_Lo = 2132021096;

    public static int string_Lp = 2132021230;

    public static int string_Lq = 2132021372;

    public static int string_Lr = 2132021545;

    public static int string_Ls = 2132021686;

    public static int string_Lt = 2132021840;

    public static int string_Lu = 2132021920;

    public static int string_Lv = 2132022013;

    public static int string_Lw = 2132022130;

    public static int string_Lx = 2132022222;

    public static int string_Ly = 2132022379;

    public static int string_Lz = 2132022522;

    public static int string_M = 2132017255;

    public static int string_M0 = 2132017525;

    public static int string_M1 = 2132017624;

    public static int string_M2 = 2132017785;

    public static int string_M3 = 2132017923;

    public static int string_M4 = 2132018016;

    public static int string_M5 = 2132018148;

    public static int string_M6 = 2132018247;

    public static int string_M7 = 2132018428;

    public static int string_M8 = 2132018538;

    public static int string_M9 = 2132018637;

    public static int string_MA = 2132022636;

    public static int string_MB = 2132022850;

    public static int string_MC = 2132023009;

    public static int string_MD = 2132023526;

    public static int string_ME = 2132023635;

    public static int string_MF = 2132023789;

    public static int string_MG = 2132023958;

    public static int string_MH = 2132024059;

    public static int string_MI = 2132024127;

    public static int string_MJ = 2132024265;

    public static int string_MK = 2132024353;

    public static int string_ML = 2132024461;

    public static int string_MM = 2132024544;

    public static int string_MN = 2132024642;

    public static int string_Ma = 2132018762;

    public static int string_Mb = 2132018938;

    public static int string_Mc = 2132019070;

    public static int string_Md = 2132019233;

    public static int string_Me = 2132019333;

    public static int string_Mf = 2132019643;

    public static int string_Mg = 2132019731;

    public static int string_Mh = 2132019828;

    public static int string_Mi = 2132019971;

    public static int string_Mj = 2132020164;

    public static int string_Mk = 2132020255;

    public static int string_Ml = 2132020347;

    public static int string_Mm = 2132020612;

    public static int string_Mn = 2132020928;

    public static int string_Mo = 2132021097;

    public static int string_Mp = 2132021232;

    public static int string_Mq = 2132021373;

    public static int string_Mr = 2132021547;

    public static int string_Ms = 2132021687;

    public static int string_Mt = 2132021841;

    public static int string_Mu = 2132021921;

    public static int string_Mv = 2132022015;

    public static int string_Mw = 2132022131;

    public static int string_Mx = 2132022223;

    public static int string_My = 2132022380;

    public static int string_Mz = 2132022524;

    public static int string_N = 2132017263;

    public static int string_N0 = 2132017527;

    public static int string_N1 = 2132017625;

    public static int string_N2 = 2132017788;

    public static int string_N3 = 2132017925;

    public static int string_N4 = 2132018017;

    public static int string_N5 = 2132018149;

    public static int string_N6 = 2132018304;

    public static int string_N7 = 2132018429;

    public static int string_N8 = 2132018539;

    public static int string_N9 = 2132018639;

    public static int string_NA = 2132022637;

    public static int string_NB = 2132022852;

    public static int string_NC = 2132023010;

    public static int string_ND = 2132023527;

    public static int string_NE = 2132023640;

    public static int string_NF = 2132023790;

    public static int string_NG = 2132023962;

    public static int string_NH = 2132024060;

    public static int string_NI = 2132024129;

    public static int string_NJ = 2132024266;

    public static int string_NK = 2132024354;

    public static int string_NL = 2132024462;

    public static int string_NM = 2132024545;

    public static int string_NN = 2132024646;

    public static int string_Na = 2132018763;

    public static int string_Nb = 2132018944;

    public static int string_Nc = 2132019071;

    public static int string_Nd = 2132019235;

    public static int string_Ne = 2132019336;

    public static int string_Nf = 2132019645;

    public static int string_Ng = 2132019732;

    public static int string_Nh = 2132019834;

    public static int string_Ni = 2132019972;

    public static int string_Nj = 2132020167;

    public static int string_Nk = 2132020257;

    public static int string_Nl = 2132020349;

    public static int string_Nm = 2132020613;

    public static int string_Nn = 2132020941;

    public static int string_No = 2132021100;

    public static int string_Np = 2132021233;

    public static int string_Nq = 2132021374;

    public static int string_Nr = 2132021548;

    public static int string_Ns = 2132021688;

    public static int string_Nt = 2132021842;

    public static int string_Nu = 2132021922;

    public static int string_Nv = 2132022016;

    public static int string_Nw = 2132022136;

    public static int string_Nx = 2132022224;

    public static int string_Ny = 2132022381;

    public static int string_Nz = 2132022525;

    public static int string_O = 2132017266;

    public static int string_O0 = 2132017528;

    public static int string_O1 = 2132017626;

    public static int string_O2 = 2132017792;

    public static int string_O3 = 2132017928;

    public static int string_O4 = 2132018019;

    public static int string_O5 = 2132018150;

    public static int string_O6 = 2132018306;

    public static int string_O7 = 2132018432;

    public static int string_O8 = 2132018540;

    public static int string_O9 = 2132018640;

    public static int string_OA = 2132022638;

    public static int string_OB = 2132022853;

    public static int string_OC = 2132023011;

    public static int string_OD = 2132023528;

    public static int string_OE = 2132023643;

    public static int string_OF = 2132023802;

    public static int string_OG = 2132023963;

    public static int string_OH = 2132024061;

    public static int string_OI = 2132024135;

    public static int string_OJ = 2132024272;

    public static int string_OK = 2132024355;

    public static int string_OL = 2132024463;

    public static int string_OM = 2132024546;

    public static int string_ON = 2132024647;

    public static int string_Oa = 2132018764;

    public static int string_Ob = 2132018947;

    public static int string_Oc = 2132019073;

    public static int string_Od = 2132019240;

    public static int string_Oe = 2132019337;

    public static int string_Of = 2132019646;

    public static int string_Og = 2132019733;

    public static int string_Oh = 2132019836;

    public static int string_Oi = 2132019973;

    public static int string_Oj = 2132020168;

    public static int string_Ok = 2132020258;

    public static int string_Ol = 2132020350;

    public static int string_Om = 2132020615;

    public static int string_On = 2132020943;

    public static int string_Oo = 2132021106;

    public static int string_Op = 2132021234;

    public static int string_Oq = 2132021375;

    public static int string_Or = 2132021549;

    public static int string_Os = 2132021691;

    public static int string_Ot = 2132021843;

    public static int string_Ou = 2132021924;

    public static int string_Ov = 2132022019;

    public static int string_Ow = 2132022137;

    public static int string_Ox = 2132022225;

    public static int string_Oy = 2132022382;

    public static int string_Oz = 2132022526;

    public static int string_P = 2132017267;

    public static int string_P0 = 2132017529;

    public static int string_P1 = 2132017628;

    public static int string_P2 = 2132017793;

    public static int string_P3 = 2132017930;

    public static int string_P4 = 2132018020;

    public static int string_P5 = 2132018151;

    public static int string_P6 = 2132018307;

    public static int string_P7 = 2132018433;

    public static int string_P8 = 2132018541;

    public static int string_P9 = 2132018642;

    public static int string_PA = 2132022639;

    public static int string_PB = 2132022855;

    public static int string_PC = 2132023012;

    public static int string_PD = 2132023529;

    public static int string_PE = 2132023662;

    public static int string_PF = 2132023806;

    public static int string_PG = 2132023966;

    public static int string_PH = 2132024062;

    public static int string_PI = 2132024136;

    public static int string_PJ = 2132024273;

    public static int string_PK = 2132024356;

    public static int string_PL = 2132024464;

    public static int string_PM = 2132024547;

    public static int string_PN = 2132024650;

    public static int string_Pa = 2132018765;

    public static int string_Pb = 2132018954;

    public static int string_Pc = 2132019074;

    public static int string_Pd = 2132019242;

    public static int string_Pe = 2132019338;

    public static int string_Pf = 2132019647;

    public static int string_Pg = 2132019734;

    public static int string_Ph = 2132019837;

    public static int string_Pi = 2132019976;

    public static int string_Pj = 2132020169;

    public static int string_Pk = 2132020260;

    public static int string_Pl = 2132020353;

    public static int string_Pm = 2132020616;

    public static int string_Pn = 2132020944;

    public static int string_Po = 2132021110;

    public static int string_Pp = 2132021237;

    public static int string_Pq = 2132021376;

    public static int string_Pr = 2132021550;

    public static int string_Ps = 2132021695;

    public static int string_Pt = 2132021845;

    public static int string_Pu = 2132021925;

    public static int string_Pv = 2132022028;

    public static int string_Pw = 2132022138;

    public static int string_Px = 2132022226;

    public static int string_Py = 2132022383;

    public static int string_Pz = 2132022531;

    public static int string_Q = 2132017270;

    public static int string_Q0 = 2132017530;

    public static int string_Q1 = 2132017635;

    public static int string_Q2 = 2132017794;

    public static int string_Q3 = 2132017931;

    public static int string_Q4 = 2132018021;

    public static int string_Q5 = 2132018153;

    public static int string_Q6 = 2132018313;

    public static int string_Q7 = 2132018436;

    public static int string_Q8 = 2132018544;

    public static int string_Q9 = 2132018643;

    public static int string_QA = 2132022641;

    public static int string_QB = 2132022856;

    public static int string_QC = 2132023013;

    public static int string_QD = 2132023530;

    public static int string_QE = 2132023665;

    public static int string_QF = 2132023813;

    public static int string_QG = 2132023968;

    public static int string_QH = 2132024063;

    public static int string_QI = 2132024138;

    public static int string_QJ = 2132024274;

    public static int string_QK = 2132024357;

    public static int string_QL = 2132024466;

    public static int string_QM = 2132024548;

    public static int string_QN = 2132024652;

    public static int string_Qa = 2132018766;

    public static int string_Qb = 2132018964;

    public static int string_Qc = 2132019075;

    public static int string_Qd = 2132019245;

    public static int string_Qe = 2132019346;

    public static int string_Qf = 2132019648;

    public static int string_Qg = 2132019736;

    public static int string_Qh = 2132019838;

    public static int string_Qi = 2132019984;

    public static int string_Qj = 2132020170;

    public static int string_Qk = 2132020262;

    public static int string_Ql = 2132020355;

    public static int string_Qm = 2132020618;

    public static int string_Qn = 2132020947;

    public static int string_Qo = 2132021114;

    public static int string_Qp = 2132021238;

    public static int string_Qq = 2132021378;

    public static int string_Qr = 2132021551;

    public static int string_Qs = 2132021698;

    public static int string_Qt = 2132021846;

    public static int string_Qu = 2132021927;

    public static int string_Qv = 2132022029;

    public static int string_Qw = 2132022141;

    public static int string_Qx = 2132022227;

    public static int string_Qy = 2132022390;

    public static int string_Qz = 2132022534;

    public static int string_R = 2132017271;

    public static int string_R0 = 2132017531;

    public static int string_R1 = 2132017637;

    public static int string_R2 = 2132017795;

    public static int string_R3 = 2132017932;

    public static int string_R4 = 2132018022;

    public static int string_R5 = 2132018154;

    public static int string_R6 = 2132018315;

    public static int string_R7 = 2132018437;

    public static int string_R8 = 2132018546;

    public static int string_R9 = 2132018648;

    public static int string_RA = 2132022643;

    public static int string_RB = 2132022857;

    public static int string_RC = 2132023014;

    public static int string_RD = 2132023531;

    public static int string_RE = 2132023670;

    public static int string_RF = 2132023815;

    public static int string_RG = 2132023971;

    public static int string_RH = 2132024064;

    public static int string_RI = 2132024139;

    public static int string_RJ = 2132024278;

    public static int string_RK = 2132024358;

    public static int string_RL = 2132024467;

    public static int string_RM = 2132024549;

    public static int string_RN = 2132024653;

    public static int string_Ra = 2132018767;

    public static int string_Rb = 2132018972;

    public static int string_Rc = 2132019076;

    public static int string_Rd = 2132019247;

    public static int string_Re = 2132019348;

    public static int string_Rf = 2132019649;

    public static int string_Rg = 2132019737;

    public static int string_Rh = 2132019839;

    public static int string_Ri = 2132019989;

    public static int string_Rj = 2132020171;

    public static int string_Rk = 2132020264;

    public static int string_Rl = 2132020357;

    public static int string_Rm = 2132020620;

    public static int string_Rn = 2132020948;

    public static int string_Ro = 2132021116;

    public static int string_Rp = 2132021242;

    public static int string_Rq = 2132021379;

    public static int string_Rr = 2132021552;

    public static int string_Rs = 2132021699;

    public static int string_Rt = 2132021848;

    public static int string_Ru = 2132021928;

    public static int string_Rv = 2132022030;

    public static int string_Rw = 2132022142;

    public static int string_Rx = 2132022229;

    public static int string_Ry = 2132022392;

    public static int string_Rz = 2132022537;

    public static int string_S = 2132017272;

    public static int string_S0 = 2132017532;

    public static int string_S1 = 2132017638;

    public static int string_S2 = 2132017796;

    public static int string_S3 = 2132017934;

    public static int string_S4 = 2132018024;

    public static int string_S5 = 2132018155;

    public static int string_S6 = 2132018316;

    public static int string_S7 = 2132018440;

    public static int string_S8 = 2132018548;

    public static int string_S9 = 2132018656;

    public static int string_SA = 2132022650;

    public static int string_SB = 2132022858;

    public static int string_SC = 2132023015;

    public static int string_SD = 2132023534;

    public static int string_SE = 2132023671;

    public static int string_SF = 2132023818;

    public static int string_SG = 2132023972;

    public static int string_SH = 2132024065;

    public static int string_SI = 2132024140;

    public static int string_SJ = 2132024279;

    public static int string_SK = 2132024362;

    public static int string_SL = 2132024468;

    public static int string_SM = 2132024550;

    public static int string_SN = 2132024658;

    public static int string_Sa = 2132018768;

    public static int string_Sb = 2132018973;

    public static int string_Sc = 2132019082;

    public static int string_Sd = 2132019257;

    public static int string_Se = 2132019349;

    public static int string_Sf = 2132019650;

    public static int string_Sg = 2132019738;

    public static int string_Sh = 2132019842;

    public static int string_Si = 2132019990;

    public static int string_Sj = 2132020172;

    public static int string_Sk = 2132020265;

    public static int string_Sl = 2132020359;

    public static int string_Sm = 2132020621;

    public static int string_Sn = 2132020949;

    public static int string_So = 2132021118;

    public static int string_Sp = 2132021243;

    public static int string_Sq = 2132021380;

    public static int string_Sr = 2132021555;

    public static int string_Ss = 2132021701;

    public static int string_St = 2132021849;

    public static int string_Su = 2132021930;

    public static int string_Sv = 2132022033;

    public static int string_Sw = 2132022143;

    public static int string_Sx = 2132022230;

    public static int string_Sy = 2132022395;

    public static int string_Sz = 2132022538;

    public static int string_T = 2132017274;

    public static int string_T0 = 2132017533;

    public static int string_T1 = 2132017639;

    public static int string_T2 = 2132017797;

    public static int string_T3 = 2132017935;

    public static int string_T4 = 2132018025;

    public static int string_T5 = 2132018156;

    public static int string_T6 = 2132018321;

    public static int string_T7 = 2132018442;

    public static int string_T8 = 2132018549;

    public static int string_T9 = 2132018657;

    public static int string_TA = 2132022652;

    public static int string_TB = 2132022859;

    public static int string_TC = 2132023016;

    public static int string_TD = 2132023535;

    public static int string_TE = 2132023675;

    public static int string_TF = 2132023819;

    public static int string_TG = 2132023975;

    public static int string_TH = 2132024066;

    public static int string_TI = 2132024145;

    public static int string_TJ = 2132024280;

    public static int string_TK = 2132024364;

    public static int string_TL = 2132024469;

    public static int string_TM = 2132024551;

    public static int string_TN = 2132024660;

    public static int string_Ta = 2132018769;

    public static int string_Tb = 2132018975;

    public static int string_Tc = 2132019083;

    public static int string_Td = 2132019258;

    public static int string_Te = 2132019350;

    public static int string_Tf = 2132019651;

    public static int string_Tg = 2132019745;

    public static int string_Th = 2132019843;

    public static int string_Ti = 2132019991;

    public static int string_Tj = 2132020173;

    public static int string_Tk = 2132020267;

    public static int string_Tl = 2132020365;

    public static int string_Tm = 2132020623;

    public static int string_Tn = 2132020950;

    public static int string_To = 2132021121;

    public static int string_Tp = 2132021244;

    public static int string_Tq = 2132021381;

    public static int string_Tr = 2132021558;

    public static int string_Ts = 2132021702;

    public static int string_Tt = 2132021850;

    public static int string_Tu = 2132021932;

    public static int string_Tv = 2132022039;

    public static int string_Tw = 2132022144;

    public static int string_Tx = 2132022232;

    public static int string_Ty = 2132022403;

    public static int string_Tz = 2132022540;

    public static int string_U = 2132017276;

    public static int string_U0 = 2132017534;

    public static int string_U1 = 2132017640;

    public static int string_U2 = 2132017808;

    public static int string_U3 = 2132017936;

    public static int string_U4 = 2132018032;

    public static int string_U5 = 2132018157;

    public static int string_U6 = 2132018322;

    public static int string_U7 = 2132018446;

    public static int string_U8 = 2132018552;

    public static int string_U9 = 2132018659;

    public static int string_UA = 2132022660;

    public static int string_UB = 2132022861;

    public static int string_UC = 2132023017;

    public static int string_UD = 2132023536;

    public static int string_UE = 2132023686;

    public static int string_UF = 2132023820;

    public static int string_UG = 2132023976;

    public static int string_UH = 2132024067;

    public static int string_UI = 2132024149;

    public static int string_UJ = 2132024283;

    public static int string_UK = 2132024366;

    public static int string_UL = 2132024470;

    public static int string_UM = 2132024552;

    public static int string_UN = 2132024661;

    public static int string_Ua = 2132018783;

    public static int string_Ub = 2132018978;

    public static int string_Uc = 2132019084;

    public static int string_Ud = 2132019259;

    public static int string_Ue = 2132019351;

    public static int string_Uf = 2132019652;

    public static int string_Ug = 2132019746;

    public static int string_Uh = 2132019845;

    public static int string_Ui = 2132019992;

    public static int string_Uj = 2132020174;

    public static int string_Uk = 2132020271;

    public static int string_Ul = 2132020366;

    public static int string_Um = 2132020625;

    public static int string_Un = 2132020951;

    public static int string_Uo = 2132021125;

    public static int string_Up = 2132021245;

    public static int string_Uq = 2132021382;

    public static int string_Ur = 2132021559;

    public static int string_Us = 2132021703;

    public static int string_Ut = 2132021851;

    public static int string_Uu = 2132021935;

    public static int string_Uv = 2132022040;

    public static int string_Uw = 2132022145;

    public static int string_Ux = 2132022233;

    public static int string_Uy = 2132022424;

    public static int string_Uz = 2132022541;

    public static int string_V = 2132017282;

    public static int string_V0 = 2132017535;

    public static int string_V1 = 2132017658;

    public static int string_V2 = 2132017819;

    public static int string_V3 = 2132017937;

    public static int string_V4 = 2132018033;

    public static int string_V5 = 2132018160;

    public static int string_V6 = 2132018323;

    public static int string_V7 = 2132018447;

    public static int string_V8 = 2132018553;

    public static int string_V9 = 2132018660;

    public static int string_VA = 2132022673;

    public static int string_VB = 2132022864;

    public static int string_VC = 2132023018;

    public static int string_VD = 2132023539;

    public static int string_VE = 2132023690;

    public static int string_VF = 2132023821;

    public static int string_VG = 2132023977;

    public static int string_VH = 2132024070;

    public static int string_VI = 2132024151;

    public static int string_VJ = 2132024285;

    public static int string_VK = 2132024368;

    public static int string_VL = 2132024471;

    public static int string_VM = 2132024553;

    public static int string_VN = 2132024662;

    public static int string_Va = 2132018784;

    public static int string_Vb = 2132018980;

    public static int string_Vc = 2132019085;

    public static int string_Vd = 2132019260;

    public static int string_Ve = 2132019352;

    public static int string_Vf = 2132019653;

    public static int string_Vg = 2132019749;

    public static int string_Vh = 2132019846;

    public static int string_Vi = 2132019993;

    public static int string_Vj = 2132020180;

    public static int string_Vk = 2132020272;

    public static int string_Vl = 2132020367;

    public static int string_Vm = 2132020635;

    public static int string_Vn = 2132020952;

    public static int string_Vo = 2132021141;

    public static int string_Vp = 2132021246;

    public static int string_Vq = 2132021383;

    public static int string_Vr = 2132021560;

    public static int string_Vs = 2132021706;

    public static int string_Vt = 2132021852;

    public static int string_Vu = 2132021936;

    public static int string_Vv = 2132022043;

    public static int string_Vw = 2132022148;

    public static int string_Vx = 2132022234;

    public static int string_Vy = 2132022432;

    public static int string_Vz = 2132022543;

    public static int string_W = 2132017283;

    public static int string_W0 = 2132017536;

    public static int string_W1 = 2132017660;

    public static int string_W2 = 2132017820;

    public static int string_W3 = 2132017943;

    public static int string_W4 = 2132018037;

    public static int string_W5 = 2132018161;

    public static int string_W6 = 2132018326;

    public static int string_W7 = 2132018448;

    public static int string_W8 = 2132018554;

    public static int string_W9 = 2132018661;

    public static int string_WA = 2132022680;

    public static int string_WB = 2132022865;

    public static int string_WC = 2132023019;

    public static int string_WD = 2132023541;

    public static int string_WE = 2132023693;

    public static int string_WF = 2132023823;

    public static int string_WG = 2132023980;

    public static int string_WH = 2132024071;

    public static int string_WI = 2132024152;

    public static int string_WJ = 2132024287;

    public static int string_WK = 2132024369;

    public static int string_WL = 2132024473;

    public static int string_WM = 2132024554;

    public static int string_WN = 2132024663;

    public static int string_Wa = 2132018785;

    public static int string_Wb = 2132018982;

    public static int string_Wc = 2132019086;

    public static int string_Wd = 2132019261;

    public static int string_We = 2132019353;

    public static int string_Wf = 2132019654;

    public static int string_Wg = 2132019750;

    public static int string_Wh = 2132019849;

    public static int string_Wi = 2132019994;

    public static int string_Wj = 2132020181;

    public static int string_Wk = 2132020276;

    public static int string_Wl = 2132020368;

    public static int string_Wm = 2132020636;

    public static int string_Wn = 2132020953;

    public static int string_Wo = 2132021144;

    public static int string_Wp = 2132021247;

    public static int string_Wq = 2132021384;

    public static int string_Wr = 2132021561;

    public static int string_Ws = 2132021709;

    public static int string_Wt = 2132021853;

    public static int string_Wu = 2132021940;

    public static int string_Wv = 2132022051;

    public static int string_Ww = 2132022150;

    public static int string_Wx = 2132022235;

    public static int string_Wy = 2132022437;

    public static int string_Wz = 2132022545;

    public static int string_X = 2132017284;

    public static int string_X0 = 2132017537;

    public static int string_X1 = 2132017661;

    public static int string_X2 = 2132017824;

    public static int string_X3 = 2132017945;

    public static int string_X4 = 2132018038;

    public static int string_X5 = 2132018162;

    public static int string_X6 = 2132018328;

    public static int string_X7 = 2132018449;

    public static int string_X8 = 2132018557;

    public static int string_X9 = 2132018662;

    public static int string_XA = 2132022681;

    public static int string_XB = 2132022903;

    public static int string_XC = 2132023020;

    public static int string_XD = 2132023543;

    public static int string_XE = 2132023694;

    public static int string_XF = 2132023826;

    public static int string_XG = 2132023981;

    public static int string_XH = 2132024072;

    public static int string_XI = 2132024153;

    public static int string_XJ = 2132024288;

    public static int string_XK = 2132024373;

    public static int string_XL = 2132024474;

    public static int string_XM = 2132024555;

    public static int string_XN = 2132024665;

    public static int string_Xa = 2132018835;

    public static int string_Xb = 2132018983;

    public static int string_Xc = 2132019087;

    public static int string_Xd = 2132019262;

    public static int string_Xe = 2132019354;

    public static int string_Xf = 2132019656;

    public static int string_Xg = 2132019751;

    public static int string_Xh = 2132019851;

    public static int string_Xi = 2132019995;

    public static int string_Xj = 2132020182;

    public static int string_Xk = 2132020277;

    public static int string_Xl = 2132020369;

    public static int string_Xm = 2132020659;

    public static int string_Xn = 2132021016;

    public static int string_Xo = 2132021147;

    public static int string_Xp = 2132021249;

    public static int string_Xq = 2132021385;

    public static int string_Xr = 2132021562;

    public static int string_Xs = 2132021710;

    public static int string_Xt = 2132021855;

    public static int string_Xu = 2132021941;

    public static int string_Xv = 2132022056;

    public static int string_Xw = 2132022151;

    public static int string_Xx = 2132022236;

    public static int string_Xy = 2132022441;

    public static int string_Xz = 2132022546;

    public static int string_Y = 2132017285;

    public static int string_Y0 = 2132017544;

    public static int string_Y1 = 2132017662;

    public static int string_Y2 = 2132017825;

    public static int string_Y3 = 2132017946;

    public static int string_Y4 = 2132018039;

    public static int string_Y5 = 2132018163;

    public static int string_Y6 = 2132018329;

    public static int string_Y7 = 2132018450;

    public static int string_Y8 = 2132018558;

    public static int string_Y9 = 2132018663;

    public static int string_YA = 2132022685;

    public static int string_YB = 2132022910;

    public static int string_YC = 2132023021;

    public static int string_YD = 2132023546;

    public static int string_YE = 2132023695;

    public static int string_YF = 2132023827;

    public static int string_YG = 2132023984;

    public static int string_YH = 2132024073;

    public static int string_YI = 2132024154;

    public static int string_YJ = 2132024292;

    public static int string_YK = 2132024376;

    public static int string_YL = 2132024475;

    public static int string_YM = 2132024558;

    public static int string_YN = 2132024666;

    public static int string_Ya = 2132018836;

    public static int string_Yb = 2132018986;

    public static int string_Yc = 2132019089;

    public static int string_Yd = 2132019263;

    public static int string_Ye = 2132019358;

    public static int string_Yf = 2132019657;

    public static int string_Yg = 2132019752;

    public static int string_Yh = 2132019852;

    public static int string_Yi = 2132019997;

    public static int string_Yj = 2132020184;

    public static int string_Yk = 2132020279;

    public static int string_Yl = 2132020371;

    public static int string_Ym = 2132020726;

    public static int string_Yn = 2132021019;

    public static int string_Yo = 2132021148;

    public static int string_Yp = 2132021251;

    public static int string_Yq = 2132021386;

    public static int string_Yr = 2132021565;

    public static int string_Ys = 2132021712;

    public static int string_Yt = 2132021857;

    public static int string_Yu = 2132021944;

    public static int string_Yv = 2132022057;

    public static int string_Yw = 2132022152;

    public static int string_Yx = 2132022237;

    public static int string_Yy = 2132022442;

    public static int string_Yz = 2132022547;

    public static int string_Z = 2132017286;

    public static int string_Z0 = 2132017546;

    public static int string_Z1 = 2132017665;

    public static int string_Z2 = 2132017827;

    public static int string_Z3 = 2132017951;

    public static int string_Z4 = 2132018047;

    public static int string_Z5 = 2132018170;

    public static int string_Z6 = 2132018330;

    public static int string_Z7 = 2132018451;

    public static int string_Z8 = 2132018563;

    public static int string_Z9 = 2132018664;

    public static int string_ZA = 2132022691;

    public static int string_ZB = 2132022911;

    public static int string_ZC = 2132023022;

    public static int string_ZD = 2132023547;

    public static int string_ZE = 2132023697;

    public static int string_ZF = 2132023828;

    public static int string_ZG = 2132023986;

    public static int string_ZH = 2132024074;

    public static int string_ZI = 2132024157;

    public static int string_ZJ = 2132024293;

    public static int string_ZK = 2132024379;

    public static int string_ZL = 2132024477;

    public static int string_ZM = 2132024559;

    public static int string_ZN = 2132024668;

    public static int string_Za = 2132018838;

    public static int string_Zb = 2132018992;

    public static int string_Zc = 2132019091;

    public static int string_Zd = 2132019264;

    public static int string_Ze = 2132019362;

    public static int string_Zf = 2132019659;

    public static int string_Zg = 2132019755;

    public static int string_Zh = 2132019853;

    public static int string_Zi = 2132019998;

    public static int string_Zj = 2132020185;

    public static int string_Zk = 2132020280;

    public static int string_Zl = 2132020372;

    public static int string_Zm = 2132020727;

    public static int string_Zn = 2132021020;

    public static int string_Zo = 2132021151;

    public static int string_Zp = 2132021252;

    public static int string_Zq = 2132021389;

    public static int string_Zr = 2132021580;

    public static int string_Zs = 2132021714;

    public static int string_Zt = 2132021858;

    public static int string_Zu = 2132021946;

    public static int string_Zv = 2132022058;

    public static int string_Zw = 2132022153;

    public static int string_Zx = 2132022240;

    public static int string_Zy = 2132022446;

    public static int string_Zz = 2132022551;

    /**
     * Lower-case leading letters start here, after string_Zz, because 'a' (97) sorts after 'Z'
     * (90). string_a = 2132017159 is the smallest value in the class, though it is not the first
     * field declared.
     */
    public static int string_a = 2132017159;

    public static int string_a0 = 2132017287;

    public static int string_a1 = 2132017547;

    public static int string_a2 = 2132017667;

    public static int string_a3 = 2132017828;

    public static int string_a4 = 2132017956;

    public static int string_a5 = 2132018049;

    public static int string_a6 = 2132018171;

    public static int string_a7 = 2132018331;

    public static int string_a8 = 2132018452;

    public static int string_a9 = 2132018565;

    public static int string_aA = 2132022552;

    public static int string_aB = 2132022702;

    public static int string_aC = 2132022913;

    public static int string_aD = 2132023023;

    public static int string_aE = 2132023549;

    public static int string_aF = 2132023698;

    public static int string_aG = 2132023829;

    public static int string_aH = 2132023990;

    public static int string_aI = 2132024075;

    public static int string_aJ = 2132024158;

    public static int string_aK = 2132024298;

    public static int string_aL = 2132024382;

    public static int string_aM = 2132024478;

    public static int string_aN = 2132024562;

    /**
     * Among the suffixes, O appears only in these lower-case groups, and it sorts after N.
     * string_aO = 2132024669 sits one above string_ZN = 2132024668.
     */
    public static int string_aO = 2132024669;

    public static int string_aa = 2132018665;

    public static int string_ab = 2132018839;

    public static int string_ac = 2132018997;

    public static int string_ad = 2132019092;

    public static int string_ae = 2132019265;

    public static int string_af = 2132019363;

    public static int string_ag = 2132019660;

    public static int string_ah = 2132019756;

    public static int string_ai = 2132019855;

    public static int string_aj = 2132019999;

    public static int string_ak = 2132020186;

    public static int string_al = 2132020281;

    public static int string_am = 2132020377;

    public static int string_an = 2132020735;

    public static int string_ao = 2132021024;

    public static int string_ap = 2132021152;

    public static int string_aq = 2132021253;

    public static int string_ar = 2132021396;

    public static int string_as = 2132021582;

    public static int string_at = 2132021715;

    public static int string_au = 2132021860;

    public static int string_av = 2132021947;

    public static int string_aw = 2132022059;

    public static int string_ax = 2132022154;

    public static int string_ay = 2132022241;

    public static int string_az = 2132022447;

    public static int string_b = 2132017161;

    public static int string_b0 = 2132017289;

    public static int string_b1 = 2132017550;

    public static int string_b2 = 2132017669;

    public static int string_b3 = 2132017829;

    public static int string_b4 = 2132017957;

    public static int string_b5 = 2132018052;

    public static int string_b6 = 2132018172;

    public static int string_b7 = 2132018332;

    public static int string_b8 = 2132018453;

    public static int string_b9 = 2132018566;

    public static int string_bA = 2132022553;

    public static int string_bB = 2132022703;

    public static int string_bC = 2132022915;

    public static int string_bD = 2132023024;

    public static int string_bE = 2132023567;

    public static int string_bF = 2132023710;

    public static int string_bG = 2132023830;

    public static int string_bH = 2132023992;

    public static int string_bI = 2132024076;

    public static int string_bJ = 2132024162;

    public static int string_bK = 2132024300;

    public static int string_bL = 2132024387;

    public static int string_bM = 2132024480;

    public static int string_bN = 2132024564;

    public static int string_bO = 2132024670;

    public static int string_ba = 2132018666;

    public static int string_bb = 2132018840;

    public static int string_bc = 2132018999;

    public static int string_bd = 2132019093;

    public static int string_be = 2132019269;

    public static int string_bf = 2132019365;

    public static int string_bg = 2132019662;

    public static int string_bh = 2132019758;

    public static int string_bi = 2132019857;

    public static int string_bj = 2132020001;

    public static int string_bk = 2132020188;

    public static int string_bl = 2132020282;

    public static int string_bm = 2132020379;

    public static int string_bn = 2132020810;

    public static int string_bo = 2132021025;

    public static int string_bp = 2132021153;

    public static int string_bq = 2132021257;

    public static int string_br = 2132021397;

    public static int string_bs = 2132021583;

    public static int string_bt = 2132021716;

    public static int string_bu = 2132021862;

    public static int string_bv = 2132021948;

    public static int string_bw = 2132022063;

    public static int string_bx = 2132022155;

    public static int string_bz = 2132022448;

    public static int string_c = 2132017162;

    public static int string_c0 = 2132017291;

    public static int string_c1 = 2132017553;

    public static int string_c2 = 2132017672;

    public static int string_c3 = 2132017833;

    public static int string_c4 = 2132017958;

    public static int string_c5 = 2132018053;

    public static int string_c6 = 2132018173;

    public static int string_c7 = 2132018335;

    public static int string_c8 = 2132018454;

    public static int string_c9 = 2132018567;

    public static int string_cA = 2132022555;

    public static int string_cB = 2132022704;

    public static int string_cC = 2132022919;

    public static int string_cD = 2132023025;

    public static int string_cE = 2132023568;

    public static int string_cF = 2132023717;

    public static int string_cG = 2132023833;

    public static int string_cH = 2132023993;

    public static int string_cI = 2132024077;

    public static int string_cJ = 2132024163;

    public static int string_cK = 2132024301;

    public static int string_cL = 2132024390;

    public static int string_cM = 2132024481;

    public static int string_cN = 2132024566;

    public static int string_cO = 2132024671;

    public static int string_ca = 2132018667;

    public static int string_cb = 2132018842;

    public static int string_cc = 2132019003;

    public static int string_cd = 2132019094;

    public static int string_ce = 2132019270;

    public static int string_cf = 2132019366;

    public static int string_cg = 2132019665;

    public static int string_ch = 2132019760;

    public static int string_ci = 2132019858;

    public static int string_cj = 2132020002;

    public static int string_ck = 2132020193;

    public static int string_cl = 2132020283;

    public static int string_cm = 2132020387;

    public static int string_cn = 2132020861;

    public static int string_co = 2132021026;

    public static int string_cp = 2132021157;

    public static int string_cq = 2132021262;

    public static int string_cr = 2132021400;

    public static int string_cs = 2132021585;

    public static int string_ct = 2132021729;

    public static int string_cu = 2132021863;

    public static int string_cv = 2132021949;

    public static int string_cw = 2132022064;

    public static int string_cx = 2132022156;

    public static int string_cy = 2132022242;

    public static int string_cz = 2132022451;

    public static int string_d = 2132017169;

    public static int string_d0 = 2132017293;

    public static int string_d1 = 2132017556;

    public static int string_d2 = 2132017673;

    public static int string_d3 = 2132017840;

    public static int string_d4 = 2132017959;

    public static int string_d5 = 2132018061;

    public static int string_d6 = 2132018174;

    public static int string_d7 = 2132018336;

    public static int string_d8 = 2132018455;

    public static int string_d9 = 2132018568;

    public static int string_dA = 2132022556;

    public static int string_dB = 2132022705;

    public static int string_dC = 2132022922;

    public static int string_dD = 2132023027;

    public static int string_dE = 2132023573;

    public static int string_dF = 2132023718;

    public static int string_dG = 2132023835;

    public static int string_dH = 2132023995;

    public static int string_dI = 2132024078;

    public static int string_dJ = 2132024166;

    public static int string_dK = 2132024302;

    public static int string_dL = 2132024391;

    public static int string_dM = 2132024482;

    public static int string_dN = 2132024567;

    public static int string_dO = 2132024672;

    public static int string_da = 2132018673;

    public static int string_db = 2132018844;

    public static int string_dc = 2132019006;

    public static int string_dd = 2132019149;

    public static int string_de = 2132019271;

    public static int string_df = 2132019375;

    public static int string_dg = 2132019666;

    public static int string_dh = 2132019761;

    public static int string_di = 2132019859;

    public static int string_dj = 2132020003;

    public static int string_dk = 2132020194;

    public static int string_dl = 2132020284;

    public static int string_dm = 2132020388;

    public static int string_dn = 2132020862;

    public static int string_dp = 2132021158;

    public static int string_dq = 2132021263;

    public static int string_dr = 2132021456;

    public static int string_ds = 2132021586;

    public static int string_dt = 2132021731;

    public static int string_du = 2132021864;

    public static int string_dv = 2132021950;

    public static int string_dw = 2132022065;

    public static int string_dx = 2132022157;

    public static int string_dy = 2132022243;

    public static int string_dz = 2132022452;

    public static int string_e = 2132017170;

    public static int string_e0 = 2132017295;

    public static int string_e1 = 2132017557;

    public static int string_e2 = 2132017674;

    public static int string_e3 = 2132017841;

    public static int string_e4 = 2132017960;

    public static int string_e5 = 2132018062;

    public static int string_e6 = 2132018175;

    public static int string_e7 = 2132018337;

    public static int string_e8 = 2132018456;

    public static int string_e9 = 2132018569;

    public static int string_eA = 2132022560;

    public static int string_eB = 2132022708;

    public static int string_eC = 2132022923;

    public static int string_eD = 2132023322;

    public static int string_eE = 2132023574;

    public static int string_eF = 2132023719;

    public static int string_eG = 2132023839;

    public static int string_eH = 2132023996;

    public static int string_eI = 2132024079;

    public static int string_eJ = 2132024168;

    public static int string_eK = 2132024303;

    public static int string_eL = 2132024392;

    public static int string_eM = 2132024483;

    public static int string_eN = 2132024568;

    public static int string_eO = 2132024674;

    public static int string_ea = 2132018674;

    public static int string_eb = 2132018847;

    public static int string_ec = 2132019007;

    public static int string_ed = 2132019151;

    public static int string_ee = 2132019272;

    public static int string_ef = 2132019376;

    public static int string_eg = 2132019668;

    public static int string_eh = 2132019763;

    public static int string_ei = 2132019911;

    public static int string_ej = 2132020005;

    public static int string_ek = 2132020195;

    public static int string_el = 2132020285;

    public static int string_em = 2132020397;

    public static int string_en = 2132020865;

    public static int string_eo = 2132021027;

    public static int string_ep = 2132021159;

    public static int string_eq = 2132021264;

    public static int string_er = 2132021463;

    public static int string_es = 2132021589;

    public static int string_et = 2132021733;

    public static int string_eu = 2132021866;

    public static int string_ev = 2132021951;

    public static int string_ew = 2132022066;

    public static int string_ex = 2132022160;

    public static int string_ey = 2132022259;

    public static int string_ez = 2132022453;

    public static int string_f = 2132017184;

    public static int string_f0 = 2132017296;

    public static int string_f1 = 2132017565;

    public static int string_f2 = 2132017682;

    public static int string_f3 = 2132017842;

    public static int string_f4 = 2132017961;

    public static int string_f5 = 2132018063;

    public static int string_f6 = 2132018177;

    public static int string_f7 = 2132018338;

    public static int string_f8 = 2132018457;

    public static int string_f9 = 2132018571;

    public static int string_fA = 2132022561;

    public static int string_fB = 2132022725;

    public static int string_fC = 2132022924;

    public static int string_fD = 2132023323;

    public static int string_fE = 2132023575;

    public static int string_fF = 2132023723;

    public static int string_fG = 2132023840;

    public static int string_fH = 2132023997;

    public static int string_fI = 2132024080;

    public static int string_fJ = 2132024170;

    public static int string_fK = 2132024304;

    public static int string_fL = 2132024393;

    public static int string_fM = 2132024486;

    public static int string_fN = 2132024569;

    public static int string_fO = 2132024676;

    public static int string_fa = 2132018675;

    public static int string_fb = 2132018850;

    public static int string_fc = 2132019008;

    public static int string_fd = 2132019153;

    public static int string_fe = 2132019273;

    public static int string_ff = 2132019377;

    public static int string_fg = 2132019669;

    public static int string_fh = 2132019764;

    public static int string_fi = 2132019912;

    public static int string_fj = 2132020006;

    public static int string_fk = 2132020196;

    public static int string_fl = 2132020287;

    public static int string_fm = 2132020398;

    public static int string_fn = 2132020866;

    public static int string_fo = 2132021029;

    public static int string_fp = 2132021161;

    public static int string_fq = 2132021265;

    public static int string_fr = 2132021464;

    public static int string_fs = 2132021590;

    public static int string_ft = 2132021734;

    public static int string_fu = 2132021868;

    public static int string_fv = 2132021952;

    public static int string_fw = 2132022067;

    public static int string_fx = 2132022168;

    public static int string_fy = 2132022261;

    public static int string_fz = 2132022454;

    public static int string_g = 2132017186;

    public static int string_g0 = 2132017297;

    public static int string_g1 = 2132017567;

    public static int string_g2 = 2132017686;

    public static int string_g3 = 2132017843;

    public static int string_g4 = 2132017962;

    public static int string_g5 = 2132018065;

    public static int string_g6 = 2132018179;

    public static int string_g7 = 2132018339;

    public static int string_g8 = 2132018463;

    public static int string_g9 = 2132018572;

    public static int string_gA = 2132022562;

    public static int string_gB = 2132022732;

    public static int string_gC = 2132022929;

    public static int string_gD = 2132023487;

    public static int string_gE = 2132023576;

    public static int string_gF = 2132023724;

    public static int string_gG = 2132023841;

    public static int string_gH = 2132023998;

    public static int string_gI = 2132024081;

    public static int string_gJ = 2132024175;

    public static int string_gK = 2132024305;

    public static int string_gL = 2132024394;

    public static int string_gM = 2132024487;

    public static int string_gN = 2132024570;

    public static int string_gO = 2132024678;

    public static int string_ga = 2132018676;

    public static int string_gb = 2132018852;

    public static int string_gc = 2132019009;

    public static int string_gd = 2132019154;

    public static int string_ge = 2132019274;

    public static int string_gf = 2132019378;

    public static int string_gg = 2132019671;

    public static int string_gh = 2132019765;

    public static int string_gi = 2132019913;

    public static int string_gj = 2132020007;

    public static int string_gk = 2132020197;

    public static int string_gl = 2132020288;

    public static int string_gm = 2132020401;

    public static int string_gn = 2132020867;

    public static int string_go = 2132021030;

    public static int string_gp = 2132021162;

    public static int string_gq = 2132021266;

    public static int string_gr = 2132021465;

    public static int string_gs = 2132021591;

    public static int string_gt = 2132021735;

    public static int string_gu = 2132021870;

    public static int string_gv = 2132021953;

    public static int string_gw = 2132022069;

    public static int string_gx = 2132022169;

    public static int string_gy = 2132022264;

    public static int string_gz = 2132022456;

    public static int string_h = 2132017187;

    public static int string_h0 = 2132017298;

    public static int string_h1 = 2132017571;

    public static int string_h2 = 2132017687;

    public static int string_h3 = 2132017844;

    public static int string_h4 = 2132017965;

    public static int string_h5 = 2132018066;

    public static int string_h6 = 2132018181;

    public static int string_h7 = 2132018340;

    public static int string_h8 = 2132018464;

    public static int string_h9 = 2132018574;

    public static int string_hA = 2132022563;

    public static int string_hB = 2132022733;

    public static int string_hC = 2132022933;

    public static int string_hD = 2132023488;

    public static int string_hE = 2132023577;

    public static int string_hF = 2132023725;

    public static int string_hG = 2132023844;

    public static int string_hH = 2132024000;

    public static int string_hI = 2132024082;

    public static int string_hJ = 2132024185;

    public static int string_hK = 2132024306;

    public static int string_hL = 2132024398;

    public static int string_hM = 2132024488;

    public static int string_hN = 2132024574;

    public static int string_hO = 2132024679;

    public static int string_ha = 2132018679;

    public static int string_hb = 2132018853;

    public static int string_hc = 2132019011;

    public static int string_hd = 2132019155;

    public static int string_he = 2132019275;

    public static int string_hf = 2132019379;

    public static int string_hg = 2132019672;

    public static int string_hh = 2132019767;

    public static int string_hi = 2132019914;

    public static int string_hj = 2132020030;

    public static int string_hk = 2132020198;

    public static int string_hl = 2132020289;

    public static int string_hm = 2132020403;

    public static int string_hn = 2132020877;

    public static int string_ho = 2132021031;

    public static int string_hp = 2132021165;

    public static int string_hq = 2132021267;

    public static int string_hr = 2132021466;

    public static int string_hs = 2132021592;

    public static int string_ht = 2132021736;

    public static int string_hu = 2132021872;

    public static int string_hv = 2132021954;

    public static int string_hw = 2132022070;

    public static int string_hx = 2132022170;

    public static int string_hy = 2132022265;

    public static int string_hz = 2132022457;

    public static int string_i = 2132017188;

    public static int string_i0 = 2132017307;

    public static int string_i1 = 2132017572;

    public static int string_i2 = 2132017689;

    public static int string_i3 = 2132017845;

    public static int string_i4 = 2132017966;

    public static int string_i5 = 2132018067;

    public static int string_i6 = 2132018182;

    public static int string_i7 = 2132018341;

    public static int string_i8 = 2132018466;

    public static int string_i9 = 2132018580;

    public static int string_iA = 2132022564;

    public static int string_iB = 2132022734;

    public static int string_iC = 2132022934;

    public static int string_iD = 2132023489;

    public static int string_iE = 2132023579;

    public static int string_iF = 2132023729;

    public static int string_iG = 2132023846;

    public static int string_iH = 2132024004;

    public static int string_iI = 2132024083;

    public static int string_iJ = 2132024191;

    public static int string_iK = 2132024307;

    public static int string_iL = 2132024401;

    public static int string_iM = 2132024490;

    public static int string_iN = 2132024575;

    /**
     * string_iO = 2132024682 is the largest value in the class. Adding a larger id keeps the int
     * in range only while it stays at or below 2147483647.
     */
    public static int string_iO = 2132024682;

    public static int string_ia = 2132018681;

    public static int string_ib = 2132018854;

    public static int string_ic = 2132019012;

    public static int string_id = 2132019156;

    public static int string_ie = 2132019276;

    public static int string_ig = 2132019673;

    public static int string_ih = 2132019768;

    public static int string_ii = 2132019915;

    public static int string_ij = 2132020031;

    public static int string_ik = 2132020199;

    public static int string_il = 2132020291;

    public static int string_im = 2132020404;

    public static int string_in = 2132020878;

    public static int string_io = 2132021033;

    public static int string_ip = 2132021166;

    public static int string_iq = 2132021268;

    public static int string_ir = 2132021470;

    public static int string_is = 2132021593;

    public static int string_iu = 2132021875;

    public static int string_iv = 2132021955;

    public static int string_iw = 2132022071;

    public static int string_ix = 2132022173;

    public static int string_iy = 2132022291;

    public static int string_iz = 2132022461;

    public static int string_j = 2132017190;

    public static int string_j0 = 2132017308;

    public static int string_j1 = 2132017576;

    public static int string_j2 = 2132017727;

    public static int string_j3 = 2132017858;

    public static int string_j4 = 2132017970;

    public static int string_j5 = 2132018068;

    public static int string_j6 = 2132018183;

    public static int string_j7 = 2132018342;

    public static int string_j8 = 2132018467;

    public static int string_j9 = 2132018581;

    public static int string_jA = 2132022568;

    public static int string_jB = 2132022737;

    public static int string_jC = 2132022937;

    public static int string_jD = 2132023490;

    public static int string_jE = 2132023580;

    public static int string_jF = 2132023730;

    public static int string_jG = 2132023849;

    public static int string_jH = 2132024005;

    public static int string_jI = 2132024084;

    public static int string_jJ = 2132024193;

    public static int string_jK = 2132024308;

    public static int string_jL = 2132024402;

    public static int string_jM = 2132024494;

    public static int string_jN = 2132024577;

    public static int string_ja = 2132018682;

    public static int string_jb = 2132018857;

    public static int string_jc = 2132019014;

    public static int string_jd = 2132019157;

    public static int string_je = 2132019277;

    public static int string_jf = 2132019382;

    public static int string_jg = 2132019674;

    public static int string_jh = 2132019771;

    public static int string_ji = 2132019916;

    public static int string_jj = 2132020032;

    public static int string_jk = 2132020203;

    public static int string_jl = 2132020292;

    public static int string_jm = 2132020406;

    public static int string_jn = 2132020879;

    public static int string_jo = 2132021035;

    public static int string_jp = 2132021167;

    public static int string_jq = 2132021271;

    public static int string_jr = 2132021471;

    public static int string_js = 2132021594;

    public static int string_jt = 2132021737;

    public static int string_ju = 2132021876;

    public static int string_jv = 2132021956;

    public static int string_jw = 2132022073;

    public static int string_jx = 2132022174;

    public static int string_jy = 2132022293;

    public static int string_jz = 2132022463;

    public static int string_k = 2132017192;

    public static int string_k0 = 2132017309;

    public static int string_k1 = 2132017577;

    public static int string_k2 = 2132017728;

    public static int string_k3 = 2132017859;

    public static int string_k4 = 2132017975;

    public static int string_k5 = 2132018069;

    public static int string_k6 = 2132018184;

    public static int string_k7 = 2132018343;

    public static int string_k8 = 2132018468;

    public static int string_k9 = 2132018584;

    public static int string_kA = 2132022571;

    public static int string_kB = 2132022738;

    public static int string_kC = 2132022939;

    public static int string_kD = 2132023491;

    public static int string_kE = 2132023581;

    public static int string_kF = 2132023731;

    public static int string_kG = 2132023852;

    public static int string_kH = 2132024006;

    public static int string_kI = 2132024085;

    public static int string_kJ = 2132024194;

    public static int string_kK = 2132024309;

    public static int string_kL = 2132024405;

    public static int string_kM = 2132024496;

    public static int string_kN = 2132024582;

    public static int string_ka = 2132018685;

    public static int string_kb = 2132018859;

    public static int string_kc = 2132019015;

    public static int string_kd = 2132019158;

    public static int string_ke = 2132019278;

    public static int string_kf = 2132019385;

    public static int string_kg = 2132019675;

    public static int string_kh = 2132019773;

    public static int string_ki = 2132019917;

    public static int string_kj = 2132020033;

    public static int string_kk = 2132020206;

    public static int string_kl = 2132020293;

    public static int string_km = 2132020407;

    public static int string_kn = 2132020880;

    public static int string_ko = 2132021039;

    public static int string_kp = 2132021168;

    public static int string_kq = 2132021272;

    public static int string_kr = 2132021472;

    public static int string_ks = 2132021609;

    public static int string_kt = 2132021738;

    public static int string_ku = 2132021878;

    public static int string_kv = 2132021957;

    public static int string_kw = 2132022074;

    public static int string_kx = 2132022176;

    public static int string_ky = 2132022302;

    public static int string_kz = 2132022464;

    public static int string_l = 2132017193;

    public static int string_l0 = 2132017312;

    public static int string_l1 = 2132017578;

    public static int string_l2 = 2132017729;

    public static int string_l3 = 2132017860;

    public static int string_l4 = 2132017976;

    public static int string_l5 = 2132018072;

    public static int string_l6 = 2132018185;

    public static int string_l7 = 2132018346;

    public static int string_l8 = 2132018469;

    public static int string_l9 = 2132018585;

    public static int string_lA = 2132022573;

    public static int string_lB = 2132022740;

    public static int string_lC = 2132022944;

    public static int string_lD = 2132023492;

    public static int string_lE = 2132023587;

    public static int string_lF = 2132023732;

    public static int string_lG = 2132023855;

    public static int string_lH = 2132024007;

    public static int string_lI = 2132024086;

    public static int string_lJ = 2132024195;

    public static int string_lK = 2132024311;

    public static int string_lL = 2132024406;

    public static int string_lM = 2132024498;

    public static int string_lN = 2132024583;

    public static int string_la = 2132018686;

    public static int string_lb = 2132018861;

    public static int string_lc = 2132019016;

    public static int string_ld = 2132019159;

    public static int string_le = 2132019279;

    public static int string_lf = 2132019386;

    public static int string_lg = 2132019676;

    public static int string_lh = 2132019774;

    public static int string_li = 2132019921;

    public static int string_lj = 2132020034;

    public static int string_lk = 2132020207;

    public static int string_ll = 2132020296;

    public static int string_lm = 2132020408;

    public static int string_ln = 2132020881;

    public static int string_lo = 2132021040;

    public static int string_lp = 2132021169;

    public static int string_lq = 2132021273;

    public static int string_lr = 2132021477;

    public static int string_ls = 2132021618;

    public static int string_lt = 2132021739;

    public static int string_lu = 2132021880;

    public static int string_lv = 2132021958;

    public static int string_lw = 2132022082;

    public static int string_lx = 2132022178;

    public static int string_ly = 2132022304;

    public static int string_lz = 2132022466;

    public static int string_m = 2132017194;

    public static int string_m0 = 2132017313;

    public static int string_m1 = 2132017583;

    public static int string_m2 = 2132017740;

    public static int string_m3 = 2132017862;

    public static int string_m4 = 2132017977;

    public static int string_m5 = 2132018074;

    public static int string_m6 = 2132018186;

    public static int string_m7 = 2132018350;

    public static int string_m8 = 2132018474;

    public static int string_m9 = 2132018586;

    public static int string_mA = 2132022575;

    public static int string_mB = 2132022741;

    public static int string_mC = 2132022945;

    public static int string_mD = 2132023496;

    public static int string_mE = 2132023588;

    public static int string_mF = 2132023733;

    public static int string_mG = 2132023862;

    public static int string_mH = 2132024015;

    public static int string_mI = 2132024087;

    public static int string_mJ = 2132024197;

    public static int string_mK = 2132024314;

    public static int string_mL = 2132024407;

    public static int string_mM = 2132024501;

    public static int string_mN = 2132024585;

    public static int string_ma = 2132018687;

    public static int string_mb = 2132018863;

    public static int string_mc = 2132019017;

    public static int string_md = 2132019160;

    public static int string_me = 2132019281;

    public static int string_mf = 2132019388;

    public static int string_mg = 2132019677;

    public static int string_mh = 2132019775;

    public static int string_mi = 2132019922;

    public static int string_mj = 2132020041;

    public static int string_mk = 2132020209;

    public static int string_ml = 2132020297;

    public static int string_mm = 2132020409;

    public static int string_mn = 2132020882;

    public static int string_mo = 2132021041;

    public static int string_mp = 2132021170;

    public static int string_mq = 2132021274;

    public static int string_mr = 2132021480;

    public static int string_ms = 2132021620;

    public static int string_mt = 2132021789;

    public static int string_mu = 2132021882;

    public static int string_mv = 2132021959;

    public static int string_mw = 2132022083;

    public static int string_mx = 2132022180;

    public static int string_my = 2132022305;

    public static int string_mz = 2132022474;

    public static int string_n = 2132017195;

    public static int string_n0 = 2132017315;

    public static int string_n1 = 2132017584;

    public static int string_n2 = 2132017742;

    public static int string_n3 = 2132017863;

    public static int string_n4 = 2132017978;

    public static int string_n5 = 2132018075;

    public static int string_n6 = 2132018187;

    public static int string_n7 = 2132018351;

    public static int string_n8 = 2132018475;

    public static int string_n9 = 2132018588;

    public static int string_nA = 2132022580;

    public static int string_nB = 2132022745;

    public static int string_nC = 2132022946;

    public static int string_nD = 2132023497;

    public static int string_nE = 2132023591;

    public static int string_nF = 2132023734;

    public static int string_nG = 2132023865;

    public static int string_nH = 2132024024;

    public static int string_nI = 2132024088;

    public static int string_nJ = 2132024199;

    public static int string_nK = 2132024316;

    public static int string_nL = 2132024409;

    public static int string_nM = 2132024503;

    public static int string_nN = 2132024586;

    public static int string_na = 2132018692;

    public static int string_nb = 2132018864;

    public static int string_nc = 2132019018;

    public static int string_nd = 2132019161;

    public static int string_ne = 2132019284;

    public static int string_nf = 2132019389;

    public static int string_ng = 2132019683;

    public static int string_nh = 2132019776;

    public static int string_ni = 2132019928;

    public static int string_nj = 2132020042;

    public static int string_nk = 2132020212;

    public static int string_nl = 2132020298;

    public static int string_nm = 2132020410;

    public static int string_nn = 2132020884;

    public static int string_no = 2132021043;

    public static int string_np = 2132021171;

    public static int string_nq = 2132021275;

    public static int string_nr = 2132021484;

    public static int string_ns = 2132021622;

    public static int string_nt = 2132021793;

    public static int string_nu = 2132021883;

    public static int string_nv = 2132021961;

    public static int string_nw = 2132022085;

    public static int string_nx = 2132022182;

    public static int string_ny = 2132022306;

    public static int string_nz = 2132022476;

    public static int string_o = 2132017197;

    public static int string_o0 = 2132017316;

    public static int string_o1 = 2132017585;

    public static int string_o2 = 2132017743;

    public static int string_o3 = 2132017868;

    public static int string_o4 = 2132017979;

    public static int string_o5 = 2132018079;

    public static int string_o6 = 2132018188;

    public static int string_o7 = 2132018366;

    public static int string_o8 = 2132018476;

    public static int string_o9 = 2132018590;

    public static int string_oA = 2132022581;

    public static int string_oB = 2132022746;

    public static int string_oC = 2132022947;

    public static int string_oD = 2132023498;

    public static int string_oE = 2132023592;

    public static int string_oF = 2132023735;

    public static int string_oG = 2132023866;

    public static int string_oH = 2132024025;

    public static int string_oI = 2132024089;

    public static int string_oJ = 2132024202;

    public static int string_oK = 2132024318;

    public static int string_oL = 2132024411;

    public static int string_oM = 2132024508;

    public static int string_oN = 2132024587;

    public static int string_oa = 2132018700;

    public static int string_ob = 2132018870;

    public static int string_oc = 2132019019;

    public static int string_od = 2132019162;

    public static int string_oe = 2132019285;

    public static int string_of = 2132019390;

    public static int string_og = 2132019684;

    public static int string_oh = 2132019777;

    public static int string_oi = 2132019930;

    public static int string_oj = 2132020043;

    public static int string_ok = 2132020213;

    public static int string_ol = 2132020300;

    public static int string_om = 2132020413;

    public static int string_on = 2132020885;

    public static int string_oo = 2132021044;

    public static int string_op = 2132021175;

    public static int string_oq = 2132021276;

    public static int string_or = 2132021489;

    public static int string_os = 2132021623;

    public static int string_ot = 2132021798;

    public static int string_ou = 2132021884;

    public static int string_ov = 2132021962;

    public static int string_ow = 2132022086;

    public static int string_ox = 2132022183;

    public static int string_oy = 2132022307;

    public static int string_oz = 2132022479;

    public static int string_p = 2132017198;

    public static int string_p0 = 2132017317;

    public static int string_p1 = 2132017586;

    public static int string_p2 = 2132017744;

    public static int string_p3 = 2132017872;

    public static int string_p4 = 2132017980;

    public static int string_p5 = 2132018081;

    public static int string_p6 = 2132018190;

    public static int string_p7 = 2132018367;

    public static int string_p8 = 2132018478;

    public static int string_p9 = 2132018593;

    public static int string_pA = 2132022582;

    public static int string_pB = 2132022747;

    public static int string_pC = 2132022948;

    public static int string_pD = 2132023499;

    public static int string_pE = 2132023593;

    public static int string_pF = 2132023744;

    public static int string_pG = 2132023868;

    public static int string_pH = 2132024026;

    public static int string_pI = 2132024090;

    public static int string_pJ = 2132024204;

    public static int string_pK = 2132024319;

    public static int string_pL = 2132024412;

    public static int string_pM = 2132024510;

    public static int string_pN = 2132024589;

    public static int string_pa = 2132018701;

    public static int string_pb = 2132018871;

    public static int string_pc = 2132019021;

    public static int string_pd = 2132019163;

    public static int string_pe = 2132019286;

    public static int string_pf = 2132019391;

    public static int string_pg = 2132019688;

    public static int string_ph = 2132019778;

    public static int string_pi = 2132019931;

    public static int string_pj = 2132020045;

    public static int string_pk = 2132020214;

    public static int string_pl = 2132020301;

    public static int string_pm = 2132020414;

    public static int string_pn = 2132020888;

    public static int string_po = 2132021045;

    public static int string_pp = 2132021176;

    public static int string_pq = 2132021277;

    public static int string_pr = 2132021490;

    public static int string_ps = 2132021632;

    public static int string_pt = 2132021808;

    public static int string_pu = 2132021886;

    public static int string_pv = 2132021963;

    public static int string_pw = 2132022087;

    public static int string_px = 2132022184;

    public static int string_py = 2132022312;

    public static int string_pz = 2132022480;

    public static int string_q = 2132017199;

    public static int string_q0 = 2132017327;

    public static int string_q1 = 2132017587;

    public static int string_q2 = 2132017745;

    public static int string_q3 = 2132017873;

    public static int string_q4 = 2132017981;

    public static int string_q5 = 2132018086;

    public static int string_q6 = 2132018191;

    public static int string_q7 = 2132018372;

    public static int string_q8 = 2132018479;

    public static int string_q9 = 2132018594;

    public static int string_qA = 2132022583;

    public static int string_qB = 2132022748;

    public static int string_qC = 2132022949;

    public static int string_qD = 2132023500;

    public static int string_qE = 2132023596;

    public static int string_qF = 2132023746;

    public static int string_qG = 2132023870;

    public static int string_qH = 2132024027;

    public static int string_qI = 2132024091;

    public static int string_qJ = 2132024209;

    public static int string_qK = 2132024320;

    public static int string_qL = 2132024413;

    public static int string_qM = 2132024511;

    public static int string_qN = 2132024594;

    public static int string_qa = 2132018702;

    public static int string_qb = 2132018875;

    public static int string_qc = 2132019023;

    public static int string_qd = 2132019164;

    public static int string_qe = 2132019289;

    public static int string_qf = 2132019392;

    public static int string_qg = 2132019692;

    public static int string_qh = 2132019779;

    public static int string_qi = 2132019932;

    public static int string_qj = 2132020046;

    public static int string_qk = 2132020215;

    public static int string_ql = 2132020302;

    public static int string_qm = 2132020415;

    public static int string_qn = 2132020889;

    public static int string_qo = 2132021046;

    public static int string_qp = 2132021178;

    public static int string_qq = 2132021278;

    public static int string_qr = 2132021491;

    public static int string_qs = 2132021635;

    public static int string_qt = 2132021809;

    public static int string_qu = 2132021887;

    public static int string_qv = 2132021966;

    public static int string_qw = 2132022089;

    public static int string_qx = 2132022185;

    public static int string_qy = 2132022313;

    public static int string_qz = 2132022485;

    public static int string_r = 2132017200;

    public static int string_r0 = 2132017337;

    public static int string_r1 = 2132017588;

    public static int string_r2 = 2132017748;

    public static int string_r3 = 2132017874;

    public static int string_r4 = 2132017982;

    public static int string_r5 = 2132018090;

    public static int string_r6 = 2132018192;

    public static int string_r7 = 2132018373;

    public static int string_r8 = 2132018497;

    public static int string_r9 = 2132018595;

    public static int string_rA = 2132022585;

    public static int string_rB = 2132022754;

    public static int string_rC = 2132022951;

    public static int string_rD = 2132023501;

    public static int string_rE = 2132023598;

    public static int string_rF = 2132023747;

    public static int string_rG = 2132023876;

    public static int string_rH = 2132024028;

    public static int string_rI = 2132024093;

    public static int string_rJ = 2132024221;

    public static int string_rK = 2132024323;

    public static int string_rL = 2132024414;

    public static int string_rM = 2132024512;

    public static int string_rN = 2132024597;

    public static int string_ra = 2132018703;

    public static int string_rb = 2132018876;

    public static int string_rc = 2132019026;

    public static int string_rd = 2132019165;

    public static int string_re = 2132019290;

    public static int string_rf = 2132019393;

    public static int string_rg = 2132019695;

    public static int string_rh = 2132019782;

    public static int string_ri = 2132019933;

    public static int string_rj = 2132020047;

    public static int string_rk = 2132020216;

    public static int string_rl = 2132020303;

    public static int string_rm = 2132020416;

    public static int string_rn = 2132020890;

    public static int string_ro = 2132021052;

    public static int string_rp = 2132021179;

    public static int string_rq = 2132021281;

    public static int string_rr = 2132021492;

    public static int string_rs = 2132021637;

    public static int string_rt = 2132021810;

    public static int string_ru = 2132021888;

    public static int string_rv = 2132021967;

    public static int string_rw = 2132022092;

    public static int string_rx = 2132022186;

    public static int string_ry = 2132022316;

    public static int string_rz = 2132022486;

    public static int string_s = 2132017201;

    public static int string_s0 = 2132017338;

    public static int string_s1 = 2132017589;

    public static int string_s2 = 2132017752;

    public static int string_s3 = 2132017875;

    public static int string_s4 = 2132017986;

    public static int string_s5 = 2132018091;

    public static int string_s6 = 2132018194;

    public static int string_s7 = 2132018374;

    public static int string_s8 = 2132018498;

    public static int string_s9 = 2132018596;

    public static int string_sA = 2132022588;

    public static int string_sB = 2132022755;

    public static int string_sC = 2132022959;

    public static int string_sD = 2132023502;

    public static int string_sE = 2132023599;

    public static int string_sF = 2132023748;

    public static int string_sG = 2132023879;

    public static int string_sH = 2132024032;

    public static int string_sI = 2132024094;

    public static int string_sJ = 2132024225;

    public static int string_sK = 2132024324;

    public static int string_sL = 2132024415;

    public static int string_sM = 2132024513;

    public static int string_sN = 2132024599;

    public static int string_sa = 2132018704;

    public static int string_sb = 2132018877;

    public static int string_sc = 2132019027;

    public static int string_sd = 2132019166;

    public static int string_se = 2132019292;

    public static int string_sf = 2132019403;

    public static int string_sg = 2132019698;

    public static int string_sh = 2132019785;

    public static int string_si = 2132019934;

    public static int string_sj = 2132020089;

    public static int string_sk = 2132020217;

    public static int string_sl = 2132020304;

    public static int string_sm = 2132020417;

    public static int string_sn = 2132020893;

    public static int string_so = 2132021054;

    public static int string_sp = 2132021181;

    public static int string_sq = 2132021282;

    public static int string_sr = 2132021493;

    public static int string_ss = 2132021638;

    public static int string_st = 2132021811;

    public static int string_su = 2132021889;

    public static int string_sv = 2132021968;

    public static int string_sw = 2132022093;

    public static int string_sx = 2132022187;

    public static int string_sy = 2132022320;

    public static int string_sz = 2132022489;

    public static int string_t = 2132017202;

    public static int string_t0 = 2132017340;

    public static int string_t1 = 2132017591;

    public static int string_t2 = 2132017753;

    public static int string_t3 = 2132017876;

    public static int string_t4 = 2132017990;

    public static int string_t5 = 2132018092;

    public static int string_t6 = 2132018195;

    public static int string_t7 = 2132018376;

    public static int string_t8 = 2132018499;

    public static int string_t9 = 2132018597;

    public static int string_tA = 2132022590;

    public static int string_tB = 2132022757;

    public static int string_tC = 2132022960;

    public static int string_tD = 2132023504;

    public static int string_tE = 2132023600;

    public static int string_tF = 2132023749;

    public static int string_tG = 2132023880;

    public static int string_tH = 2132024033;

    public static int string_tI = 2132024095;

    public static int string_tJ = 2132024227;

    public static int string_tK = 2132024325;

    public static int string_tL = 2132024416;

    public static int string_tM = 2132024514;

    public static int string_tN = 2132024604;

    public static int string_ta = 2132018705;

    public static int string_tb = 2132018882;

    public static int string_tc = 2132019028;

    public static int string_td = 2132019167;

    public static int string_te = 2132019294;

    public static int string_tf = 2132019404;

    public static int string_tg = 2132019699;

    public static int string_th = 2132019786;

    public static int string_ti = 2132019936;

    public static int string_tj = 2132020092;

    public static int string_tk = 2132020220;

    public static int string_tl = 2132020309;

    public static int string_tm = 2132020421;

    public static int string_tn = 2132020897;

    public static int string_to = 2132021055;

    public static int string_tp = 2132021182;

    public static int string_tq = 2132021283;

    public static int string_tr = 2132021494;

    public static int string_ts = 2132021639;

    public static int string_tt = 2132021813;

    public static int string_tu = 2132021890;

    public static int string_tv = 2132021969;

    public static int string_tw = 2132022097;

    public static int string_tx = 2132022188;

    public static int string_ty = 2132022321;

    public static int string_tz = 2132022491;

    public static int string_u = 2132017203;

    public static int string_u0 = 2132017341;

    public static int string_u1 = 2132017592;

    public static int string_u2 = 2132017759;

    public static int string_u3 = 2132017877;

    public static int string_u4 = 2132017991;

    public static int string_u5 = 2132018098;

    public static int string_u6 = 2132018196;

    public static int string_u7 = 2132018379;

    public static int string_u8 = 2132018500;

    public static int string_u9 = 2132018601;

    public static int string_uA = 2132022591;

    public static int string_uB = 2132022820;

    public static int string_uC = 2132022962;

    public static int string_uD = 2132023506;

    public static int string_uE = 2132023606;

    public static int string_uF = 2132023751;

    public static int string_uG = 2132023908;

    public static int string_uH = 2132024039;

    public static int string_uI = 2132024096;

    public static int string_uJ = 2132024228;

    public static int string_uK = 2132024327;

    public static int string_uL = 2132024417;

    public static int string_uM = 2132024515;

    public static int string_uN = 2132024605;

    public static int string_ua = 2132018706;

    public static int string_ub = 2132018888;

    public static int string_uc = 2132019029;

    public static int string_ud = 2132019168;

    public static int string_ue = 2132019296;

    public static int string_uf = 2132019406;

    public static int string_ug = 2132019701;

    public static int string_uh = 2132019787;

    public static int string_ui = 2132019937;

    public static int string_uj = 2132020093;

    public static int string_uk = 2132020221;

    public static int string_ul = 2132020310;

    public static int string_um = 2132020511;

    public static int string_un = 2132020901;

    public static int string_uo = 2132021056;

    public static int string_up = 2132021183;

    public static int string_uq = 2132021284;

    public static int string_ur = 2132021496;

    public static int string_us = 2132021641;

    public static int string_ut = 2132021818;

    public static int string_uu = 2132021891;

    public static int string_uv = 2132021970;

    public static int string_uw = 2132022100;

    public static int string_ux = 2132022189;

    public static int string_uy = 2132022322;

    public static int string_uz = 2132022493;

    public static int string_v = 2132017204;

    public static int string_v0 = 2132017342;

    public static int string_v1 = 2132017595;

    public static int string_v2 = 2132017761;

    public static int string_v3 = 2132017878;

    public static int string_v4 = 2132017992;

    public static int string_v5 = 2132018103;

    public static int string_v6 = 2132018197;

    public static int string_v7 = 2132018381;

    public static int string_v8 = 2132018504;

    public static int string_v9 = 2132018604;

    public static int string_vA = 2132022592;

    public static int string_vB = 2132022825;

    public static int string_vC = 2132022963;

    public static int string_vD = 2132023507;

    public static int string_vE = 2132023607;

    public static int string_vF = 2132023753;

    public static int string_vG = 2132023911;

    public static int string_vH = 2132024040;

    public static int string_vI = 2132024097;

    public static int string_vJ = 2132024229;

    public static int string_vK = 2132024328;

    public static int string_vL = 2132024418;

    public static int string_vM = 2132024516;

    public static int string_vN = 2132024607;

    public static int string_va = 2132018707;

    public static int string_vb = 2132018890;

    public static int string_vc = 2132019032;

    public static int string_vd = 2132019169;

    public static int string_ve = 2132019301;

    public static int string_vf = 2132019410;

    public static int string_vg = 2132019702;

    public static int string_vh = 2132019791;

    public static int string_vi = 2132019938;

    public static int string_vj = 2132020094;

    public static int string_vk = 2132020222;

    public static int string_vl = 2132020313;

    public static int string_vm = 2132020512;

    public static int string_vn = 2132020902;

    public static int string_vo = 2132021057;

    public static int string_vp = 2132021185;

    public static int string_vq = 2132021296;

    public static int string_vr = 2132021498;

    public static int string_vs = 2132021643;

    public static int string_vt = 2132021820;

    public static int string_vu = 2132021892;

    public static int string_vv = 2132021971;

    public static int string_vw = 2132022103;

    public static int string_vx = 2132022190;

    public static int string_vy = 2132022323;

    public static int string_vz = 2132022495;

    public static int string_w = 2132017205;

    public static int string_w0 = 2132017343;

    public static int string_w1 = 2132017596;

    public static int string_w2 = 2132017763;

    public static int string_w3 = 2132017884;

    public static int string_w4 = 2132017993;

    public static int string_w5 = 2132018105;

    public static int string_w6 = 2132018199;

    public static int string_w7 = 2132018382;

    public static int string_w8 = 2132018505;

    public static int string_w9 = 2132018610;

    public static int string_wA = 2132022595;

    public static int string_wB = 2132022826;

    public static int string_wC = 2132022965;

    public static int string_wD = 2132023508;

    public static int string_wE = 2132023610;

    public static int string_wF = 2132023756;

    public static int string_wG = 2132023912;

    public static int string_wH = 2132024042;

    public static int string_wI = 2132024098;

    public static int string_wJ = 2132024232;

    public static int string_wK = 2132024329;

    public static int string_wL = 2132024419;

    public static int string_wM = 2132024517;

    public static int string_wN = 2132024611;

    public static int string_wa = 2132018708;

    public static int string_wb = 2132018892;

    public static int string_wc = 2132019034;

    public static int string_wd = 2132019170;

    public static int string_we = 2132019302;

    public static int string_wf = 2132019411;

    public static int string_wg = 2132019704;

    public static int string_wh = 2132019796;

    public static int string_wi = 2132019942;

    public static int string_wj = 2132020095;

    public static int string_wk = 2132020223;

    public static int string_wl = 2132020317;

    public static int string_wm = 2132020518;

    public static int string_wn = 2132020903;

    public static int string_wo = 2132021058;

    public static int string_wp = 2132021189;

    public static int string_wq = 2132021297;

    public static int string_wr = 2132021499;

    public static int string_ws = 2132021646;

    public static int string_wt = 2132021821;

    public static int string_wu = 2132021895;

    public static int string_wv = 2132021972;

    public static int string_ww = 2132022108;

    public static int string_wx = 2132022192;

    public static int string_wy = 2132022327;

    public static int string_wz = 2132022497;

    public static int string_x = 2132017206;

    public static int string_x0 = 2132017344;

    public static int string_x1 = 2132017600;

    public static int string_x2 = 2132017764;

    public static int string_x3 = 2132017885;

    public static int string_x4 = 2132017994;

    public static int string_x5 = 2132018106;

    public static int string_x6 = 2132018200;

    public static int string_x7 = 2132018383;

    public static int string_x8 = 2132018510;

    public static int string_x9 = 2132018617;

    public static int string_xA = 2132022597;

    public static int string_xB = 2132022827;

    public static int string_xC = 2132022966;

    public static int string_xD = 2132023509;

    public static int string_xE = 2132023611;

    public static int string_xF = 2132023761;

    public static int string_xG = 2132023913;

    public static int string_xH = 2132024044;

    public static int string_xI = 2132024099;

    public static int string_xJ = 2132024243;

    public static int string_xK = 2132024330;

    public static int string_xL = 2132024421;

    public static int string_xM = 2132024518;

    public static int string_xN = 2132024612;

    public static int string_xa = 2132018709;

    public static int string_xb = 2132018894;

    public static int string_xc = 2132019035;

    public static int string_xd = 2132019171;

    public static int string_xe = 2132019312;

    public static int string_xf = 2132019412;

    public static int string_xg = 2132019705;

    public static int string_xh = 2132019797;

    public static int string_xi = 2132019943;

    public static int string_xj = 2132020096;

    public static int string_xk = 2132020224;

    public static int string_xl = 2132020319;

    public static int string_xm = 2132020540;

    public static int string_xn = 2132020905;

    public static int string_xo = 2132021060;

    public static int string_xp = 2132021195;

    public static int string_xq = 2132021316;

    public static int string_xr = 2132021503;

    public static int string_xs = 2132021647;

    public static int string_xt = 2132021822;

    public static int string_xu = 2132021896;

    public static int string_xv = 2132021976;

    public static int string_xw = 2132022109;

    public static int string_xx = 2132022193;

    public static int string_xy = 2132022328;

    public static int string_xz = 2132022498;

    public static int string_y = 2132017207;

    public static int string_y0 = 2132017346;

    public static int string_y1 = 2132017602;

    public static int string_y2 = 2132017767;

    public static int string_y3 = 2132017887;

    public static int string_y4 = 2132017995;

    public static int string_y5 = 2132018109;

    public static int string_y6 = 2132018201;

    public static int string_y7 = 2132018384;

    public static int string_y8 = 2132018511;

    public static int string_y9 = 2132018618;

    public static int string_yA = 2132022598;

    public static int string_yB = 2132022828;

    public static int string_yC = 2132022967;

    public static int string_yD = 2132023510;

    public static int string_yE = 2132023613;

    public static int string_yF = 2132023763;

    public static int string_yG = 2132023914;

    public static int string_yH = 2132024045;

    public static int string_yI = 2132024100;

    public static int string_yJ = 2132024244;

    public static int string_yK = 2132024331;

    public static int string_yL = 2132024422;

    public static int string_yM = 2132024519;

    public static int string_yN = 2132024614;

    public static int string_ya = 2132018710;

    public static int string_yb = 2132018895;

    public static int string_yc = 2132019039;

    public static int string_yd = 2132019172;

    public static int string_ye = 2132019314;

    public static int string_yf = 2132019413;

    public static int string_yg = 2132019707;

    public static int string_yh = 2132019798;

    public static int string_yi = 2132019949;

    public static int string_yj = 2132020097;

    public static int string_yk = 2132020232;

    public static int string_yl = 2132020320;

    public static int string_ym = 2132020574;

    public static int string_yn = 2132020906;

    public static int string_yo = 2132021063;

    public static int string_yp = 2132021199;

    public static int string_yq = 2132021317;

    public static int string_yr = 2132021505;

    public static int string_ys = 2132021648;

    public static int string_yt = 2132021823;

    public static int string_yu = 2132021900;

    public static int string_yv = 2132021977;

    public static int string_yw = 2132022111;

    public static int string_yx = 2132022194;

    public static int string_yy = 2132022329;

    public static int string_yz = 2132022499;

    public static int string_z = 2132017208;

    public static int string_z0 = 2132017347;

    public static int string_z1 = 2132017604;

    public static int string_z2 = 2132017768;

    public static int string_z3 = 2132017888;

    public static int string_z4 = 2132017996;

    public static int string_z5 = 2132018124;

    public static int string_z6 = 2132018202;

    public static int string_z7 = 2132018385;

    public static int string_z8 = 2132018512;

    public static int string_z9 = 2132018619;

    public static int string_zA = 2132022600;

    public static int string_zB = 2132022829;

    public static int string_zC = 2132022971;

    public static int string_zD = 2132023511;

    public static int string_zE = 2132023614;

    public static int string_zF = 2132023773;

    public static int string_zG = 2132023915;

    public static int string_zH = 2132024046;

    public static int string_zI = 2132024101;

    public static int string_zJ = 2132024245;

    public static int string_zK = 2132024332;

    public static int string_zL = 2132024423;

    public static int string_zM = 2132024521;

    public static int string_zN = 2132024615;

    public static int string_za = 2132018711;

    public static int string_zb = 2132018896;

    public static int string_zc = 2132019040;

    public static int string_zd = 2132019173;

    public static int string_ze = 2132019317;

    public static int string_zf = 2132019414;

    public static int string_zg = 2132019711;

    public static int string_zh = 2132019799;

    public static int string_zi = 2132019950;

    public static int string_zj = 2132020099;

    public static int string_zk = 2132020234;

    public static int string_zl = 2132020321;

    public static int string_zm = 2132020575;

    public static int string_zn = 2132020907;

    public static int string_zo = 2132021064;

    public static int string_zp = 2132021201;

    public static int string_zq = 2132021321;

    public static int string_zr = 2132021507;

    public static int string_zs = 2132021649;

    public static int string_zt = 2132021824;

    public static int string_zu = 2132021901;

    public static int string_zv = 2132021978;

    public static int string_zw = 2132022113;

    public static int string_zx = 2132022195;

    public static int string_zy = 2132022352;

    /**
     * This is the last declaration, and it is assigned last during static initialisation. Any
     * static initialiser added below it would see every field above already set.
     */
    public static int string_zz = 2132022500;
}
