/*
 * Returns a new empty ArrayList on each call and serves as the lazy initializer for the activity's
 * picture list, so the list is created only when first read.
 */
package com.mellalor.wekeyapp.feature.feedback;

import com.luck.picture.lib.entity.LocalMedia;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class PictureListFactory extends Lambda<ArrayList<LocalMedia>> implements Function0<ArrayList<LocalMedia>> {
    public static final PictureListFactory INSTANCE = new PictureListFactory();

    public PictureListFactory() {
        super(0);
    }

    @Override
    public final ArrayList<LocalMedia> invoke() {
        return new ArrayList<>();
    }
}
