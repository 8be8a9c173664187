/*
 * Lets the player set up a bomb round. It shows a code newly assigned by the shared bomb game and
 * lets the countdown minutes be stepped up or down or typed in. On confirmation it stores the
 * minutes and password in that shared AirsoftTimerBomb and starts PlayBomb for a result. When
 * PlayBomb returns, a new code is requested and shown, so each round gets its own code; the help
 * item opens HelpBombActivity.
 */
package com.obtevo.apps.airsofttimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ConfigBombActivity extends MainActivity
{
    /**
     * Countdown field, kept from onCreate for the plus and minus handlers; confirmar looks the
     * same view up again into a local variable.
     */
    private EditText txtCuentaAtras;
    /**
     * Code most recently obtained from the bomb game; in this class it is only displayed.
     */
    private String codigo;

    /**
     * Request codes for startActivityForResult; onActivityResult reacts to PLAY_REQUEST alone, so
     * returning from help changes nothing.
     */
    public final int PLAY_REQUEST = 1;
    public final int HELP_REQUEST = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_bomb);

        // Runs before the buttons are wired, so the assigned code is on screen as soon as the
        // layout appears.
        newCodigo();

        Button btnConfirm = (Button)findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                confirmar();
            }
        });
        Button btnAdd = (Button)findViewById(R.id.btn_mas);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                sumarTiempo();
            }
        });
        Button btnLess = (Button)findViewById(R.id.btn_menos);
        btnLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                restarTiempo();
            }
        });

        // Assigned after the listeners are set, which works because their clicks are only
        // delivered once onCreate has returned.
        txtCuentaAtras  =   (EditText)findViewById(R.id.cuenta_atras);

        sendActionInfo("T_CONFIG_BOMB");

        // Show the Up button in the action bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Asks the shared bomb game for a new code, keeps it in codigo and shows it after the
     * localized label, joined by ": ".
     */
    private void newCodigo(){
        codigo  =   getBombGame().getNewCodigo();
        TextView txtCodigoAsignado = (TextView)findViewById(R.id.txt_codigo_asignado);
        String txtAsignado = getResources().getString(R.string.codigo_asignado);
        txtCodigoAsignado.setText(txtAsignado + ": " + codigo);
    }

    private void sumarTiempo(){
        // The field can also be typed into; an empty or non-numeric value counts as zero.
        int minutos =   getNumberFromEditText(txtCuentaAtras);
        minutos++;
        // Pads to at least two digits, so 5 becomes "05" while 123 stays "123".
        txtCuentaAtras.setText(String.format("%02d", minutos));
    }
    private void restarTiempo(){
        int minutos =   getNumberFromEditText(txtCuentaAtras);
        minutos--;
        // Clamps at zero: an empty field reads as 0, drops to -1 and is written back as "00".
        if (minutos < 0){
            minutos =   0;
        }
        txtCuentaAtras.setText(String.format("%02d", minutos));
    }

    public void confirmar(){
        EditText txtCuentaAtras = (EditText)findViewById(R.id.cuenta_atras);
        // An empty or non-numeric field counts as zero and gets the warning below.
        int minutos =   getNumberFromEditText(txtCuentaAtras);
        EditText txtPass = (EditText)findViewById(R.id.password);
        // A positive value, e.g. 10, is stored as the minutes together with the password text,
        // which may be empty, before PlayBomb starts.
        if(minutos > 0){
            getBombGame().setMinutos(minutos);
            getBombGame().setPassword(txtPass.getText().toString());

            Intent i = new Intent(this, PlayBomb.class);
            startActivityForResult(i, PLAY_REQUEST);
        }else{
            String w = getResources().getString(R.string.warning);
            String txt = getResources().getString(R.string.debe_seleccionar_tiempo);
            dialog(w,txt);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_config_bomb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything.
            return true;
        }else if(id == R.id.action_help){
            Intent i = new Intent(this, HelpBombActivity.class);
            startActivityForResult(i, HELP_REQUEST);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Ignores resultCode, so a fresh code appears whenever the play screen returns.
        if(requestCode == PLAY_REQUEST){
            // reiniciar codigo...
            newCodigo();
        }
    }

}
