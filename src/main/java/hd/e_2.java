package hd;

import bd.p_2;

public interface e_2 {
    /**
     * c_2 implements this on an executor and reports the outcome through the callback.
     */
    void a(p_2 context, bd.i_2 event, zc.h_2 callback);
}
