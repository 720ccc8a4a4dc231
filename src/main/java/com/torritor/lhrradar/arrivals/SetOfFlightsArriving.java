package com.torritor.lhrradar.arrivals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/** A bunch of flights in the air, currently heading for landing */
public class SetOfFlightsArriving {


    /** sorted by {@link FlightComparatorByLetter}*/
    private TreeSet<Flight> mFlights;

    /** Need to keep track of flights that have landed since the last feed-in, so that
     * we don't keep bringing them in again with very late arrivals feeds */
    private HashSet<Flight> mFlightsThatHaveLanded;

    /** Letter for the next arrival. Synching with colour-key */
    private Character mNextLetter;



    /** Constructor */
    public SetOfFlightsArriving() {
        // The set is keyed by letter, so each registered flight must get a letter no other tracked
        // flight holds.
        mFlights = new TreeSet<Flight>(new FlightComparatorByLetter());
        mFlightsThatHaveLanded = new HashSet<Flight>();
        // One step before '1', the first fallback letter.
        mNextLetter = '0';
    }


    /** Bung it in.
     * Not responsible for eliminating duplicate or near-duplicate flights - that's the job of
     * {@link ArrivalsGatekeeper}
     * @param flight flight to be tracked
     *
     */
    public void registerFlight(Flight flight) {
            // The letter must be set before adding, because the set sorts on it.
            flight.mLetter = chooseLetterForFlight(flight);
            mFlights.add(flight);
    }




    /** @return true if a tracked or already landed flight shares a flight-number fragment with the incomer */
    public boolean haveYouSeenThisFlightBefore(Flight incomer) {

        for (Flight knownFlight : mFlights) {
            if(  knownFlight.flightNumbersImplyEquivalenceTo(incomer) ) {
                return true;
            }
        }

        for (Flight knownFlight : mFlightsThatHaveLanded) {
            if(  knownFlight.flightNumbersImplyEquivalenceTo(incomer) ) {
                return true;
            }
        }


        return false;
    }





    /** Updates the internal 'time-until-landing' values to reflect
     * the current clock time, and moves flights whose time has run out
     * to the landed set.
     * */
    public void synchToTimeNow() {

        // Loops over a copy so flights can be moved out of mFlights during the loop.
        LinkedList<Flight> copy = new LinkedList<Flight>(mFlights);
        for (Flight flight : copy) {
            flight.synchToTimeNow();
            // Landed flights are kept so that later feeds repeating them are still rejected as
            // already seen.
            if (flight.mDepletingTimeUntilLandsMins < 0) {
                /* have landed */
                mFlights.remove(flight);
                mFlightsThatHaveLanded.add(flight);
            }
        }
    }








    public List<Flight> allFlights() {
        // Returns a copy, so callers may change the tracked set while looping over this list.
        return new ArrayList<Flight>(mFlights);
    }

    public boolean isEmpty() { return (mFlights.size()==0);}

    public boolean isNotEmpty() { return (mFlights.size()!=0);}


    private Character chooseLetterForFlight(Flight flight) {

        Character firstLetter = flight.mFromAirport.charAt(0);

        // A clash is checked on airport initials and on letters already handed out; digits cycle
        // '1' to '9' then '0', each tried at most once.
        if(!thisLetterIsNotInUse(firstLetter)){

            /* hop along to find one not in use*/
            for (int hops = 0; hops < 10; hops++) {
                if (mNextLetter == '9') {
                    mNextLetter = '0';
                } else {
                    mNextLetter++;
                }
                firstLetter = mNextLetter;
                if (thisLetterIsNotInUse(firstLetter)) break;
            }
        }

        return firstLetter;
    }

    /** set of flights currently tracked are checked for whether they start with or hold this letter*/
    private boolean thisLetterIsNotInUse(Character letter) {

        for (Flight flight : mFlights) {
            Character firstLetter = flight.mFromAirport.charAt(0);
            if (firstLetter.equals(letter) || letter.equals(flight.mLetter)) {
                return false;
            }
        }
        return true;

    }
}
