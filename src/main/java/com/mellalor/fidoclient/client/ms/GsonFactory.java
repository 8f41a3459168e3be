package com.mellalor.fidoclient.client.ms;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Function0 that builds a fresh Gson on every call to invoke(); the shared instance holds no state.
 */
public final class GsonFactory extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonFactory instance = new GsonFactory();

    public GsonFactory() {
        super(0);
    }

    @Override
    public Gson invoke() {
        return new Gson();
    }
}
