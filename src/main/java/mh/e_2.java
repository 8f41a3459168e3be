/*
 * Adapter factory for return types whose class is CompletableFuture. It reads the future's type
 * argument: when that argument's class is not s_2, the future completes with response.a() if
 * response.d() is true and fails with an HttpException otherwise; when it is s_2, the whole s_2
 * completes the future, and s_2 itself must be parameterized. Each adapted call starts by passing
 * a d_2 callback to the call's I, and the future returned is a subclass that cancels the call when
 * cancelled with interruption allowed.
 */
package mh;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

import retrofit2.HttpException;

@IgnoreJRERequirement
final class e_2 extends mh.c_2.a_2 {
    static final mh.c_2.a_2 a = new e_2();

    e_2() {
    }

    @Override
    public mh.c_2<?, ?> a(Type returnType, Annotation[] annotations, t_2 retrofit) {
        // Returning null means this factory does not handle the type; only CompletableFuture
        // return types go on.
        if (c(returnType) != CompletableFuture.class) {
            return null;
        }
        // A raw CompletableFuture has no type argument to read, so it is rejected rather than
        // adapted.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("CompletableFuture return type must be parameterized as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
        }
        // For CompletableFuture<s_2<Foo>> innerType is s_2<Foo> and c_2 is chosen below; for
        // CompletableFuture<Foo> it is Foo and a_2 is chosen here.
        Type innerType = b(0, (ParameterizedType) returnType);
        if (c(innerType) != s_2.class) {
            return new a_2<>(innerType);
        }
        // The type handed on is s_2's own argument, so CompletableFuture<s_2<Foo>> gives Foo; a
        // raw s_2 reaches the exception below.
        if (innerType instanceof ParameterizedType) {
            return new c_2<>(b(0, (ParameterizedType) innerType));
        }
        throw new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
    }

    @IgnoreJRERequirement
    private static final class a_2<R> implements mh.c_2<R, CompletableFuture<R>> {
        private final Type a;

        a_2(Type responseType) {
            this.a = responseType;
        }

        @Override
        public Type a() {
            return this.a;
        }

        @Override
        public CompletableFuture<R> b(mh.b_2<R> call) {
            b_2<R> future = new b_2<>(call);
            call.I(new a_3(future));
            return future;
        }

        @IgnoreJRERequirement
        private class a_3 implements d_2<R> {
            private final CompletableFuture<R> a;

            public a_3(CompletableFuture<R> future) {
                this.a = future;
            }

            @Override
            public void b(mh.b_2<R> call, s_2<R> response) {
                // Only a true d() completes normally; any other response becomes an HttpException
                // built from it, so callers see such responses as exceptional completion.
                if (response.d()) {
                    this.a.complete(response.a());
                } else {
                    this.a.completeExceptionally(new HttpException(response));
                }
            }

            @Override
            public void a(mh.b_2<R> call, Throwable t) {
                this.a.completeExceptionally(t);
            }
        }
    }

    @IgnoreJRERequirement
    private static final class c_2<R> implements mh.c_2<R, CompletableFuture<s_2<R>>> {
        private final Type a;

        c_2(Type responseType) {
            this.a = responseType;
        }

        @Override
        public Type a() {
            return this.a;
        }

        @Override
        public CompletableFuture<s_2<R>> b(mh.b_2<R> call) {
            b_2<s_2<R>> future = new b_2<>(call);
            call.I(new c_2.a_2(future));
            return future;
        }

        @IgnoreJRERequirement
        private class a_2 implements d_2<R> {
            private final CompletableFuture<s_2<R>> a;

            public a_2(CompletableFuture<s_2<R>> future) {
                this.a = future;
            }

            @Override
            public void a(mh.b_2<R> call, Throwable t) {
                this.a.completeExceptionally(t);
            }

            @Override
            public void b(mh.b_2<R> call, s_2<R> response) {
                // Every response completes the future normally, whatever its d() value; only
                // failures passed to a complete it exceptionally.
                this.a.complete(response);
            }
        }
    }

    @IgnoreJRERequirement
    private static final class b_2<T> extends CompletableFuture<T> {
        /**
         * The call this future was created for, cancelled along with it.
         */
        private final mh.b_2<?> a;

        b_2(mh.b_2<?> call) {
            this.a = call;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // The call is cancelled only when interruption is allowed; either way super.cancel
            // marks the future itself as cancelled.
            if (mayInterruptIfRunning) {
                this.a.cancel();
            }
            return super.cancel(mayInterruptIfRunning);
        }
    }
}
