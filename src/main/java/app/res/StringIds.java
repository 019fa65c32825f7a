/*
 * Gives Android string resource ids readable Java names as int constants, in two kinds. The
 * numbered fields, stringUpperA through stringLowerZ7, hold literal values written in this source.
 * The named fields copy the value of the R.string entry of the same name from the app's generated
 * resource class. The class keeps no mutable state and has no methods, so its only use is reading
 * these fields. A literal static final int is a constant variable in Java, so the compiler copies
 * its value into every class that reads it, and a changed value reaches those classes only once
 * they are recompiled too.
 */
package app.res;

// String resource ids.
public final class StringIds {

    /**
     * Numbered values follow one strict order across the whole class. First comes the lower-case
     * base run stringLowerA to stringLowerZ, then the upper-case base run, then lower-case suffix
     * 0, upper-case suffix 0, and so on up to suffix 7, with letters rising inside each run. Each
     * run starts exactly one above the end of the run before it: stringLowerZ is 2131886197 and
     * this field is 2131886198. Because the order is strict, no two numbered fields share a value.
     */
    public static final int stringUpperA = 2131886198;
    /**
     * stringUpperA0 is 81 above stringUpperA (2131886279 minus 2131886198) and one above
     * stringLowerZ0. It opens the upper-case suffix 0 run, which climbs to stringUpperZ0 at
     * 2131886308.
     */
    public static final int stringUpperA0 = 2131886279;
    /**
     * A1 at 2131886341 opens the upper-case suffix 1 run, one above stringLowerZ1 at 2131886340;
     * that run ends 41 higher at stringUpperZ1, 2131886382.
     */
    public static final int stringUpperA1 = 2131886341;
    /**
     * A2 opens the upper-case suffix 2 run at 2131886410. That run is the most spread out of all
     * the runs: it reaches stringUpperZ2 at 2131886591, 181 higher, for only 26 fields.
     */
    public static final int stringUpperA2 = 2131886410;
    /**
     * From A3 to Z3 the values have no gaps: 2131886619 here, one more per letter, up to
     * 2131886644 for stringUpperZ3, which is 25 higher.
     */
    public static final int stringUpperA3 = 2131886619;
    /**
     * A4 at 2131886687 sits one above stringLowerZ4 at 2131886686; the upper-case suffix 4 run
     * ends at stringUpperZ4, 2131886720.
     */
    public static final int stringUpperA4 = 2131886687;
    /**
     * A5 at 2131886752 is one past stringLowerZ5. The upper-case suffix 5 run ends 26 higher at
     * stringUpperZ5, 2131886778, leaving one unused value in its 27 slots, between G5 and H5.
     */
    public static final int stringUpperA5 = 2131886752;
    /**
     * A6 at 2131886805 follows stringLowerZ6 at 2131886804 directly, and the upper-case suffix 6
     * run goes on to stringUpperZ6 at 2131886839.
     */
    public static final int stringUpperA6 = 2131886805;
    /**
     * Only groups A through P have a suffix 7 field in the upper-case series. This one,
     * 2131886871, is one above stringLowerZ7 at 2131886870.
     */
    public static final int stringUpperA7 = 2131886871;

    /**
     * Each B field is one above its A counterpart except at suffixes 0 and 4, where the step is 3:
     * 2131886282 against 2131886279, and 2131886690 against 2131886687.
     */
    public static final int stringUpperB = 2131886199;
    public static final int stringUpperB0 = 2131886282;
    public static final int stringUpperB1 = 2131886342;
    public static final int stringUpperB2 = 2131886411;
    public static final int stringUpperB3 = 2131886620;
    public static final int stringUpperB4 = 2131886690;
    public static final int stringUpperB5 = 2131886753;
    public static final int stringUpperB6 = 2131886806;
    public static final int stringUpperB7 = 2131886872;

    /**
     * C is one above B at every suffix except 7, where stringUpperC7 at 2131886879 is 7 above
     * stringUpperB7 at 2131886872.
     */
    public static final int stringUpperC = 2131886200;
    public static final int stringUpperC0 = 2131886283;
    public static final int stringUpperC1 = 2131886343;
    public static final int stringUpperC2 = 2131886412;
    public static final int stringUpperC3 = 2131886621;
    public static final int stringUpperC4 = 2131886691;
    public static final int stringUpperC5 = 2131886754;
    public static final int stringUpperC6 = 2131886807;
    public static final int stringUpperC7 = 2131886879;

    /**
     * Every D field is exactly one above its C counterpart, from 2131886201 against 2131886200 at
     * the base to 2131886880 against 2131886879 at suffix 7.
     */
    public static final int stringUpperD = 2131886201;
    public static final int stringUpperD0 = 2131886284;
    public static final int stringUpperD1 = 2131886344;
    public static final int stringUpperD2 = 2131886413;
    public static final int stringUpperD3 = 2131886622;
    public static final int stringUpperD4 = 2131886692;
    public static final int stringUpperD5 = 2131886755;
    public static final int stringUpperD6 = 2131886808;
    public static final int stringUpperD7 = 2131886880;

    /**
     * E steps one past D except at suffix 0 and suffix 6, where the step is 2: 2131886286 against
     * 2131886284, and 2131886810 against 2131886808.
     */
    public static final int stringUpperE = 2131886202;
    public static final int stringUpperE0 = 2131886286;
    public static final int stringUpperE1 = 2131886345;
    public static final int stringUpperE2 = 2131886414;
    public static final int stringUpperE3 = 2131886623;
    public static final int stringUpperE4 = 2131886693;
    public static final int stringUpperE5 = 2131886756;
    public static final int stringUpperE6 = 2131886810;
    public static final int stringUpperE7 = 2131886881;

    /**
     * F sits one above E at seven of its nine fields; at suffix 7 the step is 4 (2131886885
     * against 2131886881).
     */
    public static final int stringUpperF = 2131886203;
    public static final int stringUpperF0 = 2131886287;
    public static final int stringUpperF1 = 2131886346;
    /**
     * stringUpperF2 at 2131886486 is 72 above stringUpperE2 at 2131886414, the widest step between
     * neighbouring letters in the upper-case suffix 2 run. A2 through E2 are consecutive, and F2
     * through Q2 are consecutive again, ending at 2131886497.
     */
    public static final int stringUpperF2 = 2131886486;
    public static final int stringUpperF3 = 2131886624;
    public static final int stringUpperF4 = 2131886694;
    public static final int stringUpperF5 = 2131886757;
    public static final int stringUpperF6 = 2131886811;
    public static final int stringUpperF7 = 2131886885;

    /**
     * G is one above F at every suffix, for example 2131886487 for G2 against 2131886486 for F2.
     */
    public static final int stringUpperG = 2131886204;
    public static final int stringUpperG0 = 2131886288;
    public static final int stringUpperG1 = 2131886347;
    public static final int stringUpperG2 = 2131886487;
    public static final int stringUpperG3 = 2131886625;
    public static final int stringUpperG4 = 2131886695;
    public static final int stringUpperG5 = 2131886758;
    public static final int stringUpperG6 = 2131886812;
    public static final int stringUpperG7 = 2131886886;

    /**
     * H keeps one above G except at suffix 5, where stringUpperH5 at 2131886760 is 2 above G5 at
     * 2131886758.
     */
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
    /**
     * J1 at 2131886366 opens a second consecutive stretch of the upper-case suffix 1 run, which
     * rises one per letter to Z1 at 2131886382.
     */
    public static final int stringUpperJ1 = 2131886366;
    public static final int stringUpperJ2 = 2131886490;
    public static final int stringUpperJ3 = 2131886628;
    public static final int stringUpperJ4 = 2131886698;
    public static final int stringUpperJ5 = 2131886762;
    public static final int stringUpperJ6 = 2131886815;
    public static final int stringUpperJ7 = 2131886889;

    /**
     * K is 3 above J at the base (2131886211 against 2131886208) and 6 above it at suffix 4
     * (2131886704 against 2131886698); all other suffixes step by one.
     */
    public static final int stringUpperK = 2131886211;
    public static final int stringUpperK0 = 2131886292;
    public static final int stringUpperK1 = 2131886367;
    public static final int stringUpperK2 = 2131886491;
    public static final int stringUpperK3 = 2131886629;
    public static final int stringUpperK4 = 2131886704;
    public static final int stringUpperK5 = 2131886763;
    public static final int stringUpperK6 = 2131886816;
    public static final int stringUpperK7 = 2131886890;

    /**
     * Each L field is one above its K counterpart, from the base through suffix 7, for example
     * 2131886891 against 2131886890 at suffix 7.
     */
    public static final int stringUpperL = 2131886212;
    public static final int stringUpperL0 = 2131886293;
    public static final int stringUpperL1 = 2131886368;
    public static final int stringUpperL2 = 2131886492;
    public static final int stringUpperL3 = 2131886630;
    public static final int stringUpperL4 = 2131886705;
    public static final int stringUpperL5 = 2131886764;
    public static final int stringUpperL6 = 2131886817;
    public static final int stringUpperL7 = 2131886891;

    /**
     * M steps 2 over L at the base, at suffix 6 and at suffix 7 (for example 2131886893 against
     * 2131886891), and one elsewhere.
     */
    public static final int stringUpperM = 2131886214;
    public static final int stringUpperM0 = 2131886294;
    public static final int stringUpperM1 = 2131886369;
    public static final int stringUpperM2 = 2131886493;
    public static final int stringUpperM3 = 2131886631;
    public static final int stringUpperM4 = 2131886706;
    public static final int stringUpperM5 = 2131886765;
    public static final int stringUpperM6 = 2131886819;
    public static final int stringUpperM7 = 2131886893;

    /**
     * N is 5 above M at the base (2131886219 against 2131886214) and one above it at every
     * numbered suffix.
     */
    public static final int stringUpperN = 2131886219;
    public static final int stringUpperN0 = 2131886295;
    public static final int stringUpperN1 = 2131886370;
    public static final int stringUpperN2 = 2131886494;
    public static final int stringUpperN3 = 2131886632;
    public static final int stringUpperN4 = 2131886707;
    public static final int stringUpperN5 = 2131886766;
    public static final int stringUpperN6 = 2131886820;
    public static final int stringUpperN7 = 2131886894;

    /**
     * O is 2 above N at the base and at suffix 7 (2131886896 against 2131886894), and one above it
     * elsewhere.
     */
    public static final int stringUpperO = 2131886221;
    public static final int stringUpperO0 = 2131886296;
    public static final int stringUpperO1 = 2131886371;
    public static final int stringUpperO2 = 2131886495;
    public static final int stringUpperO3 = 2131886633;
    public static final int stringUpperO4 = 2131886708;
    public static final int stringUpperO5 = 2131886767;
    public static final int stringUpperO6 = 2131886821;
    public static final int stringUpperO7 = 2131886896;

