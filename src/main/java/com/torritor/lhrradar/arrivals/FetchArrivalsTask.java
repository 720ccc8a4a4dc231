/*
 * Runs one arrivals fetch off the UI thread. In the background it returns simulated arrivals, a
 * simulated withdrawal or text read over HTTP. The UI thread then passes that text to the
 * callback.
 */
package com.torritor.lhrradar.arrivals;

import android.content.Context;
import android.os.AsyncTask;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.TestingSettings;
import com.torritor.lhrradar.util.CallbackInterfaceSimple;
import com.torritor.lhrradar.util.UrlReadHttpToString;

/**
 * Async task for fetching latest landing times data
 */
public class FetchArrivalsTask extends AsyncTask<Void, Void, String> {

    /**
     * Built once per task; the query asks for landings within AppConfig.RADAR_RANGE_MINS minutes.
     */
    private final String
    LHR_LATEST_ARRIVAL_URL =
            "http://arrivals.example/get_landings_in_next_few_minutes"+
            String.format("?minutes=%d",AppConfig.RADAR_RANGE_MINS) ;

    private CallbackInterfaceSimple<String> mCallback;

    private Context mContext;

    public FetchArrivalsTask(Context context, CallbackInterfaceSimple<String> callback) {
        mCallback = callback;
        mContext = context;
    }

    @Override
    protected String doInBackground(Void... v) {

        // Mock arrivals win over the withdrawal simulation when both are switched on.
        if ( TestingSettings.mockArrivals(mContext) ) {
            return SimulatedArrivalsPayload.SIMULATED_PAYLOAD_STR;

        } else if ( TestingSettings.simulateWithdrawn(mContext) ) {
            return SimulatedArrivalsPayload.SIMULATED_WITHDRAW_MESSAGE;

        } else {
            return UrlReadHttpToString.getNow(LHR_LATEST_ARRIVAL_URL);

        }
    }

    @Override
    protected void onPostExecute( String latestArrivalText ) {
        // Runs on the UI thread; a task cancelled before finishing reaches onCancelled instead, so
        // the callback is skipped.
        mCallback.call(latestArrivalText);
    }

}
