/*
 * Dagger factory that derives a SchedulerConfig from a Clock through
 * SchedulingConfigModule.config, reading the clock provider again on each get.
 */
package hd;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

public final class g_2 implements Factory<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> {
    private final Provider<com.google.android.datatransport.runtime.time.Clock> a;

    public g_2(Provider<com.google.android.datatransport.runtime.time.Clock> clockProvider) {
        a = clockProvider;
    }

    public static com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig a(com.google.android.datatransport.runtime.time.Clock clock) {
        // checkNotNull turns a null config into a NullPointerException carrying this message
        // instead of passing null on.
        return com.google.android.datatransport.runtime.dagger.internal.Preconditions.checkNotNull(com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule.config(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static way to build the factory from a clock provider, equivalent to the constructor.
     */
    public static g_2 b(Provider<com.google.android.datatransport.runtime.time.Clock> clockProvider) {
        return new g_2(clockProvider);
    }

    @Override
    public com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig get() {
        return a(a.get());
    }
}
