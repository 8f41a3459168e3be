/*
 * A shared factory reached through SingletonHolder. Its get() builds a new RemoteConfig on every
 * call, so callers share no config state.
 */
package config;

import javax.inject.Provider;

public final class ConfigFactory implements Provider
{
    /**
     *
     * @return The single instance of ConfigFactory.
     */
    public static ConfigFactory getInstance() {
        return ( SingletonHolder.getHolderInstance() );
    }

    @Override
    public final Object get() {
        return new RemoteConfig();
    }
}
