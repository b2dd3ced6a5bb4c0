/*
 * Shows search results for a query and re-runs the search whenever a filter or the query changes.
 * The query starts as the "tab" extra and the title as the "name" extra. Three check boxes set the
 * good-rate filter, the sort order and the Tmall-only filter. A search view in the options menu
 * replaces the query when one is submitted. Each request site reads the same fields tab, is_tmall,
 * include_good_rate and sort and asks for page "1", so each request reflects the current query and
 * boxes.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.tao2.RequestTao2;

public class search extends AppCompatActivity{
    /**
     * Holds the search text: first the launching extra, then each submitted query.
     */
    String  tab;
    RecyclerView recyclerView;
    public Context context;
    SearchView searchView;
    Toolbar toolbar;
    ProgressBar ceng;

    MultipleStatusView multipleStatusView;

    static public void actionStart(Context context, String data,String data2) {
        Intent intent = new Intent(context, search.class);
        intent.putExtra("name", data);
        intent.putExtra("tab", data2);
        context.startActivity(intent);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ceng=findViewById(R.id.ceng);
        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToolbarNavigationOnclick);
        // One listener serves all three boxes, and it reads every box, not only the one that
        // changed.
        box1=findViewById(R.id.box1);
        box2=findViewById(R.id.box2);
        box3=findViewById(R.id.box3);
        box1.setOnCheckedChangeListener(myCheckChangelistener);
        box2.setOnCheckedChangeListener(myCheckChangelistener);
        box3.setOnCheckedChangeListener(myCheckChangelistener);
        recyclerView = findViewById(R.id.list_view);
        multipleStatusView=findViewById(R.id.simple_multiple_status_view);
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);
        Intent intent=getIntent();
        String data=intent.getStringExtra("name");
        tab=intent.getStringExtra("tab");
        getSupportActionBar().setTitle(data);
        // The first search uses the field defaults, "false", "false" and "tk_total_commi_des".
        // Field initializers run when the activity is built, before onCreate, even though they are
        // declared below.
        RequestTao2.requestzixun(tab,is_tmall,include_good_rate,"1",sort,"","","",recyclerView,multipleStatusView,ceng,search.this);
      }

    CheckBox box1,box2, box3;
    /**
     * These three fields are the filter state shared by the initial search, the box listener,
     * retry and submit.
     */
    String  is_tmall ="false";
    String include_good_rate ="false";
    String  sort="tk_total_commi_des";
    CompoundButton.OnCheckedChangeListener  myCheckChangelistener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // box1 turns the good-rate filter on, box2 switches the sort from commission to total
            // sales, and box3 limits results to Tmall.
            if(box1.isChecked()){
                include_good_rate="true";
            }
            else{
                include_good_rate="false";
            }
            if(box2.isChecked()){
                sort="total_sales_des";
            }
            else{
                sort="tk_total_commi_des";
            }
            if(box3.isChecked()){
                is_tmall="true";
            }
            else{
                is_tmall="false";
            }
            // Each toggle starts a fresh search for page "1" with all current settings.
            RequestTao2.requestzixun(tab,is_tmall,include_good_rate,"1",sort,"","","",recyclerView,multipleStatusView,ceng,search.this);
            // A restored box fires this before the options menu makes searchView.
            if (searchView != null) {
                searchView.clearFocus();
            }
        }
    };
        View.OnClickListener mToolbarNavigationOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            search.this.finish();
        }
    };
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry repeats the current query with the current box settings.
            RequestTao2.requestzixun(tab,is_tmall,include_good_rate,"1",sort,"","","",recyclerView,multipleStatusView,ceng,search.this);
            searchView.clearFocus();

                }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_view, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search view is the action view of the menu item, taken through MenuItemCompat.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setBackgroundResource(R.drawable.sou3);
        // Expanding here shows the input field open at once, not as a collapsed icon.
        searchView.onActionViewExpanded();
        // These ids belong to the support library's SearchView layout, and they are used only to
        // recolor its icons and text.
        ImageView searchButton= searchView.findViewById(R.id.search_button);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        ImageView goButton= searchView.findViewById(R.id.search_go_btn);
        TextView search_text= searchView.findViewById(R.id.search_src_text);
        searchButton.setColorFilter(Color.parseColor("#FF4081"));
        closeButton.setColorFilter(Color.parseColor("#FF4081"));
        goButton.setImageResource(R.drawable.sou2);
        search_text.setTextColor(Color.parseColor("#FF4081"));
        search_text.setHintTextColor(Color.parseColor("#ffb6c1"));
        search_text.setTextSize(15);
        // The submit button lets a query be sent by tap as well as from the keyboard.
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("搜淘宝优惠券");
        searchView.clearFocus();//设置失去焦点
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The submitted text becomes tab, so later box toggles and retries search this
                // query.
                tab=query;
                RequestTao2.requestzixun(tab,is_tmall,include_good_rate,"1",sort,"","","",recyclerView,multipleStatusView,ceng,search.this);
                Toast.makeText(search.this,"请稍等......",Toast.LENGTH_SHORT).show();
                searchView.clearFocus();
                // Returning false leaves SearchView's own submit handling in place after the
                // search starts.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String value) {
                // Typing alone does not search; only a submit does.
                return false;
            }
        });
              return super.onCreateOptionsMenu(menu);
    }

}
