package com.torritor.lhrradar.util;

// Class performing linear interpolation between points
// on a graph. Variable names are assumed to be x and y
// (works with double-precision)
public class Graph {

	private double[] mXValues;
	private double[] mYValues;

	// Constructor, takes arrays of x and y values
	public Graph(double[] x_vals, double[] y_vals) {
		mXValues = x_vals;
		mYValues = y_vals;
	}

	// Interpolation: given x co-ordinate (as double),
	// calculate corresponding y
	// When x lies outside defined range of graph, and new value
	// is sought, will extrapolate from end segment
	public double readWithExtrap(double x) {
		// (1) Find correct interval to use
		int index = chooseInterval(x);
		// (2) Perform interpolation/extrapolation
		// on that interval
		double proportion = (x-mXValues[index-1])/(mXValues[index]-mXValues[index-1]);
		double sizeOfStep = mYValues[index]-mYValues[index-1];
		return(mYValues[index-1] + (proportion*sizeOfStep));
	}

	// Interpolation which is constrained to be clamped - given input values
	// outside the graph's range, output has maximum value if input > max x
	// and minimum value if input < min x
	public double readClamped(double x) {
		// Condition: x variable too great by end of range?
		if (x >= mXValues[mXValues.length-1])
			// Return maximum y value
			return mYValues[mYValues.length-1];
		// Condition: x variable too low by start of range?
		if (x < mXValues[0])
			// Return minimum y value
			return mYValues[0];
		// Otherwise, x lies inside graph range, don't need
		// to "clamp". Use readWithExtrap() method to return interpolated value
		return readWithExtrap(x);
	}


	// Choose interval on graph to use for interpolation/extrapolation
	private int chooseInterval(double x) {
		int index = chooseIntervalInsideBounds(x);
		// -1 means x fell outside every segment (or the x data is NaN); outside it picks an end
		// segment.
		if (index == -1) {
			index = chooseIntervalOutsideBounds(x);
		}
		return(index);
	}
	// Choose interval, when x lies insides existing bounds -
	// where graph has been defined
	private int chooseIntervalInsideBounds(double x) {
		int max_index = mXValues.length-1;
		// Inclusive ends: an x on a shared point matches the earlier segment first.
		for (int i=1; i<=max_index; i++) {
			if (x >= mXValues[i-1] && x <= mXValues[i]) {
				return(i);
			}
		}
		return(-1);
	}
	// Choose interval, when x lies outside existing bounds -
	// where graph has to be extrapolated
	private int chooseIntervalOutsideBounds(double x) {
		// Is x < first point on graph?
		// If so, return interval for beginning
		if (x < mXValues[0]) return(1);
		// Otherwise, must be other end of graph -
		// return interval for end
		return(mXValues.length-1);
	}


}
