/*
 * Immutable value holding the OS release, OS code name and rooted flag for a Crashlytics
 * session-data record. The constructor rejects null strings, which lets equals, hashCode and
 * toString use the fields without null checks.
 */
package sf;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

final class a0_2 extends StaticSessionData.OsData {
    private final String osRelease;
    private final String osCodeName;
    private final boolean rooted;

    a0_2(String osRelease, String osCodeName, boolean rooted) {
        // Each check runs before its field is set, so a null release fails with Null osRelease
        // before the code name is examined.
        if (osRelease == null) {
            throw new NullPointerException("Null osRelease");
        }
        this.osRelease = osRelease;
        if (osCodeName == null) {
            throw new NullPointerException("Null osCodeName");
        }
        this.osCodeName = osCodeName;
        this.rooted = rooted;
    }

    @Override
    public boolean isRooted() {
        return rooted;
    }

    @Override
    public String osCodeName() {
        return osCodeName;
    }

    @Override
    public String osRelease() {
        return osRelease;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any StaticSessionData.OsData and compares through its accessors, so other implementations with
        // equal values count as equal.
        if (o instanceof StaticSessionData.OsData) {
            StaticSessionData.OsData that = (StaticSessionData.OsData) o;
            // String.equals is called on this side's fields, which the constructor keeps non-null.
            return this.osRelease.equals(that.osRelease())
                    && this.osCodeName.equals(that.osCodeName())
                    && this.rooted == that.isRooted();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and multiplies by 1000003 before XORing in each field's hash, so field order
        // changes the result.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.osRelease.hashCode();
        h$ *= 1000003;
        h$ ^= this.osCodeName.hashCode();
        h$ *= 1000003;
        // True XORs in 1231 and false 1237, the values Boolean.hashCode gives.
        h$ ^= this.rooted ? 1231 : 1237;
        return h$;
    }

    @Override
    public String toString() {
        return "OsData{"
                + "osRelease=" + osRelease + ", "
                + "osCodeName=" + osCodeName + ", "
                + "isRooted=" + rooted
                + "}";
    }
}
