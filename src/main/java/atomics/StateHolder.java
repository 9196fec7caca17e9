/*
 * Keeps one volatile reference that compareAndSet swaps atomically through a static field updater
 * shared by all instances.
 */
package atomics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sentinel.Sentinels;

/**
 * A value changed by compareAndSet; Sentinels.NONE stands for null.
 */
public class StateHolder extends MutableHolder {
    public static final AtomicReferenceFieldUpdater<StateHolder, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "value");

    public volatile Object value;

    public StateHolder(Object initial) {
        this.value = initial == null ? Sentinels.NONE : initial;
    }

    public boolean compareAndSet(Object expect, Object update) {
        // The updater compares by reference identity, so an equal but distinct expect object fails
        // the swap.
        return VALUE.compareAndSet(this, expect, update);
    }
}
