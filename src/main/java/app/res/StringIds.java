package app.res;

// String resource ids.
public final class StringIds {

    /**
     * Each field here is a compile-time constant, so javac copies its value into every class that
     * reads it. A changed value only reaches callers that are recompiled too. These fields can
     * also serve as switch case labels, but only while each keeps a plain literal initializer.
     */
    public static final int stringUpperA = 2131886198;
    /**
     * Within each suffix, values rise strictly from A to Z, and the suffix blocks never overlap.
     * Ordered by value, each lower-case block sits directly before the upper-case block of the
     * same suffix. For example, stringLowerZ0 = 2131886278 is one below stringUpperA0 =
     * 2131886279, and stringUpperZ = 2131886245 is one below stringLowerA0 = 2131886246. Sorting
     * all ids numerically therefore gives base, 0, 1, ... 7, with lower-case before upper-case in
     * each.
     */
    public static final int stringUpperA0 = 2131886279;
    public static final int stringUpperA1 = 2131886341;
    public static final int stringUpperA2 = 2131886410;
    public static final int stringUpperA3 = 2131886619;
    public static final int stringUpperA4 = 2131886687;
    public static final int stringUpperA5 = 2131886752;
    public static final int stringUpperA6 = 2131886805;
    /**
     * All 458 values are distinct, so a map from value back to field name has no collisions. Any
     * new or changed value must stay clear of every other field, including those in the
     * opposite-case series.
     */
    public static final int stringUpperA7 = 2131886871;

    public static final int stringUpperB = 2131886199;
    public static final int stringUpperB0 = 2131886282;
    public static final int stringUpperB1 = 2131886342;
    public static final int stringUpperB2 = 2131886411;
    public static final int stringUpperB3 = 2131886620;
    public static final int stringUpperB4 = 2131886690;
    public static final int stringUpperB5 = 2131886753;
    public static final int stringUpperB6 = 2131886806;
    public static final int stringUpperB7 = 2131886872;

    public static final int stringUpperC = 2131886200;
    public static final int stringUpperC0 = 2131886283;
    public static final int stringUpperC1 = 2131886343;
    public static final int stringUpperC2 = 2131886412;
    public static final int stringUpperC3 = 2131886621;
    public static final int stringUpperC4 = 2131886691;
    public static final int stringUpperC5 = 2131886754;
    public static final int stringUpperC6 = 2131886807;
    /**
     * stringUpperC7 = 2131886879 is seven above B7 = 2131886872. Even within one suffix,
     * neighbouring letters are not one apart.
     */
    public static final int stringUpperC7 = 2131886879;

    public static final int stringUpperD = 2131886201;
    public static final int stringUpperD0 = 2131886284;
    public static final int stringUpperD1 = 2131886344;
    public static final int stringUpperD2 = 2131886413;
    public static final int stringUpperD3 = 2131886622;
    public static final int stringUpperD4 = 2131886692;
    public static final int stringUpperD5 = 2131886755;
    public static final int stringUpperD6 = 2131886808;
    public static final int stringUpperD7 = 2131886880;

    public static final int stringUpperE = 2131886202;
    public static final int stringUpperE0 = 2131886286;
    public static final int stringUpperE1 = 2131886345;
    public static final int stringUpperE2 = 2131886414;
    public static final int stringUpperE3 = 2131886623;
    public static final int stringUpperE4 = 2131886693;
    public static final int stringUpperE5 = 2131886756;
    public static final int stringUpperE6 = 2131886810;
    public static final int stringUpperE7 = 2131886881;

