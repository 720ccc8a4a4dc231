/*
 * Turns one raw arrivals feed into tracked flights. The text is cut into records on the
 * ENDOFARRIVAL marker, and each record is cut on colons into positional fields. A Flight built
 * from those fields is registered in the given set only if ArrivalsGatekeeper admits it. Bad
 * records are dropped silently, so one malformed entry never stops the rest.
 */
package com.torritor.lhrradar.arrivals;

import java.util.Arrays;
import java.util.LinkedList;

public class ArrivalsStringParser {


    public static void addAnyFreshArrivals(SetOfFlightsArriving arrivingNow, String arrivalsStr) {


        // A trailing marker yields no empty record, because split drops trailing empty strings.
        String[] lines_of_text = arrivalsStr.split("ENDOFARRIVAL");

        for ( String line_of_text : lines_of_text) {
            addIfFresh(line_of_text, arrivingNow);
        }
    }




    private static void addIfFresh(String tokens_str, SetOfFlightsArriving arrivingNow) {

        String[] rawFields = tokens_str.split(":");
        // Ten fields are needed: six text fields, then time until landing, bearing, latitude and
        // longitude; any extra fields are ignored.
        if (rawFields.length < 10) {
            /* incomplete record */
            return;
        }
        LinkedList<String> fields = new LinkedList<String>(Arrays.asList(rawFields));

        /* Now read 'em out*/
        String flightNumber  = fields.removeFirst();
        String fromAirport  = fields.removeFirst();
        String city  = fields.removeFirst();
        String country = fields.removeFirst();
        String tagCode = fields.removeFirst();
        String expectedArrivalTime = fields.removeFirst();

        // An empty airport is rejected because letter choice in SetOfFlightsArriving reads the
        // airport's first character.
        if (fromAirport.length() == 0) {
            return;
        }

        float timeUntilLandsMinutes;
        float compassBearingDeg;
        float latitude;
        float longitude;
        try {
            timeUntilLandsMinutes =   Float.parseFloat(fields.removeFirst());

            compassBearingDeg =   Float.parseFloat(fields.removeFirst());
            latitude =   Float.parseFloat(fields.removeFirst());
            longitude =   Float.parseFloat(fields.removeFirst());
        } catch (NumberFormatException e) {
            /* malformed record */
            return;
        }

        /* create an object to store what we've got... */
        Flight abFlight = new Flight (flightNumber,
                                      fromAirport,
                                      city,
                                      country,
                                      tagCode,
                                      compassBearingDeg,
                                      latitude,
                                      longitude,
                                      timeUntilLandsMinutes,
                                      expectedArrivalTime);


        /* ... and then decide what to do with it. Keep it?*/
        if ( ArrivalsGatekeeper.shouldThisFlightBeAdmitted(arrivingNow, abFlight) ) {
            // In the simulated payload, BA769 at 1.25 minutes is refused by the gatekeeper's
            // four-minute floor, while TK1987 at 10 minutes may pass.
            arrivingNow.registerFlight(abFlight);
        }


    }

}
