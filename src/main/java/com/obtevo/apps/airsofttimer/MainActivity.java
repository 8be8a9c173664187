/*
 * Base activity for the app's screens. It keeps one AirsoftTimerGame and one AirsoftTimerBomb in
 * static fields, created on first request, so every subclass works on the same game state for the
 * life of the process. It also gathers helpers the subclasses call: reading spinners, checkboxes
 * and number fields, showing alert dialogs, firing email and browser intents, scheduling the
 * sponsors check, and posting action-log entries on a background AsyncTask.
 */
package com.obtevo.apps.airsofttimer;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.obtevo.apps.airsofttimer.auxiliar.ActionLog;
import com.obtevo.apps.airsofttimer.auxiliar.AppConfig;
import com.obtevo.apps.airsofttimer.auxiliar.AppHelper;
import com.obtevo.apps.airsofttimer.auxiliar.ItemForSelection;
import com.obtevo.apps.airsofttimer.auxiliar.JsonStandardMessage;
import com.obtevo.apps.airsofttimer.auxiliar.MultiSpinner;
import com.obtevo.apps.airsofttimer.auxiliar.SpinnerItem;
import com.obtevo.apps.airsofttimer.negocio.AirsoftTimerBomb;
import com.obtevo.apps.airsofttimer.negocio.AirsoftTimerGame;
import com.obtevo.apps.airsofttimer.services.SponsorsVerificationService;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity {

    /**
     * Static, so all screens share one instance; getTimerGame creates it on first use and returns
     * that same object from then on.
     */
    private static AirsoftTimerGame TimerGame = null;
    /**
     * Shared the same way for the bomb game, through getBombGame.
     */
    private static AirsoftTimerBomb TimerBomb = null;

    /** Devuelve la instancia del juego ya sea por tiempo o por horario.
     * @return AirsoftTimerGame Devuelve un AirsoftTimerGame
     */
    public AirsoftTimerGame getTimerGame(){
        if (TimerGame == null){
            TimerGame   =   new AirsoftTimerGame();
        }
        return TimerGame;
    }

    /** Devuelve la instancia de la bomba.
     * @return AirsoftTimerBomb Devuelve un AirsoftTimerBomb
     */
    public AirsoftTimerBomb getBombGame(){
        if (TimerBomb == null){
            TimerBomb   =   new AirsoftTimerBomb();
        }
        return TimerBomb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /** Muestra una alerta con un titulo y un contenido */
    protected void dialog(String title, String msg){
        simpleDialog(title, msg);
    }

    protected void error(String msg){
        String modo = getResources().getString(R.string.mode_developer);
        // Errors are shown only when the mode_developer string resource equals "1"; otherwise the
        // message is dropped without notice.
        if(modo.equals("1")){
            dialog("ERROR", msg);
        }
    }

    protected void informUser(String msg){
        dialog(getString(R.string.warning), msg);
    }

    protected String getSelectedFromSpinner(int id){
        Spinner sp = (Spinner) findViewById(id);
        SpinnerItem item = (SpinnerItem) sp.getSelectedItem();
        // Returns the selected item's id as text, not its label.
        return String.valueOf(item.getId());
    }

    /** Devuelve los id seleccionados */
    protected String getSelectedItemsFromMultiSpinner(int id){
        MultiSpinner sp = (MultiSpinner) findViewById(id);
        List<ItemForSelection> l = sp.getSelectedItems();

        ArrayList<String> spinnerBuffer = new ArrayList<String>();
        for(int i=0; i<l.size(); i++){
            spinnerBuffer.add(l.get(i).getId());
        }
        String spinnerText = "";
        // With nothing selected the result is an empty string; otherwise the ids are comma-joined,
        // e.g. ids 3 and 7 give "3,7".
        if(spinnerBuffer.size() > 0){
            //implode
            spinnerText	=	TextUtils.join(",", spinnerBuffer);
        }
        return spinnerText;
    }

    protected String getCheckedCheckbox(int id){
        CheckBox ch = (CheckBox) findViewById(id);
        // Encoded as "1" when checked and "0" otherwise.
        return ch.isChecked() ? "1" : "0";
    }

    /** The number typed in a field; an empty or non-numeric field counts as zero. */
    protected int getNumberFromEditText(EditText txt){
        try {
            // "05" parses to 5; "", "abc" or a value beyond int range throws NumberFormatException
            // and yields 0.
            return Integer.parseInt(txt.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected void setSpinner(int id, SpinnerItem[] options){
        final Spinner spinner = (Spinner) findViewById(id);

        // The platform's simple_spinner_item layout shows each item's toString.
        ArrayAdapter<SpinnerItem> spinnerArrayAdapter =
                new ArrayAdapter<SpinnerItem>(this,
                        android.R.layout.simple_spinner_item,
                        options);

        spinner.setAdapter(spinnerArrayAdapter);
    }

    public void realizarConsulta()
    {
        // Same intent as sendEmail, with the app's contact address and an empty subject.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.getContactEmail()});
        startActivity(i);
    }

    protected void sendEmail(String to, String asunto)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, asunto);
        // EXTRA_EMAIL expects an array of recipients, hence the one-element array.
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        startActivity(i);
    }

    protected void sendWebsite(String url){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    protected void simpleDialog(String title, String text){
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(text);
        ad.setTitle(title);
        // Cancelable with no buttons, so the user dismisses it with the back key.
        ad.setCancelable(true);
        ad.show();
    }

    /** Programa una alarma que ejecuta en background la verificacion de sponsors. */
    protected void alarmForSponsorsVerification(){
        AlarmManager alarmMgr;
        PendingIntent alarmIntent;

        alarmMgr = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(getApplicationContext(), SponsorsVerificationService.class);
        alarmIntent = PendingIntent.getService(getApplicationContext(), 0, i, 0);
        AppHelper.log("ALARMA SPONSORS", "SETEADA");
        // Set the alarm to go off after the app refresh interval
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AppConfig.getTimeRefreshApp(), alarmIntent);
    }

    /** Envia la accion al log */
    protected void sendActionInfo(String txt){
        // The shorter overloads default the id to 0 and the related id to an empty string.
        sendActionInfo(txt, 0, "");
    }
    protected void sendActionInfo(String txt, int id){
        sendActionInfo(txt, id, "");
    }
    protected void sendActionInfo(String txt, int id, String idRel){
        // Each call starts its own AsyncTask; the values go in as an array in the order log id,
        // text, id, related id, which doInBackground reads by index.
        new PostActionTask().execute(new String[]{
            AppConfig.getLogID(),
            txt,
            String.valueOf(id),
            idRel
        });
    }
    protected void sendActionInfo(String txt, String id){
        // Parses the id text to an int, e.g. "12" becomes 12.
        sendActionInfo(txt, Integer.parseInt(id), "");
    }

    /** Objeto para enviar informacion por log */
    class PostActionTask extends AsyncTask<String, Void, JsonStandardMessage> {
        private Exception exception;

        /**
         * Runs off the UI thread; an exception is logged with the four arguments and yields a null
         * result.
         */
        protected JsonStandardMessage doInBackground(String... args) {
            try {
                // args: id de log, texto, id, id relacionado
                return ActionLog.SendActionMSG(args[0], args[1], getApplicationContext(), args[2], args[3]);
            } catch (Exception e) {
                AppHelper.log("ERROR PostActionTask",args[0] +" - "+ args[1] +" - "+ args[2] +" - "+ args[3]);
                this.exception = e;
                return null;
            }
        }

        /**
         * Receives the result on the UI thread and does nothing with it.
         */
        protected void onPostExecute(JsonStandardMessage msg) {

        }
    }
}
