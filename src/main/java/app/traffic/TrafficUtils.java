/*
 * Gathers one float helper and many nested enums that turn the integer or string codes used for
 * map display, traffic regulation, weather and time offsets into typed constants. Most enums keep
 * their code in a field set by the constructor, and many lookups such as fromCode or fromLabel
 * scan values() in declaration order and return the first match. What a lookup gives on a miss
 * differs by enum: some return null, others a fixed fallback such as GENERAL, UNKNOWN, NONE,
 * LEVEL_NONE or TOP_LEFT, so callers must know which kind they use. Some codes are bit flags
 * tested against an int mask, and SnowCoverDepth relies on its constants being declared from
 * deepest to shallowest.
 */
package app.traffic;

import android.text.TextUtils;

import app.event.DateUpdateActions;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;

/**
 * Static holder for all the types below; the class itself declares no fields, and each nested enum
 * is used on its own through its qualified name.
 */
public class TrafficUtils {
    /** 19以下は2、19を超える場合は整数部から19を引いた値を返す */
    public static int levelOffset(float value) {
        if (19.0F >= value) {
            return 2;
        }
        return (int) value - 19;
    }

    /** 植物の表示種別 */
    public enum FoliageType {
        /**
         * Codes 0 to 3 follow declaration order, but PLANT_NORMAL jumps to 100, so a code cannot
         * be treated as an ordinal.
         */
        NORMAL(0),
        CHERRY_BLOSSOM(1),
        AUTUMN_RED(2),
        AUTUMN_YELLOW(3),
        PLANT_NORMAL(100);

        public final int code;
        FoliageType(int code) {
            this.code = code;
        }
        /**
         * Linear scan over the five constants; any code not listed, such as 4 or 99, yields null,
         * so callers must check the result before using it.
         */
        public static FoliageType fromCode(int code) {
            for (final FoliageType value : values()) {
                if (code == value.code) {
                    return value;
                }
            }
            return null;
        }
    }

    /** 車種別交通規制の車種 */
    public enum VehicleType {
        /**
         * Codes run 0 to 11 and then 13 and 14; 12 is not assigned, so bit 11 of a mask matches no
         * constant in matchesMask.
         */
        UNDEF(0),           // 指定ナシ
        STANDARD(1),        // 乗用・普通
        MIDDLE(2),          // 中型車
        SPECIAL(3),         // 特車
        LARGE(4),           // 大型車
        STANDARD_TRUCK(5),  // 普通貨物車
        MIDDLE_TRUCK(6),    // 中型貨物車
        SPECIAL_TRUCK(7),   // 特殊貨物車
        LARGE_TRUCK(8),     // 大型貨物車
        LARGE_SPECIAL(9),   // 大型特車
        SMALL_SPECIAL(10),  // 小型特車
        LIGHT(11),          // 軽自動車
        SEMIMIDDLE(13),     // 準中型車
        SEMIMIDDLE_TRUCK(14);   // 準中型貨物車

        int code;
        VehicleType(int code) {
            this.code = code;
        }
        public int getCode() {
            return this.code;
        }
        /**
         * 引数で与えられたマスク用の値に、この車種を対象とする条件が含まれているかどうかを判定
         * @param mask マスク用の値
         * @return 判定結果
         */
        public boolean matchesMask(int mask) {
            // Each code owns bit code−1 of the mask: STANDARD (1) tests 0x01, LARGE (4) tests
            // 0x08, SEMIMIDDLE_TRUCK (14) tests 0x2000. With mask 0x0A, holding bits 1 and 3,
            // MIDDLE and LARGE match and STANDARD does not. For UNDEF the shift count is -1, which
            // Java masks to 31, so it tests the sign bit 0x80000000.
            return ((mask & (1 << (this.getCode() - 1))) != 0 );
        }
    }

    /** 制限タイプ */
    public enum TurnRestriction {
        /** 一般（通行禁止含む） */
        GENERAL(0),
        /** 直進のみ */
        STRAIGHT_ONLY(1),
        /** 右折のみ */
        RIGHT_TURN_ONLY(2),
        /** 左折のみ */
        LEFT_TURN_ONLY(3),
        /** 左折除く */
        EXCEPT_LEFT_TURN(4),
        /** 右折除く */
        EXCEPT_RIGHT_TURN(5),
        /** 直進除く */
        EXCEPT_STRAIGHT(6),
        /** 一般（通行禁止含む）上記コードに時間規制が付加 */
        SPECIFIC_TIME_PERIODS_GENERAL(0x80),
        /** 直進のみ上記コードに時間規制が付加 */
        SPECIFIC_TIME_PERIODS_STRAIGHT_ONLY(0x81),
        /** 右折のみ上記コードに時間規制が付加 */
        SPECIFIC_TIME_PERIODS_RIGHT_TURN_ONLY(0x82),
        /** 左折のみ上記コードに時間規制が付加 */
        SPECIFIC_TIME_PERIODS_LEFT_TURN_ONLY(0x83),
        /** 左折除く上記コードに時間規制が付加 */
        SPECIFIC_TIME_PERIODS_EXCEPT_LEFT_TURN(0x84),
        /** 右折除く上記コードに時間規制が付加 */
        SPECIFIC_TIME_PERIODS_EXCEPT_RIGHT_TURN(0x85),
        /** 直進除く上記コードに時間規制が付加 */
        SPECIFIC_TIME_PERIODS_EXCEPT_STRAIGHT(0x86);

        public final int code;
        TurnRestriction(int code) {
            this.code = code;
        }
        /**
         * Unlisted codes fall back to GENERAL instead of null, so an unknown value such as 7 or
         * 0x87 reads as a general restriction. The timed variants are the base code with 0x80 set,
         * for example RIGHT_TURN_ONLY 0x02 becomes 0x82, but the match here is exact, so the flag
         * is not split off before the lookup.
         */
        public static TurnRestriction fromCode(int code) {
            for (final TurnRestriction value : values()) {
                if (code == value.code) {
                    return value;
                }
            }
            return GENERAL;
        }
    }

    /** 曜日マスク */
    public enum WeekdayMask {
        /**
         * One bit per day, from HOLIDAY in bit 0 up to MONDAY in bit 7, so a set of days is the OR
         * of their bits: SATURDAY | SUNDAY is 0x06 and Monday to Friday is 0xF8. The order does
         * not follow Calendar's day numbers used by WeekDay, so a bit cannot be found by shifting
         * a Calendar code.
         */
        HOLIDAY(0x01),
        SUNDAY(0x02),
        SATURDAY(0x04),
        FRIDAY(0x08),
        THURSDAY(0x10),
        WEDNESDAY(0x20),
        TUESDAY(0x40),
        MONDAY(0x80);

