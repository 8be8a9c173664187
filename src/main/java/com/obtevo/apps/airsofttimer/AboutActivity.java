/*
 * Builds the about screen from AppConfig values: it fills in the version, two contact addresses
 * and the website, and makes each of them, plus the privacy and terms buttons, launch an email or
 * browser intent through the inherited sendEmail and sendWebsite helpers. Opening the screen and
 * every tap are reported through sendActionInfo with a fixed tag, each as a background log post.
 * The action bar's Up button closes the activity.
 */
package com.obtevo.apps.airsofttimer;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtevo.apps.airsofttimer.auxiliar.AppConfig;

/**
 * Extends MainActivity to reuse its intent, dialog and action-logging helpers.
 */
public class AboutActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Logged on every creation, including a recreation after a configuration change, since
        // onCreate runs again then.
        sendActionInfo("INFO");

        TextView txtVersion = (TextView) findViewById(R.id.txt_title_app);
        // The version is appended directly to the localized label, with no separator added here.
        txtVersion.setText(getString(R.string.airsoft_games_version) + AppConfig.getVersion());
        TextView txtEmail = (TextView) findViewById(R.id.txt_email);
        txtEmail.setText(AppConfig.getContactEmail());
        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recipient is read again from AppConfig at click time, not from the view's
                // text.
                sendEmail(AppConfig.getContactEmail(), "");
                sendActionInfo("SEND_EMAIL");
            }
        });
        TextView txtEmailContact = (TextView) findViewById(R.id.txt_email_support);
        txtEmailContact.setText(AppConfig.getContactApp());
        txtEmailContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(AppConfig.getContactApp(), "");
                sendActionInfo("SEND_EMAIL");
            }
        });
        TextView txtWeb = (TextView) findViewById(R.id.txt_web);
        txtWeb.setText(AppConfig.getWebsite());
        txtWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prepends a scheme so the parsed URI carries one, while the text view shows the
                // bare value.
                sendWebsite("http://" + AppConfig.getWebsite());
                sendActionInfo("VISIT_WEBSITE");
            }
        });

        // The privacy and terms links join AppConfig's base link with a file name from string
        // resources, so each locale can point at its own document.
        Button btn_policy = (Button) findViewById(R.id.button_privacy);
        btn_policy.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // cargar politicas de privacidad...
                sendWebsite(AppConfig.getLinkPrivacyPolicy() + getString(R.string.politica_privacidad_file));
                sendActionInfo("WATCH_PRIVACY");
            }
        });
        Button btn_terms = (Button) findViewById(R.id.button_terms);
        btn_terms.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // cargar terminos y condiciones...
                sendWebsite(AppConfig.getLinkTermsOfService() + getString(R.string.terms_of_service_file));
                sendActionInfo("WATCH_TERMS");
            }
        });

        // Show the Up button in the action bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Finishing returns to the activity below this one, and returning true marks the Up
        // navigation as handled.
        finish();
        return true;
    }
}
