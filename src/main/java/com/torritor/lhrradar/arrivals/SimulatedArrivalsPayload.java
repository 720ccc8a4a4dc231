/*
 * Canned feed strings for testing: two records in the format ArrivalsStringParser reads, and a
 * message starting with the pump's withdrawal token.
 */
package com.torritor.lhrradar.arrivals;

public class SimulatedArrivalsPayload {

    public static String SIMULATED_PAYLOAD_STR =
            "BA769:OSLO:OSLO:NORWAY:FBU:2205:1.25:30.6:59.9:10.6" +
                    "ENDOFARRIVAL"+
            "TK1987:ISTANBUL:ISTANBUL:TURKEY:IST:2215:10:106.2:41.0:28.8" +
                    "ENDOFARRIVAL";

    public static String SIMULATED_WITHDRAW_MESSAGE ="SERVICE WITHDRAWN:" +
            "Sorry, but we've had to withdraw this service - because a pig just flew over the moon!";

}
