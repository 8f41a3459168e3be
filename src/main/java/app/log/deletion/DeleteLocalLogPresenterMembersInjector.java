/*
 * Static helpers, one per public field of DeleteLocalLogPresenter, that assign the given
 * dependency with no null check and overwrite any earlier value.
 */
package app.log.deletion;

import app.inject.MemberInjector;
import raldelin.DeleteLocalRaldeLinDataSource;
import app.glide.SessionHolder;

public final class DeleteLocalLogPresenterMembersInjector implements MemberInjector<DeleteLocalLogPresenter> {

    public static void injectLogRepository(final DeleteLocalLogPresenter instance, DeleteLocalRaldeLinDataSource logRepository) {
        instance.logRepository = logRepository;
    }

    public static void injectDeleteLogUseCase(final DeleteLocalLogPresenter instance, SessionHolder deleteLogUseCase) {
        instance.deleteLogUseCase = deleteLogUseCase;
    }

}
