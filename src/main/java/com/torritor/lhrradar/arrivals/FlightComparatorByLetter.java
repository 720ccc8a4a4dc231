/*
 * Orders flights by display letter, so the TreeSet in SetOfFlightsArriving treats two flights with
 * the same letter as one.
 */
package com.torritor.lhrradar.arrivals;

import java.util.Comparator;

public class FlightComparatorByLetter implements Comparator<Flight> {

    @Override
    public int compare(Flight f1, Flight f2) {

        int result = 0;

        /* the assigned display letter, unique among tracked flights */
        Character c1 = f1.mLetter;
        Character c2 = f2.mLetter;

        // Both letters must be set, since unboxing a null throws.
        if (c1 < c2) {
            result = -1;
        } else if ( c1 > c2) {
            result = 1;
        }
        return result;
    }



}
