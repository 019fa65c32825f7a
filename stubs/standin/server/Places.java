package standin.server;

import static standin.server.Json.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server (see {@link StandInServer}): a small place
 * list for place search by name and for the address of a coordinate.
 */
final class Places {

    /** name, spot code, address name, address code, lat, lon */
    private static final Object[][] PLACES = {
            {"Tokyo Station", "S0001", "Marunouchi 1-chome, Chiyoda-ku, Tokyo", "13101001", 35.681236, 139.767125},
            {"Shinjuku Station", "S0002", "Shinjuku 3-chome, Shinjuku-ku, Tokyo", "13104003", 35.690921, 139.700258},
            {"Shibuya Station", "S0003", "Dogenzaka 1-chome, Shibuya-ku, Tokyo", "13113001", 35.658034, 139.701636},
            {"Ueno Park", "S0004", "Uenokoen, Taito-ku, Tokyo", "13106002", 35.714765, 139.773653},
            {"Tokyo Tower", "S0005", "Shibakoen 4-chome, Minato-ku, Tokyo", "13103004", 35.658581, 139.745433},
            {"Shinagawa Station", "S0006", "Takanawa 3-chome, Minato-ku, Tokyo", "13103005", 35.628471, 139.738760},
            {"Ikebukuro Station", "S0007", "Minamiikebukuro 1-chome, Toshima-ku, Tokyo", "13116001", 35.728926, 139.710380},
            {"Yokohama Station", "S0008", "Takashima 2-chome, Nishi-ku, Yokohama", "14103001", 35.465798, 139.622314},
            {"Osaka Station", "S0009", "Umeda 3-chome, Kita-ku, Osaka", "27127001", 34.702485, 135.495951},
            {"Nagoya Station", "S0010", "Meieki 1-chome, Nakamura-ku, Nagoya", "23105001", 35.170915, 136.881537},
            {"Kyoto Station", "S0011", "Higashishiokoji-cho, Shimogyo-ku, Kyoto", "26106001", 34.985849, 135.758767},
            {"Sapporo Station", "S0012", "Kita 6-jo Nishi 4-chome, Kita-ku, Sapporo", "01101001", 43.068661, 141.350755},
    };

    /** Within this distance of a place, a coordinate is at that spot. */
    private static final double SPOT_RADIUS_METRES = 300;

    private Places() {
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6_371_000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Places whose name or address contains {@code name}, ignoring case. */
    static List<Object[]> byName(String name) {
        List<Object[]> found = new ArrayList<>();
        if (name == null || name.isBlank()) return found;
        String n = name.toLowerCase(Locale.ROOT).trim();
        for (Object[] p : PLACES) {
            if (((String) p[0]).toLowerCase(Locale.ROOT).contains(n) || ((String) p[2]).toLowerCase(Locale.ROOT).contains(n)) found.add(p);
        }
        return found;
    }

    static Map<String, Object> poi(Object[] p) {
        return obj("coord", obj("lat", p[4], "lon", p[5]),
                "spot", obj("name", p[0], "code", p[1]),
                "address", obj("name", p[2], "code", p[3], "hasChildren", false));
    }

    /** The coordinate itself, the spot within {@link #SPOT_RADIUS_METRES} and the nearest place's address. */
    static Map<String, Object> address(double lat, double lon) {
        Object[] nearest = null;
        double best = Double.MAX_VALUE;
        for (Object[] p : PLACES) {
            double d = distance(lat, lon, (Double) p[4], (Double) p[5]);
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        return obj("coord", obj("lat", lat, "lon", lon),
                "spot", best <= SPOT_RADIUS_METRES ? obj("name", nearest[0], "code", nearest[1]) : null,
                "address", obj("name", nearest[2], "code", nearest[3], "hasChildren", false));
    }
}
