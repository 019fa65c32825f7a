/*
 * Keeps a subscriber list per DateUpdateActions value. Dispatch posts one task per subscriber to
 * the main looper, so onReceive runs on the main thread after dispatch has returned. One
 * ReentrantLock guards the map in register, dispatch, unregister and clear.
 */
package app.event

import android.os.Handler
import android.os.Looper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class EventBus {

    private val listenersByAction = mutableMapOf<DateUpdateActions, MutableList<Subscriber>>()
    private val handler = Handler(Looper.getMainLooper())
    private val lock = ReentrantLock()

    fun register(receiver: Subscriber, action: DateUpdateActions) {
        lock.withLock {
            // An action's list is created the first time anyone registers for it.
            if (!listenersByAction.containsKey(action)) {
                listenersByAction[action] = mutableListOf()
            }
            // A subscriber already in the list is not added again, so one dispatch notifies it
            // only once.
            if (listenersByAction[action]?.contains(receiver) == false) {
                listenersByAction[action]?.add(receiver)
            }
        }
    }

    fun dispatch(action: DateUpdateActions) {
        lock.withLock {
            // Only the posting happens under the lock. onReceive runs later, outside it.
            listenersByAction[action]?.forEach {
                handler.post(NotifyTask(it))
            }
        }
    }

    fun unregister(receiver: Subscriber) {
        lock.withLock {
            listenersByAction.forEach { entry ->
                if (entry.value.contains(receiver)) {
                    // Returns after the first list that holds the receiver. A subscriber
                    // registered for several actions stays in the other lists.
                    return@withLock entry.value.remove(receiver)
                }
            }
        }
    }

    /** Drops the receivers of every action. */
    fun clear() {
        lock.withLock {
            listenersByAction.clear()
        }
    }

    interface Subscriber {
        fun onReceive()
    }

    private class NotifyTask(
        private val subscriber: Subscriber,
    ) : Runnable {
        override fun run() {
            subscriber.onReceive()
        }
    }

    companion object {
        /** The bus the map's managers share; the map clears it when it is destroyed. */
        @JvmStatic
        val instance = EventBus()
    }
}
