/*
 * Opens the setup flow. Its button starts SetupSubjects with a slide animation, and the activity
 * finishes itself so Back does not return to this screen.
 */
package com.garletia.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class HelloActivtiy extends AppCompatActivity {

    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello_activtiy);

        nextButton = findViewById(R.id.button_next_one);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(HelloActivtiy.this, SetupSubjects.class);
                startActivity(intent);
                // The animation is set right after startActivity so it applies to this transition.
                overridePendingTransition(R.anim.animation_right_to_left, R.anim.animation_left_to_right);
                finish();

            }
        });

    }

}
