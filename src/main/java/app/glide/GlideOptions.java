/*
 * Every override calls the method of the same name on the superclass and casts its result to
 * GlideOptions, adding no behavior of its own. The cast relies on the superclass returning this
 * instance or another GlideOptions; any other object would throw ClassCastException at the cast.
 * clone follows the same pattern, so the copy it returns is cast too.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import e3.k_2;

/**
 * Request options whose chained calls return this type instead of the base options type.
 */
public final class GlideOptions extends v3.g_2 {

    @Override
    public GlideOptions U(int width, int height) {
        return (GlideOptions) super.U(width, height);
    }

    @Override
    public GlideOptions V(int value) {
        return (GlideOptions) super.V(value);
    }

    @Override
    public GlideOptions W(Drawable drawable) {
        return (GlideOptions) super.W(drawable);
    }

    @Override
    public GlideOptions X(com.bumptech.glide.h_2 priority) {
        return (GlideOptions) super.X(priority);
    }

    /**
     * The type parameter ties the value's type to the option's type argument, so a mismatched
     * option and value pair fails to compile.
     */
    @Override
    public <Y> GlideOptions c0(e3.f_2<Y> option, Y value) {
        return (GlideOptions) super.c0(option, value);
    }

    @Override
    public GlideOptions d0(e3.e_2 key) {
        return (GlideOptions) super.d0(key);
    }

    @Override
    public GlideOptions e0(float value) {
        return (GlideOptions) super.e0(value);
    }

    @Override
    public GlideOptions f0(boolean flag) {
        return (GlideOptions) super.f0(flag);
    }

    /**
     * The transformation's type argument is fixed to Bitmap, so only Bitmap transformations are
     * accepted here.
     */
    @Override
    public GlideOptions i0(k_2<Bitmap> transformation) {
        return (GlideOptions) super.i0(transformation);
    }

    @Override
    public GlideOptions l0(boolean flag) {
        return (GlideOptions) super.l0(flag);
    }

    @Override
    public GlideOptions a(v3.a_2<?> options) {
        return (GlideOptions) super.a(options);
    }

    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    /**
     * The covariant return type lets callers get a GlideOptions copy without casting it
     * themselves.
     */
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions d(Class<?> resourceClass) {
        return (GlideOptions) super.d(resourceClass);
    }

    @Override
    public GlideOptions e(g3.a_2 strategy) {
        return (GlideOptions) super.e(strategy);
    }

    @Override
    public GlideOptions f(com.bumptech.glide.load.resource.bitmap.k_2 strategy) {
        return (GlideOptions) super.f(strategy);
    }

    @Override
    public GlideOptions O() {
        return (GlideOptions) super.O();
    }

    @Override
    public GlideOptions P() {
        return (GlideOptions) super.P();
    }

    @Override
    public GlideOptions Q() {
        return (GlideOptions) super.Q();
    }

    @Override
    public GlideOptions R() {
        return (GlideOptions) super.R();
    }
}
