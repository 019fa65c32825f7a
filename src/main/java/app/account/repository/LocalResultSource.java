package app.account.repository;

import app.result.Result;

import im.k0_2;

import mm.d_2;

public interface LocalResultSource {

    /**
     * The outcome arrives through the continuation as a Result wrapping k0_2.
     */
    Object fetch(d_2<? super Result<k0_2>> continuation);
}
