/*
 * Single shared session error, reachable only through INSTANCE, whose private constructor passes
 * null to the parent.
 */
package app.net.error;

public final class NullRoute extends AppError.SessionException {

    public static final NullRoute INSTANCE = new NullRoute();

    private NullRoute() {
        super(null);
    }

}
