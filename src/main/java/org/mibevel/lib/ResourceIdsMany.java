/*
 * Gathers the library's resource ids as public static final int fields on an abstract class with
 * no methods, read through the class name, as in ResourceIdsMany.resA, never through an instance.
 * The fields form two blocks: a lettered series whose values are int literals, and a named block
 * in which each field copies an R.id member, in all cases but one the member of the same name.
 * Each literal field is a constant variable in the Java sense, so the compiler copies its value
 * into every class that reads it, and a changed value reaches a reader only once that reader is
 * compiled again. Nothing is written after class initialisation, so no call order is needed.
 */
package org.mibevel.lib;

/**
 * Holds resource ids of the library.
 */
public abstract class ResourceIdsMany
{
    /**
     * The lettered series has 429 fields: resA to resZ each with suffixes 0 to 6, resLowerA to
     * resLowerM each with suffixes 0 to 7, and resLowerN to resLowerZ each with suffixes 0 to 6,
     * plus the unsuffixed name of every letter. Their values are all distinct and rise strictly
     * when read as lower-case plain names, upper-case plain names, then the lower-case and
     * upper-case names of suffix 0, suffix 1 and so on, which is not the order written here; for
     * example resLowerZ is 2131296357 and resA, first in the file, is 2131296358.
     */
    public static final int resA = 2131296358;

    /**
     * The upper-case suffix 0 run goes from resA0 = 2131296616 to resZ0 = 2131296678, fitting
     * between resLowerZ0 = 2131296614 and resLowerA1 = 2131296679; steps inside it vary, such as
     * 2131296620 for resE0 to 2131296628 for resF0, so a neighbour's value plus a fixed offset
     * does not give the next field.
     */
    public static final int resA0 = 2131296616;

    /**
     * resA1 = 2131296718 opens the upper-case suffix 1 run, which ends at resZ1 = 2131296760; the
     * run steps by one from resA1 to resN1 = 2131296731, then skips 2131296732 to reach resO1 =
     * 2131296733.
     */
    public static final int resA1 = 2131296718;

    /**
     * The upper-case suffix 2 run covers 2131296836 to 2131296868 and sits wholly between
     * resLowerZ2 = 2131296835 and resLowerA3 = 2131296869, so within this file every suffix 2
     * value stays below every suffix 3 value.
     */
    public static final int resA2 = 2131296836;

    /**
     * The upper-case suffix 3 run is the widest of the suffixed runs, from resA3 = 2131296940 to
     * resZ3 = 2131297079, a span of 139; its largest single step is 36, from resP3 = 2131297014 to
     * resQ3 = 2131297050.
     */
    public static final int resA3 = 2131296940;

    /**
     * Upper-case suffix 4 spans resA4 = 2131297114 to resZ4 = 2131297227, beginning four above
     * resLowerZ4 = 2131297110 and ending two below resLowerA5 = 2131297229.
     */
    public static final int resA4 = 2131297114;

    /**
     * Upper-case suffix 5 runs from 2131297267 to resZ5 = 2131297357, and resLowerA6 = 2131297358
     * follows it directly, so the lower-case suffix 6 run starts one step above this run's end.
     */
    public static final int resA5 = 2131297267;

    /**
     * Upper-case suffix 6 is nearly consecutive: it climbs by one from resC6 = 2131297432 to resZ6
     * = 2131297455, and its only larger step is 7, from resB6 = 2131297425 to resC6.
     */
    public static final int resA6 = 2131297424;

    /**
     * Plain upper-case values step unevenly: resA to resB is 5 (2131296358 to 2131296363), resB to
     * resC is 6, and resO to resP is 97, so code that needs an id has to name its field rather
     * than work it out from a neighbour.
     */
    public static final int resB = 2131296363;

    public static final int resB0 = 2131296617;

    public static final int resB1 = 2131296719;

    public static final int resB2 = 2131296837;

    public static final int resB3 = 2131296949;

    public static final int resB4 = 2131297115;

    public static final int resB5 = 2131297268;

    public static final int resB6 = 2131297425;

    /**
     * Every literal here is a constant expression, so these fields can serve as case labels in a
     * switch; because no two values in the series are equal, any set of them can share one switch
     * without the duplicate-label compile error that two equal constants would raise.
     */
    public static final int resC = 2131296369;

    public static final int resC0 = 2131296618;

    public static final int resC1 = 2131296720;

    public static final int resC2 = 2131296838;

    public static final int resC3 = 2131296951;

    public static final int resC4 = 2131297116;

    public static final int resC5 = 2131297276;

    public static final int resC6 = 2131297432;

    /**
     * A class compiled against resD carries the number 2131296377 itself rather than a reference
     * to this field, so editing the literal here leaves that class reading the old number until it
     * is rebuilt.
     */
    public static final int resD = 2131296377;

    public static final int resD0 = 2131296619;

    public static final int resD1 = 2131296721;

    public static final int resD2 = 2131296839;

    public static final int resD3 = 2131296952;

    public static final int resD4 = 2131297129;

    public static final int resD5 = 2131297277;

    public static final int resD6 = 2131297433;

    public static final int resE = 2131296378;

    public static final int resE0 = 2131296620;

    public static final int resE1 = 2131296722;

    public static final int resE2 = 2131296840;

    public static final int resE3 = 2131296977;

    public static final int resE4 = 2131297131;

    public static final int resE5 = 2131297279;

    public static final int resE6 = 2131297434;

    public static final int resF = 2131296386;

    public static final int resF0 = 2131296628;

    public static final int resF1 = 2131296723;

    public static final int resF2 = 2131296841;

    public static final int resF3 = 2131296978;

    public static final int resF4 = 2131297134;

    public static final int resF5 = 2131297280;

    public static final int resF6 = 2131297435;

    public static final int resG = 2131296387;

    public static final int resG0 = 2131296630;

    public static final int resG1 = 2131296724;

    public static final int resG2 = 2131296842;

    public static final int resG3 = 2131296979;

    public static final int resG4 = 2131297135;

    public static final int resG5 = 2131297281;

    public static final int resG6 = 2131297436;

    public static final int resH = 2131296388;

    public static final int resH0 = 2131296631;

    public static final int resH1 = 2131296725;

    public static final int resH2 = 2131296843;

    public static final int resH3 = 2131296980;

    public static final int resH4 = 2131297139;

    public static final int resH5 = 2131297287;

    public static final int resH6 = 2131297437;

    /**
     * resI = 2131296416 is 28 above resH = 2131296388, the second-largest step among the plain
     * upper-case values after resO to resP.
     */
    public static final int resI = 2131296416;

    public static final int resI0 = 2131296632;

    public static final int resI1 = 2131296726;

    public static final int resI2 = 2131296844;

    public static final int resI3 = 2131296988;

    public static final int resI4 = 2131297147;

    public static final int resI5 = 2131297288;

    public static final int resI6 = 2131297438;

    public static final int resJ = 2131296417;

    public static final int resJ0 = 2131296635;

    public static final int resJ1 = 2131296727;

