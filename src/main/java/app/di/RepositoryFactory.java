package app.di;

import app.data.repository.LocationScorer;

import gm.d_2;

import hm.a_2;

public final class RepositoryFactory implements a_2 {

    public static final LocationScorer provideRepository() {
        // Delegates to the module singleton, so no per-call state lives here.
        LocationScorer result = d_2.d(RepositoryModule.INSTANCE.getRepository());
        return result;
    }
}
