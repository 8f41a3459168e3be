package dalbero;

import app.glide.SessionHolder;
import app.inject.MemberInjector;
import domain.welrimex.WelriMexRepository;

/**
 * Sets the injected fields on a WelriMexRequester directly, so those fields have to stay public.
 */
public final class WelriMexRequester_MembersInjector implements MemberInjector<WelriMexRequester> {

    public static void injectRepository(WelriMexRequester instance, WelriMexRepository repository) {
        instance.repository = repository;
    }

    public static void injectSubscriptions(WelriMexRequester instance, SessionHolder subscriptions) {
        instance.subscriptions = subscriptions;
    }

}
