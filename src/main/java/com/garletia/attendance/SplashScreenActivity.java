/*
 * Shows the app logo briefly, then sends the user either to the start of setup or to the main
 * screen, depending on whether setup is complete. Global settings are loaded in onCreate, before
 * the one-second delayed logo animation; when that animation ends, it reads the setup flag and
 * starts the next activity. The ad SDK is started at the same time, but nothing waits for it.
 */
package com.garletia.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class SplashScreenActivity extends AppCompatActivity {

    LinearLayout attendanceLogoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Must run before the animation ends, since onAnimationEnd reads
        // GlobalSettings.setupComplete.
        GlobalSettings.initialiseGlobalSettings(getApplicationContext());     // Initialising all Global Settings

        attendanceLogoLayout = findViewById(R.id.linearLayout_attendanceLogo);

        // Initialisation does not block; its callback only logs, so the move to the next screen
        // does not depend on it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("MobileAds", "Initialization of MobileAds SDK is completed.");
            }
        });

        // Waits for 1 second and then starts animating the logo (in the next block of code)
        new Handler().postDelayed(
            new Runnable() {
                // The no-argument Handler uses the looper of the thread running onCreate, so after
                // 1000 ms this runs on the main thread.
                public void run()
                {
                    Animation animation = AnimationUtils.loadAnimation(SplashScreenActivity.this, R.anim.attendance_logo_animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) { }

                        @Override
                        public void onAnimationRepeat(Animation animation) { }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            attendanceLogoLayout.setVisibility(View.GONE);

                            // A false setupComplete sends the user to the start of setup; true
                            // goes straight to the main screen.
                            if (!GlobalSettings.setupComplete) {
                                Intent i = new Intent(getApplicationContext(), HelloActivtiy.class);
                                startActivity(i);
                            }
                            else {
                                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(i);
                            }

                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            // finish removes the splash from the back stack, so pressing back on
                            // the next screen does not return here.
                            finish();
                        }
                    });


                    attendanceLogoLayout.startAnimation(animation);
                }
            }, 1000);
    }

}
