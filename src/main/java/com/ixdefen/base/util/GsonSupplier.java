/*
 * Shares one Gson instance, built when the class loads, through the field or through getGson.
 */
package com.ixdefen.base.util;

import com.google.gson.Gson;

/**
 * The one Gson instance the screens share.
 */
public final class GsonSupplier {
    public static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
