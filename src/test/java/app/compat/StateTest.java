/*
 * Tests the state rules of a CompatWrapper holder built with 17: which new states replace the
 * current one by kind and priority, and how an empty holder and a null state are handled.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import atomics.StateHolder;

import errors.UnmatchedCaseException;

import org.junit.Test;

import states.InitialState;
import states.PrioritizedState;
import states.ReplaceableState;
import states.State;
import states.TerminalState;

public class StateTest {
    @Test
    public void setStateRules() {
        CompatWrapper holder = new CompatWrapper(17);
        assertSame(InitialState.INSTANCE, holder.getState());
        State replaceable = new ReplaceableState(1);
        holder.setState(replaceable);
        assertSame(replaceable, holder.getState());
        State prioritized = new PrioritizedState(5);
        holder.setState(prioritized);
        assertSame(prioritized, holder.getState());
        holder.setState(new PrioritizedState(5));
        holder.setState(new ReplaceableState(4));
        // A prioritized state of equal priority and a replaceable state of lower priority both
        // leave the prioritized 5 in place.
        assertSame(prioritized, holder.getState());
        State terminal = new TerminalState(6);
        holder.setState(terminal);
        assertSame(terminal, holder.getState());
        holder.setState(new PrioritizedState(9));
        // Once the state is terminal, even a higher priority is refused.
        assertSame(terminal, holder.getState());
    }

    @Test
    public void emptyHolderAndNullState() {
        CompatWrapper empty = new CompatWrapper(17, new StateHolder(null));
        assertNull(empty.getState());
        // StateHolder(null) stores the NONE sentinel; the holder reports null and setState throws
        // UnmatchedCaseException.
        assertThrows(UnmatchedCaseException.class, () -> empty.setState(new ReplaceableState(1)));
        NullPointerException e = assertThrows(NullPointerException.class, () -> new CompatWrapper(17).setState(null));
        // A null state throws a NullPointerException naming the newState parameter.
        assertEquals("newState", e.getMessage());
    }
}
