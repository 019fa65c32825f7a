/*
 * Contract that turns a FormatItem into a label string and gives access to an AppEnvironment.
 */
package app.format;

import format.FormatItem;

public interface LabelFormatter {
    String format(FormatItem formatItem);
    AppEnvironment getConfig();
}
