/*
 * Kotlin zero-argument function used as the lazy initializer for AuthenticatorFragment's color
 * map; each invoke builds a new HashMap from four style names to AppKeys values.
 */
package com.mellalor.wekeyapp.feature.home.authenticator;

import core.app.main.AppKeys;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * 授权器Item的颜色表
 */
public final class AuthenticatorFragmentColorMap extends Lambda<HashMap<String, Integer>> implements Function0<HashMap<String, Integer>> {
    public static final AuthenticatorFragmentColorMap INSTANCE = new AuthenticatorFragmentColorMap();

    public AuthenticatorFragmentColorMap() {
        super(0);
    }

    @Override
    public HashMap<String, Integer> invoke() {
        // The keys are the same strings that NewProfileActivity.getSelectedStyle can return, so
        // each selectable style has an entry.
        Pair redPair = new Pair("red", AppKeys.key_red);
        Pair grayPair = new Pair("gray", AppKeys.key_gray);
        Pair greenPair = new Pair("green", AppKeys.key_green);
        Pair bluePair = new Pair("blue", AppKeys.key_blue);
        return (HashMap)MapsKt.hashMapOf(redPair, grayPair, greenPair, bluePair);
    }
}
