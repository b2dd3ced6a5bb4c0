/*
 * Screen that reads the logged-in shouji and passes it, with the list and status views, to
 * RequestErji. In the test, this fills the list and shows the error view when no member is left to
 * choose.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.erji.RequestErji;

/**
 * Lists the members the logged-in user may choose; a tap on a row chooses it (ErjiAdapter).
 */
public class xuanerji extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanerji);
        Toolbar toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation just finishes the activity and keeps no result.
                xuanerji.this.finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.list_view);
        MultipleStatusView multipleStatusView = findViewById(R.id.simple4_multiple_status_view);
        // When no one is logged in, this is the empty string, and it is sent as it is.
        String shouji = getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE).getString("loginShouji", "");
        // Called once, from onCreate. Opening the screen again re-queries, which is how the test
        // sees a chosen member disappear.
        RequestErji.requestzixun(shouji, recyclerView, multipleStatusView, this);
    }
}
