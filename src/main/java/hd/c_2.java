/*
 * Schedules datatransport events without blocking the caller. Method a hands the work to the
 * executor. That task looks up the backend by name and decorates the event, then persists it and
 * schedules a delivery job inside the guard's critical section. Each outcome goes to the callback,
 * with null for success and an exception otherwise, and failures are also logged as warnings.
 */
package hd;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.backends.TransportBackend;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class c_2 implements e_2 {
    private static final Logger f = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor b;
    private final com.google.android.datatransport.runtime.backends.BackendRegistry c;
    private final WorkScheduler a;
    private final com.google.android.datatransport.runtime.scheduling.persistence.EventStore d;
    private final SynchronizationGuard e;

    public c_2(Executor executor, com.google.android.datatransport.runtime.backends.BackendRegistry registry, WorkScheduler store, com.google.android.datatransport.runtime.scheduling.persistence.EventStore sink, SynchronizationGuard timer) {
        b = executor;
        c = registry;
        a = store;
        d = sink;
        e = timer;
    }

    /**
     * Runs under the guard, so storing the event and scheduling the job happen together. The 1 is
     * passed as the attempt number, and the null return only satisfies the critical-section
     * lambda.
     */
    private Object d(TransportContext context, com.google.android.datatransport.runtime.EventInternal event) {
        d.persist(context, event);
        a.schedule(context, 1);
        return null;
    }

    // Looks up the backend for the context, decorates the event and hands it to the timer
    private void e(TransportContext context, com.google.android.datatransport.TransportScheduleCallback callback, com.google.android.datatransport.runtime.EventInternal event) {
        try {
            TransportBackend backend = c.get(context.getBackendName());
            // An unregistered backend name stops here with an IllegalArgumentException sent to the
            // callback, and nothing is stored.
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", context.getBackendName());
                f.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
                return;
            }
            com.google.android.datatransport.runtime.EventInternal decorated = backend.decorate(event);
            e.runCriticalSection(() -> d(context, decorated));
            callback.onSchedule(null);
        } catch (Exception ex) {
            f.warning("Error scheduling event " + ex.getMessage());
            callback.onSchedule(ex);
        }
    }

    @Override
    public void a(TransportContext context, com.google.android.datatransport.runtime.EventInternal event, com.google.android.datatransport.TransportScheduleCallback callback) {
        // Returns as soon as the task is queued; the lookup, the storage and the callback all
        // happen inside that task.
        b.execute(() -> e(context, callback, event));
    }
}
