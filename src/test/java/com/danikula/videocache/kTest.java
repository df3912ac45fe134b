package com.danikula.videocache;

import static org.junit.Assert.*;

import org.junit.Test;

public class kTest {
    @Test
    public void argumentChecks() {
        assertEquals("x", k.c("x"));
        assertEquals("x", k.d("x", "m"));
        assertThrows(NullPointerException.class, () -> k.c(null));
        assertEquals("m", assertThrows(NullPointerException.class, () -> k.d(null, "m")).getMessage());
        assertThrows(NullPointerException.class, () -> k.a("x", null));
        assertEquals("m", assertThrows(IllegalArgumentException.class, () -> k.b(false, "m")).getMessage());
    }
}
