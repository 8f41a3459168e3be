/*
 * Declares the single fetch entry point, implemented by WelriMexRequester.
 */
package dalbero;

public interface WelriMexService {

    void fetchDalbeRo(String firstApplicationId, Integer pageSize, WelriMexCallback callback);

}
