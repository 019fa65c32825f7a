package app.token;

import im.k0_2;

import ln.f_2;

import mm.d_2;

/**
 * The write side saves one token; the read side exposes it through observeToken.
 */
public interface TokenStore {
    public abstract Object saveToken(String token, d_2<? super k0_2> continuation);
    public abstract f_2<String> observeToken();
}
