/*
 * Creates the RxJava schedulers once, when the class is loaded: single, computation, I/O,
 * trampoline and new-thread. Four of them go through RxJavaPlugins init hooks as suppliers, which
 * may substitute another scheduler. The nested holder classes delay building each concrete
 * scheduler until its supplier's get runs. The public accessors a(), b() and c() return the
 * computation, I/O and single schedulers after passing them through the RxJavaPlugins on-hooks at
 * every call, so a hook installed later can still replace them.
 */
package mf;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Holds five Scheduler values created once when the class loads; four of them are wrapped through
 * lf.a_2 with a supplier.
 */
public final class a_2 {
    static final Scheduler a = RxJavaPlugins.initSingleScheduler(new h_2());
    
    static final Scheduler b = RxJavaPlugins.initComputationScheduler(new b_2());
    
    static final Scheduler c = RxJavaPlugins.initIoScheduler(new c_2());
    
    /**
     * The trampoline scheduler is taken as is, without any init hook.
     */
    static final Scheduler d = TrampolineScheduler.instance();
    
    static final Scheduler e = RxJavaPlugins.initNewThreadScheduler(new f_2());
    
    /**
     * The on-hook is applied on each call rather than cached in the field.
     */
    public static Scheduler a() {
        return RxJavaPlugins.onComputationScheduler(b);
    }
    
    public static Scheduler b() {
        return RxJavaPlugins.onIoScheduler(c);
    }
    
    public static Scheduler c() {
        return RxJavaPlugins.onSingleScheduler(a);
    }
    
    static final class b_2 implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return a_3.a;
        }
    }
    
    static final class h_2 implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return g_2.a;
        }
    }
    
    static final class f_2 implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return e_2.a;
        }
    }
    
    static final class c_2 implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return d_2.a;
        }
    }
    
    /**
     * Each holder's static field is created only when its class is first initialized, which
     * happens when the matching supplier's get runs.
     */
    static final class e_2 {
        static final Scheduler a = new NewThreadScheduler();
    }
    
    static final class d_2 {
        static final Scheduler a = new IoScheduler();
    }
    
    static final class a_3 {
        static final Scheduler a = new ComputationScheduler();
    }
    
    static final class g_2 {
        static final Scheduler a = new SingleScheduler();
    }
}