        public final int bit;
        WeekdayMask(int bit) {
            this.bit = bit;
        }
    }

    /** オーバーレイ情報の種類 */
    public enum OverlayInfoType {
        RAINFALL,
        ELEVATION,
        POLLEN,
        CROWD_INFO,
        WINDBLOW,
    }

    /** 曜日 (Calendar#DAY_OF_WEEK) */
    public enum WeekDay {
        /**
         * Codes are Calendar's DAY_OF_WEEK constants, 1 for SUNDAY through 7 for SATURDAY, so a
         * value read from a Calendar can be passed to fromCode directly.
         */
        SUNDAY(Calendar.SUNDAY),
        MONDAY(Calendar.MONDAY),
        TUESDAY(Calendar.TUESDAY),
        WEDNESDAY(Calendar.WEDNESDAY),
        THURSDAY(Calendar.THURSDAY),
        FRIDAY(Calendar.FRIDAY),
        SATURDAY(Calendar.SATURDAY);

        public final int code;
        WeekDay(int code) {
            this.code = code;
        }
        /**
         * Returns null for any code outside 1 to 7, for example 0 or 8.
         */
        public static WeekDay fromCode(int code) {
            for (final WeekDay value : values()) {
                if (code == value.code) {
                    return value;
                }
            }
            return null;
        }
        /**
         * Builds a Calendar in the default time zone and locale, so the same instant can map to
         * different days on devices set to different zones. It reads DAY_OF_WEEK, which Calendar
         * reports as 1 to 7, so this path yields a constant rather than null.
         */
        public static WeekDay fromDate(Date date) {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return fromCode(cal.get(Calendar.DAY_OF_WEEK));
        }
    }

    //表示設定を表す
    public enum Visibility {
        VISIBLE, INVISIBLE, TRANCELUCENT
    }

    /**
     * Pairs a name with a byte array; the constructor keeps the given array reference and getData
     * returns that same array, so writes through either side are seen by the other. Neither
     * argument is checked, so both fields may be null.
     */
    public static class NamedBytes {
        private final String name;
        private final byte[] data;
        public NamedBytes(final String name, final byte[] data) {
            this.name = name;
            this.data = data;
        }
        public byte[] getData() {
            return data;
        }
        public String getName() {
            return name;
        }
    }

    public enum BusType {
        /**
         * Each label is the constant name in lower case; no label lookup exists here, so matching
         * an incoming string means comparing it against label.
         */
        SHUTTLE_BUS("shuttle_bus"),
        LOCAL_BUS("local_bus"),
        HIGHWAY_BUS("highway_bus"),
        OTHER_BUS("other_bus"),
        SPECIAL_BUS("special_bus"),
        CONTACT_BUS("contact_bus"),;

        public final String label;
        BusType(String label) {
            this.label = label;
        }
    }

    public enum TrafficZoneType {
        /**
         * Labels again are the lower-cased names, for example ZONE30 carries "zone30".
         */
        ZONE30("zone30"),
        PARK("park"),
        SIGNAL("signal"),;

        public final String label;
        TrafficZoneType(String label) {
            this.label = label;
        }
    }

    /**
     * ラインのアンチオーバーラップ情報
     */
    public enum OverlapMode {
        /** 他のラインに対してオーバーラップさせる */
        NONE(0),
        /** 他のラインに対してミリ単位で逃げる */
        OVERLAP(1),
        /** 他のラインに対してミリ単位で逃げる(道路のどのラインからも逃げる) */
        FLEXIBLE_OVERLAP(2),
        /** マーカ/ラインに対してミリ単位で逃げる */
        OVERLAP_WITH_MARKER(3),
        /** マーカ/ラインに対してミリ単位で逃げる(道路のどのラインからも逃げる) */
        FLEXIBLE_OVERLAP_WITH_MARKER(4),;
        /**
         * Codes 0 to 4 follow declaration order; with no lookup method here, the numeric value is
         * read straight from this field.
         */
        public final int code;
        OverlapMode(int code) {
            this.code = code;
        }
    }

    public enum RouteMatchMode {
        /** 現在地追従中以外の通常状態 */
        DEFAULT,
        /** 現在地追従中、現在地が経路上 */
        ALONG_ROUTE,
        /** 現在地追従中、現在地が経路外 */
        OFF_ROUTE,
    }

    public enum AnnotationOverlap {
        NONE, OVERLAP, OVERLAP_WITH_ANNOTATION
    }

    public enum RestrictionType {
        /**
         * Codes start at 1, so 0 is not a valid restriction type.
         */
        CLOSED(1),
        NO_ENTRY(2),
        HEIGHT(3),
        WIDTH(4),
        WEIGHT(5),
        DANGEROUS_OBJECTS(6);

        public final int code;
        RestrictionType(int code) {
            this.code = code;
        }

        /**
         * Scans the six constants; a miss returns null, unlike SignDirection which falls back to
         * UNKNOWN.
         */
        public static RestrictionType fromCode(int code) {
            for (RestrictionType type : values()) {
                if (code == type.code) {
                    return type;
                }
            }
            return null;
        }
    }

    /** 二輪車アイコンエンジン排気量 */
    public enum EngineDisplacement {
        /** 50cc */
        LESS_50CC("49"),

        /** 125cc */
        LESS_125CC("124"),

        /** 250cc */
        LESS_250CC("249"),

        /** 400cc */
        LESS_400CC("399"),

        /** 401cc */
        ABOVE_400CC("400"),;

        /**
         * Labels are strings holding the upper cc bound for each band, such as "124" for
         * LESS_125CC; callers needing a number must parse them, since comparing the strings orders
         * "400" before "49".
         */
        public final String label;
        EngineDisplacement(String label) {
            this.label = label;
        }
    }

    public enum HolidayMode {
        EXCLUDE_HOLIDAYS(0),
        INCLUDE_HOLIDAYS(1),
        IGNORE_HOLIDAYS(2);

        public final int code;
        HolidayMode(int code) {
            this.code = code;
        }

