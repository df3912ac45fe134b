/*
 * Static checks that throw at once when an argument fails: NullPointerException for a null
 * reference, IllegalArgumentException for a false expression. A passing check does nothing beyond
 * returning the reference, where one is taken.
 */
package com.danikula.videocache;

/**
 * A set of common functions used to validate function arguments
 */
public final class Preconditions {

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference) {
        // Returns its argument, so the check can be used inline in an assignment.
        if (reference == null) {
            // The exception carries no message, so only the stack trace shows which argument was
            // null.
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Throws on the first null, with no message. An empty call passes, and a null array also
     * throws.
     */
    public static void checkAllNotNull(Object... args) {
        // Checks the arguments in order and stops at the first null, so later arguments are not
        // examined.
        for (Object obj : args) {
            if (obj == null) throw new NullPointerException();
        }
    }


    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @param errorMessage the exception message to use if the check fails
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        // Same as checkNotNull(reference), but the exception carries errorMessage.
        if (reference == null) {
            // errorMessage may itself be null, which gives an exception with no message.
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    /**
     * Ensures the truth of an expression involving one or more parameter to the calling method.
     *
     * @param expression a boolean expression
     * @param errorMessage the exception message to use if the check fails
     * @throws IllegalArgumentException if {@code expression} is false
     */
    static void checkArgument(boolean expression, String errorMessage) {
        // Package-private, unlike the null checks.
        if (!expression) {
            // errorMessage is built by the caller before the call, even when the check passes.
            throw new IllegalArgumentException(errorMessage);
        }
    }


}
