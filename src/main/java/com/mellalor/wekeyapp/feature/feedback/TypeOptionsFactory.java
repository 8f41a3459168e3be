/*
 * Builds the fixed array of three feedback type labels for the activity's lazy typeOptions; the
 * array's order defines the indexes stored as selectedType.
 */
package com.mellalor.wekeyapp.feature.feedback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TypeOptionsFactory extends Lambda<String[]> implements Function0<String[]> {
    public static final TypeOptionsFactory INSTANCE = new TypeOptionsFactory();

    public TypeOptionsFactory() {
        super(0);
    }

    @Override
    public final String[] invoke() {
        return new String[]{"产品建议", "功能异常", "其他问题"};
    }
}
