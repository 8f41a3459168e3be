package dalbero;

import app.glide.SessionHolder;
import app.inject.MemberInjector;
import repository.PairedPcRepository;

/**
 * Sets the injected fields on a WelriMexRequester directly, so those fields have to stay public.
 */
public final class WelriMexRequester_MembersInjector implements MemberInjector<WelriMexRequester> {

    public static void injectRepository(WelriMexRequester instance, PairedPcRepository repository) {
        instance.repository = repository;
    }

    public static void injectSubscriptions(WelriMexRequester instance, SessionHolder subscriptions) {
        instance.subscriptions = subscriptions;
    }

}