        /**
         * Only 0, 1 and 2 map to a mode; any other code, negative ones included, returns null.
         */
        public static HolidayMode fromCode(int code) {
            for (HolidayMode type : values()) {
                if (code == type.code) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum RegulationType {
        /** 通行禁止 */
        CLOSED(1),
        /** 通行可能不可 */
        TANDEM_REGULATION(32),
        /** 同一車線での規制を避けて通行可能 */
        DISPLACEMENT_REGULATION(34);

        public final int code;
        RegulationType(int code) {
            this.code = code;
        }

        /**
         * The codes are sparse, 1, 32 and 34, so neighbouring values like 2 or 33 miss and return
         * null.
         */
        public static RegulationType fromCode(int code) {
            for (RegulationType type : values()) {
                if (code == type.code) {
                    return type;
                }
            }
            return null;
        }
    }

    /** 通行止め理由 */
    public enum ClosureReason {
        /** 冬季閉鎖 */
        WINTER_CLOSED("winter"),
        /** 災害等で道路損壊の為の通行止め */
        DISASTER_CLOSED("disaster"),
        /** 二輪車通り禁止 */
        BIKE_CLOSED("bike");

        public final String label;
        ClosureReason(String label) {
            this.label = label;
        }

        /**
         * A null or empty label returns null before the loop. The comparison through
         * TextUtils.equals is exact and case-sensitive, so "Winter" or " winter" also gives null;
         * only "winter", "disaster" and "bike" match.
         */
        public static ClosureReason fromLabel(String label) {
            if (TextUtils.isEmpty(label)) {
                return null;
            }

            for (ClosureReason value : values()) {
                if (TextUtils.equals(label, value.label)) {
                    return value;
                }
            }
            return null;
        }
    }

    /** 全通止め範囲 */
    public enum ClosureScope {
        /** 範囲未指定 */
        DEFAULT("default"),
        /** 全通止め */
        ADD_CLOSED_ALL("add_closed_all");

        /**
         * Labels are "default" and "add_closed_all"; there is no fromLabel here, so parsing a
         * string means comparing it with each label.
         */
        public final String label;
        ClosureScope(String label) {
            this.label = label;
        }
    }

    /** 交通規制関連の標識の向き */
    public enum SignDirection {
        /** 判定不能 */
        UNKNOWN(0),
        /** 上り */
        UP(1),
        /** 下り */
        DOWN(2),
        /** 内回り */
        INSIDE(3),
        /** 外回り */
        OUTSIDE(4),
        /** 東行き */
        TO_EAST(5),
        /** 西行き */
        TO_WEST(6),
        /** 南行き */
        TO_SOUTH(7),
        /** 北行き */
        TO_NORTH(8);

        public final int code;
        SignDirection(int code) {
            this.code = code;
        }

        /**
         * Misses fall back to UNKNOWN, so an unlisted code such as 9 or -1 is indistinguishable
         * from an explicit 0.
         */
        public static SignDirection fromCode(int code) {
            for (SignDirection type : values()) {
                if (code == type.code) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /** 交通規制イベント種別 */
    public enum TrafficEventType {
        /**
         * Labels do not always match the constant names, for example ROAD_CLOSED is "closed" and
         * ROAD_CLOSE_LARGE_SIZE_CAR is "large_car_closed", so valueOf cannot parse them and
         * fromLabel must be used.
         */
        ROAD_CLOSED("closed"),          // 通行止め
        NO_ENTRY("no_entry"),           // 通行禁止
        ENTRY_RAMP_CLOSED("entry_closed"),      // 入口閉鎖
        ENTRY_RAMP_RESTRICTED("entry_restricted"),// 入口制限
        ROAD_CLOSE_LARGE_SIZE_CAR("large_car_closed"),//大型車両通行止め
        CHAIN("chain"),                 // チェーン装着規制
        ONE_WAY_ALTERNATE("one_way_alternate"),  // 片側交互通行
        TWO_WAY_TRAFFIC("two_way_traffic"),     // 対面通行
        LANE_REGULATION("lane"),        // 車線規制
        ACCIDENT("accident"),           // 事故
        DISABLED_VEHICLE("disabled_vehicle"),    // 故障車
        CONSTRUCTION_SITE("construction"),      // 工事
        WORK_OPERATION("work"),         // 作業
        ICE_ROAD("ice_road"),           // 凍結
        TRAFFIC_OBSTACLE("obstacle"),   // 路上障害物
        FIRE("fire"),                   // 火災
        EXIT_CLOSED("exit_closed");     // 出口閉鎖

        public final String label;
        TrafficEventType(String label) {
            this.label = label;
        }

        /**
         * Same contract as ClosureReason.fromLabel: null or empty input and any unmatched label
         * yield null, with exact, case-sensitive matching over the 17 constants.
         */
        public static TrafficEventType fromLabel(String label) {
            if (TextUtils.isEmpty(label)) {
                return null;
            }
            for (TrafficEventType value : TrafficEventType.values()) {
                if (TextUtils.equals(label, value.label)) {
                    return value;
                }
            }
            return null;
        }
    }

    public enum UpdateInterval {
        /**
         * Each interval is tied to one DateUpdateActions constant through the action field, so
         * callers go from the chosen interval straight to its timer action without a switch.
         */
        INTERVAL_1_MIN(DateUpdateActions.ACTION_UPDATE_TIMER_INTERVAL_1_MIN),
        INTERVAL_3_MIN(DateUpdateActions.ACTION_UPDATE_TIMER_INTERVAL_3_MIN),
        INTERVAL_5_MIN(DateUpdateActions.ACTION_UPDATE_TIMER_INTERVAL_5_MIN),
        INTERVAL_10_MIN(DateUpdateActions.ACTION_UPDATE_TIMER_INTERVAL_10_MIN),
        INTERVAL_DATE(DateUpdateActions.ACTION_UPDATE_TIMER_INTERVAL_DATE);

        UpdateInterval(DateUpdateActions action) {
            this.action = action;
        }
        public DateUpdateActions action;
    }

    /** 混雑度 */
    public enum CongestionLevel {
        UNKNOWN,
        FINE,
        JAM,
        CONGESTION,
        SUPER_CONGESTION;

        /**
         * The result depends on congestionCode: 3 gives CONGESTION, 2 gives JAM, 1 gives FINE, and
         * any other value, such as 0 or 4, gives UNKNOWN.
         */
        public static CongestionLevel fromCodes(int congestionCode, int heavyTrafficNumber) {
            if (congestionCode == 3) return CONGESTION;
            else if (congestionCode == 2) return JAM;
            else if (congestionCode == 1) return FINE;
            else return UNKNOWN;
        }
    }

    /**
     * 道路種別
     */
    public enum RoadClass {
        EXPRESS,            // 専用自動車道
        NATIONAL,           // 国道
        MAJOR_LOCAL,        // 主要地方道
        PREFECTURE,         // 都道府県道
        MINOR,              // その他の道路
        UNKNOWN;

        /**
         * 0, 8 and anything from 10 up are UNKNOWN; then 1 to 2 give EXPRESS, 3 NATIONAL, 4 to 5
         * MAJOR_LOCAL, 6 PREFECTURE, and 7 and 9 MINOR. The UNKNOWN check has to stay first, since
         * 0 and 8 would otherwise land in EXPRESS and MINOR. A negative code passes that check and
         * is at most 2, so it becomes EXPRESS.
         */
        public static RoadClass fromCode(int roadClass) {
            if (roadClass == 0 || roadClass == 8 || roadClass >= 10) {
                return UNKNOWN;
            }
            if (roadClass <= 2)  return EXPRESS;
            if (roadClass <= 3)  return NATIONAL;
            if (roadClass <= 5)  return MAJOR_LOCAL;
            if (roadClass <= 6)  return PREFECTURE;
            return MINOR;
        }
    }

    /**
     * 道路種別
     */
    public enum RoadType {
        ORDINARY,           // 普通道路
        EXPRESS,            // 専用道路
        ;


        /**
         * Only 1 and 2 count as EXPRESS; 0, negatives and 3 upward are ORDINARY. Codes 1 and 2 are
         * also EXPRESS in RoadClass.fromCode, though the two enums are separate types.
         */
        public static RoadType fromCode(int roadType) {
            if (roadType > 0 && roadType <= 2) {
                return EXPRESS;
            } else {
                return ORDINARY;
            }
        }
    }

    public enum FitMode {
        DEFAULT, FIT
    }

    public enum DataSource {
        /**
         * Each source keeps a lower-case string value; SourceFilter below names the same two
         * sources by constant only, adds ALL and NONE, and no method here links the two enums.
         */
        VICS("vics"), PROBE("probe");

        DataSource(String value) {
            this.value = value;
        }
        public String value;
    }

    public enum SourceFilter {
        VICS, PROBE, ALL, NONE
    }

    public enum LayerPosition {
        OVER_ROUTE_LAYER, // 経路を遮って表示
        UNDER_ROUTE_LAYER // 経路を遮らないように表示
    }

    public enum WeatherElement {
        WEATHER,        // 天気
        TEMPERATURE,    // 温度
        WIND_DIRECTION, // 風向
        ;
    }

    public enum CompassDirection {
        /** 北 */
        NORTH(0),
        /** 北北東 */
        NORTH_NORTHEAST(1),
        /** 北東 */
        NORTHEAST(2),
        /** 東北東 */
        EAST_NORTHEAST(3),
        /** 東 */
        EAST(4),
        /** 東南東 */
        EAST_SOUTHEAST(5),
        /** 南東 */
        SOUTHEAST(6),
        /** 南南東 */
        SOUTH_SOUTHEAST(7),
        /** 南 */
        SOUTH(8),
        /** 南南西 */
        SOUTH_SOUTHWEST(9),
        /** 南西 */
        SOUTHWEST(10),
        /** 西南西 */
        WEST_SOUTHWEST(11),
        /** 西 */
        WEST(12),
        /** 西北西 */
        WEST_NORTHWEST(13),
        /** 北西 */
        NORTHWEST(14),
        /** 北北西 */
        NORTH_NORTHWEST(15),
        /** 不明 */
        UNKNOWN(-1);

        /**
         * Numbers 0 to 15 step clockwise around a 16-point rose, so number × 22.5 is the bearing
         * in degrees: 4 is EAST at 90 and 10 is SOUTHWEST at 225. Anything else, 16 included,
         * falls back to UNKNOWN, which -1 also matches directly.
         */
        public static CompassDirection fromNumber(int number) {
            for (CompassDirection direction : values()) {
                if (direction.getNumber() == number) {
                    return direction;
                }
            }
            return UNKNOWN;
        }

        private int number;

        CompassDirection(final int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    public enum IntensityLevel {
        /** 0 */
        LEVEL_0(0),
        /** 1 */
        LEVEL_1(1),
        /** 2 */
        LEVEL_2(2),
        /** 3 */
        LEVEL_3(3),
        /** 4 */
        LEVEL_4(4),
        /** 5 */
        LEVEL_5(5),
        /** 6 */
        LEVEL_6(6),
        /** 7 */
        LEVEL_7(7),
        /** 8 */
        LEVEL_8(8),
        /** 9 */
        LEVEL_9(9),
        /** 10 */
        LEVEL_10(10),
        /** 11 */
        LEVEL_11(11),
        /** 12 */
        LEVEL_12(12),
        /** 13 */
        LEVEL_13(13),
        /** 14 */
        LEVEL_14(14),
        /** 15 */
        LEVEL_15(15),
        /** 不明 */
        UNKNOWN(-1);

        /**
         * Values 0 to 15 map to LEVEL_0 through LEVEL_15; every other value, including 16, returns
         * UNKNOWN, and passing -1 matches UNKNOWN's own value directly.
         */
        public static IntensityLevel fromValue(int value) {
            for (IntensityLevel level : values()) {
                if (level.getValue() == value) {
                    return level;
                }
            }
            return UNKNOWN;
        }

        private int value;

        IntensityLevel(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ForecastOffset {
        /** 現在 */
        CURRENT_TIME(0),
        /** 1時間後 */
        ONE_HOUR_AFTER(3600000),
        /** 2時間後 */
        TWO_HOUR_AFTER(7200000),
        /** 3時間後 */
        THREE_HOUR_AFTER(10800000),
        /** 4時間後 */
        FOUR_HOUR_AFTER(14400000),
        /** 5時間後 */
        FIVE_HOUR_AFTER(18000000),
        /** 6時間後 */
        SIX_HOUR_AFTER(21600000),
        /** 7時間後 */
        SEVEN_HOUR_AFTER(25200000),
        /** 8時間後 */
        EIGHT_HOUR_AFTER(28800000),
        /** 9時間後 */
        NINE_HOUR_AFTER(32400000),
        /** 10時間後 */
        TEN_HOUR_AFTER(36000000),
        /** 11時間後 */
        ELEVEN_HOUR_AFTER(39600000),
        /** 12時間後 */
        TWELVE_HOUR_AFTER(43200000),
        /** 13時間後 */
        THIRTEEN_HOUR_AFTER(46800000),
        /** 14時間後 */
        FOURTEEN_HOUR_AFTER(50400000),
        /** 15時間後 */
        FIFTEEN_HOUR_AFTER(54000000),
        /** 16時間後 */
        SIXTEEN_HOUR_AFTER(57600000),
        /** 17時間後 */
        SEVENTEEN_HOUR_AFTER(61200000),
        /** 18時間後 */
        EIGHTEEN_HOUR_AFTER(64800000),
        /** 19時間後 */
        NINETEEN_HOUR_AFTER(68400000),
        /** 20時間後 */
        TWENTY_HOUR_AFTER(72000000),
        /** 21時間後 */
        TWENTY_ONE_HOUR_AFTER(75600000),
        /** 22時間後 */
        TWENTY_TWO_HOUR_AFTER(79200000),
        /** 23時間後 */
        TWENTY_THREE_HOUR_AFTER(82800000),
        /** 24時間後 */
        TWENTY_FOUR_HOUR_AFTER(86400000),;

        /**
         * Offsets are whole hours in milliseconds, hours × 3,600,000, up to 86,400,000 for 24
         * hours, which fits well within an int.
         */
        ForecastOffset(int millis) {
            this.millis = millis;
        }
        private int millis;
    }

    public enum PrecipitationLevel {
        /** 0 */
        LEVEL_NONE(0),
        /** 小雨 */
        LEVEL_1(1),
        /** 雨 */
        LEVEL_2(2),
        /** 大雨 */
        LEVEL_3(3),
        /** 激しい雨 */
        LEVEL_4(4),;

        /**
         * Levels 0 to 4 equal the ordinal and are read back through getLevel; there is no lookup
         * from an int.
         */
        PrecipitationLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        private int level;
    }

    public enum ShortTimeOffset {
        /** 現在 */
        CURRENT_TIME(0),
        /** 10分後 */
        TEN_MINUTES_AFTER(600000),
        /** 20分後 */
        TWENTY_MINUTES_AFTER(1200000),
        /** 30分後 */
        THIRTY_MINUTES_AFTER(1800000),
        /** 40分後 */
        FORTY_MINUTES_AFTER(2400000),
        /** 50分後 */
        FIFTY_MINUTES_AFTER(3000000),
        /** 1時間後 */
        ONE_HOUR_AFTER(3600000)
        ;

        /**
         * Ten-minute steps of 600,000 ms from now up to one hour ahead; 3,000,000 ms is the
         * 50-minute entry.
         */
        ShortTimeOffset(int millis) {
            this.millis = millis;
        }
        private int millis;
    }

    public enum ScaleLevel {
        /** 0 */
        LEVEL_NONE(0),
        /** 1 */
        LEVEL_1(1),
        /** 2 */
        LEVEL_2(2),
        /** 3 */
        LEVEL_3(3),
        /** 4 */
        LEVEL_4(4),
        /** 5 */
        LEVEL_5(5),
        /** 6 */
        LEVEL_6(6),
        /** 7 */
        LEVEL_7(7),
        /** 8 */
        LEVEL_8(8),
        /** 9 */
        LEVEL_9(9),
        /** 10 */
        LEVEL_10(10),
        /** 11 */
        LEVEL_11(11),
        /** 12 */
        LEVEL_12(12),
        /** 13 */
        LEVEL_13(13),
        /** 14 */
        LEVEL_14(14),
        /** 15 */
        LEVEL_15(15);

        /**
         * Levels 0 to 15 equal the ordinal, but getLevel returns the stored value, so callers
         * should use it rather than ordinal().
         */
        ScaleLevel(int level) {
        this.level = level;
    }

        public int getLevel() {
            return level;
        }

        private int level;
    }

    public enum PastTimeOffset {
        /** 6時間前 */
        SIX_HOUR_BEFORE(-21600000),
        /** 5時間前 */
        FIVE_HOUR_BEFORE(-18000000),
        /** 4時間前 */
        FOUR_HOUR_BEFORE(-14400000),
        /** 3時間前 */
        THREE_HOUR_BEFORE(-10800000),
        /** 2時間前 */
        TWO_HOUR_BEFORE(-7200000),
        /** 1時間前 */
        ONE_HOUR_BEFORE(-3600000),
        /** 現在時刻 */
        CURRENT_TIME(0),;

        /**
         * Negative millisecond offsets declared from six hours ago up to now, so ordinal order is
         * also time order and the last constant is CURRENT_TIME at 0.
         */
        PastTimeOffset(int millis) {
            this.millis = millis;
        }
        private int millis;
    }

    /** 積雪深の閾値 **/
    public enum SnowCoverDepth {
        /** 積雪(2m以上) */
        COVER_200CM(200),
        /** 積雪(1m以上) */
        COVER_100CM(100),
        /** 積雪(50cm以上) */
        COVER_50CM(50),
        /** 積雪(20cm以上) */
        COVER_20CM(20),
        /** 積雪(5cm以上) */
        COVER_5CM(5),
        /** 積雪(3cm以上) */
        COVER_3CM(3),
        /** 積雪(1cm以上) */
        COVER_1CM(1),
        /** 積雪(1cm未満) */
        COVER_NONE(0),;

        /**
         * Built once when the enum class initialises, after all constants exist: the instance
         * initializer of this anonymous LinkedList adds each constant at the front, turning the
         * deepest-first declaration into COVER_NONE, COVER_1CM, and so on up to COVER_200CM,
         * shallowest first.
         */
        public final static Collection<SnowCoverDepth> reversedValues = new LinkedList<SnowCoverDepth>() {
            {
                for(SnowCoverDepth d : SnowCoverDepth.values()){
                    super.addFirst(d);
                }
            }
        };

        SnowCoverDepth(int depthCm) {
            this.depthCm = depthCm;
        }

        /**
         * Relies on the constants being declared deepest first: the first threshold not above
         * depth wins, so 30 skips 200, 100 and 50 and returns COVER_20CM, while exactly 100
         * returns COVER_100CM. Depth 0 reaches COVER_NONE inside the loop; a negative depth
         * matches nothing and gets the same COVER_NONE as fallback. Adding a constant out of
         * descending order would break this.
         */
        public static SnowCoverDepth fromDepth(int depth) {
            for (SnowCoverDepth snowCoverDepth : values()) {
                if (snowCoverDepth.getDepthCm() <= depth) return snowCoverDepth;
            }
            return COVER_NONE;
        }

        public int getDepthCm() {
            return depthCm;
        }

        private int depthCm;
    }

    public enum ForecastRange {
        THREE_DAYS,
        FIVE_DAYS,
    }

    /** 台風種別 **/
    public enum StormType {
        TYPHOON,
        TROPICAL_DEPRESSION,
        HURRICANE,
        EXTRA_TROPICAL_CYCLONE,
        NONE,
        ;

        /**
         * Codes 1 and 3 both give TROPICAL_DEPRESSION; any code other than 0 to 4 gives NONE,
         * which has no code of its own.
         */
        public static StormType fromCode(int code) {
            switch (code) {
                case 0: return TYPHOON;
                case 1:
                case 3: return TROPICAL_DEPRESSION;
                case 2: return HURRICANE;
                case 4: return EXTRA_TROPICAL_CYCLONE;
                default:
                    return NONE;
            }
        }
    }

    public enum WarningLevel {
        /** 0 */
        LEVEL_0(0),
        /** 1 */
        LEVEL_1(1),
        /** 2 */
        LEVEL_2(2),
        /** 3 */
        LEVEL_3(3),
        /** 4 */
        LEVEL_4(4),
        /** 5 */
        LEVEL_5(5),
        /** 6 */
        LEVEL_6(6),
        /** 7 */
        LEVEL_7(7),
        /** 8 */
        LEVEL_8(8),
        /** 9 */
        LEVEL_9(9),
        /** 10 */
        LEVEL_10(10),
        /** 11 */
        LEVEL_11(11),
        /** 12 */
        LEVEL_12(12),
        /** 13 */
        LEVEL_13(13),
        /** 14 */
        LEVEL_14(14),;

        /**
         * Levels 0 to 14 equal the ordinal; unlike RiskLevel there is no lookup, so an int has to
         * be matched against getLevel by the caller.
         */
        WarningLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        private int level;
    }

    public enum AlertLevel {
        /** 0 */
        LEVEL_0(0),
        /** 1 */
        LEVEL_1(1),
        /** 2 */
        LEVEL_2(2),
        /** 3 */
        LEVEL_3(3),
        /** 4 */
        LEVEL_4(4),
        /** 5 */
        LEVEL_5(5),
        /** 6 */
        LEVEL_6(6),;

        /**
         * Levels 0 to 6, stored as given and read back through getLevel.
         */
        AlertLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        private int level;
    }



    // 相対時刻
    public enum RelativeTimeOffset {
        /** 1時間前 */
        ONE_HOUR_BEFORE(-3600000),
        /** 50分前 */
        FIFTY_MINUTES_BEFORE(-3000000),
        /** 40分前 */
        FORTY_MINUTES_BEFORE(-2400000),
        /** 30分前 */
        THIRTY_MINUTES_BEFORE(-1800000),
        /** 20分前 */
        TWENTY_MINUTES_BEFORE(-1200000),
        /** 10分前 */
        TEN_MINUTES_BEFORE(-600000),

        /** 現在時刻 */
        CURRENT_TIME(0),

        /** 10分後 */
        TEN_MINUTES_AFTER(600000),
        /** 20分後 */
        TWENTY_MINUTES_AFTER(1200000),
        /** 30分後 */
        THIRTY_MINUTES_AFTER(1800000),
        /** 40分後 */
        FORTY_MINUTES_AFTER(2400000),
        /** 50分後 */
        FIFTY_MINUTES_AFTER(3000000),

        /** 1時間後 */
        ONE_HOUR_AFTER(3600000),
        /** 2時間後 */
        TWO_HOUR_AFTER(7200000),
        /** 3時間後 */
        THREE_HOUR_AFTER(10800000),
        /** 4時間後 */
        FOUR_HOUR_AFTER(14400000),
        /** 5時間後 */
        FIVE_HOUR_AFTER(18000000),
        /** 6時間後 */
        SIX_HOUR_AFTER(21600000),;

        /**
         * Offsets in milliseconds, declared in time order; the step is ten minutes within an hour
         * on either side of now and one hour from one to six hours after, so TWO_HOUR_AFTER is
         * 7,200,000.
         */
        RelativeTimeOffset(int millis) {
            this.millis = millis;
        }
        private int millis;
    }

    public enum ForwardTimeOffset {
        /** 現在時刻 */
        CURRENT_TIME(0),
        /** 現在時刻の1時間後 */
        ONE_HOUR_AFTER(3600000),
        /** 現在時刻の2時間後 */
        TWO_HOUR_AFTER(7200000),
        /** 現在時刻の3時間後 */
        THREE_HOUR_AFTER(10800000),
        /** 現在時刻の4時間後 */
        FOUR_HOUR_AFTER(14400000),
        /** 現在時刻の5時間後 */
        FIVE_HOUR_AFTER(18000000),
        /** 現在時刻の6時間後 */
        SIX_HOUR_AFTER(21600000),
        /** 現在時刻の7時間後 */
        SEVEN_HOUR_AFTER(25200000),
        /** 現在時刻の8時間後 */
        EIGHT_HOUR_AFTER(28800000),
        /** 現在時刻の9時間後 */
        NINE_HOUR_AFTER(32400000),
        /** 現在時刻の10時間後 */
        TEN_HOUR_AFTER(36000000),
        /** 現在時刻の11時間後 */
        ELEVEN_HOUR_AFTER(39600000),
        /** 現在時刻の12時間後 */
        TWELVE_HOUR_AFTER(43200000),
        /** 現在時刻の13時間後 */
        THIRTEEN_HOUR_AFTER(46800000),
        /** 現在時刻の14時間後 */
        FOURTEEN_HOUR_AFTER(50400000),
        /** 現在時刻の15時間後 */
        FIFTEEN_HOUR_AFTER(54000000),
        /** 現在時刻の16時間後 */
        SIXTEEN_HOUR_AFTER(57600000),
        /** 現在時刻の17時間後 */
        SEVENTEEN_HOUR_AFTER(61200000),
        /** 現在時刻の18時間後 */
        EIGHTEEN_HOUR_AFTER(64800000),
        /** 現在時刻の19時間後 */
        NINETEEN_HOUR_AFTER(68400000),
        /** 現在時刻の20時間後 */
        TWENTY_HOUR_AFTER(72000000),
        /** 現在時刻の21時間後 */
        TWENTY_ONE_HOUR_AFTER(75600000),
        /** 現在時刻の22時間後 */
        TWENTY_TWO_HOUR_AFTER(79200000),
        /** 現在時刻の23時間後 */
        TWENTY_THREE_HOUR_AFTER(82800000),
        /** 現在時刻の24時間後 */
        TWENTY_FOUR_HOUR_AFTER(86400000),;

        /**
         * Hourly offsets from now to 24 hours ahead, with the same millisecond values as
         * ForecastOffset; the two enums are distinct types and nothing here converts between them.
         */
        ForwardTimeOffset(int millis) {
            this.millis = millis;
        }
        private int millis;
    }

    public enum RoadSurfaceState {
        /** 路面情報なし */
        NONE(0),
        /** 湿潤 */
        FINE(1),
        /** シャーベット(半凍結) */
        SHERBET(2),
        /** 圧雪/アイスバーン/凍結 */
        FROZEN(3),
        /** 凍結(全域) */
        COMPACTED_SNOW(4);

        /**
         * Codes 0 to 4 follow declaration order and are read back through getCode.
         */
        RoadSurfaceState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
        private int code;
    }

    public enum TimeOffset {
        /** 1時間前 */
        ONE_HOUR_BEFORE(-3600000),
        /** 現在時刻 */
        CURRENT_TIME(0),
        /** 1時間後 */
        ONE_HOUR_AFTER(3600000),
        /** 2時間後 */
        TWO_HOUR_AFTER(7200000),
        /** 3時間後 */
        THREE_HOUR_AFTER(10800000),
        /** 4時間後 */
        FOUR_HOUR_AFTER(14400000),
        /** 5時間後 */
        FIVE_HOUR_AFTER(18000000),
        /** 6時間後 */
        SIX_HOUR_AFTER(21600000),
        /** 7時間後 */
        SEVEN_HOUR_AFTER(25200000),
        /** 8時間後 */
        EIGHT_HOUR_AFTER(28800000),
        /** 9時間後 */
        NINE_HOUR_AFTER(32400000),
        /** 10時間後 */
        TEN_HOUR_AFTER(36000000),
        /** 11時間後 */
        ELEVEN_HOUR_AFTER(39600000),
        /** 12時間後 */
        TWELVE_HOUR_AFTER(43200000),
        /** 13時間後 */
        THIRTEEN_HOUR_AFTER(46800000),
        /** 14時間後 */
        FOURTEEN_HOUR_AFTER(50400000),
        /** 15時間後 */
        FIFTEEN_HOUR_AFTER(54000000),
        /** 16時間後 */
        SIXTEEN_HOUR_AFTER(57600000),
        /** 17時間後 */
        SEVENTEEN_HOUR_AFTER(61200000),
        /** 18時間後 */
        EIGHTEEN_HOUR_AFTER(64800000),
        /** 19時間後 */
        NINETEEN_HOUR_AFTER(68400000),
        /** 20時間後 */
        TWENTY_HOUR_AFTER(72000000),
        /** 21時間後 */
        TWENTY_ONE_HOUR_AFTER(75600000),
        /** 22時間後 */
        TWENTY_TWO_HOUR_AFTER(79200000),
        /** 23時間後 */
        TWENTY_THREE_HOUR_AFTER(82800000),
        /** 24時間後 */
        TWENTY_FOUR_HOUR_AFTER(86400000),;

        /**
         * Starts one hour before now and then steps hourly from now to 24 hours after, so ordinal
         * 0 is the only past entry.
         */
        TimeOffset(int millis) {
            this.millis = millis;
        }
        private int millis;
    }

    /**
     * Has no stored value, so the only number attached to each constant is its ordinal: NONE is 0
     * and SIX_HOUR is 1.
     */
    public enum StartHour {
        // 空白
        NONE,
        // 6時
        SIX_HOUR,
        // 7時
        SEVEN_HOUR,
        // 8時
        EIGHT_HOUR,
        // 9時
        NINE_HOUR,
        // 10時
        TEN_HOUR,
        // 11時
        ELEVEN_HOUR,
        // 12時
        TWELVE_HOUR,
        // 13時
        THIRTEEN_HOUR,
        // 14時
        FOURTEEN_HOUR,
        // 15時
        FIFTEEN_HOUR,
        // 16時
        SIXTEEN_HOUR,
        // 17時
        SEVENTEEN_HOUR,
        // 18時
        EIGHTEEN_HOUR,
    }

    public enum WeatherCode {
        /** 気象情報なし */
        NONE(0),
        /** 晴れ */
        SUNNY(1),
        /** 曇り */
        CLOUDY(4),
        /** 雨 */
        RAINY(7),
        /** 雨/雪 */
        RAINY_OR_SNOWY(10),
        /** 雪 */
        SNOWY(13);

        /**
         * Codes step by three after NONE: 0, 1, 4, 7, 10, 13, so values between them, such as 2,
         * have no constant and nothing here maps them back.
         */
        WeatherCode(int code) {
            this.code = code;
        }
        private int code;

        public int getCode() {
            return code;
        }
    }

    public enum LaterTimeOffset {
        /** 現在時刻の1時間後 */
        ONE_HOUR_AFTER(3600000),
        /** 現在時刻の2時間後 */
        TWO_HOUR_AFTER(7200000),
        /** 現在時刻の3時間後 */
        THREE_HOUR_AFTER(10800000),
        /** 現在時刻の4時間後 */
        FOUR_HOUR_AFTER(14400000),
        /** 現在時刻の5時間後 */
        FIVE_HOUR_AFTER(18000000),
        /** 現在時刻の6時間後 */
        SIX_HOUR_AFTER(21600000),
        /** 現在時刻の7時間後 */
        SEVEN_HOUR_AFTER(25200000),
        /** 現在時刻の8時間後 */
        EIGHT_HOUR_AFTER(28800000),
        /** 現在時刻の9時間後 */
        NINE_HOUR_AFTER(32400000),
        /** 現在時刻の10時間後 */
        TEN_HOUR_AFTER(36000000),
        /** 現在時刻の11時間後 */
        ELEVEN_HOUR_AFTER(39600000),
        /** 現在時刻の12時間後 */
        TWELVE_HOUR_AFTER(43200000),
        /** 現在時刻の13時間後 */
        THIRTEEN_HOUR_AFTER(46800000),
        /** 現在時刻の14時間後 */
        FOURTEEN_HOUR_AFTER(50400000),
        /** 現在時刻の15時間後 */
        FIFTEEN_HOUR_AFTER(54000000),
        /** 現在時刻の16時間後 */
        SIXTEEN_HOUR_AFTER(57600000),
        /** 現在時刻の17時間後 */
        SEVENTEEN_HOUR_AFTER(61200000),
        /** 現在時刻の18時間後 */
        EIGHTEEN_HOUR_AFTER(64800000),
        /** 現在時刻の19時間後 */
        NINETEEN_HOUR_AFTER(68400000),
        /** 現在時刻の20時間後 */
        TWENTY_HOUR_AFTER(72000000),
        /** 現在時刻の21時間後 */
        TWENTY_ONE_HOUR_AFTER(75600000),
        /** 現在時刻の22時間後 */
        TWENTY_TWO_HOUR_AFTER(79200000),
        /** 現在時刻の23時間後 */
        TWENTY_THREE_HOUR_AFTER(82800000),
        /** 現在時刻の24時間後 */
        TWENTY_FOUR_HOUR_AFTER(86400000),;

        /**
         * Like ForwardTimeOffset but without CURRENT_TIME, so the first constant is one hour ahead
         * and ordinal plus one gives the hour count.
         */
        LaterTimeOffset(int millis) {
            this.millis = millis;
        }
        private int millis;
    }

    public enum GradeLevel {
        /** 1 */
        LEVEL_1(1),
        /** 2 */
        LEVEL_2(2),
        /** 3 */
        LEVEL_3(3),
        /** 4 */
        LEVEL_4(4),
        /** 5 */
        LEVEL_5(5),
        /** 6 */
        LEVEL_6(6),
        /** 7 */
        LEVEL_7(7),
        /** 8 */
        LEVEL_8(8),
        /** 9 */
        LEVEL_9(9),
        /** 10 */
        LEVEL_10(10),
        /** 11 */
        LEVEL_11(11),
        /** 12 */
        LEVEL_12(12),
        /** 13 */
        LEVEL_13(13);

        /**
         * Levels start at 1, so getLevel equals ordinal plus one: LEVEL_1 has ordinal 0.
         */
        GradeLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        private int level;
    }

    public enum FollowMode {
        NONE, FOLLOW, FOLLOW_HEADINGUP, FOLLOW_NORTHING
    }

    public enum RiskLevel {
        /** 0 */
        LEVEL_NONE(0),
        /** 1 */
        LEVEL_1(1),
        /** 2 */
        LEVEL_2(2),
        /** 3 */
        LEVEL_3(3),
        /** 4 */
        LEVEL_4(4),
        /** 5 */
        LEVEL_5(5),
        /** 6 */
        LEVEL_6(6),
        /** 7 */
        LEVEL_7(7),
        /** 8 */
        LEVEL_8(8),
        /** 9 */
        LEVEL_9(9),;

        RiskLevel(int level) {
            this.level = level;
        }

        /**
         * Unlisted values fall back to LEVEL_NONE, so 10 or -1 reads the same as an explicit 0.
         */
        public static RiskLevel fromValue(int value) {
            for (RiskLevel level : values()) {
                if (level.getValue() == value) {
                    return level;
                }
            }
            return LEVEL_NONE;
        }

        public int getValue() {
            return level;
        }

        private int level;

    }

    public enum ResultCode {
        FAILURE_WILL_RETRY, SUCCESS_AS_EMPTY_DATA
    }

    public enum MapFocusMode {
        MAP_CENTER, TOUCH_FOCUS
    }

    public enum MapFocusModeWithCentering {
        MAP_CENTER, TOUCH_FOCUS, TOUCH_FOCUS_CENTERFING
    }

    public enum AnchorPosition {
        /**
         * Values number a 3×3 grid row by row from the top: value = row × 3 + column + 1, so
         * BOTTOM_RIGHT at row 2, column 2 is 9 and CENTER is 5.
         */
        TOP_LEFT(1),
        TOP(2),
        TOP_RIGHT(3),
        LEFT(4),
        CENTER(5),
        RIGHT(6),
        BOTTOM_LEFT(7),
        BOTTOM(8),
        BOTTOM_RIGHT(9),;

        /**
         * The switch lists each value explicitly instead of reading the value field, so changing a
         * constructor argument would not change this mapping. Anything outside 1 to 9, 0 included,
         * returns TOP_LEFT.
         */
        public static AnchorPosition fromValue(int value) {
            switch (value) {
                case 1:
                    return TOP_LEFT;
                case 2:
                    return TOP;
                case 3:
                    return TOP_RIGHT;
                case 4:
                    return LEFT;
                case 5:
                    return CENTER;
                case 6:
                    return RIGHT;
                case 7:
                    return BOTTOM_LEFT;
                case 8:
                    return BOTTOM;
                case 9:
                    return BOTTOM_RIGHT;
                default:
                    return TOP_LEFT;
            }
        }

        int value;
        AnchorPosition(int value) {
            this.value = value;
        }
    }

    public enum RelativePosition {
        LEFT_OF,
        RIGHT_OF,
        ABOVE,
        BELOW,
        OVER;
    }

    public enum GuidanceMode {
        ALL_CLEAR, STEP_BY_STEP
    }

    public enum MapMode {
        /**
         * Codes 0 to 5 follow declaration order and are read through getCode; no lookup from a
         * code is defined.
         */
        NORMAL(0),
        INTERSECTION_ORDINARY(1),
        INTERSECTION_EXPRESS(2),
        INDOOR_MAP(3),
        TRAFFIC_INFO(4),
        ROUTE_CUSTOMIZE(5);

        MapMode(int code) {
            this.code = code;
        }
        int code;

        public int getCode() {
            return code;
        }
    }

    public enum DisplayMode {
        /**
         * DAY is 0 while NIGHT and AUTOMATIC are single bits, 16 (bit 4) and 32 (bit 5); DAY
         * therefore sets no bit, so a mask test can find NIGHT or AUTOMATIC but DAY only as the
         * absence of both.
         */
        DAY(0),
        NIGHT(1 << 4),
        AUTOMATIC(1 << 5);

        DisplayMode(int code) {
            this.code = code;
        }
        int code;

        public int getCode() {
            return code;
        }
    }

    public enum MapCategory {
        DEFAULT,
        TOWN,
        ;
    }

    public enum MapType {
        NORMAL, SATELLITE
    }

    public enum UnitType {
        /**
         * Labels "degree" and "millisec" are returned by getLabel; the field has package access,
         * so code in app.traffic can also read it directly.
         */
        DEGREE("degree"),
        MILLI_SEC("millisec"),
        ;

        UnitType(String label) {
            this.label = label;
        }
        String label;

        public String getLabel() {
            return label;
        }

    }

    public enum RenderType {
        SURFACE, TEXTURE
    }
}