    public static final int resJ2 = 2131296845;

    public static final int resJ3 = 2131296989;

    public static final int resJ4 = 2131297152;

    public static final int resJ5 = 2131297302;

    public static final int resJ6 = 2131297439;

    public static final int resK = 2131296420;

    public static final int resK0 = 2131296640;

    public static final int resK1 = 2131296728;

    public static final int resK2 = 2131296846;

    public static final int resK3 = 2131296993;

    public static final int resK4 = 2131297154;

    public static final int resK5 = 2131297303;

    public static final int resK6 = 2131297440;

    public static final int resL = 2131296423;

    public static final int resL0 = 2131296652;

    public static final int resL1 = 2131296729;

    public static final int resL2 = 2131296847;

    public static final int resL3 = 2131296994;

    public static final int resL4 = 2131297155;

    public static final int resL5 = 2131297304;

    public static final int resL6 = 2131297441;

    public static final int resM = 2131296424;

    public static final int resM0 = 2131296653;

    public static final int resM1 = 2131296730;

    public static final int resM2 = 2131296848;

    public static final int resM3 = 2131296995;

    public static final int resM4 = 2131297162;

    public static final int resM5 = 2131297305;

    public static final int resM6 = 2131297442;

    public static final int resN = 2131296425;

    public static final int resN0 = 2131296658;

    public static final int resN1 = 2131296731;

    public static final int resN2 = 2131296849;

    public static final int resN3 = 2131296998;

    public static final int resN4 = 2131297172;

    public static final int resN5 = 2131297306;

    public static final int resN6 = 2131297443;

    public static final int resO = 2131296434;

    public static final int resO0 = 2131296659;

    public static final int resO1 = 2131296733;

    public static final int resO2 = 2131296850;

    public static final int resO3 = 2131296999;

    public static final int resO4 = 2131297178;

    public static final int resO5 = 2131297307;

    public static final int resO6 = 2131297444;

    /**
     * resP = 2131296531 lies 97 above resO = 2131296434, the largest step in the plain upper-case
     * run; from resR = 2131296541 through resZ = 2131296549 each value is one above the last.
     */
    public static final int resP = 2131296531;

    public static final int resP0 = 2131296660;

    public static final int resP1 = 2131296734;

    public static final int resP2 = 2131296851;

    public static final int resP3 = 2131297014;

    public static final int resP4 = 2131297182;

    public static final int resP5 = 2131297308;

    public static final int resP6 = 2131297445;

    public static final int resQ = 2131296539;

    public static final int resQ0 = 2131296663;

    public static final int resQ1 = 2131296735;

    public static final int resQ2 = 2131296852;

    public static final int resQ3 = 2131297050;

    public static final int resQ4 = 2131297183;

    public static final int resQ5 = 2131297309;

    public static final int resQ6 = 2131297446;

    public static final int resR = 2131296541;

    public static final int resR0 = 2131296664;

    public static final int resR1 = 2131296736;

    public static final int resR2 = 2131296853;

    public static final int resR3 = 2131297061;

    public static final int resR4 = 2131297184;

    public static final int resR5 = 2131297315;

    public static final int resR6 = 2131297447;

    public static final int resS = 2131296542;

    public static final int resS0 = 2131296665;

    public static final int resS1 = 2131296737;

    public static final int resS2 = 2131296854;

    public static final int resS3 = 2131297062;

    public static final int resS4 = 2131297185;

    public static final int resS5 = 2131297330;

    public static final int resS6 = 2131297448;

    public static final int resT = 2131296543;

    public static final int resT0 = 2131296667;

    public static final int resT1 = 2131296738;

    public static final int resT2 = 2131296855;

    public static final int resT3 = 2131297068;

    public static final int resT4 = 2131297187;

    public static final int resT5 = 2131297334;

    public static final int resT6 = 2131297449;

    public static final int resU = 2131296544;

    public static final int resU0 = 2131296668;

    public static final int resU1 = 2131296739;

    public static final int resU2 = 2131296859;

    public static final int resU3 = 2131297070;

    public static final int resU4 = 2131297188;

    public static final int resU5 = 2131297338;

    public static final int resU6 = 2131297450;

    public static final int resV = 2131296545;

    public static final int resV0 = 2131296669;

    public static final int resV1 = 2131296749;

    public static final int resV2 = 2131296860;

    public static final int resV3 = 2131297071;

    public static final int resV4 = 2131297192;

    public static final int resV5 = 2131297341;

    public static final int resV6 = 2131297451;

    public static final int resW = 2131296546;

    public static final int resW0 = 2131296670;

    public static final int resW1 = 2131296753;

    public static final int resW2 = 2131296861;

    public static final int resW3 = 2131297072;

    public static final int resW4 = 2131297210;

    public static final int resW5 = 2131297342;

    public static final int resW6 = 2131297452;

    public static final int resX = 2131296547;

    public static final int resX0 = 2131296671;

    public static final int resX1 = 2131296754;

    public static final int resX2 = 2131296862;

    public static final int resX3 = 2131297077;

    public static final int resX4 = 2131297211;

    public static final int resX5 = 2131297344;

    public static final int resX6 = 2131297453;

    public static final int resY = 2131296548;

    public static final int resY0 = 2131296677;

    public static final int resY1 = 2131296756;

    public static final int resY2 = 2131296863;

    public static final int resY3 = 2131297078;

    public static final int resY4 = 2131297226;

    public static final int resY5 = 2131297345;

    public static final int resY6 = 2131297454;

    /**
     * resZ = 2131296549 ends the plain names, and the next value in rising order is resLowerA0 =
     * 2131296550, so the plain names of both cases fill 2131296307 to 2131296549 without meeting
     * any suffixed value.
     */
    public static final int resZ = 2131296549;

    public static final int resZ0 = 2131296678;

    public static final int resZ1 = 2131296760;

    public static final int resZ2 = 2131296868;

    public static final int resZ3 = 2131297079;

    public static final int resZ4 = 2131297227;

    public static final int resZ5 = 2131297357;

    /**
     * resZ6 = 2131297455 is the largest upper-case value; only the lower-case suffix 7 fields,
     * from resLowerA7 = 2131297456 upwards, lie above it.
     */
    public static final int resZ6 = 2131297455;

    /**
     * resLowerA = 2131296307 is the smallest value in the series and resLowerM7 = 2131297479 the
     * largest, 1172 apart; both are positive and the largest is 16186168 below Integer.MAX_VALUE,
     * so every value fits a signed int without wrapping.
     */
    public static final int resLowerA = 2131296307;

    /**
     * Lower-case suffix 0 covers resLowerA0 = 2131296550 to resLowerZ0 = 2131296614 and starts one
     * above resZ, continuing the rise from the plain names.
     */
    public static final int resLowerA0 = 2131296550;

    /**
     * Lower-case suffix 1 runs from 2131296679 to resLowerZ1 = 2131296717, and resA1 = 2131296718
     * follows it with no gap; it steps by one from resLowerI1 = 2131296697 to resLowerM1 =
     * 2131296701 and again from resLowerN1 = 2131296705 to resLowerZ1.
     */
    public static final int resLowerA1 = 2131296679;

