/*
 * Single shared validation error, reachable only through INSTANCE, whose private constructor
 * passes null to the parent.
 */
package app.net.error;

public final class NullMarker extends AppError.ValidationException {

    public static final NullMarker INSTANCE = new NullMarker();

    private NullMarker() {
        super(null);
    }

}
