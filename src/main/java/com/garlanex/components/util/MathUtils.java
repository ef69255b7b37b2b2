package com.garlanex.components.util;

import java.util.Random;

/**
 * Small maths helpers.
 */
public final class MathUtils {
    /**
     * Shares one Random across calls instead of seeding a new one each time.
     */
    private static final Random RANDOM = new Random();

    private MathUtils() {
    }

    /** A random whole number from min (included) to max (excluded). */
    public static int randomInt(int min, int max) {
        // nextInt throws when max is not above min; randomInt(3, 5) gives 3 or 4.
        return min + RANDOM.nextInt(max - min);
    }
}
