package hd;

import bd.p_2;
import bd.u_2;

import cd.m_2;

import id.x_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import kd.b_2;

public class c_2 implements e_2 {
    private static final Logger f = Logger.getLogger(u_2.class.getName());
    private final Executor b;
    private final cd.e_2 c;
    private final x_2 a;
    private final jd.d_2 d;
    private final b_2 e;

    public c_2(Executor executor, cd.e_2 registry, x_2 store, jd.d_2 sink, b_2 timer) {
        b = executor;
        c = registry;
        a = store;
        d = sink;
        e = timer;
    }

    /**
     * Runs when the timer fires. The sink gets the event before the store is called with 1.
     */
    private Object d(p_2 context, bd.i_2 event) {
        d.p(context, event);
        a.b(context, 1);
        return null;
    }

    // Looks up the backend for the context, decorates the event and hands it to the timer
    private void e(p_2 context, zc.h_2 callback, bd.i_2 event) {
        try {
            m_2 backend = c.get(context.b());
            // An unregistered backend fails through the callback with IllegalArgumentException,
            // not by throwing.
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", context.b());
                f.warning(message);
                callback.a(new IllegalArgumentException(message));
                return;
            }
            // The decorated event, not the original, is what the sink later receives.
            bd.i_2 decorated = backend.a(event);
            e.g(() -> d(context, decorated));
            // Success is reported once the work is scheduled, before d runs.
            callback.a(null);
        } catch (Exception ex) {
            f.warning("Error scheduling event " + ex.getMessage());
            callback.a(ex);
        }
    }

    @Override
    public void a(p_2 context, bd.i_2 event, zc.h_2 callback) {
        b.execute(() -> e(context, callback, event));
    }
}
