package com.mellalor.fidoclient.client.ms;

import com.google.gson.Gson;

import h.o.a.Function0;
import h.o.b.Lambda;

/**
 * Function0 that builds a fresh Gson on every call to a(); the shared instance holds no state.
 */
public final class GsonFactory extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonFactory instance = new GsonFactory();

    public GsonFactory() {
        super(0);
    }

    @Override
    public Gson a() {
        return new Gson();
    }
}
