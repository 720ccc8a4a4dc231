/*
 * Runs the radar screen. On resume it starts the arrivals pump, which fills the shared set of
 * flights. It also starts the compass, which feeds the frame settings, starts the radio loop if
 * sound is on, and begins a 40 ms frame loop on the main looper; onPause stops each of these
 * again. Each tick brings the flights up to now. Once the view has geometry, the tick also updates
 * the frame settings, may play a landing sound and renders. A touch looks up the flight under the
 * point in the last render data, and the options menu toggles sound or starts share, email and web
 * intents.
 */
package com.torritor.lhrradar.arch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.UserPreferences;
import com.torritor.lhrradar.anim.AnimFrameSettings;
import com.torritor.lhrradar.arrivals.ArrivalsGettingPump;
import com.torritor.lhrradar.arrivals.Flight;
import com.torritor.lhrradar.arrivals.SetOfFlightsArriving;
import com.torritor.lhrradar.arrivals.TouchedFlightFinder;
import com.torritor.lhrradar.compass.CompassActivityLifecycle;
import com.torritor.lhrradar.render.RenderData;
import com.torritor.lhrradar.sound.SoundSystem;

/** The radar screen: joins the flights, the arrivals pump, the compass, the sounds and the view. */
public class ActivityRadarScreen extends Activity {

    /** Time between animation frames */
    private static final int FRAME_INTERVAL_MS = 40;

    /**
     * Menu item ids, package-visible so that InteractionTest can click the items by id; the switch
     * in onOptionsItemSelected maps each one back to its action.
     */
    static final int MENU_SOUND = 1;
    static final int MENU_SHARE = 2;
    static final int MENU_SUGGEST = 3;
    static final int MENU_WEBSITE = 4;
    static final int MENU_COMMISSION = 5;

    private ViewRadarScreen mViewRadarScreen;
    private AnimFrameSettings mAnimFrameSettings;
    private SetOfFlightsArriving mSetOfFlights;
    private ArrivalsGettingPump mArrivalsGettingPump;
    private CompassActivityLifecycle mCompassActivityLifecycle;
    private TouchedFlightFinder mTouchedFlightFinder;

    /** A SoundSystem holds a single player: one for the radio loop, one for landings */
    private SoundSystem mRadioSound;
    private SoundSystem mLandingSound;
    /**
     * Wall-clock time of the last landing sound played. Starting at 0 makes the first landing
     * sound pass the pause-interval check, because now minus 0 is the whole epoch time.
     */
    private long mLastLandingSoundMs = 0;

