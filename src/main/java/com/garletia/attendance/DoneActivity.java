package com.garletia.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Last setup screen. It records that setup is done before the user can leave.
 */
public class DoneActivity extends AppCompatActivity {

    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);

        // Since the user has completed the setup process completely, it's time to remember this
        // when the user launches the app in the future.
        GlobalSettings.markSetupCompleteAs(true);
        // Also, this brings up the need of commiting the settings to the SharedPreferences
        GlobalSettings.saveGlobalSettings(getApplicationContext());

        nextButton = findViewById(R.id.button_next_five);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DoneActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing removes this screen, so Back from MainActivity does not return to
                // setup.
                finish();

            }
        });

    }

}
