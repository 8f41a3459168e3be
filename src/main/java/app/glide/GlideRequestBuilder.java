/*
 * Each override forwards to the superclass method with the same name and arguments and casts the
 * returned builder to GlideRequestBuilder<TranscodeType>, so chained calls keep this type and its
 * type argument. The casts are unchecked: at runtime only the class is checked, not TranscodeType,
 * and a superclass result of another class would throw ClassCastException. The constructor is
 * package-private, so instances come from inside app.glide, such as GlideRequests.i.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k_2;

/**
 * Request builder whose chained calls return this type instead of the base builder type.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.j_2<TranscodeType> {
    /**
     * Passes its four arguments straight to the superclass; GlideRequests.i passes itself as the
     * requestManager argument.
     */
    GlideRequestBuilder(
            com.bumptech.glide.c_2 glide,
            k_2 requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The listener's type argument must match TranscodeType, which is checked at compile time.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> m0(v3.f_2<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.m0(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(v3.a_2<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    /**
     * Covariant return, so a cloned builder keeps this type without a cast at the call site.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.d(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e(g3.a_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.e(strategy);
    }

    /**
     * The parameter type is written in full because the simple name k_2 in this file refers to the
     * imported com.bumptech.glide.k_2.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> f(com.bumptech.glide.load.resource.bitmap.k_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.f(strategy);
    }

    /**
     * Takes any Object as the model; B0 below is a separately named method that takes a String.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> A0(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> B0(String model) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> O() {
        return (GlideRequestBuilder<TranscodeType>) super.O();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.U(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> V(int value) {
        return (GlideRequestBuilder<TranscodeType>) super.V(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> W(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.W(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X(com.bumptech.glide.h_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.X(priority);
    }

    /**
     * The type parameter ties the value to the option's type argument, so a mismatched pair fails
     * to compile.
     */
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> c0(e3.f_2<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d0(e3.e_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0(float value) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(flag);
    }

    /**
     * e3.k_2 is written in full for the same reason: the simple name k_2 here is the imported
     * com.bumptech.glide.k_2.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> i0(e3.k_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.i0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> l0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.l0(flag);
    }
}
