package hd;

import dd.b_2;

import hm.a_2;

public final class g_2 implements b_2<id.f_2> {
    private final a_2<ld.a_2> a;

    /**
     * The clock is read only when get() is called.
     */
    public g_2(a_2<ld.a_2> clockProvider) {
        a = clockProvider;
    }

    public static id.f_2 a(ld.a_2 clock) {
        return dd.d_2.c(f_2.a(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static g_2 b(a_2<ld.a_2> clockProvider) {
        return new g_2(clockProvider);
    }

    @Override
    public id.f_2 get() {
        return a(a.get());
    }
}