    public static final int stringUpperF = 2131886203;
    public static final int stringUpperF0 = 2131886287;
    public static final int stringUpperF1 = 2131886346;
    /**
     * The upper-case suffix-2 values keep increasing but spread out. They run from E2 = 2131886414
     * to F2 = 2131886486, then R2 = 2131886520 and T2 = 2131886585. The whole lower-case suffix-2
     * block, 2131886383 to 2131886409, still lies below stringUpperA2 = 2131886410.
     */
    public static final int stringUpperF2 = 2131886486;
    public static final int stringUpperF3 = 2131886624;
    public static final int stringUpperF4 = 2131886694;
    public static final int stringUpperF5 = 2131886757;
    public static final int stringUpperF6 = 2131886811;
    public static final int stringUpperF7 = 2131886885;

    public static final int stringUpperG = 2131886204;
    public static final int stringUpperG0 = 2131886288;
    public static final int stringUpperG1 = 2131886347;
    public static final int stringUpperG2 = 2131886487;
    public static final int stringUpperG3 = 2131886625;
    public static final int stringUpperG4 = 2131886695;
    public static final int stringUpperG5 = 2131886758;
    public static final int stringUpperG6 = 2131886812;
    public static final int stringUpperG7 = 2131886886;

    public static final int stringUpperH = 2131886205;
    public static final int stringUpperH0 = 2131886289;
    public static final int stringUpperH1 = 2131886348;
    public static final int stringUpperH2 = 2131886488;
    public static final int stringUpperH3 = 2131886626;
    public static final int stringUpperH4 = 2131886696;
    public static final int stringUpperH5 = 2131886760;
    public static final int stringUpperH6 = 2131886813;
    public static final int stringUpperH7 = 2131886887;

    public static final int stringUpperI = 2131886206;
    public static final int stringUpperI0 = 2131886290;
    public static final int stringUpperI1 = 2131886349;
    public static final int stringUpperI2 = 2131886489;
    public static final int stringUpperI3 = 2131886627;
    public static final int stringUpperI4 = 2131886697;
    public static final int stringUpperI5 = 2131886761;
    public static final int stringUpperI6 = 2131886814;
    public static final int stringUpperI7 = 2131886888;

    public static final int stringUpperJ = 2131886208;
    public static final int stringUpperJ0 = 2131886291;
    public static final int stringUpperJ1 = 2131886366;
    public static final int stringUpperJ2 = 2131886490;
    public static final int stringUpperJ3 = 2131886628;
    public static final int stringUpperJ4 = 2131886698;
    public static final int stringUpperJ5 = 2131886762;
    public static final int stringUpperJ6 = 2131886815;
    public static final int stringUpperJ7 = 2131886889;

    public static final int stringUpperK = 2131886211;
    public static final int stringUpperK0 = 2131886292;
    public static final int stringUpperK1 = 2131886367;
    public static final int stringUpperK2 = 2131886491;
    public static final int stringUpperK3 = 2131886629;
    /**
     * stringUpperK4 = 2131886704 follows J4 = 2131886698 with a gap of six. K4 through O4 then run
     * consecutively up to 2131886708.
     */
    public static final int stringUpperK4 = 2131886704;
    public static final int stringUpperK5 = 2131886763;
    public static final int stringUpperK6 = 2131886816;
    public static final int stringUpperK7 = 2131886890;

    public static final int stringUpperL = 2131886212;
    public static final int stringUpperL0 = 2131886293;
    public static final int stringUpperL1 = 2131886368;
    public static final int stringUpperL2 = 2131886492;
    public static final int stringUpperL3 = 2131886630;
    public static final int stringUpperL4 = 2131886705;
    public static final int stringUpperL5 = 2131886764;
    public static final int stringUpperL6 = 2131886817;
    public static final int stringUpperL7 = 2131886891;

    public static final int stringUpperM = 2131886214;
    public static final int stringUpperM0 = 2131886294;
    public static final int stringUpperM1 = 2131886369;
    public static final int stringUpperM2 = 2131886493;
    public static final int stringUpperM3 = 2131886631;
    public static final int stringUpperM4 = 2131886706;
    public static final int stringUpperM5 = 2131886765;
    public static final int stringUpperM6 = 2131886819;
    public static final int stringUpperM7 = 2131886893;

