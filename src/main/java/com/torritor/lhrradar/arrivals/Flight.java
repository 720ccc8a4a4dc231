package com.torritor.lhrradar.arrivals;

import com.google.android.maps.GeoPoint;
import com.torritor.lhrradar.util.Bearing;

import java.util.Arrays;
import java.util.HashSet;

/**
 * One arriving flight. Its time to landing counts down from the moment it is registered.
 */
public class Flight
{

    public String mFlightNumber;

    /** Name of the airport the flight comes from */
    public String mFromAirport;

    public String mCity;

    public String mCountry;

    /** Three letter tag e.g "LAX". Use with care, not always accurate*/
    public String mTagCode;


    /** Compass bearing of the flight */
    public Bearing mBearing;

    /** Latitude, degrees */
    public Float mLatitude;

    /** Longitude, degrees */
    public Float mLongitude;

    /** Watch out for roundedness. Only use for plotting to screen */
    public GeoPoint mGeoPoint;

    /** one letter to be displayed at touched-event/arrivals screen: flight colour info contained in key*/
    public Character mLetter;

    /** Raw original time until landing, e.g. 8.55 minutes*/
    public Float mTimeUntilLandsOriginal;


    /** Depleting time until landing, mins e.g. 8.55. This changes as clock ticks */
    public Float mDepletingTimeUntilLandsMins;

    /** The likely real arrival time, e.g "2205" */
    public String mExpectedArrivalTime;


    /** Time at which this flight was registered - used to sync
     * depleting range with tick-tock of wall */
    public Long mTimeRegisteredMs;



    /** Constructor */
    public Flight(String    flightNumber,
                  String    fromAirport,
                  String    city,
                  String    country,
                  String    tagCode,
                  float     compassBearingDeg,
                  float     latitude,
                  float     longitude,
                  float     timeUntilLandsMinutes,
                  String    expectedArrivalTime) {


        mFlightNumber = flightNumber;
        mFromAirport  = fromAirport;
        mCity = city;
        mCountry = country;
        mTagCode = tagCode; // three-char airport code e.g "LAX"
        mBearing = new Bearing(compassBearingDeg);
        mLatitude = latitude;
        mLongitude = longitude;
        mGeoPoint = null;

        // Both times start equal; only the depleting one is changed, by synchToTimeNow.
        mTimeUntilLandsOriginal = timeUntilLandsMinutes;
        mDepletingTimeUntilLandsMins = timeUntilLandsMinutes;
        mExpectedArrivalTime = expectedArrivalTime;

        // Sets the reference point for the countdown; a flight built from a string takes this
        // value from the string instead.
        mTimeRegisteredMs = System.currentTimeMillis() ;

        setGeoPoint();

        mLetter=null;
    }

    /** Creates an empty flight for use with a {@link #factoryFromString} */
    public Flight() {

        mFlightNumber= null;
        mFromAirport = null;
        mCity = null;
        mCountry = null;
        mTagCode = null;
        mBearing = null;
        mLatitude = null;
        mLongitude = null;
        mGeoPoint = null;

        mTimeUntilLandsOriginal = null;
        mDepletingTimeUntilLandsMins = null;
        mExpectedArrivalTime = null;

        mTimeRegisteredMs = System.currentTimeMillis() ;
    }


    /**
     * @return a colon-separated string serialising/dumping this flight
     */
    public String serialiseToString() {
        // Field order must match populateAttribsFromString: twelve fields, each followed by a
        // colon.
        String s = "";

        s += String.format("%s:", mFlightNumber);
        s += String.format("%s:", mFromAirport);
        s += String.format("%s:", mCity);
        s += String.format("%s:", mCountry);
        s += String.format("%s:", mTagCode);
        s += Float.toString(mBearing.mAngleDeg) + ":";
        s += Float.toString(mLatitude) + ":";
        s += Float.toString(mLongitude) + ":";
        s += String.format("%d:", mTimeRegisteredMs);
        s += String.format("%s:", mExpectedArrivalTime);
        s += Float.toString(mTimeUntilLandsOriginal) + ":";
        s +=  Float.toString(mDepletingTimeUntilLandsMins) + ":";

        return s;
    }



