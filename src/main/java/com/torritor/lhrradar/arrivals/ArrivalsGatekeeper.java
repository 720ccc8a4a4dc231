package com.torritor.lhrradar.arrivals;

import com.torritor.lhrradar.util.Polar;

/** Check-point guard controlling which flights are to be admitted to an instance of {@link SetOfFlightsArriving}*/
public class ArrivalsGatekeeper {


    /**
     *
     * Work out whether the supplied flight is unique in terms of its to/from and of
     * time-until-landing/range and bearing, compared to the list of flights already being tracked.
     *
     * @return true if this flight should be permitted through the gateway to join a {@link SetOfFlightsArriving}
     *
     * @param arrivingNow a set of flights arriving within the currently observed time window
     * @param incomer the new arrival
     *
     */

    public static boolean shouldThisFlightBeAdmitted(SetOfFlightsArriving arrivingNow, Flight incomer) {

        // Flights already tracked or landed are rejected first, before any range or bearing test.
        if      ( arrivingNow.haveYouSeenThisFlightBefore(incomer) ) {
            return false;
        }

        // Anything under four minutes from landing is turned away, so nothing appears already
        // close to landing.
        if (incomer.mDepletingTimeUntilLandsMins < 4) {
            /* arriving too close */
            return false;
        }

        // Every test runs against every tracked flight, and the first clash rejects the incomer.
        for( Flight existingFlight : arrivingNow.allFlights()) {
            if ( existingFlight.fromSamePlaceAs(incomer) ) {
                return false;
            }
            // Compares the existing flight's depleting time with the incomer's original time,
            // because the incomer has only just been registered.
            float dt = Math.abs (existingFlight.mDepletingTimeUntilLandsMins-incomer.mTimeUntilLandsOriginal) ;

            float dTheta_rads = Polar.separation(existingFlight.mBearing.mTheta, incomer.mBearing.mTheta);

            float dTheta_degs = (float)Math.toDegrees(dTheta_rads);

            if ( dTheta_degs < 2 && dt < 2 ) {
                /* nearly the same bearing and range as an existing flight */
                return false;
            }

            // Looser bearing test: within 45 degrees and under a minute apart still counts as too
            // close.
            if ( dTheta_degs < 45 && dt < 1 ) {
                return false;
            }

            // 20f/60f is a third of a minute; any two flights this close in time clash whatever
            // their bearing.
            if ( dt< 20f/60f ) {
                /* less than 20 seconds apart in time until landing */
                return false;
            }

        }
        return true;
    }
}