    public static final int stringUpperN = 2131886219;
    public static final int stringUpperN0 = 2131886295;
    public static final int stringUpperN1 = 2131886370;
    public static final int stringUpperN2 = 2131886494;
    public static final int stringUpperN3 = 2131886632;
    public static final int stringUpperN4 = 2131886707;
    public static final int stringUpperN5 = 2131886766;
    public static final int stringUpperN6 = 2131886820;
    public static final int stringUpperN7 = 2131886894;

    public static final int stringUpperO = 2131886221;
    public static final int stringUpperO0 = 2131886296;
    public static final int stringUpperO1 = 2131886371;
    public static final int stringUpperO2 = 2131886495;
    public static final int stringUpperO3 = 2131886633;
    public static final int stringUpperO4 = 2131886708;
    public static final int stringUpperO5 = 2131886767;
    public static final int stringUpperO6 = 2131886821;
    public static final int stringUpperO7 = 2131886896;

    public static final int stringUpperP = 2131886222;
    public static final int stringUpperP0 = 2131886297;
    public static final int stringUpperP1 = 2131886372;
    public static final int stringUpperP2 = 2131886496;
    public static final int stringUpperP3 = 2131886634;
    public static final int stringUpperP4 = 2131886709;
    public static final int stringUpperP5 = 2131886768;
    public static final int stringUpperP6 = 2131886827;
    /**
     * This is the largest value in the class, and every value here is positive. Integer.MAX_VALUE
     * is 2147483647, only 15596750 above 2131886897. Adding more than that to any of these ids in
     * int arithmetic wraps to a negative number.
     */
    public static final int stringUpperP7 = 2131886897;

    public static final int stringUpperQ = 2131886223;
    public static final int stringUpperQ0 = 2131886298;
    public static final int stringUpperQ1 = 2131886373;
    public static final int stringUpperQ2 = 2131886497;
    public static final int stringUpperQ3 = 2131886635;
    public static final int stringUpperQ4 = 2131886710;
    public static final int stringUpperQ5 = 2131886769;
    /**
     * Upper-case letters Q to Z end at suffix 6, while A to P and every lower-case letter go up to
     * suffix 7. No stringUpperQ7 through stringUpperZ7 exist, so code that expects a suffix-7
     * entry for every letter has nothing to find for those ten.
     */
    public static final int stringUpperQ6 = 2131886830;

    public static final int stringUpperR = 2131886225;
    public static final int stringUpperR0 = 2131886299;
    public static final int stringUpperR1 = 2131886374;
    public static final int stringUpperR2 = 2131886520;
    public static final int stringUpperR3 = 2131886636;
    public static final int stringUpperR4 = 2131886711;
    public static final int stringUpperR5 = 2131886770;
    public static final int stringUpperR6 = 2131886831;

    public static final int stringUpperS = 2131886232;
    public static final int stringUpperS0 = 2131886300;
    public static final int stringUpperS1 = 2131886375;
    public static final int stringUpperS2 = 2131886522;
    public static final int stringUpperS3 = 2131886637;
    public static final int stringUpperS4 = 2131886712;
    public static final int stringUpperS5 = 2131886771;
    public static final int stringUpperS6 = 2131886832;

    public static final int stringUpperT = 2131886237;
    public static final int stringUpperT0 = 2131886302;
    public static final int stringUpperT1 = 2131886376;
    public static final int stringUpperT2 = 2131886585;
    public static final int stringUpperT3 = 2131886638;
    public static final int stringUpperT4 = 2131886713;
    public static final int stringUpperT5 = 2131886772;
    public static final int stringUpperT6 = 2131886833;

    public static final int stringUpperU = 2131886239;
    public static final int stringUpperU0 = 2131886303;
    public static final int stringUpperU1 = 2131886377;
    public static final int stringUpperU2 = 2131886586;
    public static final int stringUpperU3 = 2131886639;
    public static final int stringUpperU4 = 2131886714;
    public static final int stringUpperU5 = 2131886773;
    public static final int stringUpperU6 = 2131886834;

