/*
 * Abstracts a LocalDateTime source behind the single method now2.
 */
package app.clock;

import java.time.LocalDateTime;

public interface Clock {

    LocalDateTime now2();

}