    /**
     * Lower-case suffix 2 starts at 2131296769, nine above resZ1 = 2131296760, and ends at
     * resLowerZ2 = 2131296835; its later steps widen, such as the 14 from resLowerW2 = 2131296815
     * to resLowerX2 = 2131296829.
     */
    public static final int resLowerA2 = 2131296769;

    /**
     * Lower-case suffix 3 spans 2131296869 to resLowerZ3 = 2131296939, and the step of 26 from
     * resLowerY3 = 2131296913 to resLowerZ3 is the largest in this run.
     */
    public static final int resLowerA3 = 2131296869;

    /**
     * Lower-case suffix 4 is the tightest run: resLowerA4 = 2131297080 to resLowerW4 = 2131297102
     * rise by one each, after which the steps to resLowerX4, resLowerY4 and resLowerZ4 =
     * 2131297110 are 4, 1 and 3.
     */
    public static final int resLowerA4 = 2131297080;

    /**
     * Lower-case suffix 5 runs from 2131297229 to resLowerZ5 = 2131297265 and ends two below resA5
     * = 2131297267.
     */
    public static final int resLowerA5 = 2131297229;

    /**
     * Lower-case suffix 6 spans resLowerA6 = 2131297358 to resLowerZ6 = 2131297423, 65 in all,
     * sitting between resZ5 = 2131297357 and resA6 = 2131297424.
     */
    public static final int resLowerA6 = 2131297358;

    /**
     * Suffix 7 exists only for resLowerA7 to resLowerM7, thirteen fields from 2131297456 to
     * 2131297479; there is no upper-case suffix 7 and no resLowerN7 or later, and naming such a
     * field is a compile error rather than a zero or default value.
     */
    public static final int resLowerA7 = 2131297456;

    public static final int resLowerB = 2131296308;

    public static final int resLowerB0 = 2131296554;

    public static final int resLowerB1 = 2131296680;

    public static final int resLowerB2 = 2131296770;

    public static final int resLowerB3 = 2131296870;

    public static final int resLowerB4 = 2131297081;

    public static final int resLowerB5 = 2131297230;

    public static final int resLowerB6 = 2131297362;

    public static final int resLowerB7 = 2131297457;

    public static final int resLowerC = 2131296316;

    public static final int resLowerC0 = 2131296555;

    public static final int resLowerC1 = 2131296689;

    public static final int resLowerC2 = 2131296771;

    public static final int resLowerC3 = 2131296871;

    public static final int resLowerC4 = 2131297082;

    public static final int resLowerC5 = 2131297231;

    public static final int resLowerC6 = 2131297363;

    public static final int resLowerC7 = 2131297458;

    public static final int resLowerD = 2131296319;

    public static final int resLowerD0 = 2131296562;

    public static final int resLowerD1 = 2131296690;

    public static final int resLowerD2 = 2131296772;

    public static final int resLowerD3 = 2131296872;

    public static final int resLowerD4 = 2131297083;

    public static final int resLowerD5 = 2131297236;

    public static final int resLowerD6 = 2131297364;

    public static final int resLowerD7 = 2131297459;

    public static final int resLowerE = 2131296321;

    public static final int resLowerE0 = 2131296563;

    public static final int resLowerE1 = 2131296691;

    public static final int resLowerE2 = 2131296773;

    public static final int resLowerE3 = 2131296873;

    public static final int resLowerE4 = 2131297084;

    public static final int resLowerE5 = 2131297237;

    public static final int resLowerE6 = 2131297367;

    public static final int resLowerE7 = 2131297460;

    public static final int resLowerF = 2131296322;

    public static final int resLowerF0 = 2131296565;

    public static final int resLowerF1 = 2131296694;

    public static final int resLowerF2 = 2131296774;

    public static final int resLowerF3 = 2131296879;

    public static final int resLowerF4 = 2131297085;

    public static final int resLowerF5 = 2131297239;

    public static final int resLowerF6 = 2131297368;

    public static final int resLowerF7 = 2131297461;

    public static final int resLowerG = 2131296323;

    public static final int resLowerG0 = 2131296566;

    public static final int resLowerG1 = 2131296695;

    public static final int resLowerG2 = 2131296775;

    public static final int resLowerG3 = 2131296880;

    public static final int resLowerG4 = 2131297086;

    public static final int resLowerG5 = 2131297240;

    public static final int resLowerG6 = 2131297373;

    /**
     * resLowerG7 = 2131297463 is two above resLowerF7 = 2131297461, one of the two breaks in the
     * suffix 7 run, which otherwise rises by one from resLowerA7.
     */
    public static final int resLowerG7 = 2131297463;

    public static final int resLowerH = 2131296324;

    public static final int resLowerH0 = 2131296567;

    public static final int resLowerH1 = 2131296696;

    public static final int resLowerH2 = 2131296776;

    public static final int resLowerH3 = 2131296885;

    public static final int resLowerH4 = 2131297087;

    public static final int resLowerH5 = 2131297241;

    public static final int resLowerH6 = 2131297374;

    public static final int resLowerH7 = 2131297464;

    public static final int resLowerI = 2131296325;

    public static final int resLowerI0 = 2131296568;

    public static final int resLowerI1 = 2131296697;

    public static final int resLowerI2 = 2131296777;

    public static final int resLowerI3 = 2131296886;

    public static final int resLowerI4 = 2131297088;

    public static final int resLowerI5 = 2131297242;

    public static final int resLowerI6 = 2131297383;

    public static final int resLowerI7 = 2131297465;

    public static final int resLowerJ = 2131296326;

    public static final int resLowerJ0 = 2131296569;

    public static final int resLowerJ1 = 2131296698;

    public static final int resLowerJ2 = 2131296778;

    public static final int resLowerJ3 = 2131296891;

    public static final int resLowerJ4 = 2131297089;

    public static final int resLowerJ5 = 2131297243;

    public static final int resLowerJ6 = 2131297388;

    public static final int resLowerJ7 = 2131297466;

    public static final int resLowerK = 2131296333;

    public static final int resLowerK0 = 2131296570;

    public static final int resLowerK1 = 2131296699;

    public static final int resLowerK2 = 2131296779;

    public static final int resLowerK3 = 2131296895;

    public static final int resLowerK4 = 2131297090;

    public static final int resLowerK5 = 2131297244;

    public static final int resLowerK6 = 2131297390;

    public static final int resLowerK7 = 2131297467;

    public static final int resLowerL = 2131296334;

    public static final int resLowerL0 = 2131296571;

    public static final int resLowerL1 = 2131296700;

    public static final int resLowerL2 = 2131296781;

    public static final int resLowerL3 = 2131296898;

    public static final int resLowerL4 = 2131297091;

    public static final int resLowerL5 = 2131297245;

    public static final int resLowerL6 = 2131297391;

    public static final int resLowerL7 = 2131297468;

