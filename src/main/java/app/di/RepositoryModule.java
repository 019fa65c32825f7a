/*
 * Singleton whose getRepository returns LocationAccuracy.INSTANCE as the LocationScorer; the
 * private constructor leaves INSTANCE as the sole instance.
 */
package app.di;

import app.data.repository.LocationScorer;
import app.location3.LocationAccuracy;

public final class RepositoryModule {
    public static final app.di.RepositoryModule INSTANCE = new app.di.RepositoryModule();

    public final LocationScorer getRepository() {
        return LocationAccuracy.INSTANCE;
    }

    private RepositoryModule() {
        super();
    }
}
