/*
 * Runs the app's server jobs under Robolectric against a GameTimerServer that each test starts on
 * a fresh copy of the data folder. startServer copies the files, starts the server and points the
 * gametimer.server property at it, and stopServer undoes both. The tests then drive screens,
 * SponsorManager calls or SponsorsVerificationService. They check the sponsors the app stored and
 * the lines the server appended to actions.log. waitForLog polls that log because an entry can
 * land after the call that caused it has returned.
 */
package com.obtevo.apps.airsofttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.widget.ImageView;

import com.obtevo.apps.airsofttimer.auxiliar.AppConfig;
import com.obtevo.apps.airsofttimer.auxiliar.HttpCommsConfig;
import com.obtevo.apps.airsofttimer.auxiliar.HttpHelper;
import com.obtevo.apps.airsofttimer.auxiliar.HttpStandardPost;
import com.obtevo.apps.airsofttimer.auxiliar.JsonStandardMessage;
import com.obtevo.apps.airsofttimer.auxiliar.RandomGenerator;
import com.obtevo.apps.airsofttimer.negocio.Sponsor;
import com.obtevo.apps.airsofttimer.persistencia.SponsorManager;
import com.obtevo.apps.airsofttimer.services.SponsorsVerificationService;
import com.sun.net.httpserver.HttpServer;