    public static final int resLowerM = 2131296335;

    public static final int resLowerM0 = 2131296573;

    public static final int resLowerM1 = 2131296701;

    public static final int resLowerM2 = 2131296783;

    public static final int resLowerM3 = 2131296899;

    public static final int resLowerM4 = 2131297092;

    public static final int resLowerM5 = 2131297247;

    public static final int resLowerM6 = 2131297392;

    /**
     * resLowerM7 is 11 above resLowerL7 = 2131297468, the other break in suffix 7, and it is the
     * largest value in the series.
     */
    public static final int resLowerM7 = 2131297479;

    /**
     * From resLowerN onward each lower-case letter has eight fields, plain plus suffixes 0 to 6,
     * one fewer than each of resLowerA to resLowerM.
     */
    public static final int resLowerN = 2131296336;

    public static final int resLowerN0 = 2131296580;

    public static final int resLowerN1 = 2131296705;

    public static final int resLowerN2 = 2131296784;

    public static final int resLowerN3 = 2131296900;

    public static final int resLowerN4 = 2131297093;

    public static final int resLowerN5 = 2131297248;

    public static final int resLowerN6 = 2131297393;

    public static final int resLowerO = 2131296337;

    public static final int resLowerO0 = 2131296582;

    public static final int resLowerO1 = 2131296706;

    public static final int resLowerO2 = 2131296787;

    public static final int resLowerO3 = 2131296901;

    public static final int resLowerO4 = 2131297094;

    public static final int resLowerO5 = 2131297249;

    public static final int resLowerO6 = 2131297394;

    public static final int resLowerP = 2131296338;

    public static final int resLowerP0 = 2131296583;

    public static final int resLowerP1 = 2131296707;

    public static final int resLowerP2 = 2131296788;

    public static final int resLowerP3 = 2131296902;

    public static final int resLowerP4 = 2131297095;

    public static final int resLowerP5 = 2131297251;

    public static final int resLowerP6 = 2131297398;

    public static final int resLowerQ = 2131296339;

    public static final int resLowerQ0 = 2131296588;

    public static final int resLowerQ1 = 2131296708;

    public static final int resLowerQ2 = 2131296789;

    public static final int resLowerQ3 = 2131296903;

    public static final int resLowerQ4 = 2131297096;

    public static final int resLowerQ5 = 2131297252;

    public static final int resLowerQ6 = 2131297401;

    public static final int resLowerR = 2131296341;

    public static final int resLowerR0 = 2131296589;

    public static final int resLowerR1 = 2131296709;

    public static final int resLowerR2 = 2131296790;

    public static final int resLowerR3 = 2131296904;

    public static final int resLowerR4 = 2131297097;

    public static final int resLowerR5 = 2131297256;

    public static final int resLowerR6 = 2131297405;

    public static final int resLowerS = 2131296344;

    public static final int resLowerS0 = 2131296597;

    public static final int resLowerS1 = 2131296710;

    public static final int resLowerS2 = 2131296792;

    public static final int resLowerS3 = 2131296905;

    public static final int resLowerS4 = 2131297098;

    public static final int resLowerS5 = 2131297258;

    public static final int resLowerS6 = 2131297406;

    public static final int resLowerT = 2131296349;

    public static final int resLowerT0 = 2131296599;

    public static final int resLowerT1 = 2131296711;

    public static final int resLowerT2 = 2131296798;

    public static final int resLowerT3 = 2131296907;

    public static final int resLowerT4 = 2131297099;

    public static final int resLowerT5 = 2131297259;

    public static final int resLowerT6 = 2131297411;

    public static final int resLowerU = 2131296350;

    public static final int resLowerU0 = 2131296603;

    public static final int resLowerU1 = 2131296712;

    public static final int resLowerU2 = 2131296804;

    public static final int resLowerU3 = 2131296908;

    public static final int resLowerU4 = 2131297100;

    public static final int resLowerU5 = 2131297260;

    public static final int resLowerU6 = 2131297414;

    public static final int resLowerV = 2131296352;

    public static final int resLowerV0 = 2131296604;

    public static final int resLowerV1 = 2131296713;

    public static final int resLowerV2 = 2131296810;

    public static final int resLowerV3 = 2131296909;

    public static final int resLowerV4 = 2131297101;

    public static final int resLowerV5 = 2131297261;

    public static final int resLowerV6 = 2131297415;

    public static final int resLowerW = 2131296353;

    public static final int resLowerW0 = 2131296610;

    public static final int resLowerW1 = 2131296714;

    public static final int resLowerW2 = 2131296815;

    public static final int resLowerW3 = 2131296910;

    public static final int resLowerW4 = 2131297102;

    public static final int resLowerW5 = 2131297262;

    public static final int resLowerW6 = 2131297416;

    public static final int resLowerX = 2131296354;

    public static final int resLowerX0 = 2131296611;

    public static final int resLowerX1 = 2131296715;

    public static final int resLowerX2 = 2131296829;

    public static final int resLowerX3 = 2131296911;

    public static final int resLowerX4 = 2131297106;

    public static final int resLowerX5 = 2131297263;

    public static final int resLowerX6 = 2131297417;

    public static final int resLowerY = 2131296355;

    public static final int resLowerY0 = 2131296613;

    public static final int resLowerY1 = 2131296716;

    public static final int resLowerY2 = 2131296834;

    public static final int resLowerY3 = 2131296913;

    public static final int resLowerY4 = 2131297107;

    public static final int resLowerY5 = 2131297264;

    public static final int resLowerY6 = 2131297418;

    public static final int resLowerZ = 2131296357;

    public static final int resLowerZ0 = 2131296614;

    public static final int resLowerZ1 = 2131296717;

    public static final int resLowerZ2 = 2131296835;

    public static final int resLowerZ3 = 2131296939;

    public static final int resLowerZ4 = 2131297110;

    public static final int resLowerZ5 = 2131297265;

    /**
     * resLowerZ6 = 2131297423 is the last literal in the file though not the largest; its value
     * sits one below resA6 = 2131297424.
     */
    public static final int resLowerZ6 = 2131297423;

    /*
     * The named ids below take their values from R.id, so they are compile-time constants as well;
     * aapt assigns them, so they do not follow the order of the series above.
     */
    public static final int actionSearch = R.id.actionSearch;

    /**
     * Named fields keep the ASCII order of their names, in which upper-case letters sort before
     * the underscore and the underscore before lower-case letters, so actionSearch precedes
     * action_save and action_save precedes action_search.
     */
    public static final int action_save = R.id.action_save;

    public static final int action_search = R.id.action_search;

    public static final int activity_contest_heatmap_progress_bar = R.id.activity_contest_heatmap_progress_bar;

    public static final int activity_contest_heatmap_webview = R.id.activity_contest_heatmap_webview;

    public static final int activity_ways_sliding_tabs = R.id.activity_ways_sliding_tabs;

    public static final int activity_ways_viewpager = R.id.activity_ways_viewpager;

