/*
 * Holds a value and pushes each new one to a BehaviorSubject, which replays the latest value to
 * new subscribers.
 */
package app.ui

import io.reactivex.rxjava3.subjects.BehaviorSubject

class ObservableValue<T : Any>(initialValue: T) {
    val subject = BehaviorSubject.createDefault(initialValue)

    private var value: T = initialValue

    fun setValue(newValue: T) {
        value = newValue
        subject.onNext(newValue)
    }
}