    /**
     * P is one above O except at suffix 6, where 2131886827 stands 6 above O6 at 2131886821.
     */
    public static final int stringUpperP = 2131886222;
    public static final int stringUpperP0 = 2131886297;
    public static final int stringUpperP1 = 2131886372;
    public static final int stringUpperP2 = 2131886496;
    public static final int stringUpperP3 = 2131886634;
    public static final int stringUpperP4 = 2131886709;
    public static final int stringUpperP5 = 2131886768;
    public static final int stringUpperP6 = 2131886827;
    /**
     * stringUpperP7 at 2131886897 is the largest numbered value and stringLowerA at 2131886080 the
     * smallest, so any two numbered ids differ by at most 817. The largest still sits 15596750
     * below Integer.MAX_VALUE (2147483647), so subtracting one numbered id from another cannot
     * overflow an int.
     */
    public static final int stringUpperP7 = 2131886897;

    /**
     * From Q onward the upper-case groups end at suffix 6. Q is one above P at the base and at
     * suffixes 0 to 5, and 3 above it at suffix 6 (2131886830 against 2131886827).
     */
    public static final int stringUpperQ = 2131886223;
    public static final int stringUpperQ0 = 2131886298;
    public static final int stringUpperQ1 = 2131886373;
    public static final int stringUpperQ2 = 2131886497;
    public static final int stringUpperQ3 = 2131886635;
    public static final int stringUpperQ4 = 2131886710;
    public static final int stringUpperQ5 = 2131886769;
    public static final int stringUpperQ6 = 2131886830;

    /**
     * R is 2 above Q at the base (2131886225 against 2131886223) and 23 above it at suffix 2
     * (2131886520 against 2131886497); the other suffixes step by one.
     */
    public static final int stringUpperR = 2131886225;
    public static final int stringUpperR0 = 2131886299;
    public static final int stringUpperR1 = 2131886374;
    public static final int stringUpperR2 = 2131886520;
    public static final int stringUpperR3 = 2131886636;
    public static final int stringUpperR4 = 2131886711;
    public static final int stringUpperR5 = 2131886770;
    public static final int stringUpperR6 = 2131886831;

    /**
     * S is 7 above R at the base (2131886232 against 2131886225) and 2 above it at suffix 2
     * (2131886522 against 2131886520), and one above it elsewhere.
     */
    public static final int stringUpperS = 2131886232;
    public static final int stringUpperS0 = 2131886300;
    public static final int stringUpperS1 = 2131886375;
    public static final int stringUpperS2 = 2131886522;
    public static final int stringUpperS3 = 2131886637;
    public static final int stringUpperS4 = 2131886712;
    public static final int stringUpperS5 = 2131886771;
    public static final int stringUpperS6 = 2131886832;

    /**
     * T is 5 above S at the base, 2 above it at suffix 0 (2131886302 against 2131886300), and 63
     * above it at suffix 2 (2131886585 against 2131886522); the remaining suffixes step by one.
     */
    public static final int stringUpperT = 2131886237;
    public static final int stringUpperT0 = 2131886302;
    public static final int stringUpperT1 = 2131886376;
    /**
     * stringUpperT2 opens the last consecutive stretch of the upper-case suffix 2 run: T2 through
     * Z2 hold 2131886585 to 2131886591.
     */
    public static final int stringUpperT2 = 2131886585;
    public static final int stringUpperT3 = 2131886638;
    public static final int stringUpperT4 = 2131886713;
    public static final int stringUpperT5 = 2131886772;
    public static final int stringUpperT6 = 2131886833;

    /**
     * U is 2 above T at the base (2131886239 against 2131886237) and one above it at each suffix
     * from 0 to 6.
     */
    public static final int stringUpperU = 2131886239;
    public static final int stringUpperU0 = 2131886303;
    public static final int stringUpperU1 = 2131886377;
    public static final int stringUpperU2 = 2131886586;
    public static final int stringUpperU3 = 2131886639;
    public static final int stringUpperU4 = 2131886714;
    public static final int stringUpperU5 = 2131886773;
    public static final int stringUpperU6 = 2131886834;

    /**
     * V repeats that pattern against U: 2 above at the base (2131886241 against 2131886239) and
     * one above at each numbered suffix.
     */
    public static final int stringUpperV = 2131886241;
    public static final int stringUpperV0 = 2131886304;
    public static final int stringUpperV1 = 2131886378;
    public static final int stringUpperV2 = 2131886587;
    public static final int stringUpperV3 = 2131886640;
    public static final int stringUpperV4 = 2131886715;
    public static final int stringUpperV5 = 2131886774;
    public static final int stringUpperV6 = 2131886835;

    /**
     * W sits one above V in all eight of its fields, from 2131886242 at the base to 2131886836 at
     * suffix 6.
     */
    public static final int stringUpperW = 2131886242;
    public static final int stringUpperW0 = 2131886305;
    public static final int stringUpperW1 = 2131886379;
    public static final int stringUpperW2 = 2131886588;
    public static final int stringUpperW3 = 2131886641;
    public static final int stringUpperW4 = 2131886716;
    public static final int stringUpperW5 = 2131886775;
    public static final int stringUpperW6 = 2131886836;

    /**
     * X is one above W in each of its eight fields, from 2131886243 at the base to 2131886837 at
     * suffix 6.
     */
    public static final int stringUpperX = 2131886243;
    public static final int stringUpperX0 = 2131886306;
    public static final int stringUpperX1 = 2131886380;
    public static final int stringUpperX2 = 2131886589;
    public static final int stringUpperX3 = 2131886642;
    public static final int stringUpperX4 = 2131886717;
    public static final int stringUpperX5 = 2131886776;
    public static final int stringUpperX6 = 2131886837;

    /**
     * Y is one above X in each field, from 2131886244 at the base through 2131886838 at suffix 6.
     */
    public static final int stringUpperY = 2131886244;
    public static final int stringUpperY0 = 2131886307;
    public static final int stringUpperY1 = 2131886381;
    public static final int stringUpperY2 = 2131886590;
    public static final int stringUpperY3 = 2131886643;
    public static final int stringUpperY4 = 2131886718;
    public static final int stringUpperY5 = 2131886777;
    public static final int stringUpperY6 = 2131886838;

    /**
     * Z closes each upper-case run, and the value right after each Z field belongs to the
     * lower-case a field of the next suffix. For example, stringUpperZ at 2131886245 is followed
     * by stringLowerA0 at 2131886246, and stringUpperZ6 at 2131886839 by stringLowerA7 at
     * 2131886840. Z is one above Y except at suffix 4, where the step is 2 (2131886720 against
     * 2131886718).
     */
    public static final int stringUpperZ = 2131886245;
    public static final int stringUpperZ0 = 2131886308;
    public static final int stringUpperZ1 = 2131886382;
    public static final int stringUpperZ2 = 2131886591;
    public static final int stringUpperZ3 = 2131886644;
    public static final int stringUpperZ4 = 2131886720;
    public static final int stringUpperZ5 = 2131886778;
    public static final int stringUpperZ6 = 2131886839;

    /**
     * stringLowerA holds the smallest numbered value, 2131886080. The lower-case base run climbs
     * from here to stringLowerZ at 2131886197, 117 higher, with gaps after k, r, s, t, u, v, w and
     * x. Taken together, the 458 numbered fields use 458 distinct values out of the 818 from here
     * to stringUpperP7.
     */
    public static final int stringLowerA = 2131886080;
    /**
     * stringLowerA0 at 2131886246 starts the lower-case suffix 0 run, one above stringUpperZ at
     * 2131886245.
     */
    public static final int stringLowerA0 = 2131886246;
    /**
     * A1 here, at 2131886309, opens the lower-case suffix 1 run one above stringUpperZ0 at
     * 2131886308.
     */
    public static final int stringLowerA1 = 2131886309;
    /**
     * stringLowerA2 at 2131886383 follows stringUpperZ1 at 2131886382 and starts the lower-case
     * suffix 2 run.
     */
    public static final int stringLowerA2 = 2131886383;
    /**
     * stringLowerA3 at 2131886592 follows stringUpperZ2 at 2131886591, so the lower-case suffix 3
     * run begins right where the widely spread upper-case suffix 2 run ends.
     */
    public static final int stringLowerA3 = 2131886592;
    public static final int stringLowerA4 = 2131886645;
    public static final int stringLowerA5 = 2131886721;
    /**
     * The lower-case suffix 6 run has no gaps: 2131886779 here, up to stringLowerZ6 at 2131886804,
     * 25 higher.
     */
    public static final int stringLowerA6 = 2131886779;
    /**
     * stringLowerA7 at 2131886840 starts the last lower-case run, one above stringUpperZ6.
     */
    public static final int stringLowerA7 = 2131886840;

    /**
     * b is one above a at each suffix except 5, where stringLowerB5 at 2131886725 is 4 above a5 at
     * 2131886721.
     */
    public static final int stringLowerB = 2131886081;
    public static final int stringLowerB0 = 2131886247;
    public static final int stringLowerB1 = 2131886310;
    public static final int stringLowerB2 = 2131886384;
    public static final int stringLowerB3 = 2131886593;
    public static final int stringLowerB4 = 2131886646;
    public static final int stringLowerB5 = 2131886725;
    public static final int stringLowerB6 = 2131886780;
    public static final int stringLowerB7 = 2131886841;

    /**
     * c steps one over b except at suffix 5, where the step is 2 (2131886727 against 2131886725).
     */
    public static final int stringLowerC = 2131886082;
    public static final int stringLowerC0 = 2131886248;
    public static final int stringLowerC1 = 2131886311;
    public static final int stringLowerC2 = 2131886385;
    public static final int stringLowerC3 = 2131886594;
    public static final int stringLowerC4 = 2131886647;
    public static final int stringLowerC5 = 2131886727;
    public static final int stringLowerC6 = 2131886781;
    public static final int stringLowerC7 = 2131886842;

    /**
     * d follows the same pattern against c: one above everywhere except suffix 5, where it has
     * 2131886729 against 2131886727.
     */
    public static final int stringLowerD = 2131886083;
    public static final int stringLowerD0 = 2131886249;
    public static final int stringLowerD1 = 2131886312;
    public static final int stringLowerD2 = 2131886386;
    public static final int stringLowerD3 = 2131886595;
    public static final int stringLowerD4 = 2131886648;
    public static final int stringLowerD5 = 2131886729;
    public static final int stringLowerD6 = 2131886782;
    public static final int stringLowerD7 = 2131886843;

    /**
     * e is one above d in all nine fields, from 2131886084 at the base to 2131886844 at suffix 7.
     */
    public static final int stringLowerE = 2131886084;
    public static final int stringLowerE0 = 2131886250;
    public static final int stringLowerE1 = 2131886313;
    public static final int stringLowerE2 = 2131886387;
    public static final int stringLowerE3 = 2131886596;
    public static final int stringLowerE4 = 2131886649;
    public static final int stringLowerE5 = 2131886730;
    public static final int stringLowerE6 = 2131886783;
    public static final int stringLowerE7 = 2131886844;

    /**
     * f is one above e in all nine fields. f4 at 2131886650 ends the consecutive first stretch of
     * the lower-case suffix 4 run, which starts at a4, 2131886645.
     */
    public static final int stringLowerF = 2131886085;
    public static final int stringLowerF0 = 2131886251;
    public static final int stringLowerF1 = 2131886314;
    public static final int stringLowerF2 = 2131886388;
    public static final int stringLowerF3 = 2131886597;
    public static final int stringLowerF4 = 2131886650;
    public static final int stringLowerF5 = 2131886731;
    public static final int stringLowerF6 = 2131886784;
    public static final int stringLowerF7 = 2131886845;