    public static final int stringUpperV = 2131886241;
    public static final int stringUpperV0 = 2131886304;
    public static final int stringUpperV1 = 2131886378;
    public static final int stringUpperV2 = 2131886587;
    public static final int stringUpperV3 = 2131886640;
    public static final int stringUpperV4 = 2131886715;
    public static final int stringUpperV5 = 2131886774;
    public static final int stringUpperV6 = 2131886835;

    public static final int stringUpperW = 2131886242;
    public static final int stringUpperW0 = 2131886305;
    public static final int stringUpperW1 = 2131886379;
    public static final int stringUpperW2 = 2131886588;
    public static final int stringUpperW3 = 2131886641;
    public static final int stringUpperW4 = 2131886716;
    public static final int stringUpperW5 = 2131886775;
    public static final int stringUpperW6 = 2131886836;

    public static final int stringUpperX = 2131886243;
    public static final int stringUpperX0 = 2131886306;
    public static final int stringUpperX1 = 2131886380;
    public static final int stringUpperX2 = 2131886589;
    public static final int stringUpperX3 = 2131886642;
    public static final int stringUpperX4 = 2131886717;
    public static final int stringUpperX5 = 2131886776;
    public static final int stringUpperX6 = 2131886837;

    public static final int stringUpperY = 2131886244;
    public static final int stringUpperY0 = 2131886307;
    public static final int stringUpperY1 = 2131886381;
    public static final int stringUpperY2 = 2131886590;
    public static final int stringUpperY3 = 2131886643;
    public static final int stringUpperY4 = 2131886718;
    public static final int stringUpperY5 = 2131886777;
    public static final int stringUpperY6 = 2131886838;

    public static final int stringUpperZ = 2131886245;
    public static final int stringUpperZ0 = 2131886308;
    public static final int stringUpperZ1 = 2131886382;
    public static final int stringUpperZ2 = 2131886591;
    public static final int stringUpperZ3 = 2131886644;
    public static final int stringUpperZ4 = 2131886720;
    public static final int stringUpperZ5 = 2131886778;
    public static final int stringUpperZ6 = 2131886839;

    /**
     * The lower-case series opens with the smallest value in the class, 2131886080. The largest is
     * stringUpperP7 = 2131886897. That span of 817 covers 818 possible values, but only 458
     * constants exist, so the ids are not contiguous. Code must never step from one id to the next
     * by adding 1: stringUpperI is 2131886206 and stringUpperJ is 2131886208, and 2131886207
     * belongs to no field here.
     */
    public static final int stringLowerA = 2131886080;
    public static final int stringLowerA0 = 2131886246;
    public static final int stringLowerA1 = 2131886309;
    public static final int stringLowerA2 = 2131886383;
    public static final int stringLowerA3 = 2131886592;
    public static final int stringLowerA4 = 2131886645;
    public static final int stringLowerA5 = 2131886721;
    public static final int stringLowerA6 = 2131886779;
    public static final int stringLowerA7 = 2131886840;

    public static final int stringLowerB = 2131886081;
    public static final int stringLowerB0 = 2131886247;
    public static final int stringLowerB1 = 2131886310;
    public static final int stringLowerB2 = 2131886384;
    public static final int stringLowerB3 = 2131886593;
    public static final int stringLowerB4 = 2131886646;
    public static final int stringLowerB5 = 2131886725;
    public static final int stringLowerB6 = 2131886780;
    public static final int stringLowerB7 = 2131886841;

    public static final int stringLowerC = 2131886082;
    public static final int stringLowerC0 = 2131886248;
    public static final int stringLowerC1 = 2131886311;
    public static final int stringLowerC2 = 2131886385;
    public static final int stringLowerC3 = 2131886594;
    public static final int stringLowerC4 = 2131886647;
    public static final int stringLowerC5 = 2131886727;
    public static final int stringLowerC6 = 2131886781;
    public static final int stringLowerC7 = 2131886842;