    /**
     * R here is the class R of this package: the file has no imports and declares no nested R, so
     * every R.id reference in this block reads that class's id member.
     */
    public static final int adContainer = R.id.adContainer;

    public static final int adLayout = R.id.adLayout;

    /**
     * adLayout and ad_layout differ only by case and underscore yet copy two different R.id
     * members, so swapping one name for the other changes which member is read.
     */
    public static final int ad_layout = R.id.ad_layout;

    public static final int ad_view_container = R.id.ad_view_container;

    /**
     * addWaypointImageButton follows ad_view_container because the underscore, 95 in ASCII, sorts
     * before the letter d at 100.
     */
    public static final int addWaypointImageButton = R.id.addWaypointImageButton;

    public static final int addWaypointTextView = R.id.addWaypointTextView;

    public static final int alternative_map_style_radio_button = R.id.alternative_map_style_radio_button;

    public static final int appInfoComposeView = R.id.appInfoComposeView;

    public static final int appInfoText = R.id.appInfoText;

    public static final int bottomButtons = R.id.bottomButtons;

    public static final int bottomButtonsLayout = R.id.bottomButtonsLayout;

    public static final int browseGoalSets = R.id.browseGoalSets;

    public static final int button_top_guideline = R.id.button_top_guideline;

    public static final int categoriesLayout = R.id.categoriesLayout;

    public static final int categoriesTitle = R.id.categoriesTitle;

    public static final int categories_tablayout = R.id.categories_tablayout;

    public static final int chooseContinentComposeView = R.id.chooseContinentComposeView;

    /**
     * closeButton and close_button are separate fields over separate R.id members, and closeButton
     * sorts first because B (66) is below the underscore (95).
     */
    public static final int closeButton = R.id.closeButton;

    public static final int close_button = R.id.close_button;

    /**
     * The cockpit fields use two styles, camel case such as cockpitIcon and underscores such as
     * cockpit_image; every camel-case one sorts first because its eighth character is an
     * upper-case letter, 65 to 90 in ASCII, below the underscore at 95.
     */
    public static final int cockpitAltitudeIcon = R.id.cockpitAltitudeIcon;

    public static final int cockpitAscentIcon = R.id.cockpitAscentIcon;

    public static final int cockpitIcon = R.id.cockpitIcon;

    public static final int cockpitTitleBottom = R.id.cockpitTitleBottom;

    public static final int cockpitTitleTop = R.id.cockpitTitleTop;

    public static final int cockpitValueBottom = R.id.cockpitValueBottom;

    public static final int cockpitValueTop = R.id.cockpitValueTop;

    public static final int cockpit_first_image = R.id.cockpit_first_image;

    public static final int cockpit_first_label = R.id.cockpit_first_label;

    public static final int cockpit_first_unit = R.id.cockpit_first_unit;

    public static final int cockpit_image = R.id.cockpit_image;

    public static final int cockpit_pager_view = R.id.cockpit_pager_view;

    public static final int cockpit_second_image = R.id.cockpit_second_image;

    public static final int cockpit_second_label = R.id.cockpit_second_label;

    public static final int cockpit_second_unit = R.id.cockpit_second_unit;

    public static final int composeView = R.id.composeView;

    public static final int content_layout = R.id.content_layout;

    public static final int contestBanner = R.id.contestBanner;

    public static final int contest_compose_view = R.id.contest_compose_view;

    public static final int contest_description = R.id.contest_description;

    public static final int contest_group_selection_progress_bar = R.id.contest_group_selection_progress_bar;

    public static final int contest_image = R.id.contest_image;

    public static final int contest_progress_bar = R.id.contest_progress_bar;

    public static final int contest_timeframe = R.id.contest_timeframe;

    public static final int contest_way_exclusions = R.id.contest_way_exclusions;

    public static final int contest_way_rules_link = R.id.contest_way_rules_link;

    public static final int contest_website = R.id.contest_website;

    public static final int couponProgressBar = R.id.couponProgressBar;

    public static final int createGoalSet = R.id.createGoalSet;

    public static final int default_map_style_radio_button = R.id.default_map_style_radio_button;

    public static final int descriptionTextField = R.id.descriptionTextField;

    public static final int dialog_contest_invalid_way_link = R.id.dialog_contest_invalid_way_link;

    public static final int dialog_contest_invalid_way_reason = R.id.dialog_contest_invalid_way_reason;

    public static final int dragHandleImageView = R.id.dragHandleImageView;

    public static final int edit_favorite_recycler_view = R.id.edit_favorite_recycler_view;

    public static final int edit_favorite_swipe_refresh_layout = R.id.edit_favorite_swipe_refresh_layout;

    public static final int edit_statistics_chart_preview_layout = R.id.edit_statistics_chart_preview_layout;

    public static final int edit_statistics_drag_view = R.id.edit_statistics_drag_view;

    public static final int edit_statistics_list_item_layout = R.id.edit_statistics_list_item_layout;

    public static final int edit_statistics_title_text_view = R.id.edit_statistics_title_text_view;

    public static final int endPositionImageView = R.id.endPositionImageView;

    public static final int endSubtitleTextView = R.id.endSubtitleTextView;

    public static final int endTextLayout = R.id.endTextLayout;

    public static final int endTitleTextView = R.id.endTitleTextView;

    public static final int extras_banner_image_view = R.id.extras_banner_image_view;

    public static final int extras_bought_button = R.id.extras_bought_button;

    public static final int extras_buttons_and_prices_default_layout = R.id.extras_buttons_and_prices_default_layout;

    public static final int extras_card_view = R.id.extras_card_view;

    public static final int extras_description_text_view = R.id.extras_description_text_view;

    public static final int extras_details_banner_guideline = R.id.extras_details_banner_guideline;

    public static final int extras_details_banner_image_view = R.id.extras_details_banner_image_view;

    public static final int extras_details_buy_button = R.id.extras_details_buy_button;

    public static final int extras_details_buy_layout = R.id.extras_details_buy_layout;

    public static final int extras_details_close_button = R.id.extras_details_close_button;

    public static final int extras_details_description_text_view = R.id.extras_details_description_text_view;

    public static final int extras_details_price_text_view = R.id.extras_details_price_text_view;

    public static final int extras_details_purchase_check_image_view = R.id.extras_details_purchase_check_image_view;

    public static final int extras_details_subtitle_text_view = R.id.extras_details_subtitle_text_view;

    public static final int extras_details_title_layout = R.id.extras_details_title_layout;

    public static final int extras_details_title_text_view = R.id.extras_details_title_text_view;

    public static final int extras_details_top_layout = R.id.extras_details_top_layout;

    public static final int extras_premium_info_button = R.id.extras_premium_info_button;

    public static final int extras_price_text_view = R.id.extras_price_text_view;

    public static final int extras_primary_button = R.id.extras_primary_button;

    public static final int extras_purchase_check_image_view = R.id.extras_purchase_check_image_view;

    public static final int extras_recycler_view = R.id.extras_recycler_view;

    public static final int extras_secondary_button = R.id.extras_secondary_button;

