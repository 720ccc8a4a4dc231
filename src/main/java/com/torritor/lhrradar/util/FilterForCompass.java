package com.torritor.lhrradar.util;

import java.util.LinkedList;

// Filter class that smoothes out jerkiness in compass signal
public class FilterForCompass {
	
	// Length of filter
	private final int mLengthOfFilter = 32;
	
	// Array of deltas...
	private float[] mDeltas;
	
	// mMostRecentOutput - stores output from filter
	private float mMostRecentOutput;
	 
	// Stores number inputs (memory for filter)
	private LinkedList<Float> mInputsMemory;

	/**
	 * Memory starts full of zeros, so early outputs are pulled toward angle 0 until 32 real
	 * samples arrive.
	 */
	public FilterForCompass() {
		
		mDeltas = new float[mLengthOfFilter];
		mMostRecentOutput = 0.0f;
		mInputsMemory = new LinkedList<Float>();
	
		// Initialise to zeros
		for (int i=0; i<mLengthOfFilter; i++) { mInputsMemory.add(0.0f); }
	}
	
	// Filter function
	public float filter(float requested_angle) {
		// Age memory, so that first in-first out
		mInputsMemory.removeFirst();
		mInputsMemory.addLast(requested_angle);
		// Iterate
		float sum_of_deltas = 0.0f;
		int index = 0;
		for (Float input_sample : mInputsMemory) {
			// Deltas are taken relative to the last output, so averaging works across the 0/2π
			// wrap.
			float delta = Polar.shortestSweepSigned(mMostRecentOutput,input_sample);
			sum_of_deltas += delta;
			mDeltas[index++] = delta;
		}
		// Compute average change in angle, then add to latest angle,
		// who's value is stored in mMostRecentOutput
		float average_delta = (sum_of_deltas/mLengthOfFilter);
		// The result is not normalised and can drift outside 0..2π.
		mMostRecentOutput = mMostRecentOutput + average_delta;
		return(mMostRecentOutput);
	}
}
