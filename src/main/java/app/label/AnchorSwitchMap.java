/*
 * Declares an empty final class with no members, state or behavior.
 */
package app.label;

public final class AnchorSwitchMap {

}
