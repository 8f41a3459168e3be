package app.transport;

import runtime.ActivityLogDao;
import runtime.Event;
import runtime.TransportRuntime;

import backends.BackendRegistry;
import backends.TransportBackend;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import scheduling.Transport;

import persistence.EventStore;

import delivery.Fido2RpDaoImpl;

import data.callback.ComputationRunner;

/**
 * Represents an Event Scheduler, responsible for scheduling and dispatching events.
 * It schedules events with the provided ComputationRunner and dispatches them using the registered backend and ActivityLogDao.
 */
public class EventScheduler implements EventDispatcher {

    /**
     * The logger for this class.
     */
    private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

    /**
     * The executor for this scheduler.
     */
    private final Executor executor;

    /**
     * The backend registry for this scheduler.
     */
    private final BackendRegistry registry;

    /**
     * The transport associated with this scheduler.
     */
    private final Transport transport;

    /**
     * The event store associated with this scheduler.
     */
    private final EventStore eventStore;

    /**
     * The scheduler task runner.
     */
    private final ComputationRunner scheduler;

    /**
     * Initializes a new EventScheduler instance.
     *
     * @param executor     The executor for this scheduler.
     * @param registry     The backend registry for this scheduler.
     * @param transport    The transport associated with this scheduler.
     * @param eventStore   The event store associated with this scheduler.
     * @param scheduler    The scheduler task runner.
     */
    public EventScheduler(Executor executor, BackendRegistry registry, Transport transport, EventStore eventStore, ComputationRunner scheduler) {
        // All five collaborators are stored as given, with no null checks; a null one fails only
        // when a dispatch first reaches it.
        this.executor = executor;
        this.registry = registry;
        this.transport = transport;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }

    /**
     * Stores the event and sends it to the associated transport.
     *
     * @param event      The event to send.
     * @param encoded    The encoded payload.
     */
    private Object sendEvent(Event event, ActivityLogDao encoded) {
         // The event is stored before transport.send is attempted, so if send throws, the stored
         // copy is left in place.
         eventStore.store(event, encoded);
         transport.send(event, 1);
         return null;
    }

    /**
     * Schedules the event with the registered backend and ActivityLogDao.
     *
     * @param event      The event to schedule.
     * @param completion The completion callback.
     * @param encoded    The encoded payload.
     */
    private void scheduleEvent(Event event, Fido2RpDaoImpl completion, ActivityLogDao encoded) {
        try {
            // The lookup uses the event's own backend name. When it finds nothing, the completion
            // gets an IllegalArgumentException and nothing is encoded, stored or sent.
            TransportBackend backend = registry.get(event.getBackend());
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", event.getBackend());
                logger.warning(message);
                completion.complete(new IllegalArgumentException(message));
                return;
            }

            // Encoding runs on the executor thread. A failure here lands in the catch below and is
            // reported through the completion.
            ActivityLogDao encodedEvent = backend.encode(encoded);
            scheduler.execute(() -> sendEvent(event, encodedEvent));
            // A null completion only means the send was handed to the scheduler. It is issued
            // after execute returns, so it says nothing of whether the later store or send
            // succeeds.
            completion.complete(null);
        } catch (Exception exception) {
            logger.warning("Error scheduling event " + exception.getMessage());
            completion.complete(exception);
        }
    }

    @Override
    public void dispatch(Event event, ActivityLogDao encoded, Fido2RpDaoImpl completion) {
        // This returns at once. The lookup, encoding and completion all run on the executor, so
        // the completion may arrive on another thread after dispatch has returned.
        executor.execute(() -> scheduleEvent(event, completion, encoded));
    }
}
