/*
 * Lists goods for one category picked from a spinner, sorted by total sales. The spinner's label
 * picks a string of one or more comma-separated category ids held in tab, and every request sends
 * that tab with page "1", sort "total_sales_des" and "10". onCreate sends no request itself;
 * requests come from the spinner listener and the retry button. The title is built from the "name"
 * extra passed to actionStart.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.tao2.RequestTao2;

public class jiukuaijiu extends AppCompatActivity{
    RecyclerView recyclerView;
    public Context context;
    Toolbar toolbar;
    ProgressBar ceng;
    MultipleStatusView multipleStatusView;
    /**
     * Starts this screen with the title part under "name" and a value under "tab".
     */
    public static void actionStart(Context context, String data,String data2) {
        Intent intent = new Intent(context, jiukuaijiu.class);
        intent.putExtra("name", data);
        intent.putExtra("tab", data2);
        context.startActivity(intent);
    }


    private Spinner spinner;
    /**
     * page holds the spinner label last picked, and tab holds the ids that label maps to.
     */
    String page,tab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiukuaijiu);
        ceng=findViewById(R.id.ceng);
        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToolbarNavigationOnclick);
        spinner = findViewById(R.id.spinner);
        recyclerView = findViewById(R.id.list_view);
        multipleStatusView=findViewById(R.id.simple_multiple_status_view);
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);
        Intent intent = getIntent();
        String data = intent.getStringExtra("name");
        // The bar title is a fixed prefix plus the passed name, so a null name shows as "null".
        getSupportActionBar().setTitle("高返榜-"+data);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
               page=(String)spinner.getItemAtPosition(position);
                // The toast echoes the picked label before the request goes out.
                Toast.makeText(jiukuaijiu.this,page,Toast.LENGTH_SHORT).show();
                // A label missing from this switch leaves tab unchanged, so the request repeats
                // the previous category. It is null if no mapped label was picked before.
                switch (page) {
                    case "男鞋女鞋":
                        // Several categories are sent as one comma-separated string, here two ids.
                        tab = "50006843,50011740";
                        break;
                    case "服饰配件":
                        tab = "50010404";
                        break;
                    case "床上用品":
                        tab = "50008163";
                        break;
                    case "女装":
                        tab = "16";
                        break;
                    case "美妆工具":
                        tab = "50010788";
                        break;
                    case "美容护肤":
                        tab = "1801";
                        break;
                    case "美食特产":
                        tab = "50002766,50050359";
                        break;
                    case "居家日用":
                        tab = "21,122928002";
                        break;
                    case "男装":
                        tab = "30";
                        break;
                    case "运动健身":
                        tab = "50010728";
                        break;
                    case "厨房用品":
                        tab = "50016349,122952001";
                        break;
                    case "居家内衣":
                        tab = "1625";
                        break;
                }

                // Apart from tab, every argument is fixed: page "1", sort by total sales
                // descending, and "10". The list, status view, progress bar and activity are
                // handed over for the helper to fill.
                RequestTao2.requestzixun("","false","false","1","total_sales_des","10",tab,"",recyclerView,multipleStatusView,ceng,jiukuaijiu.this);
        }
           @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //do nothing
            }
        });
    }
    View.OnClickListener mToolbarNavigationOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toolbar's navigation icon closes this screen.
            jiukuaijiu.this.finish();
        }
    };
    /**
     * The retry listener is attached to the status view in onCreate, so its retry button calls
     * this.
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry repeats the request for the label picked last.
            RequestTao2.requestzixun("","false","false","1","total_sales_des","10",tab,"",recyclerView,multipleStatusView,ceng,jiukuaijiu.this);
        }
    };

}