    public static Flight factoryFromString(String sourceString) {
        Flight flight = new Flight();
        flight.populateAttribsFromString(sourceString);
        flight.setGeoPoint();
        return flight;
    }


    /** Redoes the {@link #mDepletingTimeUntilLandsMins} value so it is synced with
     * the time now, as per {@link System#currentTimeMillis()}*/
    public void synchToTimeNow(){
        long timeNow = System.currentTimeMillis();
        // Example: registered at 8.55 minutes, 90000 ms ago is 1.5 minutes, leaving 7.05.
        long sinceRegMilli = timeNow-mTimeRegisteredMs;
        float sinceRegMin = sinceRegMilli /1000f/60f;
        mDepletingTimeUntilLandsMins = mTimeUntilLandsOriginal-(sinceRegMin) ;

    }



    /** Text showing the airport and flight number */
    public String formatLandingText() {
        return String.format("%s  %s", mFromAirport, mFlightNumber);
    }


    /**
     * Both airport and city must match; throws if either is null on this flight.
     */
    public boolean fromSamePlaceAs(Flight otherFlight) {
        return mFromAirport.equals(otherFlight.mFromAirport)
                &&
               mCity.equals(otherFlight.mCity);
    }



    /** Check individual sub-fragments of the flight number, to see if
     * we can reasonably be sure we're looking at the same flight.
     * Doesn't check times-until-landing etc
     * @return on checking flight numbers, crude but adequate */
    public boolean flightNumbersImplyEquivalenceTo(Flight otherFlight) {
        // Example: "BA769-AA6131" and "AA6131" share "AA6131", so they count as the same flight.
        HashSet<String> frags = flightNumFrags();
        HashSet<String> otherFrags = otherFlight.flightNumFrags();

        /*  set intersection*/
        frags.retainAll(otherFrags);

        /* true if at least 1 frag in both sets*/
        return (frags.size()!=0);
    }



    /** Pull out some of the key attributes as a string of text
     * @return  string  */
    public String formatSomeGeoInfo()  {

        return String.format("ap: %s, city %s, range %.1f, bearing %.1f",
                                    mFromAirport,
                                    mCity,
                                    mDepletingTimeUntilLandsMins,
                                    mBearing.mAngleDeg   );

    }




    /**
     * Field values must not contain colons, or every later field shifts; fewer than twelve fields
     * throws.
     */
    private void populateAttribsFromString(String attribsString) {

        String[] fields = attribsString.split(":");

        int Idx=0;
        mFlightNumber               = fields[Idx++];
        mFromAirport                = fields[Idx++];
        mCity                       = fields[Idx++];
        mCountry                    = fields[Idx++];
        mTagCode                    = fields[Idx++];
        mBearing			            = new Bearing(Float.parseFloat(fields[Idx++]));
        mLatitude                   = Float.valueOf(fields[Idx++]);
        mLongitude                  = Float.valueOf(fields[Idx++]);
        mTimeRegisteredMs           = Long.valueOf(fields[Idx++]);
        mExpectedArrivalTime        = fields[Idx++];
        mTimeUntilLandsOriginal     = Float.valueOf(fields[Idx++]);
        mDepletingTimeUntilLandsMins= Float.valueOf(fields[Idx++]);

    }


    private void setGeoPoint() {
        // GeoPoint takes microdegrees, e.g. 51.47 degrees becomes 51470000; the cast truncates.
        mGeoPoint = new GeoPoint(
                (int) (mLatitude * 1E6 ),
                (int) (mLongitude * 1E6))  ;
    }

    private HashSet<String> flightNumFrags() {

        String[] fragsArray = mFlightNumber.split("-");
        return new HashSet<String>(Arrays.asList(fragsArray));
    }

}