    public static final int extras_subtitle_text_view = R.id.extras_subtitle_text_view;

    public static final int extras_title_text_view = R.id.extras_title_text_view;

    public static final int extras_title_view = R.id.extras_title_view;

    public static final int feedback_fragment = R.id.feedback_fragment;

    public static final int firstButton = R.id.firstButton;

    public static final int floatingBackButton = R.id.floatingBackButton;

    public static final int floatingExpandBottomSheetButton = R.id.floatingExpandBottomSheetButton;

    public static final int fragmentContainer = R.id.fragmentContainer;

    public static final int freeDiskSpaceLayout = R.id.freeDiskSpaceLayout;

    public static final int goalSetBrowserLoadingProgressBar = R.id.goalSetBrowserLoadingProgressBar;

    public static final int goalSetBrowserRecyclerView = R.id.goalSetBrowserRecyclerView;

    public static final int goalSetBrowserRefreshLayout = R.id.goalSetBrowserRefreshLayout;

    public static final int goalSetGoalSelectionViewPager = R.id.goalSetGoalSelectionViewPager;

    public static final int goalsLoadingProgressBar = R.id.goalsLoadingProgressBar;

    public static final int goalset_logo_picker_grid = R.id.goalset_logo_picker_grid;

    public static final int grid_layout = R.id.grid_layout;

    /**
     * groupCouponCode1 to groupCouponCode4 are four separate fields, not an array, so code that
     * handles all four has to name each one or build its own table of them.
     */
    public static final int groupCouponCode1 = R.id.groupCouponCode1;

    public static final int groupCouponCode2 = R.id.groupCouponCode2;

    public static final int groupCouponCode3 = R.id.groupCouponCode3;

    public static final int groupCouponCode4 = R.id.groupCouponCode4;

    public static final int groupCouponSubmitButton = R.id.groupCouponSubmitButton;

    public static final int home_ad = R.id.home_ad;

    public static final int home_buttons = R.id.home_buttons;

    public static final int home_header = R.id.home_header;

    /**
     * infoText and info_text copy two different R.id members; T (84) sorting below the underscore
     * (95) puts infoText first.
     */
    public static final int infoText = R.id.infoText;

    public static final int info_text = R.id.info_text;

    public static final int info_window_bottom_padding = R.id.info_window_bottom_padding;

    public static final int info_window_confirm_goal_as_not_visited = R.id.info_window_confirm_goal_as_not_visited;

    public static final int info_window_confirm_goal_as_visited = R.id.info_window_confirm_goal_as_visited;

    public static final int info_window_confirm_goal_layout = R.id.info_window_confirm_goal_layout;

    public static final int info_window_confirm_goal_title = R.id.info_window_confirm_goal_title;

    public static final int info_window_delete_waypoint = R.id.info_window_delete_waypoint;

    public static final int info_window_description = R.id.info_window_description;

    public static final int info_window_link = R.id.info_window_link;

    public static final int info_window_select_location_as_next_via = R.id.info_window_select_location_as_next_via;

    public static final int info_window_select_location_as_next_via_divider = R.id.info_window_select_location_as_next_via_divider;

    public static final int info_window_select_location_as_start = R.id.info_window_select_location_as_start;

    public static final int info_window_select_location_as_target = R.id.info_window_select_location_as_target;

    public static final int info_window_select_location_as_target_divider = R.id.info_window_select_location_as_target_divider;

    public static final int info_window_select_location_as_via = R.id.info_window_select_location_as_via;

    public static final int info_window_select_location_as_via_divider = R.id.info_window_select_location_as_via_divider;

    public static final int info_window_select_location_layout = R.id.info_window_select_location_layout;

    public static final int info_window_title = R.id.info_window_title;

    public static final int info_window_waypoint_layout = R.id.info_window_waypoint_layout;

    public static final int instructionDistance = R.id.instructionDistance;

    public static final int instructionIcon = R.id.instructionIcon;

    public static final int instructionSettingsComposeView = R.id.instructionSettingsComposeView;

    public static final int instructionTitle = R.id.instructionTitle;

    public static final int instructionView = R.id.instructionView;

    public static final int instruction_distance = R.id.instruction_distance;

    public static final int instruction_image = R.id.instruction_image;

    public static final int instruction_text = R.id.instruction_text;

    public static final int interfererButton = R.id.interfererButton;

    public static final int layoutRouteAba = R.id.layoutRouteAba;

    public static final int lengthSeekBar = R.id.lengthSeekBar;

    public static final int lengthTextView = R.id.lengthTextView;

    public static final int linear_layout = R.id.linear_layout;

    public static final int list_compose_view = R.id.list_compose_view;

    /**
     * mapView and mibevelMapView both read R.id.mapView, while map_view, further down, copies a
     * different member.
     */
    public static final int mapView = R.id.mapView;

    public static final int map_settings_compose_view = R.id.map_settings_compose_view;

    public static final int map_style_radio_group = R.id.map_style_radio_group;

    public static final int map_type_checkbox = R.id.map_type_checkbox;

    public static final int map_type_name = R.id.map_type_name;

    public static final int map_type_thumbnail = R.id.map_type_thumbnail;

    public static final int map_view = R.id.map_view;

    public static final int menuItemsComposeView = R.id.menuItemsComposeView;

    public static final int message = R.id.message;

    /** The map screens look the map view up under this name; their layouts and bindings give it the id mapView. */
    public static final int mibevelMapView = R.id.mapView;

    /**
     * From modeButton on, each field again copies the R.id member of its own name, and
     * mibevelMapView keeps the ASCII order by sorting between message and modeButton, since i
     * falls between e and o.
     */
    public static final int modeButton = R.id.modeButton;

    public static final int moreComposeView = R.id.moreComposeView;

    public static final int myTrafficAd = R.id.myTrafficAd;

    public static final int myTrafficBottomNavigationView = R.id.myTrafficBottomNavigationView;

    public static final int myTrafficContentLayout = R.id.myTrafficContentLayout;

    public static final int name = R.id.name;

    public static final int navigationGoals = R.id.navigationGoals;

    public static final int navigationStatistics = R.id.navigationStatistics;

    public static final int navigationWays = R.id.navigationWays;

    public static final int negativeButton = R.id.negativeButton;

    public static final int nextButton = R.id.nextButton;

    public static final int offlinemapsAnimatedLayout = R.id.offlinemapsAnimatedLayout;

    public static final int optionButton = R.id.optionButton;

    public static final int pelbeTorHint = R.id.pelbeTorHint;

    public static final int pelbeTorIndicator = R.id.pelbeTorIndicator;

    /**
     * pelbeTorHint, pelbeTorIndicator and pelbeTorViewPager sort before
     * pelbetor_circle_page_indicator because T (84) is below t (116), and the two spellings copy
     * different R.id members.
     */
    public static final int pelbeTorViewPager = R.id.pelbeTorViewPager;

    public static final int pelbetor_circle_page_indicator = R.id.pelbetor_circle_page_indicator;

