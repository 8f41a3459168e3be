/*
 * Forwards to the coroutines helper that cancels a consumed receive channel, passing the given
 * error along as the cause.
 */
package mg;

public final class k_2 {
    public static final void a(kotlinx.coroutines.channels.ReceiveChannel<?> source, Throwable error) {
        kotlinx.coroutines.channels.ChannelsKt.cancelConsumed(source, error);
    }
}