    /**
     * g is one above f except at suffix 4, where stringLowerG4 at 2131886654 is 4 above f4 at
     * 2131886650.
     */
    public static final int stringLowerG = 2131886086;
    public static final int stringLowerG0 = 2131886252;
    public static final int stringLowerG1 = 2131886315;
    public static final int stringLowerG2 = 2131886389;
    public static final int stringLowerG3 = 2131886598;
    public static final int stringLowerG4 = 2131886654;
    public static final int stringLowerG5 = 2131886732;
    public static final int stringLowerG6 = 2131886785;
    public static final int stringLowerG7 = 2131886846;

    /**
     * h is 2 above g at suffix 0 (2131886254 against 2131886252) and one above it elsewhere.
     */
    public static final int stringLowerH = 2131886087;
    public static final int stringLowerH0 = 2131886254;
    public static final int stringLowerH1 = 2131886316;
    public static final int stringLowerH2 = 2131886390;
    public static final int stringLowerH3 = 2131886599;
    public static final int stringLowerH4 = 2131886655;
    public static final int stringLowerH5 = 2131886733;
    public static final int stringLowerH6 = 2131886786;
    public static final int stringLowerH7 = 2131886847;

    /**
     * i differs from h by 5 at suffix 0 (2131886259 against 2131886254), by 2 at suffixes 1 and 4,
     * and by one elsewhere.
     */
    public static final int stringLowerI = 2131886088;
    public static final int stringLowerI0 = 2131886259;
    public static final int stringLowerI1 = 2131886318;
    public static final int stringLowerI2 = 2131886391;
    public static final int stringLowerI3 = 2131886600;
    public static final int stringLowerI4 = 2131886657;
    public static final int stringLowerI5 = 2131886734;
    public static final int stringLowerI6 = 2131886787;
    public static final int stringLowerI7 = 2131886848;

    /**
     * j is 2 above i at suffixes 0 and 2, 8 above it at suffix 4 (2131886665 against 2131886657),
     * and one above it elsewhere.
     */
    public static final int stringLowerJ = 2131886089;
    public static final int stringLowerJ0 = 2131886261;
    public static final int stringLowerJ1 = 2131886319;
    /**
     * stringLowerJ2 at 2131886393 marks the only break in the lower-case suffix 2 run, whose 26
     * fields otherwise step by one from 2131886383 to 2131886409.
     */
    public static final int stringLowerJ2 = 2131886393;
    public static final int stringLowerJ3 = 2131886601;
    public static final int stringLowerJ4 = 2131886665;
    public static final int stringLowerJ5 = 2131886735;
    public static final int stringLowerJ6 = 2131886788;
    public static final int stringLowerJ7 = 2131886849;

    /**
     * k is 4 above j at suffix 4 (2131886669 against 2131886665) and one above it at every other
     * suffix. stringLowerK at 2131886090 ends the consecutive opening stretch a to k of the
     * lower-case base run.
     */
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
     * l is 28 above k at the base (2131886118 against 2131886090), the widest step between
     * neighbouring letters in the lower-case base run, and one above k at every suffix.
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

    /**
     * m is one above l in all nine fields, for example 2131886119 against 2131886118 at the base.
     */
    public static final int stringLowerM = 2131886119;
    public static final int stringLowerM0 = 2131886264;
    public static final int stringLowerM1 = 2131886322;
    public static final int stringLowerM2 = 2131886396;
    public static final int stringLowerM3 = 2131886604;
    public static final int stringLowerM4 = 2131886671;
    public static final int stringLowerM5 = 2131886738;
    public static final int stringLowerM6 = 2131886791;
    public static final int stringLowerM7 = 2131886852;

    /**
     * n keeps one above m in all nine fields, from 2131886120 at the base to 2131886853 at suffix
     * 7.
     */
    public static final int stringLowerN = 2131886120;
    public static final int stringLowerN0 = 2131886265;
    public static final int stringLowerN1 = 2131886323;
    public static final int stringLowerN2 = 2131886397;
    public static final int stringLowerN3 = 2131886605;
    public static final int stringLowerN4 = 2131886672;
    public static final int stringLowerN5 = 2131886739;
    public static final int stringLowerN6 = 2131886792;
    public static final int stringLowerN7 = 2131886853;

    /**
     * o is one above n in every field, for example 2131886266 against 2131886265 at suffix 0.
     */
    public static final int stringLowerO = 2131886121;
    public static final int stringLowerO0 = 2131886266;
    public static final int stringLowerO1 = 2131886324;
    public static final int stringLowerO2 = 2131886398;
    public static final int stringLowerO3 = 2131886606;
    public static final int stringLowerO4 = 2131886673;
    public static final int stringLowerO5 = 2131886740;
    public static final int stringLowerO6 = 2131886793;
    public static final int stringLowerO7 = 2131886854;

    /**
     * p is one above o in every field, so l through p hold five consecutive values at every
     * suffix, for example 2131886263 to 2131886267 at suffix 0.
     */
    public static final int stringLowerP = 2131886122;
    public static final int stringLowerP0 = 2131886267;
    public static final int stringLowerP1 = 2131886325;
    public static final int stringLowerP2 = 2131886399;
    public static final int stringLowerP3 = 2131886607;
    public static final int stringLowerP4 = 2131886674;
    public static final int stringLowerP5 = 2131886741;
    public static final int stringLowerP6 = 2131886794;
    public static final int stringLowerP7 = 2131886855;

    /**
     * q is 5 above p at suffix 1 (2131886330 against 2131886325), 2 above it at suffix 4, and one
     * above it elsewhere.
     */
    public static final int stringLowerQ = 2131886123;
    public static final int stringLowerQ0 = 2131886268;
    public static final int stringLowerQ1 = 2131886330;
    public static final int stringLowerQ2 = 2131886400;
    public static final int stringLowerQ3 = 2131886608;
    public static final int stringLowerQ4 = 2131886676;
    public static final int stringLowerQ5 = 2131886742;
    public static final int stringLowerQ6 = 2131886795;
    public static final int stringLowerQ7 = 2131886856;

    /**
     * r is 2 above q at suffixes 1 and 3 (2131886332 against 2131886330, and 2131886610 against
     * 2131886608) and one above it elsewhere.
     */
    public static final int stringLowerR = 2131886124;
    public static final int stringLowerR0 = 2131886269;
    public static final int stringLowerR1 = 2131886332;
    public static final int stringLowerR2 = 2131886401;
    public static final int stringLowerR3 = 2131886610;
    public static final int stringLowerR4 = 2131886677;
    public static final int stringLowerR5 = 2131886743;
    public static final int stringLowerR6 = 2131886796;
    public static final int stringLowerR7 = 2131886857;

    /**
     * s is 25 above r at the base (2131886149 against 2131886124) and one above it at every
     * numbered suffix.
     */
    public static final int stringLowerS = 2131886149;
    public static final int stringLowerS0 = 2131886270;
    public static final int stringLowerS1 = 2131886333;
    public static final int stringLowerS2 = 2131886402;
    public static final int stringLowerS3 = 2131886611;
    public static final int stringLowerS4 = 2131886678;
    public static final int stringLowerS5 = 2131886744;
    public static final int stringLowerS6 = 2131886797;
    public static final int stringLowerS7 = 2131886858;

    /**
     * t is 9 above s at the base (2131886158 against 2131886149) and one above it at each numbered
     * suffix.
     */
    public static final int stringLowerT = 2131886158;
    public static final int stringLowerT0 = 2131886271;
    public static final int stringLowerT1 = 2131886334;
    public static final int stringLowerT2 = 2131886403;
    public static final int stringLowerT3 = 2131886612;
    public static final int stringLowerT4 = 2131886679;
    public static final int stringLowerT5 = 2131886745;
    public static final int stringLowerT6 = 2131886798;
    public static final int stringLowerT7 = 2131886859;

    /**
     * u is 9 above t at the base and 2 above it at suffix 7 (2131886861 against 2131886859); the
     * remaining suffixes step by one.
     */
    public static final int stringLowerU = 2131886167;
    public static final int stringLowerU0 = 2131886272;
    public static final int stringLowerU1 = 2131886335;
    public static final int stringLowerU2 = 2131886404;
    public static final int stringLowerU3 = 2131886613;
    public static final int stringLowerU4 = 2131886680;
    public static final int stringLowerU5 = 2131886746;
    public static final int stringLowerU6 = 2131886799;
    public static final int stringLowerU7 = 2131886861;

    /**
     * v is 5 above u at the base (2131886172 against 2131886167), 2 above it at suffix 7
     * (2131886863 against 2131886861), and one above it elsewhere.
     */
    public static final int stringLowerV = 2131886172;
    public static final int stringLowerV0 = 2131886273;
    public static final int stringLowerV1 = 2131886336;
    public static final int stringLowerV2 = 2131886405;
    public static final int stringLowerV3 = 2131886614;
    public static final int stringLowerV4 = 2131886681;
    public static final int stringLowerV5 = 2131886747;
    public static final int stringLowerV6 = 2131886800;
    public static final int stringLowerV7 = 2131886863;

    /**
     * w is 3 above v at the base, 2 above it at suffix 0 (2131886275 against 2131886273), and one
     * above it elsewhere.
     */
    public static final int stringLowerW = 2131886175;
    public static final int stringLowerW0 = 2131886275;
    public static final int stringLowerW1 = 2131886337;
    public static final int stringLowerW2 = 2131886406;
    public static final int stringLowerW3 = 2131886615;
    public static final int stringLowerW4 = 2131886682;
    public static final int stringLowerW5 = 2131886748;
    public static final int stringLowerW6 = 2131886801;
    public static final int stringLowerW7 = 2131886864;

    /**
     * x is 2 above w at the base (2131886177 against 2131886175) and one above it at every
     * numbered suffix.
     */
    public static final int stringLowerX = 2131886177;
    public static final int stringLowerX0 = 2131886276;
    public static final int stringLowerX1 = 2131886338;
    public static final int stringLowerX2 = 2131886407;
    public static final int stringLowerX3 = 2131886616;
    public static final int stringLowerX4 = 2131886683;
    public static final int stringLowerX5 = 2131886749;
    public static final int stringLowerX6 = 2131886802;
    public static final int stringLowerX7 = 2131886865;

    /**
     * y is 19 above x at the base (2131886196 against 2131886177), 2 above it at suffix 4
     * (2131886685 against 2131886683), and one above it elsewhere.
     */
    public static final int stringLowerY = 2131886196;
    public static final int stringLowerY0 = 2131886277;
    public static final int stringLowerY1 = 2131886339;
    public static final int stringLowerY2 = 2131886408;
    public static final int stringLowerY3 = 2131886617;
    public static final int stringLowerY4 = 2131886685;
    public static final int stringLowerY5 = 2131886750;
    public static final int stringLowerY6 = 2131886803;
    public static final int stringLowerY7 = 2131886866;

