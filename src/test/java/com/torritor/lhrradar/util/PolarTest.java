/*
 * Checks that each fall in angle, including an equal repeat, gains one more TWOPI, so the last 0.4
 * ends two turns up.
 */
package com.torritor.lhrradar.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class PolarTest {

    @Test
    public void anglesThatWrapOnceGainOneTurnOnly() {
        final float[] theta = {5.8f, 6.0f, 0.2f, 0.4f, 0.4f};
        Polar.forceToAscendMonotonically(theta);
        assertArrayEquals(new float[] {5.8f, 6.0f, 0.2f + Polar.TWOPI, 0.4f + Polar.TWOPI, 0.4f + 2 * Polar.TWOPI},
                theta, 1e-5f);
    }
}
