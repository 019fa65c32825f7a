package hd;

import com.google.android.datatransport.runtime.TransportContext;

public interface e_2 {
    /**
     * c_2 implements this on an executor and reports the outcome through the callback.
     */
    void a(TransportContext context, com.google.android.datatransport.runtime.EventInternal event, com.google.android.datatransport.TransportScheduleCallback callback);
}
