package hd;

import android.content.Context;

import dd.b_2;

import hm.a_2;

import id.x_2;

public final class i_2 implements b_2<x_2> {
    private final a_2<Context> a;
    private final a_2<jd.d_2> b;
    private final a_2<id.f_2> c;
    private final a_2<ld.a_2> d;

    /**
     * Providers are only stored here; none is read until get().
     */
    public i_2(a_2<Context> contextProvider, a_2<jd.d_2> sinkProvider, a_2<id.f_2> configProvider, a_2<ld.a_2> clockProvider) {
        a = contextProvider;
        b = sinkProvider;
        c = configProvider;
        d = clockProvider;
    }

    public static i_2 a(a_2<Context> contextProvider, a_2<jd.d_2> sinkProvider, a_2<id.f_2> configProvider, a_2<ld.a_2> clockProvider) {
        return new i_2(contextProvider, sinkProvider, configProvider, clockProvider);
    }

    public static x_2 c(Context context, jd.d_2 sink, id.f_2 config, ld.a_2 clock) {
        return dd.d_2.c(h_2.a(context, sink, config, clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public x_2 get() {
        // Each call reads all four providers and builds through c.
        return c(a.get(), b.get(), c.get(), d.get());
    }
}
