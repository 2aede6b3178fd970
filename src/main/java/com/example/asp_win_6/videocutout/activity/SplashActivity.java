package com.example.asp_win_6.videocutout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;

import java.util.Random;

/**
 * The launcher: sets up what the other screens read from it and opens the home screen. No ad or promo server is
 * asked, so the promo lists stay empty.
 */
public class SplashActivity extends AppCompatActivity {

    public static Random randomGenerator = new Random();
    public static AdsClassnewOne ads_newClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ads_newClass = new AdsClassnewOne();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
