/*
 * Shows fetched ErjiList entries as selectable rows and, on a tap, asks the server to save the
 * tapped entry as the logged-in user's choice. Each row shows the entry's name between two fixed
 * labels. A tap reads the stored login value from the loginfanliwangmeng preferences and sends it
 * with the row's shouji through HttpErji.saveerjiOkHttpRequest. It then shows the server's reply
 * text or a network-error toast, both posted to the UI thread because OkHttp calls back on a
 * worker thread.
 */
package com.example.hellotaobao.erji;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hellotaobao.R;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ErjiAdapter extends RecyclerView.Adapter<ErjiAdapter.ViewHolder> {

    /**
     * Kept by reference. Binding and clicks both index into it, so it must keep the size and order
     * the RecyclerView was last told about.
     */
    private List<ErjiList> mdata;
    private FragmentActivity act;

    public ErjiAdapter(List<ErjiList> mdata, FragmentActivity act) {
        this.mdata = mdata;
        this.act = act;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View erjiView;
        TextView time;
        TextView title;
        TextView jifen;

        private ViewHolder(View view) {
            super(view);
            erjiView = view;
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.fruit_title);
            jifen = view.findViewById(R.id.fruit_jifen);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tixian_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder. The position is read at click time, so a
        // recycled holder acts on the row it shows now.
        holder.erjiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                ErjiList erji = mdata.get(position);
                SharedPreferences pref = act.getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
                String login_shouji = pref.getString("loginShouji", "");
                // The request is sent for any stored value other than "0". A stored "0" gets the
                // no-member toast instead.
                if (!login_shouji.equals("0")){
                    try {
                        HttpErji.saveerjiOkHttpRequest(login_shouji, erji.getShouji(), new Callback() {
                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                act.runOnUiThread(new Runnable(){
                                    public void run() {
                                        Toast.makeText(act, "网络错误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            @Override
                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                // string() reads the whole body once. A missing body leaves null,
                                // and whatever text the server returns is shown unchanged as the
                                // toast.
                                final String responseText = response.body() != null ? response.body().string() : null;
                                act.runOnUiThread(new Runnable(){
                                    public void run() {
                                        Toast.makeText(act, responseText, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        // This only catches exceptions thrown while building or enqueuing the
                        // request. Later network errors go to onFailure, which shows a toast.
                        Log.i("错误", Log.getStackTraceString(e));
                    }
                } else {
                    // The click handler already runs on the UI thread, where runOnUiThread runs
                    // the action at once.
                    act.runOnUiThread(new Runnable(){
                        public void run() {
                            Toast.makeText(act, "暂无可用会员，请下次再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ErjiList erji = mdata.get(position);
        // Only the title comes from the data. The other two text views get the same fixed labels
        // on every row.
        holder.time.setText("选择");
        holder.title.setText(erji.getName());
        holder.jifen.setText("成为我的二级会员");
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

}