    public static final int stringLowerD = 2131886083;
    public static final int stringLowerD0 = 2131886249;
    public static final int stringLowerD1 = 2131886312;
    public static final int stringLowerD2 = 2131886386;
    public static final int stringLowerD3 = 2131886595;
    public static final int stringLowerD4 = 2131886648;
    public static final int stringLowerD5 = 2131886729;
    public static final int stringLowerD6 = 2131886782;
    public static final int stringLowerD7 = 2131886843;

    public static final int stringLowerE = 2131886084;
    public static final int stringLowerE0 = 2131886250;
    public static final int stringLowerE1 = 2131886313;
    public static final int stringLowerE2 = 2131886387;
    public static final int stringLowerE3 = 2131886596;
    public static final int stringLowerE4 = 2131886649;
    public static final int stringLowerE5 = 2131886730;
    public static final int stringLowerE6 = 2131886783;
    public static final int stringLowerE7 = 2131886844;

    public static final int stringLowerF = 2131886085;
    public static final int stringLowerF0 = 2131886251;
    public static final int stringLowerF1 = 2131886314;
    public static final int stringLowerF2 = 2131886388;
    public static final int stringLowerF3 = 2131886597;
    public static final int stringLowerF4 = 2131886650;
    public static final int stringLowerF5 = 2131886731;
    public static final int stringLowerF6 = 2131886784;
    public static final int stringLowerF7 = 2131886845;

    public static final int stringLowerG = 2131886086;
    public static final int stringLowerG0 = 2131886252;
    public static final int stringLowerG1 = 2131886315;
    public static final int stringLowerG2 = 2131886389;
    public static final int stringLowerG3 = 2131886598;
    public static final int stringLowerG4 = 2131886654;
    public static final int stringLowerG5 = 2131886732;
    public static final int stringLowerG6 = 2131886785;
    public static final int stringLowerG7 = 2131886846;

    public static final int stringLowerH = 2131886087;
    public static final int stringLowerH0 = 2131886254;
    public static final int stringLowerH1 = 2131886316;
    public static final int stringLowerH2 = 2131886390;
    public static final int stringLowerH3 = 2131886599;
    public static final int stringLowerH4 = 2131886655;
    public static final int stringLowerH5 = 2131886733;
    public static final int stringLowerH6 = 2131886786;
    public static final int stringLowerH7 = 2131886847;

    public static final int stringLowerI = 2131886088;
    public static final int stringLowerI0 = 2131886259;
    public static final int stringLowerI1 = 2131886318;
    public static final int stringLowerI2 = 2131886391;
    public static final int stringLowerI3 = 2131886600;
    public static final int stringLowerI4 = 2131886657;
    /**
     * stringLowerI5 = 2131886734 continues an unbroken run that starts at D5 = 2131886729 and
     * lasts through Z5 = 2131886751. Only the earlier lower-case suffix-5 entries, A5 to D5, have
     * gaps between them.
     */
    public static final int stringLowerI5 = 2131886734;
    public static final int stringLowerI6 = 2131886787;
    public static final int stringLowerI7 = 2131886848;

    public static final int stringLowerJ = 2131886089;
    public static final int stringLowerJ0 = 2131886261;
    public static final int stringLowerJ1 = 2131886319;
    public static final int stringLowerJ2 = 2131886393;
    public static final int stringLowerJ3 = 2131886601;
    public static final int stringLowerJ4 = 2131886665;
    public static final int stringLowerJ5 = 2131886735;
    public static final int stringLowerJ6 = 2131886788;
    public static final int stringLowerJ7 = 2131886849;

