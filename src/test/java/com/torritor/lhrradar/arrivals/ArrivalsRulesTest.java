/*
 * Tests of the arrivals rules: parsing of the service's records, the gatekeeper's admission
 * checks, the letters a set hands to flights, the countdown and retirement of landed flights, and
 * a Flight's round trip through its string form. A helper builds flights that differ only in
 * number, airport, bearing and minutes to landing. Elapsed time is faked by moving a flight's
 * mTimeRegisteredMs back before calling synchToTimeNow, so no test waits on the clock.
 */
package com.torritor.lhrradar.arrivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ArrivalsRulesTest {

    /**
     * Fixes city as airport plus " CITY", latitude 50 and longitude 10; the serialising test's
     * 50_000_000 and 10_000_000 microdegrees come from these.
     */
    private static Flight flight(String number, String airport, float bearing, float minutes) {
        return new Flight(number, airport, airport + " CITY", "COUNTRY", "TAG", bearing, 50f, 10f, minutes, "1200");
    }

    private static List<String> numbers(SetOfFlightsArriving set) {
        final List<String> numbers = new ArrayList<>();
        for (Flight f : set.allFlights()) {
            numbers.add(f.mFlightNumber);
        }
        return numbers;
    }

    @Test
    public void parserSkipsShortRecordsBadNumbersAndEmptyAirports() {
        final SetOfFlightsArriving set = new SetOfFlightsArriving();
        // Fields are colon-separated, and each record ends with ENDOFARRIVAL. BA2 lacks its
        // longitude, BA3 has non-numeric minutes and BA4 has an empty airport, so only BA1
        // survives; the asserts confirm that the seventh to tenth fields are minutes, bearing,
        // latitude and longitude.
        ArrivalsStringParser.addAnyFreshArrivals(set,
                "BA1:OSLO:OSLO:NORWAY:OSL:1200:6:30:59.9:10.6ENDOFARRIVAL"
                + "BA2:ROME:ROME:ITALY:FCO:1200:7:150:41.8ENDOFARRIVAL"
                + "BA3:PARIS:PARIS:FRANCE:CDG:1200:eight:200:49.0:2.5ENDOFARRIVAL"
                + "BA4::NICE:FRANCE:NCE:1200:9:250:43.6:7.2ENDOFARRIVAL");
        assertEquals(Arrays.asList("BA1"), numbers(set));
        final Flight oslo = set.allFlights().get(0);
        assertEquals(6f, oslo.mTimeUntilLandsOriginal, 0f);
        assertEquals(30f, oslo.mBearing.mAngleDeg, 0f);
        assertEquals(59.9f, oslo.mLatitude, 0f);
        assertEquals(10.6f, oslo.mLongitude, 0f);
    }

    @Test
    public void gatekeeperRefusesRepeatsNearLandingsSamePlaceAndClashes() {
        final SetOfFlightsArriving set = new SetOfFlightsArriving();
        // Each candidate below breaks one rule against this code-share flight to OSLO, bearing 30,
        // 8 minutes out, except SK6.
        set.registerFlight(flight("BA769-AA6131", "OSLO", 30, 8));

        // AA6131 matches one half of the hyphenated number already held, so it is refused.
        assertFalse("code-share seen", ArrivalsGatekeeper.shouldThisFlightBeAdmitted(set, flight("AA6131", "BERGEN", 200, 5)));
        assertFalse("under 4 min", ArrivalsGatekeeper.shouldThisFlightBeAdmitted(set, flight("SK1", "BERGEN", 200, 3.9f)));
        assertFalse("same place", ArrivalsGatekeeper.shouldThisFlightBeAdmitted(set, flight("SK2", "OSLO", 200, 5)));
        // SK3 to SK5 sit close to the OSLO flight: SK3 differs by 1 degree and 1.5 minutes, SK4 by
        // 30 degrees and 0.5 minutes, and SK5 by 170 degrees but only 0.2 minutes (12 s).
        assertFalse("2 deg, 2 min", ArrivalsGatekeeper.shouldThisFlightBeAdmitted(set, flight("SK3", "BERGEN", 31, 9.5f)));
        assertFalse("45 deg, 1 min", ArrivalsGatekeeper.shouldThisFlightBeAdmitted(set, flight("SK4", "BERGEN", 60, 8.5f)));
        assertFalse("20 s", ArrivalsGatekeeper.shouldThisFlightBeAdmitted(set, flight("SK5", "BERGEN", 200, 8.2f)));
        // SK6 differs by 170 degrees and 3 minutes, lands in more than 4 minutes, has a new place
        // and a new number, so it passes every check.
        assertTrue(ArrivalsGatekeeper.shouldThisFlightBeAdmitted(set, flight("SK6", "BERGEN", 200, 5)));
    }

    @Test
    public void setLettersCountsDownAndRetiresLandedFlightsForGood() {
        final SetOfFlightsArriving set = new SetOfFlightsArriving();
        final Flight dubai = flight("EK1", "DUBAI", 100, 8);
        final Flight dublin = flight("EI1", "DUBLIN", 290, 6);
        final Flight doha = flight("QR1", "DOHA", 110, 9.5f);
        set.registerFlight(dubai);
        set.registerFlight(dublin);
        set.registerFlight(doha);
        // All three airports start with D: DUBAI keeps 'D', while DUBLIN and DOHA fall back to the
        // digits 1 and 2.
        assertEquals(Arrays.asList('1', '2', 'D'),
                Arrays.asList(dublin.mLetter, doha.mLetter, dubai.mLetter));
        // The expected order follows the letters 1, 2, D, not registration order or minutes to
        // landing.
        assertEquals(Arrays.asList("EI1", "QR1", "EK1"), numbers(set));

        // Backdating by 90 s leaves Dublin 6 - 1.5 = 4.5 minutes. Dubai's 9 minutes exceed its 8,
        // so it is dropped.
        dublin.mTimeRegisteredMs -= 90_000;
        dubai.mTimeRegisteredMs -= 9 * 60_000;
        set.synchToTimeNow();
        assertEquals(4.5f, dublin.mDepletingTimeUntilLandsMins, 0.01f);
        assertEquals(Arrays.asList("EI1", "QR1"), numbers(set));

        // A fresh record for the landed EK1 is not admitted again.
        ArrivalsStringParser.addAnyFreshArrivals(set, "EK1:DUBAI:DUBAI CITY:UAE:DXB:1200:7:100:25.2:55.3ENDOFARRIVAL");
        assertEquals(Arrays.asList("EI1", "QR1"), numbers(set));
    }

    @Test
    public void fallbackDigitsSkipThoseStillHeld() {
        final SetOfFlightsArriving set = new SetOfFlightsArriving();
        final List<Flight> ports = new ArrayList<>();
        // Every airport starts with "P", so only the first flight gets 'P'. The rest take the
        // digits 1 to 9 and then 0, as the next assert shows for the eleventh.
        for (int i = 0; i <= 10; i++) {
            ports.add(flight("P" + i, "PORT" + i, 20 * i, 9));
            set.registerFlight(ports.get(i));
        }
        assertEquals(Arrays.asList('P', '1', '2', '0'), Arrays.asList(ports.get(0).mLetter,
                ports.get(1).mLetter, ports.get(2).mLetter, ports.get(10).mLetter));

        // Ten minutes exceeds P2's 9, so P2 is removed and its digit '2' is freed; every other
        // digit is still held, so P11 must get '2'.
        ports.get(2).mTimeRegisteredMs -= 10 * 60_000;
        set.synchToTimeNow();
        final Flight late = flight("P11", "PORT11", 250, 9);
        set.registerFlight(late);
        assertEquals(Character.valueOf('2'), late.mLetter);
        // Eleven registered, minus P2, plus P11.
        assertEquals(11, set.allFlights().size());
    }

    @Test
    public void flightSurvivesSerialisingRoundTrip() {
        final Flight original = flight("BA769-AA6131", "OSLO", 30.5f, 8.25f);
        // A remaining time distinct from the original 8.25 shows that both values are carried
        // through the string.
        original.mDepletingTimeUntilLandsMins = 7.75f;
        final String serialised = original.serialiseToString();
        final Flight copy = Flight.factoryFromString(serialised);

        assertEquals(serialised, copy.serialiseToString());
        assertEquals("OSLO  BA769-AA6131", copy.formatLandingText());
        assertEquals(original.mTimeRegisteredMs, copy.mTimeRegisteredMs);
        assertEquals(7.75f, copy.mDepletingTimeUntilLandsMins, 0f);
        assertEquals(50_000_000, copy.mGeoPoint.getLatitudeE6());
        assertEquals(10_000_000, copy.mGeoPoint.getLongitudeE6());
    }
}
