/*
 * A consent screen with two actions. Tapping the privacy text passes strPrivacyUri and this
 * activity to Ad_Global.privacyuriparse. Tapping Accept stores the acceptance through AppPref,
 * opens MainActivity and closes this screen.
 */
package com.lannevo.meal.planner.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannevo.meal.planner.R;
import com.lannevo.meal.planner.utils.Ad_Global;
import com.lannevo.meal.planner.utils.AppPref;

/**
 * Shown until the terms are accepted once; accepting opens the home screen.
 */
public class DisclosurActivity extends AppCompatActivity {

    /**
     * The privacy page's address: a placeholder on the reserved example.com domain.
     */
    public static String strPrivacyUri = "https://www.example.com/privacy-policy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosur);

        TextView txtprivacy = findViewById(R.id.txtprivacy);
        txtprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ad_Global.privacyuriparse(strPrivacyUri, DisclosurActivity.this);
            }
        });

        Button btnAccept = findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The acceptance is written before MainActivity starts, so it is already stored by
                // the time the next screen runs.
                AppPref.setIsTermsAccept(DisclosurActivity.this, true);
                startActivity(new Intent(DisclosurActivity.this, MainActivity.class));
                // finish removes this screen from the back stack, so pressing Back in MainActivity
                // does not lead back here.
                finish();
            }
        });
    }
}
