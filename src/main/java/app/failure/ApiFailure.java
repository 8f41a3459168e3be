package app.failure;

/** A reason that a server call failed, as the callbacks report it. */
public interface ApiFailure {
}
