/*
 * Checks the Preconditions contract. checkNotNull returns its argument, and throws
 * NullPointerException carrying the given message on null. checkAllNotNull fails if any argument
 * is null. checkArgument(false) throws IllegalArgumentException with the message.
 */
package com.danikula.videocache;

import static org.junit.Assert.*;

import org.junit.Test;

public class PreconditionsTest {
    @Test
    public void argumentChecks() {
        assertEquals("x", Preconditions.checkNotNull("x"));
        assertEquals("x", Preconditions.checkNotNull("x", "m"));
        assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null));
        assertEquals("m", assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null, "m")).getMessage());
        assertThrows(NullPointerException.class, () -> Preconditions.checkAllNotNull("x", null));
        assertEquals("m", assertThrows(IllegalArgumentException.class, () -> Preconditions.checkArgument(false, "m")).getMessage());
    }
}