    public static final int stringLowerK = 2131886090;
    public static final int stringLowerK0 = 2131886262;
    public static final int stringLowerK1 = 2131886320;
    public static final int stringLowerK2 = 2131886394;
    public static final int stringLowerK3 = 2131886602;
    public static final int stringLowerK4 = 2131886669;
    public static final int stringLowerK5 = 2131886736;
    public static final int stringLowerK6 = 2131886789;
    public static final int stringLowerK7 = 2131886850;

    /**
     * The base lower-case values have the widest gaps in the class. From K = 2131886090 to L =
     * 2131886118 is a jump of 28, and from X = 2131886177 to Y = 2131886196 is a jump of 19. The
     * letter order does not predict the distance between neighbouring ids.
     */
    public static final int stringLowerL = 2131886118;
    public static final int stringLowerL0 = 2131886263;
    public static final int stringLowerL1 = 2131886321;
    public static final int stringLowerL2 = 2131886395;
    public static final int stringLowerL3 = 2131886603;
    public static final int stringLowerL4 = 2131886670;
    public static final int stringLowerL5 = 2131886737;
    public static final int stringLowerL6 = 2131886790;
    public static final int stringLowerL7 = 2131886851;

    public static final int stringLowerM = 2131886119;
    public static final int stringLowerM0 = 2131886264;
    public static final int stringLowerM1 = 2131886322;
    public static final int stringLowerM2 = 2131886396;
    public static final int stringLowerM3 = 2131886604;
    public static final int stringLowerM4 = 2131886671;
    public static final int stringLowerM5 = 2131886738;
    public static final int stringLowerM6 = 2131886791;
    public static final int stringLowerM7 = 2131886852;

    public static final int stringLowerN = 2131886120;
    public static final int stringLowerN0 = 2131886265;
    public static final int stringLowerN1 = 2131886323;
    public static final int stringLowerN2 = 2131886397;
    public static final int stringLowerN3 = 2131886605;
    public static final int stringLowerN4 = 2131886672;
    public static final int stringLowerN5 = 2131886739;
    public static final int stringLowerN6 = 2131886792;
    public static final int stringLowerN7 = 2131886853;

    public static final int stringLowerO = 2131886121;
    public static final int stringLowerO0 = 2131886266;
    public static final int stringLowerO1 = 2131886324;
    public static final int stringLowerO2 = 2131886398;
    public static final int stringLowerO3 = 2131886606;
    public static final int stringLowerO4 = 2131886673;
    public static final int stringLowerO5 = 2131886740;
    public static final int stringLowerO6 = 2131886793;
    public static final int stringLowerO7 = 2131886854;

    public static final int stringLowerP = 2131886122;
    public static final int stringLowerP0 = 2131886267;
    public static final int stringLowerP1 = 2131886325;
    public static final int stringLowerP2 = 2131886399;
    public static final int stringLowerP3 = 2131886607;
    public static final int stringLowerP4 = 2131886674;
    public static final int stringLowerP5 = 2131886741;
    public static final int stringLowerP6 = 2131886794;
    public static final int stringLowerP7 = 2131886855;

    public static final int stringLowerQ = 2131886123;
    public static final int stringLowerQ0 = 2131886268;
    public static final int stringLowerQ1 = 2131886330;
    public static final int stringLowerQ2 = 2131886400;
    public static final int stringLowerQ3 = 2131886608;
    public static final int stringLowerQ4 = 2131886676;
    public static final int stringLowerQ5 = 2131886742;
    public static final int stringLowerQ6 = 2131886795;
    public static final int stringLowerQ7 = 2131886856;

    public static final int stringLowerR = 2131886124;
    public static final int stringLowerR0 = 2131886269;
    public static final int stringLowerR1 = 2131886332;
    public static final int stringLowerR2 = 2131886401;
    public static final int stringLowerR3 = 2131886610;
    public static final int stringLowerR4 = 2131886677;
    public static final int stringLowerR5 = 2131886743;
    public static final int stringLowerR6 = 2131886796;
    public static final int stringLowerR7 = 2131886857;

