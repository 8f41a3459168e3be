/*
 * A no-argument Kotlin function that builds a new HashMap from the style names blue, gray, red and
 * green to their ResourceIds colour keys each time it is invoked. Its shared INSTANCE is handed to
 * a lazy holder, so the map is built on first use.
 */
package com.mellalor.fido.util;

import app.auth.common.ResourceIds;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class StyleColorsProvider extends Lambda<HashMap<String, Integer>> implements Function0<HashMap<String, Integer>> {
	public static final StyleColorsProvider INSTANCE = new StyleColorsProvider();

	public StyleColorsProvider() {
		super(0);
	}

	@Override
	public HashMap<String, Integer> invoke() {
		return MapsKt.hashMapOf(
				new Pair<>("blue", ResourceIds.key_blue),
				new Pair<>("gray", ResourceIds.key_gray),
				new Pair<>("red", ResourceIds.key_red),
				new Pair<>("green", ResourceIds.key_green)
		);
	}
}
