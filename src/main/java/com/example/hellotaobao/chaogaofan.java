/*
 * Shows one ranking list for a category name taken from the launching Intent. onCreate sets up the
 * toolbar, whose back arrow closes the screen, and titles it with the name. It then maps the name
 * to a numeric tab id through a fixed switch. That id is passed with the list, the status view and
 * the progress bar to RequestTao. The status view's retry button repeats the same request.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.taogaofan.RequestTao;

public class chaogaofan extends AppCompatActivity{
    /**
     * Tab id chosen in onCreate from the name and read again by the retry listener.
     */
    String tab;

    ProgressBar ceng;
    public Context context;

    RecyclerView recyclerView;
    MultipleStatusView multipleStatusView;

    Toolbar toolbar;
    View.OnClickListener mToolbarNavigationOnclick= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chaogaofan.this.finish();
        }
    };

    /**
     * Callers pass a name and a tab, but onCreate reads only the name extra and derives the tab id
     * from it.
     */
    public static void actionStart(Context context, String data1, String data2) {
        Intent intent = new Intent(context, chaogaofan.class);
        intent.putExtra("name", data1);
        intent.putExtra("tab", data2);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaogaofan);

        ceng=findViewById(R.id.ceng);
        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToolbarNavigationOnclick);

        recyclerView=findViewById(R.id.list_view);

        multipleStatusView = findViewById(R.id.simple_multiple_status_view);
        //设置点击重新加载内容
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);

        Intent intent = getIntent();
        String data1 = intent.getStringExtra("name");
        getSupportActionBar().setTitle("高返榜-" + data1);

        // Each listed name maps to one id; for example 女装 gives 13367. The id is trimmed and sent
        // as RequestTao's first argument.
        switch (data1) {
            case "综合":
                tab="13366";
                break;
            case "鞋包配饰":
                tab="13370";
                break;
            case "母婴综合":
                tab="13374";
                break;
            case "女装":
                tab="13367";
                break;
            case "美妆个护":
                tab="13371";
                break;
            case "食品":
                tab="13375";
                break;
            case "家居家装":
                tab="13368";
                break;
            case "男装":
                tab="13372";
                break;
            case "运动户外":
                tab="13376";
                break;
            case "数码家电":
                tab="13369";
                break;
            case "内衣":
                tab="13373";
                break;
            case "备孕":
                tab="4040";
                break;
            case "产后":
                tab="4041";
                break;
            case "育儿":
                tab="4042";
                break;
            case "幼儿":
                tab="4043";
                break;
            case "儿童":
                tab="4044";
                break;
        }

        // The second argument is "1" both here and in the retry listener.
        RequestTao.requestzixun(tab.trim(),"1",recyclerView, multipleStatusView ,ceng,this);

    }
    /**
     * Field initializers run when the activity object is constructed, so this listener already
     * exists when onCreate registers it, although it is declared further down.
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry repeats the request for this screen's tab id.
            RequestTao.requestzixun(tab.trim(),"1",recyclerView, multipleStatusView ,ceng,chaogaofan.this);
        }
    };
}