    public static final int pelbetor_progressbar = R.id.pelbetor_progressbar;

    public static final int pelbetor_view_pager = R.id.pelbetor_view_pager;

    public static final int positionImageView = R.id.positionImageView;

    public static final int positiveButton = R.id.positiveButton;

    public static final int previousButton = R.id.previousButton;

    public static final int profile_radio_button = R.id.profile_radio_button;

    /**
     * progressBar, progressView, progress_bar and progress_bar1 are four fields for four R.id
     * members; the two camel-case names come first because B (66) and V (86) are below the
     * underscore (95).
     */
    public static final int progressBar = R.id.progressBar;

    public static final int progressView = R.id.progressView;

    public static final int progress_bar = R.id.progress_bar;

    public static final int progress_bar1 = R.id.progress_bar1;

    public static final int quantitativeGoalSelectionAddButton = R.id.quantitativeGoalSelectionAddButton;

    public static final int quantitativeGoalSelectionSpinner = R.id.quantitativeGoalSelectionSpinner;

    public static final int quantitativeGoalSelectionValueSeekBar = R.id.quantitativeGoalSelectionValueSeekBar;

    public static final int quantitativeGoalSelectionValueTextView = R.id.quantitativeGoalSelectionValueTextView;

    public static final int quartet_close = R.id.quartet_close;

    public static final int quartet_description_scroll_view = R.id.quartet_description_scroll_view;

    public static final int quartet_description_text = R.id.quartet_description_text;

    public static final int quartet_detailed_ranking_view = R.id.quartet_detailed_ranking_view;

    public static final int quartet_personal_routes_description = R.id.quartet_personal_routes_description;

    public static final int quartet_personal_routes_divider = R.id.quartet_personal_routes_divider;

    public static final int quartet_progress_bar = R.id.quartet_progress_bar;

    public static final int quartet_title = R.id.quartet_title;

    public static final int quartet_toplevel_timeperiod_hint = R.id.quartet_toplevel_timeperiod_hint;

    public static final int quartet_toplevel_timeperiod_text = R.id.quartet_toplevel_timeperiod_text;

    public static final int quartet_weblink = R.id.quartet_weblink;

    public static final int radioButton = R.id.radioButton;

    public static final int radioButtonLabel = R.id.radioButtonLabel;

    public static final int radio_button_title = R.id.radio_button_title;

    public static final int rankingDetailsClose = R.id.rankingDetailsClose;

    public static final int rankingDetailsFootnote = R.id.rankingDetailsFootnote;

    public static final int rankingDetailsFootnoteContainer = R.id.rankingDetailsFootnoteContainer;

    public static final int rankingDetailsFootnoteText = R.id.rankingDetailsFootnoteText;

    public static final int rankingDetailsImage = R.id.rankingDetailsImage;

    public static final int rankingDetailsLink = R.id.rankingDetailsLink;

    public static final int rankingDetailsLoading = R.id.rankingDetailsLoading;

    public static final int rankingDetailsTimePeriod = R.id.rankingDetailsTimePeriod;

    public static final int rankingDetailsTitle = R.id.rankingDetailsTitle;

    public static final int rankingDetailsValue = R.id.rankingDetailsValue;

    public static final int removeImageButton = R.id.removeImageButton;

    public static final int roundtripConstraintLayout = R.id.roundtripConstraintLayout;

    public static final int roundtripRoutingProfileRadioGroup = R.id.roundtripRoutingProfileRadioGroup;

    public static final int routingProfileRadioGroup = R.id.routingProfileRadioGroup;

    public static final int scatterChartTitleTextView = R.id.scatterChartTitleTextView;

    public static final int scroll_view = R.id.scroll_view;

    /**
     * scroll_view sorts before scrollview because the underscore (95) is below v (118); the two
     * copy different R.id members.
     */
    public static final int scrollview = R.id.scrollview;

    public static final int search = R.id.search;

    public static final int searchItem = R.id.searchItem;

    public static final int selectEbikeComposeView = R.id.selectEbikeComposeView;

    public static final int selectFavoriteTitleLayout = R.id.selectFavoriteTitleLayout;

    public static final int selectGoalTitleLayout = R.id.selectGoalTitleLayout;

    public static final int select_waypoint_divider = R.id.select_waypoint_divider;

    public static final int select_waypoint_icon = R.id.select_waypoint_icon;

    public static final int select_waypoint_label = R.id.select_waypoint_label;

    public static final int select_waypoint_name = R.id.select_waypoint_name;

    public static final int select_waypoint_subtitle = R.id.select_waypoint_subtitle;

    public static final int select_waypoint_toggle = R.id.select_waypoint_toggle;

    public static final int select_waypoint_trailing_button = R.id.select_waypoint_trailing_button;

    public static final int selectedStatsHeaderView = R.id.selectedStatsHeaderView;

    public static final int selectedStatsRecyclerView = R.id.selectedStatsRecyclerView;

    public static final int settingsComposeView = R.id.settingsComposeView;

    public static final int slider_layout = R.id.slider_layout;

    public static final int snackbarAnchor = R.id.snackbarAnchor;

    public static final int snackbarContainer = R.id.snackbarContainer;

    public static final int startPositionImageView = R.id.startPositionImageView;

    public static final int startSubtitleTextView = R.id.startSubtitleTextView;

    public static final int startTextLayout = R.id.startTextLayout;

    public static final int startTitleTextView = R.id.startTitleTextView;

    public static final int statisticsAppBar = R.id.statisticsAppBar;

    public static final int statisticsBarChart = R.id.statisticsBarChart;

    public static final int statisticsBottomSheetDetailsView = R.id.statisticsBottomSheetDetailsView;

    public static final int statisticsChartDataSumTextView = R.id.statisticsChartDataSumTextView;

    public static final int statisticsChartDataUnitTextView = R.id.statisticsChartDataUnitTextView;

    public static final int statisticsChartLayout = R.id.statisticsChartLayout;

    public static final int statisticsChartNoContentTextView = R.id.statisticsChartNoContentTextView;

    public static final int statisticsChartScrollView = R.id.statisticsChartScrollView;

    public static final int statisticsChartTitleTextView = R.id.statisticsChartTitleTextView;

    public static final int statisticsChartView = R.id.statisticsChartView;

    public static final int statisticsChartViewLayout = R.id.statisticsChartViewLayout;

    public static final int statisticsDetailsButton = R.id.statisticsDetailsButton;

    public static final int statisticsEdit = R.id.statisticsEdit;

    public static final int statisticsHeatmapMiddleHorizontalGuideline = R.id.statisticsHeatmapMiddleHorizontalGuideline;

    public static final int statisticsHeatmapMiddleVerticalGuideline = R.id.statisticsHeatmapMiddleVerticalGuideline;

    /**
     * statisticsHeatmapProgressBar here and statistics_heatmap_progress_bar further down copy two
     * different R.id members, as do statisticsMetaView and statistics_meta_view.
     */
    public static final int statisticsHeatmapProgressBar = R.id.statisticsHeatmapProgressBar;

