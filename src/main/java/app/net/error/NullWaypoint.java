/*
 * A second single session error reachable only through INSTANCE, built the same way as NullRoute.
 */
package app.net.error;

public final class NullWaypoint extends AppError.SessionException {

    public static final NullWaypoint INSTANCE = new NullWaypoint();

    private NullWaypoint() {
        super(null);
    }

}
