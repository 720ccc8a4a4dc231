package com.torritor.lhrradar.arrivals;

import com.torritor.lhrradar.util.CallbackInterfaceSimple;

/**
 * Passes the fetched string from the task back to the pump.
 */
public class CallbackForArrivalsData implements CallbackInterfaceSimple<String> {

    private ArrivalsGettingPump mArrivalsReceiver ;

    public CallbackForArrivalsData(ArrivalsGettingPump arrivalsReceiver) {
        mArrivalsReceiver = arrivalsReceiver;
    }


    /** Bouncer for the incoming arrivals-data String
     * @param arrivalsData latest arrivals data
     */
    @Override
    public void call(String arrivalsData) {
        mArrivalsReceiver.receiveArrivalsData(arrivalsData);
    }
}
