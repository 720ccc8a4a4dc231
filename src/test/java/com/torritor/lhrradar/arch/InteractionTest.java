/*
 * Runs the activity against a four-flight reply and tests what the user can do with it. Every
 * MediaPlayer the app creates is recorded, so the list's size counts the sounds started. The tests
 * cover dialogs shown on touch, the intents sent by the menu items, the radio loop and its lasting
 * mute, the rules for the landing sound, and SoundSystem releasing each player before the next.
 */
package com.torritor.lhrradar.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.FakeArrivalsService;
import com.torritor.lhrradar.RadarHost;
import com.torritor.lhrradar.UserPreferences;
import com.torritor.lhrradar.anim.AnimFrameSettings;
import com.torritor.lhrradar.arrivals.Flight;
import com.torritor.lhrradar.render.FlightBlobGraphics;
import com.torritor.lhrradar.sound.SoundSystem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InteractionTest {

    /**
     * Four flights in the same ENDOFARRIVAL record format, each with its own flight number, so
     * landIn5s can pick them one at a time.
     */
    private static final String FOUR_FLIGHTS = "BA1:OSLO:OSLO:NORWAY:OSL:1200:5:0:59.9:10.6ENDOFARRIVAL"
            + "TK2:ISTANBUL:ISTANBUL:TURKEY:IST:1210:6.5:90:41.0:28.8ENDOFARRIVAL"
            + "AA3:CHICAGO:CHICAGO:USA:ORD:1220:8:180:41.9:-87.9ENDOFARRIVAL"
            + "EK4:DUBAI:DUBAI:UAE:DXB:1230:9.5:270:25.2:55.3ENDOFARRIVAL";

    private FakeArrivalsService mService;
    /**
     * Players in creation order: the radio loop first, then any landing sounds.
     */
    private final List<MediaPlayer> mPlayers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mService = new FakeArrivalsService(FOUR_FLIGHTS);
        // Registered before each test's activity starts, so its very first player is recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
    }

    @After
    public void tearDown() {
        mService.close();
    }

    /**
     * Sends only an ACTION_DOWN, the one action the screen reacts to, with its down and event
     * times at 0.
     */
    private static void touch(ActivityRadarScreen activity, PointF point) {
        RadarHost.radarView(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
    }

    /**
     * Moves the flight's registration time back, so that about 5 seconds remain before landing.
     * The original time is in minutes: with 5, the shift is 300000 - 5000 = 295000 ms. It then
     * runs 200 ms of ticks so the frame settings see the change.
     */
    private static void landIn5s(AnimFrameSettings anim, String flightNumber) throws InterruptedException {
        for (FlightBlobGraphics blob : anim.getMainSetOfRadarBlobGraphics()) {
            final Flight f = blob.mFlight;
            if (f.mFlightNumber.equals(flightNumber)) {
                f.mTimeRegisteredMs -= (long) (f.mTimeUntilLandsOriginal * 60_000 - 5_000);
            }
        }
        RadarHost.runInStep(200);
    }

    @Test
    public void touchShowsTheTouchedFlightOnly() throws Exception {
        final ActivityRadarScreen activity = RadarHost.start().get();
        // The radar centre is taken before any flight arrives and is used later as a spot with no
        // flight.
        final PointF hub = RadarHost.radarView(activity).mRenderGeom.mRadarCentre;
        // A touch before the first frame finds no render data and shows nothing.
        touch(activity, new PointF(10, 10));
        assertNull("no frame yet", ShadowAlertDialog.getLatestAlertDialog());

        final AnimFrameSettings anim = RadarHost.frameWithFlights(activity, 4);
        final FlightBlobGraphics onDial = anim.getMainSetOfRadarBlobGraphics().get(2);
        touch(activity, onDial.mCentre);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(onDial.mFlight.formatLandingText(), shadowOf(dialog).getTitle());
        assertEquals(onDial.mFlight.formatSomeGeoInfo(), shadowOf(dialog).getMessage());

        // A point 2 px off the description blob's centre still counts as a touch on it, and the
        // dialog shows the readout's current flight.
        touch(activity, new PointF(anim.mBlobForDescription.mCentre.x - 2, anim.mBlobForDescription.mCentre.y + 2));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(anim.mCurrentFlight.formatLandingText(), shadowOf(dialog).getTitle());

        // No flight sits at the centre, so no new dialog appears and the previous one stays the
        // latest.
        touch(activity, hub);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void optionsStartTheirIntents() throws Exception {
        final ActivityRadarScreen activity = RadarHost.start().get();
        final ShadowActivity shadow = shadowOf(activity);

        shadow.clickMenuItem(ActivityRadarScreen.MENU_SHARE);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(AppConfig.SHARE_SUBJECT, intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(AppConfig.SHARE_BODY, intent.getStringExtra(Intent.EXTRA_TEXT));

        // Parallel arrays: the item at each index should start its action with its URI.
        final int[] items = {ActivityRadarScreen.MENU_SUGGEST, ActivityRadarScreen.MENU_WEBSITE, ActivityRadarScreen.MENU_COMMISSION};
        final String[] actions = {Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Intent.ACTION_SENDTO};
        final String[] uris = {AppConfig.SUGGEST_EMAIL, AppConfig.RADAR_APP_CO_WEB, AppConfig.COMMISSION_EMAIL};
        for (int i = 0; i < items.length; i++) {
            shadow.clickMenuItem(items[i]);
            intent = shadow.getNextStartedActivity();
            assertEquals(actions[i], intent.getAction());
            assertEquals(uris[i], intent.getDataString());
        }
    }

    @Test
    public void radioLoopsWhileShownAndTheMenuMutesItForGood() throws Exception {
        final ActivityController<ActivityRadarScreen> controller = RadarHost.start();
        // After start the only player is the radio, and it is looping and playing.
        assertEquals(1, mPlayers.size());
        assertTrue(mPlayers.get(0).isLooping() && mPlayers.get(0).isPlaying());
        controller.pause();
        // Pausing releases the player, so a resume must create a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mPlayers.get(0)).getState());

        controller.resume();
        assertTrue(mPlayers.get(1).isPlaying());
        // Muting from the menu stores the preference and releases the current player.
        shadowOf(controller.get()).clickMenuItem(ActivityRadarScreen.MENU_SOUND);
        assertTrue(UserPreferences.shouldSoundBeMuted(controller.get()));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mPlayers.get(1)).getState());
        controller.pause();

        // A new screen starts no radio while muted, so the count stays at 2; unmuting there
        // creates a third, looping player.
        final ActivityRadarScreen another = RadarHost.start().get();
        assertEquals("muted in a new screen too", 2, mPlayers.size());
        shadowOf(another).clickMenuItem(ActivityRadarScreen.MENU_SOUND);
        assertTrue(mPlayers.get(2).isLooping() && mPlayers.get(2).isPlaying());
    }

    @Test
    public void landingSoundKeepsItsRules() throws Exception {
        final ActivityRadarScreen activity = RadarHost.start().get();
        final AnimFrameSettings anim = RadarHost.frameWithFlights(activity, 4);
        // The player count before any landing, so any growth means a landing sound was started.
        final int radio = mPlayers.size();

        landIn5s(anim, "BA1");
        assertEquals("not in the first 10 s", radio, mPlayers.size());

        // Moves the animation session's start 20 s into the past, past the first-10-seconds rule
        // the test checked above.
        ReflectionHelpers.setField(anim, "mTimeAnimationSessionBornMs", System.currentTimeMillis() - 20_000);
        UserPreferences.setSoundMutedSetting(activity, true);
        landIn5s(anim, "TK2");
        assertEquals("not when muted", radio, mPlayers.size());

        UserPreferences.setSoundMutedSetting(activity, false);
        landIn5s(anim, "AA3");
        assertEquals(radio + 1, mPlayers.size());
        assertTrue(mPlayers.get(radio).isPlaying());

        landIn5s(anim, "EK4");
        assertEquals("not within the pause interval", radio + 1, mPlayers.size());

        // Clearing the last-sound time removes the pause check. EK4 still plays nothing, since the
        // test expects the frame settings to ask for a flight's sound only once, even when the
        // pause held it back.
        ReflectionHelpers.setField(activity, "mLastLandingSoundMs", 0L);
        RadarHost.runInStep(200);
        assertEquals("once per flight", radio + 1, mPlayers.size());
    }

    @Test
    public void aNewSoundReleasesThePlayerBeforeIt() {
        // Hour-long media, as in RadarHost.start, so the looping sound's playback events don't
        // pile up.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        final SoundSystem sound = new SoundSystem(RuntimeEnvironment.getApplication());
        sound.playRtBackgroundSoundLoop();
        sound.playLandingSound();
        sound.playRtBackgroundSoundLoop();
        sound.stopSound();
        // Three plays made three players. All are in END after stopSound, so each new play
        // released the player before it.
        assertEquals(3, mPlayers.size());
        for (MediaPlayer player : mPlayers) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }
}