    /**
     * z closes each lower-case run, and each z field is exactly one below the upper-case A field
     * of the same suffix, for example stringLowerZ at 2131886197 and stringUpperA at 2131886198. z
     * is one above y except at suffix 7, where 2131886870 is 4 above y7 at 2131886866.
     */
    public static final int stringLowerZ = 2131886197;
    public static final int stringLowerZ0 = 2131886278;
    public static final int stringLowerZ1 = 2131886340;
    public static final int stringLowerZ2 = 2131886409;
    public static final int stringLowerZ3 = 2131886618;
    public static final int stringLowerZ4 = 2131886686;
    public static final int stringLowerZ5 = 2131886751;
    public static final int stringLowerZ6 = 2131886804;
    public static final int stringLowerZ7 = 2131886870;

    // Named ids, each the string resource of that name.
    public static final int acceptButton = com.au.melvono.safetynavi.R.string.acceptButton;
    /**
     * Unlike the literals above, each initializer here reads a field of the generated R.string
     * class, so the stored number is whatever that build's resources assign. If the R.string field
     * is a constant variable, this field is one too, and the compiler copies the number into its
     * readers. If it is not, the value is read when StringIds is initialized. None of these fields
     * depend on the numbered ones, and their values follow the resources on each build while the
     * literals above stay as written.
     */
    public static final int acceptCheckboxLabel = com.au.melvono.safetynavi.R.string.acceptCheckboxLabel;
    /**
     * Each initializer names its R.string entry directly. Deleting or renaming a string resource
     * therefore stops this class from compiling until the matching field here changes too, and the
     * error is reported in this class.
     */
    public static final int addButtonLabel = com.au.melvono.safetynavi.R.string.addButtonLabel;
    public static final int addressFetchFailedMessage = com.au.melvono.safetynavi.R.string.addressFetchFailedMessage;
    public static final int addressFetchFailedTitle = com.au.melvono.safetynavi.R.string.addressFetchFailedTitle;
    public static final int addressLabel = com.au.melvono.safetynavi.R.string.addressLabel;
    public static final int addressTab = com.au.melvono.safetynavi.R.string.addressTab;
    public static final int agreeButton = com.au.melvono.safetynavi.R.string.agreeButton;
    public static final int alarmPermissionDialogMessage = com.au.melvono.safetynavi.R.string.alarmPermissionDialogMessage;
    public static final int alarmPermissionDialogTitle = com.au.melvono.safetynavi.R.string.alarmPermissionDialogTitle;
    public static final int Anshin0 = com.au.melvono.safetynavi.R.string.Anshin0;
    public static final int Anshin1 = com.au.melvono.safetynavi.R.string.Anshin1;
    public static final int appBarIconDescription = com.au.melvono.safetynavi.R.string.appBarIconDescription;
    public static final int approveButton = com.au.melvono.safetynavi.R.string.approveButton;
    public static final int approveDialogMessage = com.au.melvono.safetynavi.R.string.approveDialogMessage;
    public static final int approveDialogTitle = com.au.melvono.safetynavi.R.string.approveDialogTitle;
    public static final int approveErrorMessage = com.au.melvono.safetynavi.R.string.approveErrorMessage;
    public static final int approveErrorTitle = com.au.melvono.safetynavi.R.string.approveErrorTitle;
    public static final int areaDetailTitle = com.au.melvono.safetynavi.R.string.areaDetailTitle;
    public static final int areaNotSetTitle = com.au.melvono.safetynavi.R.string.areaNotSetTitle;
    public static final int areaTimerSection = com.au.melvono.safetynavi.R.string.areaTimerSection;
    /**
     * Field names copy their entry names letter for letter, whatever the style: upper case with
     * underscores, snake_case and camelCase all occur. A text search for a resource name therefore
     * also finds its alias in this class.
     */
    public static final int ARIA_16 = com.au.melvono.safetynavi.R.string.ARIA_16;
    public static final int authConnectionErrorMessage = com.au.melvono.safetynavi.R.string.authConnectionErrorMessage;
    public static final int authConnectionErrorTitle = com.au.melvono.safetynavi.R.string.authConnectionErrorTitle;
    public static final int authConnectionMessage = com.au.melvono.safetynavi.R.string.authConnectionMessage;
    public static final int authConnectionTitle = com.au.melvono.safetynavi.R.string.authConnectionTitle;
    public static final int authDialogConfirm = com.au.melvono.safetynavi.R.string.authDialogConfirm;
    public static final int authErrorMessage = com.au.melvono.safetynavi.R.string.authErrorMessage;
    public static final int authErrorTitle = com.au.melvono.safetynavi.R.string.authErrorTitle;
    public static final int authInvalidTitle = com.au.melvono.safetynavi.R.string.authInvalidTitle;
    public static final int authSessionMessage = com.au.melvono.safetynavi.R.string.authSessionMessage;
    public static final int authTokenRefreshTitle = com.au.melvono.safetynavi.R.string.authTokenRefreshTitle;
    public static final int auTokenDeniedMessage = com.au.melvono.safetynavi.R.string.auTokenDeniedMessage;
    public static final int auTokenErrorMessage = com.au.melvono.safetynavi.R.string.auTokenErrorMessage;
    public static final int auTokenErrorTitle = com.au.melvono.safetynavi.R.string.auTokenErrorTitle;
    public static final int auTokenInquiryMessage = com.au.melvono.safetynavi.R.string.auTokenInquiryMessage;
    public static final int auTokenInquiryTitle = com.au.melvono.safetynavi.R.string.auTokenInquiryTitle;
    public static final int auTokenUnavailableMessage = com.au.melvono.safetynavi.R.string.auTokenUnavailableMessage;
    public static final int auTokenUnavailableTitle = com.au.melvono.safetynavi.R.string.auTokenUnavailableTitle;
    public static final int auTokenUnspecifiedMessage = com.au.melvono.safetynavi.R.string.auTokenUnspecifiedMessage;
    public static final int auTokenUnspecifiedTitle = com.au.melvono.safetynavi.R.string.auTokenUnspecifiedTitle;
    public static final int back = com.au.melvono.safetynavi.R.string.back;
    public static final int backButtonDescription = com.au.melvono.safetynavi.R.string.backButtonDescription;
    public static final int backLabel = com.au.melvono.safetynavi.R.string.backLabel;
    public static final int backToLoginSelectButton = com.au.melvono.safetynavi.R.string.backToLoginSelectButton;
    public static final int batterySection = com.au.melvono.safetynavi.R.string.batterySection;
    public static final int button_ok = com.au.melvono.safetynavi.R.string.button_ok;
    /**
     * cancel, cancelButton and cancelLabel, like dialog_button_cancel and dialogCancelButton
     * further down, read separate R.string fields. Whether their texts or ids match is decided by
     * the resources, not by anything in this class.
     */
    public static final int cancel = com.au.melvono.safetynavi.R.string.cancel;
    public static final int cancelButton = com.au.melvono.safetynavi.R.string.cancelButton;
    public static final int cancelLabel = com.au.melvono.safetynavi.R.string.cancelLabel;
    public static final int cancelRequestDialogMessage = com.au.melvono.safetynavi.R.string.cancelRequestDialogMessage;
    public static final int cancelRequestDialogTitle = com.au.melvono.safetynavi.R.string.cancelRequestDialogTitle;
    public static final int childAddressFormat = com.au.melvono.safetynavi.R.string.childAddressFormat;
    public static final int childRoleButtonText = com.au.melvono.safetynavi.R.string.childRoleButtonText;
    public static final int childRoleModeDescription = com.au.melvono.safetynavi.R.string.childRoleModeDescription;
    public static final int close = com.au.melvono.safetynavi.R.string.close;
    public static final int closeButton = com.au.melvono.safetynavi.R.string.closeButton;
    /**
     * The commandFailure and commandTimeout fields form parallel sets with Body, CancelText, Desc
     * and Title members. Nothing here groups them, so a caller that switches between the two sets
     * names each field itself.
     */
    public static final int commandFailedMessage = com.au.melvono.safetynavi.R.string.commandFailedMessage;
    public static final int commandFailureBody = com.au.melvono.safetynavi.R.string.commandFailureBody;
    public static final int commandFailureCancelText = com.au.melvono.safetynavi.R.string.commandFailureCancelText;
    public static final int commandFailureDesc = com.au.melvono.safetynavi.R.string.commandFailureDesc;
    public static final int commandFailureMessage = com.au.melvono.safetynavi.R.string.commandFailureMessage;
    public static final int commandFailureTitle = com.au.melvono.safetynavi.R.string.commandFailureTitle;
    public static final int commandTimeoutBody = com.au.melvono.safetynavi.R.string.commandTimeoutBody;
    public static final int commandTimeoutCancelText = com.au.melvono.safetynavi.R.string.commandTimeoutCancelText;
    public static final int commandTimeoutDesc = com.au.melvono.safetynavi.R.string.commandTimeoutDesc;
    public static final int commandTimeoutTitle = com.au.melvono.safetynavi.R.string.commandTimeoutTitle;
    public static final int contentsDescription = com.au.melvono.safetynavi.R.string.contentsDescription;
    public static final int contentsHeading = com.au.melvono.safetynavi.R.string.contentsHeading;
    public static final int countDownTimerFormat = com.au.melvono.safetynavi.R.string.countDownTimerFormat;
    public static final int currentLocationFailed = com.au.melvono.safetynavi.R.string.currentLocationFailed;
    public static final int daily = com.au.melvono.safetynavi.R.string.daily;
    public static final int dayTrackingLabel = com.au.melvono.safetynavi.R.string.dayTrackingLabel;
    /**
     * Among the delete fields, the Confirm, Dialog, Done, Failed and Timeout names each have both
     * a Title and a Message field, while deleteCommandFailedTitle and deleteFailureTitle stand as
     * titles alone; each binds its own entry.
     */
    public static final int delete = com.au.melvono.safetynavi.R.string.delete;
    public static final int deleteButton = com.au.melvono.safetynavi.R.string.deleteButton;
    public static final int deleteCommandFailedTitle = com.au.melvono.safetynavi.R.string.deleteCommandFailedTitle;
    public static final int deleteConfirmMessage = com.au.melvono.safetynavi.R.string.deleteConfirmMessage;
    public static final int deleteConfirmTitle = com.au.melvono.safetynavi.R.string.deleteConfirmTitle;
    public static final int deleteDialogMessage = com.au.melvono.safetynavi.R.string.deleteDialogMessage;
    public static final int deleteDialogTitle = com.au.melvono.safetynavi.R.string.deleteDialogTitle;
    public static final int deleteDoneButtonText = com.au.melvono.safetynavi.R.string.deleteDoneButtonText;
    public static final int deleteDoneMessage = com.au.melvono.safetynavi.R.string.deleteDoneMessage;
    public static final int deleteDoneTitle = com.au.melvono.safetynavi.R.string.deleteDoneTitle;
    public static final int deleteFailedButtonText = com.au.melvono.safetynavi.R.string.deleteFailedButtonText;
    public static final int deleteFailedMessage = com.au.melvono.safetynavi.R.string.deleteFailedMessage;
    public static final int deleteFailedTitle = com.au.melvono.safetynavi.R.string.deleteFailedTitle;
    public static final int deleteFailureTitle = com.au.melvono.safetynavi.R.string.deleteFailureTitle;
    public static final int deletePartnerDialogMessage = com.au.melvono.safetynavi.R.string.deletePartnerDialogMessage;
    public static final int deletePartnerDialogPositiveButton = com.au.melvono.safetynavi.R.string.deletePartnerDialogPositiveButton;
    public static final int deletePartnerDialogTitle = com.au.melvono.safetynavi.R.string.deletePartnerDialogTitle;
    public static final int deleteTimeoutMessage = com.au.melvono.safetynavi.R.string.deleteTimeoutMessage;
    public static final int deleteTimeoutTitle = com.au.melvono.safetynavi.R.string.deleteTimeoutTitle;
    public static final int descriptionBody = com.au.melvono.safetynavi.R.string.descriptionBody;
    public static final int descriptionTitle = com.au.melvono.safetynavi.R.string.descriptionTitle;
    /**
     * Three naming styles for dialog buttons sit together. dialog_button_cancel,
     * dialogCancelButton and dialogCancelLabel are three fields with three separate R.string
     * sources, and the close, confirm and positive buttons likewise have more than one field each.
     */
    public static final int dialog_button_cancel = com.au.melvono.safetynavi.R.string.dialog_button_cancel;
    public static final int dialog_button_close = com.au.melvono.safetynavi.R.string.dialog_button_close;
    public static final int dialog_button_execute = com.au.melvono.safetynavi.R.string.dialog_button_execute;
    public static final int dialogButton = com.au.melvono.safetynavi.R.string.dialogButton;
    public static final int dialogButtonText = com.au.melvono.safetynavi.R.string.dialogButtonText;
    public static final int dialogCancelButton = com.au.melvono.safetynavi.R.string.dialogCancelButton;
    public static final int dialogCancelLabel = com.au.melvono.safetynavi.R.string.dialogCancelLabel;
    public static final int dialogCloseButton = com.au.melvono.safetynavi.R.string.dialogCloseButton;
    public static final int dialogConfirmButton = com.au.melvono.safetynavi.R.string.dialogConfirmButton;
    public static final int dialogConfirmLabel = com.au.melvono.safetynavi.R.string.dialogConfirmLabel;
    public static final int dialogLabel = com.au.melvono.safetynavi.R.string.dialogLabel;
    public static final int dialogNegativeLabel = com.au.melvono.safetynavi.R.string.dialogNegativeLabel;
    public static final int dialogOk = com.au.melvono.safetynavi.R.string.dialogOk;
    public static final int dialogPositiveButton = com.au.melvono.safetynavi.R.string.dialogPositiveButton;
    public static final int dialogPositiveLabel = com.au.melvono.safetynavi.R.string.dialogPositiveLabel;
    public static final int dialogPositiveText = com.au.melvono.safetynavi.R.string.dialogPositiveText;
    public static final int discardAddDialogMessage = com.au.melvono.safetynavi.R.string.discardAddDialogMessage;
    public static final int discardAddDialogTitle = com.au.melvono.safetynavi.R.string.discardAddDialogTitle;
    public static final int discardButton = com.au.melvono.safetynavi.R.string.discardButton;
    public static final int discardEditDialogMessage = com.au.melvono.safetynavi.R.string.discardEditDialogMessage;
    public static final int discardEditDialogTitle = com.au.melvono.safetynavi.R.string.discardEditDialogTitle;
    public static final int duplicateButton = com.au.melvono.safetynavi.R.string.duplicateButton;
    public static final int duplicateMessage = com.au.melvono.safetynavi.R.string.duplicateMessage;
    public static final int duplicateTitle = com.au.melvono.safetynavi.R.string.duplicateTitle;
    public static final int emptyResult = com.au.melvono.safetynavi.R.string.emptyResult;
    /**
     * error_message and error_title are separate fields from errorMessage and errorTitle just
     * below, each pair bound to its own R.string entries. Using one pair in place of the other
     * changes which resource is read.
     */
    public static final int error_message = com.au.melvono.safetynavi.R.string.error_message;
    public static final int error_title = com.au.melvono.safetynavi.R.string.error_title;
    /**
     * The ten errorDialog fields each bind a different entry; this class only holds the ids and
     * leaves the choice among them to whatever code reads them.
     */
    public static final int errorDialogButton = com.au.melvono.safetynavi.R.string.errorDialogButton;
    public static final int errorDialogButtonText = com.au.melvono.safetynavi.R.string.errorDialogButtonText;
    public static final int errorDialogClose = com.au.melvono.safetynavi.R.string.errorDialogClose;
    public static final int errorDialogConfirm = com.au.melvono.safetynavi.R.string.errorDialogConfirm;
    public static final int errorDialogDescription = com.au.melvono.safetynavi.R.string.errorDialogDescription;
    public static final int errorDialogMessage = com.au.melvono.safetynavi.R.string.errorDialogMessage;
    public static final int errorDialogPositiveButton = com.au.melvono.safetynavi.R.string.errorDialogPositiveButton;
    public static final int errorDialogRetry = com.au.melvono.safetynavi.R.string.errorDialogRetry;
    public static final int errorDialogText = com.au.melvono.safetynavi.R.string.errorDialogText;
    public static final int errorDialogTitle = com.au.melvono.safetynavi.R.string.errorDialogTitle;
    public static final int errorMessage = com.au.melvono.safetynavi.R.string.errorMessage;
    public static final int errorTitle = com.au.melvono.safetynavi.R.string.errorTitle;
    public static final int errorWarning = com.au.melvono.safetynavi.R.string.errorWarning;
    public static final int faqBody = com.au.melvono.safetynavi.R.string.faqBody;
    public static final int faqContentsText = com.au.melvono.safetynavi.R.string.faqContentsText;
    public static final int faqDescription = com.au.melvono.safetynavi.R.string.faqDescription;
    public static final int faqDialogBody = com.au.melvono.safetynavi.R.string.faqDialogBody;
    public static final int faqDialogTitle = com.au.melvono.safetynavi.R.string.faqDialogTitle;
    public static final int faqHeading = com.au.melvono.safetynavi.R.string.faqHeading;
    public static final int faqNote = com.au.melvono.safetynavi.R.string.faqNote;
    public static final int faqTitle = com.au.melvono.safetynavi.R.string.faqTitle;
    public static final int filterApply = com.au.melvono.safetynavi.R.string.filterApply;
    public static final int filterClear = com.au.melvono.safetynavi.R.string.filterClear;
    /**
     * These fields come as title and message pairs sharing a prefix: find_conflict_find,
     * find_conflict_quick and find_conflict_watch, each with a _title and a _message field.
     */
    public static final int find_conflict_find_message = com.au.melvono.safetynavi.R.string.find_conflict_find_message;
    public static final int find_conflict_find_title = com.au.melvono.safetynavi.R.string.find_conflict_find_title;
    public static final int find_conflict_quick_message = com.au.melvono.safetynavi.R.string.find_conflict_quick_message;
    public static final int find_conflict_quick_title = com.au.melvono.safetynavi.R.string.find_conflict_quick_title;
    public static final int find_conflict_watch_message = com.au.melvono.safetynavi.R.string.find_conflict_watch_message;
    public static final int find_conflict_watch_title = com.au.melvono.safetynavi.R.string.find_conflict_watch_title;
    public static final int FIND_NOTIFICATION_HISTORY_DETAIL_REPRO = com.au.melvono.safetynavi.R.string.FIND_NOTIFICATION_HISTORY_DETAIL_REPRO;
    /**
     * find_search_confirm has a _message and a _note field, and find_search_started has those two
     * plus a _title. The remaining find_search fields are titles alone.
     */
    public static final int find_search_confirm_message = com.au.melvono.safetynavi.R.string.find_search_confirm_message;
    public static final int find_search_confirm_note = com.au.melvono.safetynavi.R.string.find_search_confirm_note;
    public static final int find_search_started_message = com.au.melvono.safetynavi.R.string.find_search_started_message;
    public static final int find_search_started_note = com.au.melvono.safetynavi.R.string.find_search_started_note;
    public static final int find_search_started_title = com.au.melvono.safetynavi.R.string.find_search_started_title;
    public static final int find_search_title = com.au.melvono.safetynavi.R.string.find_search_title;
    public static final int find_search_unavailable_title = com.au.melvono.safetynavi.R.string.find_search_unavailable_title;
    public static final int firstCardTitle = com.au.melvono.safetynavi.R.string.firstCardTitle;
    public static final int firstTermsLink = com.au.melvono.safetynavi.R.string.firstTermsLink;
    /**
     * The ten function fields, from functionArea to functionWatch, are declared in alphabetical
     * order. Code that needs them in another order has to spell that order out, since reflection
     * over this class returns fields in no specified order.
     */
    public static final int functionArea = com.au.melvono.safetynavi.R.string.functionArea;
    public static final int functionBatteryNotification = com.au.melvono.safetynavi.R.string.functionBatteryNotification;
    public static final int functionFind = com.au.melvono.safetynavi.R.string.functionFind;
    public static final int functionManualNotification = com.au.melvono.safetynavi.R.string.functionManualNotification;
    public static final int functionQuick = com.au.melvono.safetynavi.R.string.functionQuick;
    public static final int functionSecurityBuzzerNotification = com.au.melvono.safetynavi.R.string.functionSecurityBuzzerNotification;
    public static final int functionSpot = com.au.melvono.safetynavi.R.string.functionSpot;
    public static final int functionTimer = com.au.melvono.safetynavi.R.string.functionTimer;
    public static final int functionTracking = com.au.melvono.safetynavi.R.string.functionTracking;
    public static final int functionWatch = com.au.melvono.safetynavi.R.string.functionWatch;
    public static final int handshakeErrorWarning = com.au.melvono.safetynavi.R.string.handshakeErrorWarning;
    public static final int history_find_header = com.au.melvono.safetynavi.R.string.history_find_header;
    public static final int historyDate = com.au.melvono.safetynavi.R.string.historyDate;
    public static final int historyErrorMessage = com.au.melvono.safetynavi.R.string.historyErrorMessage;
    public static final int historyErrorTitle = com.au.melvono.safetynavi.R.string.historyErrorTitle;
    public static final int historyFunction = com.au.melvono.safetynavi.R.string.historyFunction;
    public static final int historyPartner = com.au.melvono.safetynavi.R.string.historyPartner;
    public static final int historyWatchLabel = com.au.melvono.safetynavi.R.string.historyWatchLabel;
    public static final int how_to_register_partner = com.au.melvono.safetynavi.R.string.how_to_register_partner;
    /**
     * howToRegisterStep1 to Step4, Note1 and Note2 are separate R.string fields. Nothing here
     * makes their ids consecutive, so reaching Step2 by adding one to Step1's id would rest on the
     * resource numbering; naming each field does not.
     */
    public static final int howToRegisterNote1 = com.au.melvono.safetynavi.R.string.howToRegisterNote1;
    public static final int howToRegisterNote2 = com.au.melvono.safetynavi.R.string.howToRegisterNote2;
    public static final int howToRegisterStep1 = com.au.melvono.safetynavi.R.string.howToRegisterStep1;
    public static final int howToRegisterStep2 = com.au.melvono.safetynavi.R.string.howToRegisterStep2;
    public static final int howToRegisterStep3 = com.au.melvono.safetynavi.R.string.howToRegisterStep3;
    public static final int howToRegisterStep4 = com.au.melvono.safetynavi.R.string.howToRegisterStep4;
    public static final int howToRegisterStepNumber = com.au.melvono.safetynavi.R.string.howToRegisterStepNumber;
    public static final int howToRegisterSubTitle = com.au.melvono.safetynavi.R.string.howToRegisterSubTitle;
    public static final int howToRegisterTitle = com.au.melvono.safetynavi.R.string.howToRegisterTitle;
    public static final int howToUse = com.au.melvono.safetynavi.R.string.howToUse;
    /**
     * ICON_DESCRIPTION and iconDescription differ only in case and style, but they read two
     * separate R.string fields, so each holds its own resource id.
     */
    public static final int ICON_DESCRIPTION = com.au.melvono.safetynavi.R.string.ICON_DESCRIPTION;
    public static final int iconDescription = com.au.melvono.safetynavi.R.string.iconDescription;
    public static final int iconSelectDialogTitle = com.au.melvono.safetynavi.R.string.iconSelectDialogTitle;
    public static final int identificationDoneTitle = com.au.melvono.safetynavi.R.string.identificationDoneTitle;
    public static final int informationAreaIconDescription = com.au.melvono.safetynavi.R.string.informationAreaIconDescription;
    public static final int informationBatteryTitle = com.au.melvono.safetynavi.R.string.informationBatteryTitle;
    public static final int informationSpotTopTitle = com.au.melvono.safetynavi.R.string.informationSpotTopTitle;
    public static final int inquiry = com.au.melvono.safetynavi.R.string.inquiry;
    public static final int intervalMinutesDialogTitle = com.au.melvono.safetynavi.R.string.intervalMinutesDialogTitle;
    public static final int introductionDescription = com.au.melvono.safetynavi.R.string.introductionDescription;
    public static final int introductionTitle = com.au.melvono.safetynavi.R.string.introductionTitle;
    public static final int invalidSettingWarning = com.au.melvono.safetynavi.R.string.invalidSettingWarning;
    public static final int itemLabel = com.au.melvono.safetynavi.R.string.itemLabel;
    public static final int keepAddingButton = com.au.melvono.safetynavi.R.string.keepAddingButton;
    public static final int keepEditingButton = com.au.melvono.safetynavi.R.string.keepEditingButton;
    public static final int labelText = com.au.melvono.safetynavi.R.string.labelText;
    public static final int latestAcquisitionTime = com.au.melvono.safetynavi.R.string.latestAcquisitionTime;
    public static final int leaveAddMessage = com.au.melvono.safetynavi.R.string.leaveAddMessage;
    public static final int leaveAddTitle = com.au.melvono.safetynavi.R.string.leaveAddTitle;
    public static final int leaveButton = com.au.melvono.safetynavi.R.string.leaveButton;
    public static final int leaveEditMessage = com.au.melvono.safetynavi.R.string.leaveEditMessage;
    public static final int leaveEditTitle = com.au.melvono.safetynavi.R.string.leaveEditTitle;
    /**
     * Five loggingState fields follow, from LocationDisabled to Starting. This class holds only
     * their ids, with no mapping from a state value to one of them.
     */
    public static final int loggingStateLocationDisabled = com.au.melvono.safetynavi.R.string.loggingStateLocationDisabled;
    public static final int loggingStateLogging = com.au.melvono.safetynavi.R.string.loggingStateLogging;
    public static final int loggingStateNone = com.au.melvono.safetynavi.R.string.loggingStateNone;
    public static final int loggingStatePrivacyMode = com.au.melvono.safetynavi.R.string.loggingStatePrivacyMode;
    public static final int loggingStateStarting = com.au.melvono.safetynavi.R.string.loggingStateStarting;
    public static final int loginDialogMessage = com.au.melvono.safetynavi.R.string.loginDialogMessage;
    public static final int loginDialogTitle = com.au.melvono.safetynavi.R.string.loginDialogTitle;
    public static final int logoutCancelButton = com.au.melvono.safetynavi.R.string.logoutCancelButton;
    public static final int logoutConfirmButton = com.au.melvono.safetynavi.R.string.logoutConfirmButton;
    public static final int logoutConfirmMessage = com.au.melvono.safetynavi.R.string.logoutConfirmMessage;
    public static final int logoutConfirmTitle = com.au.melvono.safetynavi.R.string.logoutConfirmTitle;
    public static final int logoutDialogMessage = com.au.melvono.safetynavi.R.string.logoutDialogMessage;
    public static final int logoutDialogTitle = com.au.melvono.safetynavi.R.string.logoutDialogTitle;
    public static final int lolaInitErrorMessage = com.au.melvono.safetynavi.R.string.lolaInitErrorMessage;
    public static final int lolaInitErrorTitle = com.au.melvono.safetynavi.R.string.lolaInitErrorTitle;
    public static final int lolaInitOfflineMessage = com.au.melvono.safetynavi.R.string.lolaInitOfflineMessage;
    public static final int lolaInitOfflineTitle = com.au.melvono.safetynavi.R.string.lolaInitOfflineTitle;
    public static final int longerThan12HoursWarning = com.au.melvono.safetynavi.R.string.longerThan12HoursWarning;
    public static final int manual_notification_button = com.au.melvono.safetynavi.R.string.manual_notification_button;
    public static final int manualHistoryTitle = com.au.melvono.safetynavi.R.string.manualHistoryTitle;
    public static final int manualSummaryLabel = com.au.melvono.safetynavi.R.string.manualSummaryLabel;
    /**
     * The four memberStatus fields besides memberStatusTitle each bind their own entry, and no
     * lookup here turns a status value into one of them.
     */
    public static final int memberStatusDuplicate = com.au.melvono.safetynavi.R.string.memberStatusDuplicate;
    public static final int memberStatusMember = com.au.melvono.safetynavi.R.string.memberStatusMember;
    public static final int memberStatusNonMember = com.au.melvono.safetynavi.R.string.memberStatusNonMember;
    public static final int memberStatusSmartpass = com.au.melvono.safetynavi.R.string.memberStatusSmartpass;
    public static final int memberStatusTitle = com.au.melvono.safetynavi.R.string.memberStatusTitle;
    public static final int messageLabel = com.au.melvono.safetynavi.R.string.messageLabel;
    public static final int minutesFormat = com.au.melvono.safetynavi.R.string.minutesFormat;
    public static final int MYPAGE_SUPPORT_TITLE = com.au.melvono.safetynavi.R.string.MYPAGE_SUPPORT_TITLE;
    public static final int myPageUserScreenButton = com.au.melvono.safetynavi.R.string.myPageUserScreenButton;
    public static final int myPageUserTitle = com.au.melvono.safetynavi.R.string.myPageUserTitle;
    public static final int nameEditSubmit = com.au.melvono.safetynavi.R.string.nameEditSubmit;
    public static final int nameEditTitle = com.au.melvono.safetynavi.R.string.nameEditTitle;
    public static final int nameUpdateErrorButton = com.au.melvono.safetynavi.R.string.nameUpdateErrorButton;
    public static final int nameUpdateErrorMessage = com.au.melvono.safetynavi.R.string.nameUpdateErrorMessage;
    public static final int nameUpdateErrorTitle = com.au.melvono.safetynavi.R.string.nameUpdateErrorTitle;
    public static final int navigateBackDescription = com.au.melvono.safetynavi.R.string.navigateBackDescription;
    public static final int newsEmptyText = com.au.melvono.safetynavi.R.string.newsEmptyText;
    public static final int newsTopBarText = com.au.melvono.safetynavi.R.string.newsTopBarText;
    /**
     * next, nextButton, nextButtonLabel and nextButtonText are four fields with four R.string
     * sources; which one a screen shows is decided where it is read.
     */
    public static final int next = com.au.melvono.safetynavi.R.string.next;
    public static final int nextButton = com.au.melvono.safetynavi.R.string.nextButton;
    public static final int nextButtonLabel = com.au.melvono.safetynavi.R.string.nextButtonLabel;
    public static final int nextButtonText = com.au.melvono.safetynavi.R.string.nextButtonText;
    public static final int noAddressDialogMessage = com.au.melvono.safetynavi.R.string.noAddressDialogMessage;
    public static final int noLocation = com.au.melvono.safetynavi.R.string.noLocation;
    public static final int nonSpotTitle = com.au.melvono.safetynavi.R.string.nonSpotTitle;
    public static final int notificationTitle = com.au.melvono.safetynavi.R.string.notificationTitle;
    public static final int notifyFailureText = com.au.melvono.safetynavi.R.string.notifyFailureText;
    public static final int notifyFailureTitle = com.au.melvono.safetynavi.R.string.notifyFailureTitle;
    public static final int notifySuccessText = com.au.melvono.safetynavi.R.string.notifySuccessText;
    public static final int notifySuccessTitle = com.au.melvono.safetynavi.R.string.notifySuccessTitle;
    public static final int notWatching = com.au.melvono.safetynavi.R.string.notWatching;
    public static final int ok = com.au.melvono.safetynavi.R.string.ok;
    public static final int openSettings = com.au.melvono.safetynavi.R.string.openSettings;
    public static final int outlinedButtonText = com.au.melvono.safetynavi.R.string.outlinedButtonText;
    public static final int paddedIconDescription = com.au.melvono.safetynavi.R.string.paddedIconDescription;
    public static final int parentRoleModeDescription = com.au.melvono.safetynavi.R.string.parentRoleModeDescription;
    public static final int parentRoleModeNote = com.au.melvono.safetynavi.R.string.parentRoleModeNote;
    /**
     * The three partner_location_unavailable fields differ only in their last word. Nothing in
     * this class chooses between them.
     */
    public static final int partner_location_unavailable_legacy_platform = com.au.melvono.safetynavi.R.string.partner_location_unavailable_legacy_platform;
    public static final int partner_location_unavailable_new_platform = com.au.melvono.safetynavi.R.string.partner_location_unavailable_new_platform;
    public static final int partner_location_unavailable_web = com.au.melvono.safetynavi.R.string.partner_location_unavailable_web;
    public static final int partner_summary_title = com.au.melvono.safetynavi.R.string.partner_summary_title;
    public static final int partnerFetchErrorMessage = com.au.melvono.safetynavi.R.string.partnerFetchErrorMessage;
    public static final int partnerFetchErrorRetry = com.au.melvono.safetynavi.R.string.partnerFetchErrorRetry;
    public static final int partnerFetchErrorTitle = com.au.melvono.safetynavi.R.string.partnerFetchErrorTitle;
    public static final int partnerHeader = com.au.melvono.safetynavi.R.string.partnerHeader;
    public static final int partnerIconDescription = com.au.melvono.safetynavi.R.string.partnerIconDescription;
    public static final int partnerIconPageDescription = com.au.melvono.safetynavi.R.string.partnerIconPageDescription;
    public static final int partnerIconPageTitle = com.au.melvono.safetynavi.R.string.partnerIconPageTitle;
    public static final int partnerInformationDescription = com.au.melvono.safetynavi.R.string.partnerInformationDescription;
    public static final int partnerInformationTitle = com.au.melvono.safetynavi.R.string.partnerInformationTitle;
    public static final int partnerNameCategory = com.au.melvono.safetynavi.R.string.partnerNameCategory;
    public static final int partnerNameLabel = com.au.melvono.safetynavi.R.string.partnerNameLabel;
    public static final int partnerNamePlaceholder = com.au.melvono.safetynavi.R.string.partnerNamePlaceholder;
    public static final int partnerPhoneNumberLabel = com.au.melvono.safetynavi.R.string.partnerPhoneNumberLabel;
    public static final int partnerPlatformLabel = com.au.melvono.safetynavi.R.string.partnerPlatformLabel;
    public static final int partnerRegisterDescription = com.au.melvono.safetynavi.R.string.partnerRegisterDescription;
    public static final int partnerRegisterTitle = com.au.melvono.safetynavi.R.string.partnerRegisterTitle;
    public static final int partnershipErrorButton = com.au.melvono.safetynavi.R.string.partnershipErrorButton;
    public static final int partnershipErrorMessage = com.au.melvono.safetynavi.R.string.partnershipErrorMessage;
    public static final int partnershipErrorTitle = com.au.melvono.safetynavi.R.string.partnershipErrorTitle;
    public static final int partnerTelephoneCategory = com.au.melvono.safetynavi.R.string.partnerTelephoneCategory;
    public static final int partnerTelephoneLabel = com.au.melvono.safetynavi.R.string.partnerTelephoneLabel;
    /**
     * pastDateWarning, pastSearchTimeWarning, pastStartTimeWarning and pastTimeWarning are four
     * separate entries.
     */
    public static final int pastDateWarning = com.au.melvono.safetynavi.R.string.pastDateWarning;
    public static final int pastSearchTimeWarning = com.au.melvono.safetynavi.R.string.pastSearchTimeWarning;
    public static final int pastStartTimeWarning = com.au.melvono.safetynavi.R.string.pastStartTimeWarning;
    public static final int pastTimeWarning = com.au.melvono.safetynavi.R.string.pastTimeWarning;
    /**
     * Declaration order carries no meaning in this section: each initializer reads only its own
     * R.string field, so moving a line changes no value.
     */
    public static final int oldAppCheckButton = com.au.melvono.safetynavi.R.string.oldAppCheckButton;
    public static final int oldAppCheckDescription = com.au.melvono.safetynavi.R.string.oldAppCheckDescription;
    public static final int permissionAlarmDescription = com.au.melvono.safetynavi.R.string.permissionAlarmDescription;
    public static final int permissionAlarmTitle = com.au.melvono.safetynavi.R.string.permissionAlarmTitle;
    public static final int permissionDialogMessage = com.au.melvono.safetynavi.R.string.permissionDialogMessage;
    public static final int permissionDialogTitle = com.au.melvono.safetynavi.R.string.permissionDialogTitle;
    public static final int permissionLocationDialogMessage = com.au.melvono.safetynavi.R.string.permissionLocationDialogMessage;
    public static final int permissionLocationDialogTitle = com.au.melvono.safetynavi.R.string.permissionLocationDialogTitle;
    public static final int permissionScreenDescription = com.au.melvono.safetynavi.R.string.permissionScreenDescription;
    public static final int permissionScreenTitle = com.au.melvono.safetynavi.R.string.permissionScreenTitle;
    public static final int phoneNumberPlaceholder = com.au.melvono.safetynavi.R.string.phoneNumberPlaceholder;
    public static final int phoneNumberTitle = com.au.melvono.safetynavi.R.string.phoneNumberTitle;
    public static final int placeholderText = com.au.melvono.safetynavi.R.string.placeholderText;
    public static final int platformCaseAfp = com.au.melvono.safetynavi.R.string.platformCaseAfp;
    public static final int platformCaseMamorino = com.au.melvono.safetynavi.R.string.platformCaseMamorino;
    public static final int platformCaseSubTitle = com.au.melvono.safetynavi.R.string.platformCaseSubTitle;
    public static final int platformCaseV2Smartphone = com.au.melvono.safetynavi.R.string.platformCaseV2Smartphone;
    public static final int platformCaseV2SmartphoneNote = com.au.melvono.safetynavi.R.string.platformCaseV2SmartphoneNote;
    public static final int platformNameAfp = com.au.melvono.safetynavi.R.string.platformNameAfp;
    public static final int platformNameMamorino = com.au.melvono.safetynavi.R.string.platformNameMamorino;
    public static final int poiSearchFailedMessage = com.au.melvono.safetynavi.R.string.poiSearchFailedMessage;
    public static final int poiSearchFailedTitle = com.au.melvono.safetynavi.R.string.poiSearchFailedTitle;
    public static final int positiveButtonLabel = com.au.melvono.safetynavi.R.string.positiveButtonLabel;
    public static final int primaryIconDescription = com.au.melvono.safetynavi.R.string.primaryIconDescription;
    public static final int privacy_mode_state_bar = com.au.melvono.safetynavi.R.string.privacy_mode_state_bar;
    public static final int qrCodeError = com.au.melvono.safetynavi.R.string.qrCodeError;
    public static final int qrCodeSubTitle = com.au.melvono.safetynavi.R.string.qrCodeSubTitle;
    public static final int question = com.au.melvono.safetynavi.R.string.question;
    public static final int quitConfirmMessage = com.au.melvono.safetynavi.R.string.quitConfirmMessage;
    public static final int quitConfirmNegativeText = com.au.melvono.safetynavi.R.string.quitConfirmNegativeText;
    public static final int quitConfirmPositiveText = com.au.melvono.safetynavi.R.string.quitConfirmPositiveText;
    public static final int quitConfirmTitle = com.au.melvono.safetynavi.R.string.quitConfirmTitle;
    public static final int radiusFormat = com.au.melvono.safetynavi.R.string.radiusFormat;
    /**
     * The numbered step fields for each registration method are separate entries, five in the
     * first set and four in the second, each set with its own title field. As with the
     * howToRegister steps, nothing here links their ids arithmetically.
     */
    public static final int register_method_afp_step1 = com.au.melvono.safetynavi.R.string.register_method_afp_step1;
    public static final int register_method_afp_step2 = com.au.melvono.safetynavi.R.string.register_method_afp_step2;
    public static final int register_method_afp_step3 = com.au.melvono.safetynavi.R.string.register_method_afp_step3;
    public static final int register_method_afp_step4 = com.au.melvono.safetynavi.R.string.register_method_afp_step4;
    public static final int register_method_afp_step5 = com.au.melvono.safetynavi.R.string.register_method_afp_step5;
    public static final int register_method_afp_title = com.au.melvono.safetynavi.R.string.register_method_afp_title;
    public static final int register_method_mamorino_description = com.au.melvono.safetynavi.R.string.register_method_mamorino_description;
    public static final int register_method_mamorino_step1 = com.au.melvono.safetynavi.R.string.register_method_mamorino_step1;
    public static final int register_method_mamorino_step2 = com.au.melvono.safetynavi.R.string.register_method_mamorino_step2;
    public static final int register_method_mamorino_step3 = com.au.melvono.safetynavi.R.string.register_method_mamorino_step3;
    public static final int register_method_mamorino_step4 = com.au.melvono.safetynavi.R.string.register_method_mamorino_step4;
    public static final int register_method_mamorino_title = com.au.melvono.safetynavi.R.string.register_method_mamorino_title;
    public static final int register_method_note = com.au.melvono.safetynavi.R.string.register_method_note;
    public static final int register_method_step_number = com.au.melvono.safetynavi.R.string.register_method_step_number;
    public static final int register_partner_completion_notice = com.au.melvono.safetynavi.R.string.register_partner_completion_notice;
    public static final int register_partner_completion_platform_message = com.au.melvono.safetynavi.R.string.register_partner_completion_platform_message;
    public static final int register_partner_completion_platform_title = com.au.melvono.safetynavi.R.string.register_partner_completion_platform_title;
    public static final int register_partner_completion_title = com.au.melvono.safetynavi.R.string.register_partner_completion_title;
    public static final int registerButtonText = com.au.melvono.safetynavi.R.string.registerButtonText;
    public static final int registeredErrorDialogMessage = com.au.melvono.safetynavi.R.string.registeredErrorDialogMessage;
    public static final int registeredErrorDialogTitle = com.au.melvono.safetynavi.R.string.registeredErrorDialogTitle;
    public static final int partnerNotFoundMessage = com.au.melvono.safetynavi.R.string.partnerNotFoundMessage;
    public static final int registerPartnerErrorTitle = com.au.melvono.safetynavi.R.string.registerPartnerErrorTitle;
    public static final int registerPartnerErrorMessage = com.au.melvono.safetynavi.R.string.registerPartnerErrorMessage;
    public static final int registerPartnerCompletionTitle = com.au.melvono.safetynavi.R.string.registerPartnerCompletionTitle;
    public static final int registerPartnerConfirmationDescription = com.au.melvono.safetynavi.R.string.registerPartnerConfirmationDescription;
    public static final int registerPartnerConfirmationTitle = com.au.melvono.safetynavi.R.string.registerPartnerConfirmationTitle;
    public static final int registerPartnerTitle = com.au.melvono.safetynavi.R.string.registerPartnerTitle;
    public static final int registerPartnerTopBarTitle = com.au.melvono.safetynavi.R.string.registerPartnerTopBarTitle;
    public static final int registerPartnerTopTitle = com.au.melvono.safetynavi.R.string.registerPartnerTopTitle;
    public static final int registerTelephoneNumberDescription = com.au.melvono.safetynavi.R.string.registerTelephoneNumberDescription;
    public static final int registerTelephoneNumberNote = com.au.melvono.safetynavi.R.string.registerTelephoneNumberNote;
    public static final int registerTelephoneNumberTitle = com.au.melvono.safetynavi.R.string.registerTelephoneNumberTitle;
    public static final int registration_failure = com.au.melvono.safetynavi.R.string.registration_failure;
    public static final int rejectButton = com.au.melvono.safetynavi.R.string.rejectButton;
    public static final int rejectDialogMessage = com.au.melvono.safetynavi.R.string.rejectDialogMessage;
    public static final int rejectDialogTitle = com.au.melvono.safetynavi.R.string.rejectDialogTitle;
    public static final int reload = com.au.melvono.safetynavi.R.string.reload;
    public static final int reportConfirm = com.au.melvono.safetynavi.R.string.reportConfirm;
    public static final int reportSentTitle = com.au.melvono.safetynavi.R.string.reportSentTitle;
    public static final int REPRO_SCREEN_PREFIX = com.au.melvono.safetynavi.R.string.REPRO_SCREEN_PREFIX;
    public static final int REPRO_TRACK_PREFIX = com.au.melvono.safetynavi.R.string.REPRO_TRACK_PREFIX;
    public static final int reproEventPrefix = com.au.melvono.safetynavi.R.string.reproEventPrefix;
    public static final int reproScreenNamePrefix = com.au.melvono.safetynavi.R.string.reproScreenNamePrefix;
    public static final int reproScreenPrefix = com.au.melvono.safetynavi.R.string.reproScreenPrefix;
    public static final int reproTrackingPrefix = com.au.melvono.safetynavi.R.string.reproTrackingPrefix;
    public static final int reproTrackPrefix = com.au.melvono.safetynavi.R.string.reproTrackPrefix;
    public static final int resendRequestDialogMessage = com.au.melvono.safetynavi.R.string.resendRequestDialogMessage;
    public static final int resendRequestDialogPositiveButton = com.au.melvono.safetynavi.R.string.resendRequestDialogPositiveButton;
    public static final int resendRequestDialogTitle = com.au.melvono.safetynavi.R.string.resendRequestDialogTitle;
    /**
     * retry, retryButton and retryLabel each bind their own entry, as do retryDialogTitle and
     * retryDialogMessage below them.
     */
    public static final int retry = com.au.melvono.safetynavi.R.string.retry;
    public static final int retryButton = com.au.melvono.safetynavi.R.string.retryButton;
    public static final int retryDialogMessage = com.au.melvono.safetynavi.R.string.retryDialogMessage;
    public static final int retryDialogTitle = com.au.melvono.safetynavi.R.string.retryDialogTitle;
    public static final int retryLabel = com.au.melvono.safetynavi.R.string.retryLabel;
    public static final int sameStartEndTimeWarning = com.au.melvono.safetynavi.R.string.sameStartEndTimeWarning;
    public static final int save = com.au.melvono.safetynavi.R.string.save;
    /**
     * saveCommandFailedTitle and saveFailureTitle are two separate title entries, in parallel with
     * the deleteCommandFailedTitle and deleteFailureTitle pair above.
     */
    public static final int saveCommandFailedTitle = com.au.melvono.safetynavi.R.string.saveCommandFailedTitle;
    public static final int saveFailureTitle = com.au.melvono.safetynavi.R.string.saveFailureTitle;
    public static final int saveTimeoutMessage = com.au.melvono.safetynavi.R.string.saveTimeoutMessage;
    public static final int saveTimeoutTitle = com.au.melvono.safetynavi.R.string.saveTimeoutTitle;
    public static final int screenIconDescription = com.au.melvono.safetynavi.R.string.screenIconDescription;
    public static final int screenTitle = com.au.melvono.safetynavi.R.string.screenTitle;
    public static final int ScreenTracking = com.au.melvono.safetynavi.R.string.ScreenTracking;
    public static final int screenTrackingPrefix = com.au.melvono.safetynavi.R.string.screenTrackingPrefix;
    public static final int searchEndTime = com.au.melvono.safetynavi.R.string.searchEndTime;
    public static final int searchError = com.au.melvono.safetynavi.R.string.searchError;
    public static final int searchIntervalMinutes = com.au.melvono.safetynavi.R.string.searchIntervalMinutes;
    public static final int searchPlaceholder = com.au.melvono.safetynavi.R.string.searchPlaceholder;
    public static final int searchStartTime = com.au.melvono.safetynavi.R.string.searchStartTime;
    public static final int searchTimeHeader = com.au.melvono.safetynavi.R.string.searchTimeHeader;
    public static final int searchWordEmpty = com.au.melvono.safetynavi.R.string.searchWordEmpty;
    public static final int searchWordTooLong = com.au.melvono.safetynavi.R.string.searchWordTooLong;
    public static final int secondCardTitle = com.au.melvono.safetynavi.R.string.secondCardTitle;
    public static final int secondTermsLink = com.au.melvono.safetynavi.R.string.secondTermsLink;
    public static final int securityBuzzerHistoryTitle = com.au.melvono.safetynavi.R.string.securityBuzzerHistoryTitle;
    public static final int securityBuzzerSummaryLabel = com.au.melvono.safetynavi.R.string.securityBuzzerSummaryLabel;
    public static final int selectButton = com.au.melvono.safetynavi.R.string.selectButton;
    public static final int shortIntervalWarning = com.au.melvono.safetynavi.R.string.shortIntervalWarning;
    public static final int showQrCode = com.au.melvono.safetynavi.R.string.showQrCode;
    public static final int smsSendDialogConfirm = com.au.melvono.safetynavi.R.string.smsSendDialogConfirm;
    public static final int smsSendDialogTitle = com.au.melvono.safetynavi.R.string.smsSendDialogTitle;
    public static final int SPOT_NOTIFICATION_SETTING_FIRST_NOTIFICATION_ADD_SCREEN_TITLE = com.au.melvono.safetynavi.R.string.SPOT_NOTIFICATION_SETTING_FIRST_NOTIFICATION_ADD_SCREEN_TITLE;
    public static final int spotSection = com.au.melvono.safetynavi.R.string.spotSection;
    public static final int spotTab = com.au.melvono.safetynavi.R.string.spotTab;
    public static final int startTimeDurationFormat = com.au.melvono.safetynavi.R.string.startTimeDurationFormat;
    public static final int stayAddButton = com.au.melvono.safetynavi.R.string.stayAddButton;
    public static final int stayEditButton = com.au.melvono.safetynavi.R.string.stayEditButton;
    public static final int string_mypage_partner_nickname_edit_button_title = com.au.melvono.safetynavi.R.string.string_mypage_partner_nickname_edit_button_title;
    public static final int string_mypage_partner_nickname_edit_title = com.au.melvono.safetynavi.R.string.string_mypage_partner_nickname_edit_title;
    public static final int string_mypage_user_id_label = com.au.melvono.safetynavi.R.string.string_mypage_user_id_label;
    public static final int tag_notification = com.au.melvono.safetynavi.R.string.tag_notification;
    public static final int telephoneLabel = com.au.melvono.safetynavi.R.string.telephoneLabel;
    public static final int telephoneNumberLabel = com.au.melvono.safetynavi.R.string.telephoneNumberLabel;
    public static final int temporary_partner_status_legacy_platform = com.au.melvono.safetynavi.R.string.temporary_partner_status_legacy_platform;
    public static final int temporary_partner_status_new_platform = com.au.melvono.safetynavi.R.string.temporary_partner_status_new_platform;
    public static final int termsDescription = com.au.melvono.safetynavi.R.string.termsDescription;
    public static final int textButtonLabel = com.au.melvono.safetynavi.R.string.textButtonLabel;
    public static final int timerAddTitle = com.au.melvono.safetynavi.R.string.timerAddTitle;
    public static final int timerEditTitle = com.au.melvono.safetynavi.R.string.timerEditTitle;
    public static final int timerSettingNameHeader = com.au.melvono.safetynavi.R.string.timerSettingNameHeader;
    public static final int timerSettingNameLabel = com.au.melvono.safetynavi.R.string.timerSettingNameLabel;
    public static final int timerTopTitle = com.au.melvono.safetynavi.R.string.timerTopTitle;
    public static final int topBarIconDescription = com.au.melvono.safetynavi.R.string.topBarIconDescription;
    public static final int topBarTitle = com.au.melvono.safetynavi.R.string.topBarTitle;
    public static final int trackingCategoryName = com.au.melvono.safetynavi.R.string.trackingCategoryName;
    /**
     * trackingScreenPrefix and trackScreenPrefix, like screenTrackingPrefix above, read three
     * different entries even though their names differ only in word order and form.
     */
    public static final int trackingScreenPrefix = com.au.melvono.safetynavi.R.string.trackingScreenPrefix;
    public static final int trackScreenPrefix = com.au.melvono.safetynavi.R.string.trackScreenPrefix;
    /**
     * The update failure fields form three sets with their own entries: updateErrorDesc and
     * updateErrorTitle, updateFailedMessage and updateFailedTitle, and updateFailureBody and
     * updateFailureCancelText.
     */
    public static final int updateErrorDesc = com.au.melvono.safetynavi.R.string.updateErrorDesc;
    public static final int updateErrorTitle = com.au.melvono.safetynavi.R.string.updateErrorTitle;
    public static final int updateFailedMessage = com.au.melvono.safetynavi.R.string.updateFailedMessage;
    public static final int updateFailedTitle = com.au.melvono.safetynavi.R.string.updateFailedTitle;
    public static final int updateFailureBody = com.au.melvono.safetynavi.R.string.updateFailureBody;
    public static final int updateFailureCancelText = com.au.melvono.safetynavi.R.string.updateFailureCancelText;
    public static final int userSettingIconDescription = com.au.melvono.safetynavi.R.string.userSettingIconDescription;
    public static final int userSettingIconStart = com.au.melvono.safetynavi.R.string.userSettingIconStart;
    public static final int userSettingIconTitle = com.au.melvono.safetynavi.R.string.userSettingIconTitle;
    public static final int userSettingNameDescription = com.au.melvono.safetynavi.R.string.userSettingNameDescription;
    public static final int userSettingNameLabel = com.au.melvono.safetynavi.R.string.userSettingNameLabel;
    public static final int userSettingNameTitle = com.au.melvono.safetynavi.R.string.userSettingNameTitle;
    public static final int verificationErrorConfirm = com.au.melvono.safetynavi.R.string.verificationErrorConfirm;
    public static final int verificationErrorTitle = com.au.melvono.safetynavi.R.string.verificationErrorTitle;
    public static final int versionErrorDialogMessage = com.au.melvono.safetynavi.R.string.versionErrorDialogMessage;
    public static final int versionErrorDialogTitle = com.au.melvono.safetynavi.R.string.versionErrorDialogTitle;
    public static final int versionErrorMessage = com.au.melvono.safetynavi.R.string.versionErrorMessage;
    public static final int versionErrorTitle = com.au.melvono.safetynavi.R.string.versionErrorTitle;
    public static final int watch_conflict_message = com.au.melvono.safetynavi.R.string.watch_conflict_message;
    public static final int watch_conflict_title = com.au.melvono.safetynavi.R.string.watch_conflict_title;
    public static final int watch_during_find_message = com.au.melvono.safetynavi.R.string.watch_during_find_message;
    public static final int watch_during_find_title = com.au.melvono.safetynavi.R.string.watch_during_find_title;
    public static final int watchingWithLocation = com.au.melvono.safetynavi.R.string.watchingWithLocation;
    public static final int watchingWithoutLocation = com.au.melvono.safetynavi.R.string.watchingWithoutLocation;
    /**
     * The seven weekday fields are declared in alphabetical order, Friday first and Wednesday
     * last, not in calendar order. Code that walks a week has to list them in its own order.
     */
    public static final int weekdayFriday = com.au.melvono.safetynavi.R.string.weekdayFriday;
    public static final int weekdayMonday = com.au.melvono.safetynavi.R.string.weekdayMonday;
    public static final int weekdaySaturday = com.au.melvono.safetynavi.R.string.weekdaySaturday;
    public static final int weekdaySunday = com.au.melvono.safetynavi.R.string.weekdaySunday;
    public static final int weekdayThursday = com.au.melvono.safetynavi.R.string.weekdayThursday;
    public static final int weekdayTuesday = com.au.melvono.safetynavi.R.string.weekdayTuesday;
    public static final int weekdayWednesday = com.au.melvono.safetynavi.R.string.weekdayWednesday;
    public static final int weeklyFormat = com.au.melvono.safetynavi.R.string.weeklyFormat;
    /**
     * yesterday_time_format and yesterdayTime read two different entries despite their similar
     * names.
     */
    public static final int yesterday_time_format = com.au.melvono.safetynavi.R.string.yesterday_time_format;
    /**
     * A new string needs its resource entry before a field here can name it. Nothing in this class
     * checks that every R.string entry has a field, so strings read straight through R.string stay
     * outside it.
     */
    public static final int yesterdayTime = com.au.melvono.safetynavi.R.string.yesterdayTime;
}
