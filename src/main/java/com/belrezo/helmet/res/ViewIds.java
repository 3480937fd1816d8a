package com.belrezo.helmet.res;

/**
 * These are compile-time constants, so users embed the values. Changing one takes effect only
 * after those users are recompiled.
 */
public final class ViewIds {
  /**
   * ID_7F0900C0 holds 0x7F0900C0 in decimal: 0x7F090000 is 2131296256, plus 0xC0 (192) gives
   * 2131296448.
   */
  public static final int ID_7F0900C0 = 2131296448;

  public static final int ID_7F0901DB = 2131296731;

  public static final int ID_7F0900C3 = 2131296451;

  public static final int ID_7F0901DC = 2131296732;

  public static final int ID_7F0900C4 = 2131296452;

  public static final int ID_7F0901DD = 2131296733;

  public static final int ID_7F0900C5 = 2131296453;

  public static final int ID_7F0901DE = 2131296734;

  public static final int ID_7F0900C6 = 2131296454;

  public static final int ID_7F0901DF = 2131296735;

  public static final int ID_7F0900C7 = 2131296455;

  public static final int ID_7F0901E0 = 2131296736;

  public static final int ID_7F0900C8 = 2131296456;

  public static final int ID_7F0901E1 = 2131296737;

  public static final int ID_7F0900CC = 2131296460;

  public static final int ID_7F0901E2 = 2131296738;

  public static final int ID_7F0900CD = 2131296461;

  public static final int ID_7F0901E3 = 2131296739;

  public static final int ID_7F0900CE = 2131296462;

  public static final int ID_7F0901E4 = 2131296740;

  public static final int ID_7F0900D1 = 2131296465;

  public static final int ID_7F0901E5 = 2131296741;

  public static final int ID_7F0900D5 = 2131296469;

  public static final int ID_7F0901E6 = 2131296742;

  public static final int ID_7F0900DD = 2131296477;

  public static final int ID_7F0901E9 = 2131296745;

  public static final int ID_7F0900DE = 2131296478;

  public static final int ID_7F0901EA = 2131296746;

  public static final int ID_7F0900DF = 2131296479;

  public static final int ID_7F0901EB = 2131296747;

  public static final int ID_7F0900EA = 2131296490;

  public static final int ID_7F0901F7 = 2131296759;

  public static final int ID_7F0900EB = 2131296491;

  public static final int ID_7F0901F9 = 2131296761;

  public static final int ID_7F0900FA = 2131296506;

  public static final int ID_7F090201 = 2131296769;

  public static final int ID_7F090100 = 2131296512;

  public static final int ID_7F090205 = 2131296773;

  public static final int ID_7F090107 = 2131296519;

  public static final int ID_7F090207 = 2131296775;

  public static final int ID_7F09010A = 2131296522;

  public static final int ID_7F090208 = 2131296776;

  public static final int ID_7F09010C = 2131296524;

  public static final int ID_7F090209 = 2131296777;

  public static final int ID_7F090118 = 2131296536;

  public static final int ID_7F09020A = 2131296778;

  public static final int ID_7F09011A = 2131296538;

  public static final int ID_7F09020B = 2131296779;

  public static final int ID_7F09011B = 2131296539;

  public static final int ID_7F09020C = 2131296780;

  public static final int ID_7F09011C = 2131296540;

  public static final int ID_7F09020E = 2131296782;

  /**
   * Declaration order does not follow value order. This value is below every value declared above
   * it.
   */
  public static final int ID_7F09004A = 2131296330;

  public static final int ID_7F090122 = 2131296546;

  public static final int ID_7F090218 = 2131296792;

  public static final int ID_7F090051 = 2131296337;

  public static final int ID_7F090124 = 2131296548;

  public static final int ID_7F09021F = 2131296799;

  public static final int ID_7F090052 = 2131296338;

  public static final int ID_7F090129 = 2131296553;

  public static final int ID_7F090220 = 2131296800;

  public static final int ID_7F090053 = 2131296339;

  public static final int ID_7F09012C = 2131296556;

  public static final int ID_7F09022A = 2131296810;

  public static final int ID_7F090054 = 2131296340;

  public static final int ID_7F09012D = 2131296557;

  public static final int ID_7F09022C = 2131296812;

  public static final int ID_7F090056 = 2131296342;

  public static final int ID_7F09012E = 2131296558;

  public static final int ID_7F09022D = 2131296813;

  public static final int ID_7F09005A = 2131296346;

  public static final int ID_7F090132 = 2131296562;

  public static final int ID_7F09022E = 2131296814;

  public static final int ID_7F09006B = 2131296363;

  public static final int ID_7F090154 = 2131296596;

  public static final int ID_7F09022F = 2131296815;

  public static final int ID_7F09006D = 2131296365;

  public static final int ID_7F090157 = 2131296599;

  public static final int ID_7F090235 = 2131296821;

  public static final int ID_7F090074 = 2131296372;

  public static final int ID_7F090158 = 2131296600;

  public static final int ID_7F090236 = 2131296822;

  public static final int ID_7F090075 = 2131296373;

  public static final int ID_7F090159 = 2131296601;

  public static final int ID_7F090237 = 2131296823;

  public static final int ID_7F090076 = 2131296374;

  public static final int ID_7F090168 = 2131296616;

  public static final int ID_7F090238 = 2131296824;

  public static final int ID_7F090080 = 2131296384;

  public static final int ID_7F090176 = 2131296630;

  public static final int ID_7F09008B = 2131296395;

  public static final int ID_7F090196 = 2131296662;

  public static final int ID_7F090093 = 2131296403;

  public static final int ID_7F090197 = 2131296663;

  public static final int ID_7F090094 = 2131296404;

  public static final int ID_7F090198 = 2131296664;

  public static final int ID_7F090095 = 2131296405;

  public static final int ID_7F0901AF = 2131296687;

  public static final int ID_7F090096 = 2131296406;

  public static final int ID_7F0901B0 = 2131296688;

  public static final int ID_7F090097 = 2131296407;

  public static final int ID_7F0901B1 = 2131296689;

  public static final int ID_7F090098 = 2131296408;

  public static final int ID_7F0901C6 = 2131296710;

  public static final int ID_7F0900A8 = 2131296424;

  public static final int ID_7F0901C7 = 2131296711;

  public static final int ID_7F0900A9 = 2131296425;

  public static final int ID_7F0901C8 = 2131296712;

  public static final int ID_7F0900AF = 2131296431;

  public static final int ID_7F0901D7 = 2131296727;

  public static final int ID_7F0900BC = 2131296444;

  public static final int ID_7F0901D8 = 2131296728;

  public static final int ID_7F0900BD = 2131296445;

  public static final int ID_7F0901D9 = 2131296729;

  public static final int ID_7F0900BE = 2131296446;

  public static final int ID_7F0901DA = 2131296730;
}
