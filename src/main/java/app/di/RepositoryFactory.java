/*
 * Static Dagger provider returning the LocationScorer from RepositoryModule.INSTANCE, rejecting
 * null through checkNotNullFromProvides.
 */
package app.di;

import app.data.repository.LocationScorer;

import dagger.internal.Preconditions;


public final class RepositoryFactory {

    public static final LocationScorer provideRepository() {
        LocationScorer result = Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.getRepository());
        return result;
    }
}
