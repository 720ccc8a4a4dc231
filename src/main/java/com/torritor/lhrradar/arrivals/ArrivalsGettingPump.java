package com.torritor.lhrradar.arrivals;

import android.os.Handler;
import android.os.Message;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.UserMessages;
import com.torritor.lhrradar.arch.ActivityRadarScreen;

/** Drop-spindle for rationing out our requests to the network for new arrivals-data.
 *
 * Launches a new data-fetch once per {@link com.torritor.lhrradar.AppConfig#ARRIVALS_FETCH_INTERVAL_MILLI}
 */
public class ArrivalsGettingPump {


    /** Activity we are working for*/
    private ActivityRadarScreen mActivity;

    /** Fetch of arrivals data takes place in the background */
    private FetchArrivalsTask mTaskFetchLatestArrivalsInfo = null;

    /** Set of flights arriving currently in range (or very close to coming in range)*/
    private SetOfFlightsArriving mSetOfFlights ;

    /** True while paused; arrivals data received meanwhile is ignored */
    private boolean mIsPaused;

    /**
     * Payloads starting with this prefix carry a user message after the colon.
     */
    private final String _WITHDRAWN_TOKEN = "SERVICE WITHDRAWN:";





    /**
     * @param activity Activity using this
     * @param setOfFlights Radar screen's model-group of flights being tracked
     */

    public void onResume(ActivityRadarScreen activity, SetOfFlightsArriving setOfFlights) {

        mActivity = activity;

        mSetOfFlights = setOfFlights;

        // The fetch starts before mIsPaused is cleared; the reply comes back on the main thread
        // later, so it sees the cleared flag.
        initiateFetch();

        mIsPaused =false;
    }



    public void onPause() {
        if (mTaskFetchLatestArrivalsInfo !=null) {
            // Cancelling stops the callback; data that still arrives is dropped by the paused
            // check.
            mTaskFetchLatestArrivalsInfo.cancel(true);
        }
        mIsPaused = true;
    }

    /** Async call-back method. Receives latest arrivals data from website
     * @param arrivalsData the arrivals data
     * */
    public void receiveArrivalsData(String arrivalsData)  {


        /* Check for withdrawals etc*/
        boolean dealtWithSpecialCases = dealWithSpecialCases(arrivalsData);

        // The next fetch is only queued after a normal packet, so any special case stops the
        // polling loop.
        if (!dealtWithSpecialCases) {

            ArrivalsStringParser.addAnyFreshArrivals(mSetOfFlights, arrivalsData );

            /* Queue up the next listings-fetch*/

            Handler h = new Handler(){
                @Override
                public void handleMessage(Message message){
                    initiateFetch();
                }
            };

            h.sendEmptyMessageDelayed(-1,AppConfig.ARRIVALS_FETCH_INTERVAL_MILLI);

        }

    }


    private void initiateFetch() {
        mTaskFetchLatestArrivalsInfo = new
                FetchArrivalsTask(mActivity, new CallbackForArrivalsData(this));

        mTaskFetchLatestArrivalsInfo.execute();
    }



    /** Handles the paused state, failed fetches, no arrivals and service withdrawal.
     *
     * @return true if need to abort further action on this arrivals packet
     */
    private boolean dealWithSpecialCases(String arrivalsData) {

        // Paused must be checked first; otherwise a late reply would show error dialogs or restart
        // polling.
        if (mIsPaused) {
            return true;
        }

        // An empty string or "failed" means the network read did not succeed.
        if (arrivalsData.equals("") || arrivalsData.equals("failed")) {

            UserMessages.explainInternetProblemAndDie(mActivity);
            return true;

        } else if (arrivalsData.equals("zero arrivals")) {

            UserMessages.explainNoArrivalsAndDie(mActivity);
            return true;

        } else if (arrivalsData.startsWith(_WITHDRAWN_TOKEN)) {
            /* currently hardwired to only expect one field after this token, prob a message*/
            String[] tokens = arrivalsData.split(":");
            // Only the first field after the prefix is shown; text after any further colon is
            // lost, e.g. "SERVICE WITHDRAWN:a:b" gives "a".
            String msgToUser = tokens.length > 1 ? tokens[1] : "";

            UserMessages.explainServiceWithdrawalAndDie(mActivity, msgToUser);
            return true;

        }

        return false;
    }

}
