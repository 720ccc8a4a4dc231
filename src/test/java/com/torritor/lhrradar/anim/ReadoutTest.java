/*
 * Unit tests for the text the radar shows, run against AnimFrameSettings and StatusMessage with
 * explicit times instead of the clock. The readout walks through the flights, one per
 * LANDING_READOUT_PERIOD_MILLI: it slides in from the end of the text path, then fades out late in
 * the period. The status message says it is waiting until a flight exists, then shows a hint in
 * the alert color that fades out after a set time.
 */
package com.torritor.lhrradar.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.arrivals.Flight;
import com.torritor.lhrradar.arrivals.SetOfFlightsArriving;
import com.torritor.lhrradar.render.RenderGeom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadoutTest {

    private static final long PERIOD = AppConfig.LANDING_READOUT_PERIOD_MILLI;

    @Test
    public void readoutDescribesEachFlightInTurnOrNoArrivals() {
        // A 360 × 560 view gives the readout a text path whose length is used below.
        final RenderGeom geom = new RenderGeom(360, 560);
        final AnimFrameSettings anim = new AnimFrameSettings();
        final SetOfFlightsArriving flights = new SetOfFlightsArriving();
        // With no flights, synchToTimeNow leaves no current flight and shows the no-arrivals text.
        anim.synchToTimeNow(flights, geom);
        assertNull(anim.mCurrentFlight);
        assertEquals("No arrivals to show", anim.mAirportText);

        flights.registerFlight(new Flight("BA1", "OSLO", "OSLO", "NORWAY", "OSL", 30, 59.9f, 10.6f, 6, "1200"));
        flights.registerFlight(new Flight("TK2", "ISTANBUL", "ISTANBUL", "TURKEY", "IST", 106, 41f, 28.8f, 9, "1210"));
        final Flight first = flights.allFlights().get(0);
        final Flight second = flights.allFlights().get(1);
        // An even multiple of PERIOD. The assertions expect it to select the first of the two
        // flights, and one PERIOD later the second.
        final long start = 1000 * 2 * PERIOD;

        anim.syncArrivalDetailText(flights, geom, start);
        assertSame(first, anim.mCurrentFlight);
        assertEquals(first.mFromAirport, anim.mAirportText);
        assertEquals(first.mFlightNumber, anim.mFlightNumText);
        // At the start of a period the offset equals the path length (within 0.01) and the text is
        // fully opaque.
        assertEquals("slides in from the path's far end", geom.mArrivalsTextGeom.mPathLength, anim.mDescriptionOffset, 0.01f);
        assertEquals(255, anim.mTextAlpha);

        // Nine tenths into the period the text has slid fully in (offset 0), and the alpha has
        // fallen to 85, one third of 255.
        anim.syncArrivalDetailText(flights, geom, start + PERIOD * 9 / 10);
        assertSame(first, anim.mCurrentFlight);
        assertEquals(0f, anim.mDescriptionOffset, 0f);
        assertEquals("fading", 85, anim.mTextAlpha);

        // The next period starts the second flight at full alpha again.
        anim.syncArrivalDetailText(flights, geom, start + PERIOD);
        assertSame(second, anim.mCurrentFlight);
        assertEquals(second.mFlightNumber, anim.mFlightNumText);
        assertEquals(255, anim.mTextAlpha);
    }

    @Test
    public void statusWaitsThenHintsThenFades() {
        final StatusMessage status = new StatusMessage();
        final SetOfFlightsArriving flights = new SetOfFlightsArriving();
        // With no flights yet, the status waits at full alpha.
        status.synchToTimeNow(1000, flights);
        assertEquals("Waiting for flight info...", status.mText);
        assertEquals(255, status.mAlpha);

        // As soon as any flight is registered, the hint appears in the alert color at full alpha,
        // and its timing starts at 2000.
        flights.registerFlight(new Flight("BA1", "OSLO", "OSLO", "NORWAY", "OSL", 30, 59.9f, 10.6f, 6, "1200"));
        status.synchToTimeNow(2000, flights);
        assertEquals("Touch a letter for more info", status.mText);
        assertEquals(AppConfig.ALERT_COLOR, status.mColor);
        assertEquals(255, status.mAlpha);

        // An empty set at a later time does not bring back the waiting text. The fade is timed
        // from 2000: halfway through the fade the alpha is 127 (255 / 2 rounded down), and past
        // the end it is 0.
        final SetOfFlightsArriving none = new SetOfFlightsArriving();
        status.synchToTimeNow(2000 + AppConfig.STATUS_SHOW_TIME_MS + AppConfig.STATUS_FADE_TIME_MS / 2, none);
        assertEquals("Touch a letter for more info", status.mText);
        assertEquals(127, status.mAlpha);
        status.synchToTimeNow(2000 + AppConfig.STATUS_SHOW_TIME_MS + AppConfig.STATUS_FADE_TIME_MS + 1, none);
        assertEquals(0, status.mAlpha);
    }
}