import gametimer.GameTimerServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The jobs that talk to the server, against the stand-in in stubs/server on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    /**
     * TemporaryFolder gives each test its own empty folder and deletes it afterwards, so edits to
     * sponsors.tsv or removed banners never reach another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The server reads sponsors.tsv and banners from here and appends actions.log here; tests
     * change these files to steer its answers.
     */
    private Path data;
    /**
     * Value of gametimer.server before the test, put back by stopServer.
     */
    private String appServer;
    private HttpServer server;
    private Context app;

    @Before
    public void startServer() throws Exception {
        data = folder.getRoot().toPath();
        // The relative path resolves against the working directory, so tests must run from the
        // project root. actions.log is skipped so each test starts with no entries and cannot
        // match a line logged by an earlier run.
        for (File file : new File("stubs/server/data").listFiles()) {
            if (!file.getName().equals("actions.log")) {
                Files.copy(file.toPath(), data.resolve(file.getName()));
            }
        }
        // Port 0 lets the system choose a free port; the real one is read back from the server's
        // address.
        server = GameTimerServer.start(0, data);
        appServer = System.getProperty("gametimer.server");
        // Set before any screen or service is built, so every request in the test goes to this
        // server; the trailing slash ends the base that paths are appended to.
        System.setProperty("gametimer.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes each logged line start with device=test-device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    @After
    public void stopServer() {
        System.setProperty("gametimer.server", appServer);
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds in all. It matches a substring of the
     * whole file, so an entry logged earlier in the same test also satisfies a later call.
     */
    private void waitForLog(String line) throws Exception {
        Path log = data.resolve("actions.log");
        for (int i = 0; i < 100; i++) {
            if (Files.exists(log) && Files.readString(log).contains(line)) {
                return;
            }
            Thread.sleep(100);
        }
        fail("not logged: " + line);
    }

    /** Starts the sponsor check as the alarm does and waits until it is done. */
    private void check(Intent intent) throws Exception {
        // Creates the service and delivers one start command (flags 0, start id 1), as the system
        // does when the alarm fires.
        ServiceController<SponsorsVerificationService> service =
                Robolectric.buildService(SponsorsVerificationService.class, intent).create().startCommand(0, 1);
        // Waits up to 200 × 50 ms for the service to stop itself; on timeout the loop just ends
        // and the assertions that follow report the failure.
        for (int i = 0; i < 200 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
    }

    private void check() throws Exception {
        check(new Intent(app, SponsorsVerificationService.class));
    }

    @Test
    public void anActionFromAScreenIsRecorded() throws Exception {
        // Opening the About screen is enough to post an AT/INFO entry. The expected text ends at
        // id_rel=, so any id_rel value matches.
        Robolectric.buildActivity(AboutActivity.class).setup();
        waitForLog("device=test-device log=AT txt=INFO id=0 id_rel=");
    }

    @Test
    public void theAlarmsCheckStoresSponsorsAndBannersThatHomeShowsAndASecondCheckUpdatesTheLink() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Nothing is stored before the first check, so the first gold slot has no downloaded
        // bitmap.
        assertFalse(((ImageView) home.findViewById(R.id.img_sponsor_gold1)).getDrawable() instanceof BitmapDrawable);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Unwraps the next scheduled alarm's PendingIntent to the Intent it saved and runs the
        // service with it.
        check(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());

        assertEquals(3, SponsorManager.getSponsors(app).size());
        assertEquals("gold2_home.png", SponsorManager.getSponsor(app, "GOLD", 2).getUrl_img_home_gold());
        // The banner is downloaded into the app's files folder under the same name stored in the
        // row.
        assertTrue(new File(app.getFilesDir(), "gold2_home.png").exists());

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A screen built after the check reads the stored rows, so the first gold slot now shows
        // sponsor 2's image.
        assertTrue(((ImageView) again.findViewById(R.id.img_sponsor_gold1)).getDrawable() instanceof BitmapDrawable);
        again.findViewById(R.id.img_sponsor_gold1).performClick();
        assertEquals("http://gold2.sponsor.example/", shadowOf(again).getNextStartedActivity().getDataString());
        waitForLog("log=AT_SPONSOR txt=HOME id=2");
        waitForLog("log=AT_SPONSOR txt=LINK id=2");

        Path sponsors = data.resolve("sponsors.tsv");
        // Changes the link of gold2 and the number in the column after it. The second check must
        // overwrite the stored row rather than keep the first one.
        Files.writeString(sponsors, Files.readString(sponsors).replace("gold2.sponsor.example/\t1764547200", "gold2.sponsor.example/new\t1765000000"));
        check();
        Sponsor gold = SponsorManager.getSponsor(app, "GOLD", 2);
        assertEquals("http://gold2.sponsor.example/new", gold.getLink());
        // The stored getFechaUltimaActualizacion must equal the number now in the file.
        assertEquals(1765000000, gold.getFechaUltimaActualizacion());
    }

    @Test
    public void storeCallsReadTheCheckedSponsorsAndLogTheirViews() throws Exception {
        // One check fills the store that all the calls below read.
        check();
        assertEquals(3, SponsorManager.getSponsorsPorArea(app).size());
        assertEquals(2, SponsorManager.getSponsors(app, "US", "GOLD").size());
        assertEquals(0, SponsorManager.getSponsors(app, "ES", null).size());
        assertEquals(3, SponsorManager.getSponsor(app, "GOLD", 3, "US").getId_sponsor());
        assertEquals("PLATINUM", SponsorManager.getSponsor(app, 1).getTipo_sponsor());
        assertTrue(Arrays.asList(1, 2, 3).contains(SponsorManager.getRandomSponsor(app)));
        RandomGenerator random = new RandomGenerator();
        for (int i = 0; i < 20; i++) {
            // The test requires each draw with arguments 7 and 5 to be 5 or 6, which is from the
            // second argument up to but excluding the first.
            int n = random.rand(7, 5);
            assertTrue(String.valueOf(n), n == 5 || n == 6);
        }

        // Each image getter also logs a view of that sponsor: SPLASH, HOME or DETAIL with its id.
        assertNotNull(SponsorManager.getImageSplash(app));
        waitForLog("txt=SPLASH id=1");
        assertNotNull(SponsorManager.getImageHomePlatinum(app));
        waitForLog("txt=HOME id=1");
        assertNotNull(SponsorManager.getBannerDeSponsor(app, 2));
        waitForLog("txt=DETAIL id=2");
        // Sponsor 3 has no detail banner, so the getter gives null.
        assertNull(SponsorManager.getBannerDeSponsor(app, 3));
        assertEquals("http://gold3.sponsor.example/", SponsorManager.getURLDeSponsor(app, 3).toString());
        assertEquals("http://platinum.sponsor.example/", SponsorManager.getURLPlatinum(app).toString());
        waitForLog("txt=LINK id=1");

        SponsorManager.deleteSponsor(app, 2);
        assertNull(SponsorManager.getSponsor(app, 2));
        // Sponsor 2 filled the first gold slot; after its row is deleted, that slot has no link.
        assertNull(SponsorManager.getURLGold1(app));
        assertEquals(2, SponsorManager.getSponsors(app).size());
    }

    @Test
    public void serverErrorsStoreNothingAndAMissingBannerLeavesTheRowWithoutIt() throws Exception {
        HttpStandardPost wrong = new HttpStandardPost();
        wrong.setUrl(AppConfig.getHttpCommsUrlBase() + "mobile.service.php");
        // The server answers an unknown accion with error "1", and processSponsors must store
        // nothing from such a message.
        wrong.addData("accion", "unknown");
        JsonStandardMessage refused = new HttpHelper().postToJSONMessage(wrong);
        assertTrue(refused.isError());
        new HttpCommsConfig().processSponsors(refused, app);
        assertEquals(0, SponsorManager.getSponsors(app).size());

        // Without this file the server answers 404 for the banner. The row is still stored with an
        // empty image name, the second home gold image is null, and the first one still loads.
        Files.delete(data.resolve("gold3_home.png"));
        check();
        assertEquals("", SponsorManager.getSponsor(app, "GOLD", 3).getUrl_img_home_gold());
        assertNull(SponsorManager.getImageHomeGold2(app));
        assertNotNull(SponsorManager.getImageHomeGold1(app));

        // With the server down the post fails: postToJSONMessage returns null and the helper keeps
        // the error. stopServer's second stop is harmless.
        server.stop(0);
        HttpHelper http = new HttpHelper();
        assertNull(http.postToJSONMessage(new HttpCommsConfig().getSponsorsPost(app, "US")));
        assertTrue(http.isError());
        assertNotNull(http.getError());
    }
}
