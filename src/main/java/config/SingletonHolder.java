/*
 * Holds the one ConfigFactory, created when this class is initialized.
 */
package config;

final class SingletonHolder {

    private static final ConfigFactory instance = new ConfigFactory();

    static ConfigFactory getHolderInstance() {
        return ( instance );
    }
}
