/*
 * show prints a screen's title, then walks its content view with print. start picks the launcher
 * activity from the package manager; for the alarm run it drives the service by hand and waits
 * until the service stops itself.
 */
package com.obtevo.apps.airsofttimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import com.obtevo.apps.airsofttimer.services.SponsorsVerificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Starts the app in its host, Robolectric, as a launcher does, and prints what its screen shows:
 * mvn -q test -Dtest=Launch [-Dgametimer.server=http://127.0.0.1:8080/] [-Dlaunch.alarm=true]
 * With launch.alarm, it then fires the alarm the screen scheduled, runs the service it starts and
 * shows the launcher screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        CloseGuard.setEnabled(false); // quiet about the cursors the sponsor store leaves open
        Context app = RuntimeEnvironment.getApplication();
        // Gives the device a fixed ANDROID_ID, so AppHelper.getDeviceID returns a value under the
        // test host.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setPackage limits the query to this app, and the first resolved activity is taken.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        show(Robolectric.buildActivity(screen, main).setup());

        // Boolean.getBoolean is true only when the system property holds the text true, ignoring
        // case.
        if (Boolean.getBoolean("launch.alarm")) {
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            // The alarm's operation is a PendingIntent; its shadow keeps the intent it would send,
            // whose component names the service.
            Intent started = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
            System.out.println("alarm fired: " + started.getComponent().getShortClassName());
            ServiceController<SponsorsVerificationService> service =
                    Robolectric.buildService(SponsorsVerificationService.class, started).create().startCommand(0, 1);
            // Polls every 100 ms of real time; the loop ends only once the service has stopped
            // itself.
            while (!shadowOf(service.get()).isStoppedBySelf()) {
                Thread.sleep(100);
            }
            // A fresh screen is built so it shows whatever the service stored.
            Activity home = show(Robolectric.buildActivity(screen, main).setup());
            for (int banner : new int[]{R.id.img_sponsor_platinum, R.id.img_sponsor_gold1, R.id.img_sponsor_gold2}) {
                home.findViewById(banner).performClick();
                Intent opened = shadowOf(home).getNextStartedActivity();
                // No started activity means the tap had no link to open; otherwise the intent's
                // data URL is printed.
                System.out.println("tap " + app.getResources().getResourceEntryName(banner) + ": " + (opened == null ? "nothing" : opened.getDataString()));
            }
        }
    }

    private static Activity show(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        return activity;
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped, along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + name + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            // A BitmapDrawable prints as a banner with its pixel width; any other drawable, or
            // none, prints as placeholder.
            boolean banner = ((ImageView) view).getDrawable() instanceof BitmapDrawable;
            System.out.println(indent + "ImageView" + name + ": " + (banner ? "banner " + ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() + "px wide" : "placeholder"));
        } else if (view instanceof ViewGroup) {
            // Children print at the same indent, so the output is a flat list in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
