/*
 * Stand-in for the support library's android.support.v7.app.ActionBarActivity (appcompat-v7),
 * which no registry here serves. It holds only what this app's screens call: a FragmentActivity
 * whose getSupportActionBar() wraps the platform action bar, and onSupportNavigateUp(), called
 * when the action bar's Up is pressed.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

public class ActionBarActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        // Never null; appcompat gives null with no action bar.
        return new ActionBar(getActionBar());
    }

    /** Called when Up is pressed; a screen that goes back overrides it. */
    public boolean onSupportNavigateUp() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return onSupportNavigateUp();
        }
        return super.onOptionsItemSelected(item);
    }
}
