package app.request;

import im.k0_2;

import java.util.Map;

import ln.f_2;

import mm.d_2;

public interface HeaderStore {

    /**
     * Same two methods as HeaderRepository: save and flow().
     */
    Object save(Map<String, String> map, d_2<? super k0_2> continuation);

    f_2<Map<String, String>> flow();

}
