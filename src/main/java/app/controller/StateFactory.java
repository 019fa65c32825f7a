/*
 * Factory whose create returns a new ControllerHelper on every call.
 */
package app.controller;

public final class StateFactory {
    public static ControllerHelper create() {
        return new ControllerHelper();
    }
}