    /**
     * Bound to the main looper, so ticks run on the same thread as the view, touches and lifecycle
     * calls, and share their fields without locking.
     */
    private final Handler mFrameHandler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself after every tick, so the loop runs until onPause removes it. The delay counts
     * from the end of a tick, so the real period is 40 ms plus the tick's own time.
     */
    private final Runnable mFrameTick = new Runnable() {
        @Override
        public void run() {
            onFrameTick();
            mFrameHandler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything is built once per activity, but the pump, compass and sounds only start in
        // onResume.
        mViewRadarScreen = new ViewRadarScreen(this);
        mAnimFrameSettings = new AnimFrameSettings();
        mSetOfFlights = new SetOfFlightsArriving();
        mArrivalsGettingPump = new ArrivalsGettingPump();
        mCompassActivityLifecycle = new CompassActivityLifecycle(this);
        mTouchedFlightFinder = new TouchedFlightFinder();
        mRadioSound = new SoundSystem(this);
        mLandingSound = new SoundSystem(this);

        // Returning true consumes every touch on the view, while only ACTION_DOWN opens a flight
        // dialog, so one tap gives at most one dialog.
        mViewRadarScreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showTouchedFlight(event.getX(), event.getY());
                }
                return true;
            }
        });
        setContentView(mViewRadarScreen);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The pump is handed the same SetOfFlightsArriving that each frame tick reads, which is
        // how fetched flights reach the screen.
        mArrivalsGettingPump.onResume(this, mSetOfFlights);
        mCompassActivityLifecycle.onResume(mAnimFrameSettings);
        if (UserPreferences.shouldSoundBePlayed(this)) {
            mRadioSound.playRtBackgroundSoundLoop();
        }
        // Posting rather than calling runs the first tick after onResume returns. Each resume
        // starts the loop afresh.
        mFrameHandler.post(mFrameTick);
    }


    @Override
    protected void onPause() {
        // Every resource started in onResume is stopped here. If the frame callback were not
        // removed, the next resume would post a second loop and the screen would tick twice as
        // often.
        mArrivalsGettingPump.onPause();
        mCompassActivityLifecycle.onPause();
        mRadioSound.stopSound();
        mLandingSound.stopSound();
        mFrameHandler.removeCallbacks(mFrameTick);
        super.onPause();
    }


    /** Brings the flights and the frame settings up to the time now, and draws them */
    private void onFrameTick() {
        // The flights are synced even before layout, so their timing is current once drawing can
        // begin.
        mSetOfFlights.synchToTimeNow();

        // The geometry exists only once the view has been laid out.
        if (mViewRadarScreen.mRenderGeom == null) {
            return;
        }
        // Needs the set already synced above, because the frame settings are derived from it.
        mAnimFrameSettings.synchToTimeNow(mSetOfFlights, mViewRadarScreen.mRenderGeom);

        // A landing sound needs three things: the frame settings ask for one, the sound preference
        // is on, and at least PAUSE_INTERVAL_FOR_LANDING_SOUND_MS has passed since the last one. A
        // landing asked for inside that interval plays nothing, and mLastLandingSoundMs moves only
        // when a sound really plays.
        final long now = System.currentTimeMillis();
        if (mAnimFrameSettings.deservesLandingSoundEffect()
                && UserPreferences.shouldSoundBePlayed(this)
                && now - mLastLandingSoundMs >= AppConfig.PAUSE_INTERVAL_FOR_LANDING_SOUND_MS) {
            mLandingSound.playLandingSound();
            mLastLandingSoundMs = now;
        }
        // Rendering comes last, so the frame shows the settings this tick has just computed.
        mViewRadarScreen.render(mAnimFrameSettings);
    }


    /** Shows the details of the flight at the touched point, if there is one */
    private void showTouchedFlight(float x, float y) {
        // Stays null until the view has drawn at least once, so a touch before the first frame
        // does nothing.
        final RenderData renderData = mViewRadarScreen.mostRecentlyUsedRenderData();
        if (renderData == null) {
            return;
        }
        // Null when no flight lies under the point, and then no dialog is shown.
        final Flight flight = mTouchedFlightFinder.findFlightForTouchedPoint(renderData, x, y);
        if (flight != null) {
            new AlertDialog.Builder(this)
                    .setTitle(flight.formatLandingText())
                    .setMessage(flight.formatSomeGeoInfo())
                    .setPositiveButton("OK", null)
                    .show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The check mark is read from the stored preference when the menu is built.
        menu.add(Menu.NONE, MENU_SOUND, Menu.NONE, "Sound")
                .setCheckable(true)
                .setChecked(UserPreferences.shouldSoundBePlayed(this));
        menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, "Share");
        menu.add(Menu.NONE, MENU_SUGGEST, Menu.NONE, "Make a suggestion");
        menu.add(Menu.NONE, MENU_WEBSITE, Menu.NONE, "Visit website");
        menu.add(Menu.NONE, MENU_COMMISSION, Menu.NONE, "Commission an app");
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_SOUND:
                // Toggles the stored preference. If sound is on now, mute is true: the setting
                // becomes muted, the item is unchecked and the radio stops. If sound is off, the
                // reverse happens and the loop starts again.
                final boolean mute = UserPreferences.shouldSoundBePlayed(this);
                UserPreferences.setSoundMutedSetting(this, mute);
                item.setChecked(!mute);
                if (mute) {
                    mRadioSound.stopSound();
                } else {
                    mRadioSound.playRtBackgroundSoundLoop();
                }
                return true;
            case MENU_SHARE:
                // A plain-text share whose subject and body come from AppConfig; the system picks
                // the receiving app.
                final Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, AppConfig.SHARE_SUBJECT);
                share.putExtra(Intent.EXTRA_TEXT, AppConfig.SHARE_BODY);
                startActivity(share);
                return true;
            case MENU_SUGGEST:
                // SENDTO with the URI held in AppConfig; MENU_COMMISSION works the same way with
                // its own URI.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(AppConfig.SUGGEST_EMAIL)));
                return true;
            case MENU_WEBSITE:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.RADAR_APP_CO_WEB)));
                return true;
            case MENU_COMMISSION:
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(AppConfig.COMMISSION_EMAIL)));
                return true;
            default:
                // Any item id not listed here falls through to the framework's handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
