/*
 * Rescales values in place from 0..1 into abs_min..abs_max, e.g. 0.5 into 10..20 gives 15.
 */
package com.torritor.lhrradar.util;

public class NormalisedNumbers {

	public static void mapNormalToAbs(float[] array_to_convert, float abs_min, float abs_max) {
		float abs_range = abs_max - abs_min;
		for (int i=0; i<array_to_convert.length; i++) {
			array_to_convert[i] *= abs_range;
			array_to_convert[i] += abs_min;
		}
	}
}
