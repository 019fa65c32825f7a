package hd;

import dd.b_2;

import hm.a_2;

import id.x_2;

import java.util.concurrent.Executor;

/**
 * Each get() builds a new c_2 from the five providers.
 */
public final class d_2 implements b_2<c_2> {
    private final a_2<Executor> a;
    private final a_2<cd.e_2> b;
    private final a_2<x_2> c;
    private final a_2<jd.d_2> d;
    private final a_2<kd.b_2> e;

    public d_2(a_2<Executor> executorProvider, a_2<cd.e_2> registryProvider, a_2<x_2> storeProvider, a_2<jd.d_2> sinkProvider, a_2<kd.b_2> timerProvider) {
        a = executorProvider;
        b = registryProvider;
        c = storeProvider;
        d = sinkProvider;
        e = timerProvider;
    }

    public static d_2 a(a_2<Executor> executorProvider, a_2<cd.e_2> registryProvider, a_2<x_2> storeProvider, a_2<jd.d_2> sinkProvider, a_2<kd.b_2> timerProvider) {
        return new d_2(executorProvider, registryProvider, storeProvider, sinkProvider, timerProvider);
    }

    /**
     * Arguments reach c_2 in its constructor order: executor, registry, store, sink, timer. Keep
     * this order if either signature changes.
     */
    public static c_2 c(Executor executor, cd.e_2 registry, x_2 store, jd.d_2 sink, kd.b_2 timer) {
        return new c_2(executor, registry, store, sink, timer);
    }

    @Override
    public c_2 get() {
        return c(a.get(), b.get(), c.get(), d.get(), e.get());
    }
}