    public static final int stringLowerS = 2131886149;
    public static final int stringLowerS0 = 2131886270;
    public static final int stringLowerS1 = 2131886333;
    public static final int stringLowerS2 = 2131886402;
    public static final int stringLowerS3 = 2131886611;
    public static final int stringLowerS4 = 2131886678;
    public static final int stringLowerS5 = 2131886744;
    public static final int stringLowerS6 = 2131886797;
    public static final int stringLowerS7 = 2131886858;

    public static final int stringLowerT = 2131886158;
    public static final int stringLowerT0 = 2131886271;
    public static final int stringLowerT1 = 2131886334;
    public static final int stringLowerT2 = 2131886403;
    public static final int stringLowerT3 = 2131886612;
    public static final int stringLowerT4 = 2131886679;
    public static final int stringLowerT5 = 2131886745;
    public static final int stringLowerT6 = 2131886798;
    public static final int stringLowerT7 = 2131886859;

    public static final int stringLowerU = 2131886167;
    public static final int stringLowerU0 = 2131886272;
    public static final int stringLowerU1 = 2131886335;
    public static final int stringLowerU2 = 2131886404;
    public static final int stringLowerU3 = 2131886613;
    public static final int stringLowerU4 = 2131886680;
    public static final int stringLowerU5 = 2131886746;
    public static final int stringLowerU6 = 2131886799;
    public static final int stringLowerU7 = 2131886861;

    public static final int stringLowerV = 2131886172;
    public static final int stringLowerV0 = 2131886273;
    public static final int stringLowerV1 = 2131886336;
    public static final int stringLowerV2 = 2131886405;
    public static final int stringLowerV3 = 2131886614;
    public static final int stringLowerV4 = 2131886681;
    public static final int stringLowerV5 = 2131886747;
    public static final int stringLowerV6 = 2131886800;
    public static final int stringLowerV7 = 2131886863;

    public static final int stringLowerW = 2131886175;
    public static final int stringLowerW0 = 2131886275;
    public static final int stringLowerW1 = 2131886337;
    public static final int stringLowerW2 = 2131886406;
    public static final int stringLowerW3 = 2131886615;
    public static final int stringLowerW4 = 2131886682;
    public static final int stringLowerW5 = 2131886748;
    public static final int stringLowerW6 = 2131886801;
    public static final int stringLowerW7 = 2131886864;

    public static final int stringLowerX = 2131886177;
    public static final int stringLowerX0 = 2131886276;
    public static final int stringLowerX1 = 2131886338;
    public static final int stringLowerX2 = 2131886407;
    public static final int stringLowerX3 = 2131886616;
    public static final int stringLowerX4 = 2131886683;
    public static final int stringLowerX5 = 2131886749;
    public static final int stringLowerX6 = 2131886802;
    public static final int stringLowerX7 = 2131886865;

    public static final int stringLowerY = 2131886196;
    public static final int stringLowerY0 = 2131886277;
    public static final int stringLowerY1 = 2131886339;
    public static final int stringLowerY2 = 2131886408;
    public static final int stringLowerY3 = 2131886617;
    public static final int stringLowerY4 = 2131886685;
    public static final int stringLowerY5 = 2131886750;
    public static final int stringLowerY6 = 2131886803;
    public static final int stringLowerY7 = 2131886866;

    public static final int stringLowerZ = 2131886197;
    public static final int stringLowerZ0 = 2131886278;
    public static final int stringLowerZ1 = 2131886340;
    public static final int stringLowerZ2 = 2131886409;
    public static final int stringLowerZ3 = 2131886618;
    public static final int stringLowerZ4 = 2131886686;
    public static final int stringLowerZ5 = 2131886751;
    public static final int stringLowerZ6 = 2131886804;
    public static final int stringLowerZ7 = 2131886870;

}
