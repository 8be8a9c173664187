/*
 * Sets up a timed game: a spinner picks how many players take part, a list shows one editable name
 * row per player, and a minutes field sets the game limit. Whenever the player count changes or
 * the game is confirmed, refrescarPlayers copies typed names into the shared AirsoftTimerGame,
 * sets its game type and player count, and rebuilds the list from the game's players, resizing the
 * ListView to fit every row. Confirming stores the time limit in seconds, or -1 for no limit, and
 * starts PlayActivity for a result.
 */
package com.obtevo.apps.airsofttimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.obtevo.apps.airsofttimer.adapters.PlayerAdapter;
import com.obtevo.apps.airsofttimer.auxiliar.SpinnerItem;
import com.obtevo.apps.airsofttimer.negocio.AirsoftTimerGame;

public class ConfigTimerGameActivity extends MainActivity {

    /**
     * Adapter for the player rows; refrescarPlayers fetches it back from the ListView instead of
     * relying on this field.
     */
    PlayerAdapter   adaptadorPlayers;
    ListView        listaPlayers;
    Spinner spinnerCantPlayers;

    /**
     * Request codes passed when starting the play and help screens.
     */
    public final int PLAY_REQUEST = 1;
    public final int HELP_REQUEST = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_timer_game);

        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmar();
            }
        });
        Button btnAdd = (Button) findViewById(R.id.btn_mas);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sumarTiempo();
            }
        });
        Button btnLess = (Button) findViewById(R.id.btn_menos);
        btnLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restarTiempo();
            }
        });

        // Choose the amount of players...
        setSpinner(R.id.spinner_cantidad_participantes, AirsoftTimerGame.getOptions("cantidad_participantes", getApplicationContext()));

        // Create an object adapter to each item to the list
        adaptadorPlayers = new PlayerAdapter(this, R.layout.list_item_player);
        // save the players list
        listaPlayers = (ListView)findViewById(R.id.list_players);
        // The adapter has to be attached before refrescarPlayers runs, because that method reads
        // it back with getAdapter and casts it to PlayerAdapter.
        listaPlayers.setAdapter(adaptadorPlayers);

        // First fill of the list, using the initial selection of the spinner whose adapter
        // setSpinner set above.
        refrescarPlayers();

        spinnerCantPlayers = (Spinner)findViewById(R.id.spinner_cantidad_participantes);
        spinnerCantPlayers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Each selection change rebuilds the player list; names already typed survive
                // because refrescarPlayers saves them before clearing the adapter.
                refrescarPlayers();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        sendActionInfo("T_CONFIG_TIMER");

        // Show the Up button in the action bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void sumarTiempo() {
        EditText txtTiempoMaximo = (EditText) findViewById(R.id.tiempo_maximo);
        // An empty or non-numeric field counts as zero.
        int minutos = getNumberFromEditText(txtTiempoMaximo);
        minutos++;
        // Pads to two digits, so 7 is shown as "07".
        txtTiempoMaximo.setText(String.format("%02d", minutos));
    }
    private void restarTiempo() {
        EditText txtTiempoMaximo = (EditText) findViewById(R.id.tiempo_maximo);
        int minutos = getNumberFromEditText(txtTiempoMaximo);
        minutos--;
        // Clamps at zero so the field never shows a negative limit.
        if (minutos < 0) {
            minutos = 0;
        }
        txtTiempoMaximo.setText(String.format("%02d", minutos));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_config_timer_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.action_help) {
            Intent i = new Intent(this, HelpActivityTimer.class);
            startActivityForResult(i, HELP_REQUEST);
            return true;
        } else if (id == android.R.id.home) {
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void confirmar(){
        // Saves the current names and player count to the shared game before play starts.
        refrescarPlayers();

        EditText txtTiempoMaximo = (EditText) findViewById(R.id.tiempo_maximo);
        // An empty or non-numeric field counts as zero: a game with no time limit.
        int minutos = getNumberFromEditText(txtTiempoMaximo);

        if(minutos > 0){
            // Minutes become seconds, e.g. 15 minutes is stored as 900.
            getTimerGame().setTiempoMaximoJuego(minutos * 60);
        }else{
            getTimerGame().setTiempoMaximoJuego(-1); // seteo modo infinito.
        }

        Intent i = new Intent(this, PlayActivity.class);
        startActivityForResult(i, PLAY_REQUEST);
    }

    /** Metodo que se utiliza para dimensionar el tamaño segun el contenido, sin restricción alguna. */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        // Returns false without touching the layout when the list has no adapter.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each row is inflated fresh with a null convertView and measured with 0 specs
                // (UNSPECIFIED), so the sum is the natural height of every row.
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Fixes the height to rows plus dividers, e.g. three 60 px rows with a 2 px divider
            // give 180 + 2 × 2 = 184 px, so all rows are laid out at once.
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    public void refrescarPlayers(){
        spinnerCantPlayers = (Spinner)findViewById(R.id.spinner_cantidad_participantes);

        // The game type is set to 1 on every refresh.
        getTimerGame().setTipo_juego(1);
        // The player count comes from the selected spinner item, converted by
        // AirsoftTimerGame.getSelectedItem.
        int cant = AirsoftTimerGame.getSelectedItem((SpinnerItem) spinnerCantPlayers.getSelectedItem());
        getTimerGame().setCantPlayers(cant);

        listaPlayers = (ListView) findViewById(R.id.list_players);
        // Names are read from the current row views by position and saved under the Integer tag of
        // each name field, so edits survive the rebuild below.
        int c = listaPlayers.getCount();
        for (int i = 0; i < c; i++) {
            EditText editText = (EditText)listaPlayers.getChildAt(i).findViewById(R.id.txt_titulo);
            getTimerGame().updatePlayerName(editText.getText().toString(), (Integer) editText.getTag());
        }

        adaptadorPlayers = (PlayerAdapter)listaPlayers.getAdapter();
        // Clears and refills from the game's player list, so the rows match the count just set.
        adaptadorPlayers.clear();
        adaptadorPlayers.addAll(getTimerGame().getPlayers());
        adaptadorPlayers.notifyDataSetChanged();

        // Resizes after refilling, so the new number of rows decides the list's height.
        setListViewHeightBasedOnItems(listaPlayers);
    }
}