    public static final int statisticsLineChart = R.id.statisticsLineChart;

    public static final int statisticsLineChartTitleTextView = R.id.statisticsLineChartTitleTextView;

    public static final int statisticsMetaView = R.id.statisticsMetaView;

    public static final int statisticsMetaViewDistanceImageView = R.id.statisticsMetaViewDistanceImageView;

    public static final int statisticsMetaViewDistanceTextView = R.id.statisticsMetaViewDistanceTextView;

    public static final int statisticsMetaViewDistanceUnitTextView = R.id.statisticsMetaViewDistanceUnitTextView;

    public static final int statisticsMetaViewElevationTextView = R.id.statisticsMetaViewElevationTextView;

    public static final int statisticsMetaViewElevationUnitTextView = R.id.statisticsMetaViewElevationUnitTextView;

    public static final int statisticsScatterChart = R.id.statisticsScatterChart;

    public static final int statisticsTimespanLayout = R.id.statisticsTimespanLayout;

    public static final int statistics_bottom_padding = R.id.statistics_bottom_padding;

    public static final int statistics_bottom_sheet_handle = R.id.statistics_bottom_sheet_handle;

    public static final int statistics_bottom_sheet_scroll_view = R.id.statistics_bottom_sheet_scroll_view;

    public static final int statistics_chart_list_view = R.id.statistics_chart_list_view;

    public static final int statistics_edit_button = R.id.statistics_edit_button;

    public static final int statistics_heatmap_progress_bar = R.id.statistics_heatmap_progress_bar;

    public static final int statistics_meta_view = R.id.statistics_meta_view;

    public static final int statistics_segmented_control_layout = R.id.statistics_segmented_control_layout;

    public static final int storagePath = R.id.storagePath;

    public static final int storageUsageBar = R.id.storageUsageBar;

    public static final int storageUsageText = R.id.storageUsageText;

    public static final int submitButton = R.id.submitButton;

    public static final int subtitleTextView = R.id.subtitleTextView;

    public static final int switchDirectionImageButton = R.id.switchDirectionImageButton;

    public static final int tabimage = R.id.tabimage;

    public static final int tabtext = R.id.tabtext;

    public static final int textLayout = R.id.textLayout;

    public static final int text_counter = R.id.text_counter;

    public static final int text_input = R.id.text_input;

    public static final int text_view = R.id.text_view;

    public static final int three_d_map_style_radio_button = R.id.three_d_map_style_radio_button;

    public static final int titleTextView = R.id.titleTextView;

    public static final int toolbar = R.id.toolbar;

    public static final int top_sheet_grabber = R.id.top_sheet_grabber;

    public static final int top_sheet_scroll_view = R.id.top_sheet_scroll_view;

    public static final int txt_speed_in_kmh = R.id.txt_speed_in_kmh;

    public static final int txt_speed_in_kmh_unit = R.id.txt_speed_in_kmh_unit;

    public static final int unselectedStatsHeaderView = R.id.unselectedStatsHeaderView;

    public static final int unselectedStatsRecyclerView = R.id.unselectedStatsRecyclerView;

    public static final int user_activation_banner = R.id.user_activation_banner;

    public static final int user_activation_banner_text = R.id.user_activation_banner_text;

    public static final int viewpager = R.id.viewpager;

    public static final int wayInfoIndicator = R.id.wayInfoIndicator;

    public static final int wayInfoViewPager = R.id.wayInfoViewPager;

    public static final int wayTitleTextView = R.id.wayTitleTextView;

    public static final int way_planning_top_sheet_grabber_spacing = R.id.way_planning_top_sheet_grabber_spacing;

    public static final int wayinfo_center_image_view = R.id.wayinfo_center_image_view;

    public static final int wayinfo_circle_page_indicator = R.id.wayinfo_circle_page_indicator;

    public static final int wayinfo_first_image_view = R.id.wayinfo_first_image_view;

    public static final int wayinfo_first_value = R.id.wayinfo_first_value;

    public static final int wayinfo_first_value_layout = R.id.wayinfo_first_value_layout;

    public static final int wayinfo_first_value_unit = R.id.wayinfo_first_value_unit;

    public static final int wayinfo_progressbar = R.id.wayinfo_progressbar;

    public static final int wayinfo_second_image_view = R.id.wayinfo_second_image_view;

    public static final int wayinfo_second_value = R.id.wayinfo_second_value;

    public static final int wayinfo_second_value_layout = R.id.wayinfo_second_value_layout;

    public static final int wayinfo_second_value_unit = R.id.wayinfo_second_value_unit;

    /**
     * The wayinfo_three_values fields come in first, second and third sets, each with a logo, a
     * value, a value layout and a unit, plus a shared layout and progressbar; sorting by name
     * places those two shared fields between the first and second sets.
     */
    public static final int wayinfo_three_values_first_logo = R.id.wayinfo_three_values_first_logo;

    public static final int wayinfo_three_values_first_value = R.id.wayinfo_three_values_first_value;

    public static final int wayinfo_three_values_first_value_layout = R.id.wayinfo_three_values_first_value_layout;

    public static final int wayinfo_three_values_first_value_unit = R.id.wayinfo_three_values_first_value_unit;

    public static final int wayinfo_three_values_layout = R.id.wayinfo_three_values_layout;

    public static final int wayinfo_three_values_progressbar = R.id.wayinfo_three_values_progressbar;

    public static final int wayinfo_three_values_second_logo = R.id.wayinfo_three_values_second_logo;

    public static final int wayinfo_three_values_second_value = R.id.wayinfo_three_values_second_value;

    public static final int wayinfo_three_values_second_value_layout = R.id.wayinfo_three_values_second_value_layout;

    public static final int wayinfo_three_values_second_value_unit = R.id.wayinfo_three_values_second_value_unit;

    public static final int wayinfo_three_values_third_logo = R.id.wayinfo_three_values_third_logo;

    public static final int wayinfo_three_values_third_value = R.id.wayinfo_three_values_third_value;

    public static final int wayinfo_three_values_third_value_layout = R.id.wayinfo_three_values_third_value_layout;

    public static final int wayinfo_three_values_third_value_unit = R.id.wayinfo_three_values_third_value_unit;

    public static final int wayinfo_value_layout = R.id.wayinfo_value_layout;

    public static final int wayinfo_view_pager = R.id.wayinfo_view_pager;

    public static final int waypointRecyclerView = R.id.waypointRecyclerView;

    public static final int waypoint_goal_compose_view = R.id.waypoint_goal_compose_view;

    public static final int waypoint_list_compose_view = R.id.waypoint_list_compose_view;

    public static final int ways_ad = R.id.ways_ad;

    /**
     * webView and webview copy two distinct R.id members; webView sorts first because V (86) is
     * below v (118).
     */
    public static final int webView = R.id.webView;

    public static final int webview = R.id.webview;

    /**
     * zoomControls is the last named field; like every field in this class it is final, so none
     * can be reassigned after class initialisation.
     */
    public static final int zoomControls = R.id.zoomControls;

}
