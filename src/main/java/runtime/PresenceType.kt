/*
 * A stateless singleton: one shared instance with no members.
 */
package runtime

internal object PresenceType
