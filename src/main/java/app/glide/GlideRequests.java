/*
 * Subclasses the request manager so that the builders it returns are GlideRequestBuilder instances
 * and every options object it applies is a GlideOptions. k, p and j cast what the superclass
 * returns, while i constructs the builder itself.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k_2;

import s3.q_2;

/**
 * Request manager that hands out {@link GlideRequestBuilder}s and applies {@link GlideOptions}.
 */
public class GlideRequests extends k_2 {

    public GlideRequests(
            com.bumptech.glide.c_2 glide,
            s3.l_2 lifecycle,
            q_2 requestManagerTreeNode,
            Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    protected void u(v3.g_2 options) {
        // Options of any other type are wrapped in GlideOptions before being applied.
        if (options instanceof GlideOptions) {
            super.u(options);
        } else {
            // new GlideOptions().a(options) produces the GlideOptions that is passed on; the
            // original options object is not handed to the superclass itself.
            super.u(new GlideOptions().a(options));
        }
    }

    @Override
    public GlideRequestBuilder<Drawable> k() {
        return (GlideRequestBuilder<Drawable>) super.k();
    }

    @Override
    public GlideRequestBuilder<Drawable> p(String string) {
        return (GlideRequestBuilder<Drawable>) super.p(string);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> i(Class<ResourceType> resourceClass) {
        // The diamond infers ResourceType from resourceClass, so the builder's type argument
        // matches the requested class. This manager is passed as the builder's request manager,
        // with the inherited fields a and b as the other arguments.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public GlideRequestBuilder<Bitmap> j() {
        return (GlideRequestBuilder<Bitmap>) super.j();
    }
}
