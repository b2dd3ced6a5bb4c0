/*
 * Shows a fixed array of category labels and routes a tap by the label text itself rather than by
 * an id. The label "九块九" opens jiukuaijiu and any other label opens chaogaofan, with the label
 * passed as both arguments of actionStart.
 */
package com.example.hellotaobao.fenlei;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hellotaobao.R;
import com.example.hellotaobao.chaogaofan;
import com.example.hellotaobao.jiukuaijiu;

public class fenleiAdapter extends RecyclerView.Adapter<fenleiAdapter.ViewHolder> {
    /**
     * Each entry is both the displayed name and the value passed on when tapped. The array length
     * sets the row count.
     */
    private String[] mdata;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View fenleiView;
        TextView fenleiName;
        private ViewHolder(View view) {
            super(view);
            fenleiView = view;
            fenleiName = view.findViewById(R.id.fenlei_name);
        }
    }

    public fenleiAdapter(String[] mdata) {
        this.mdata = mdata;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fenlei_item, parent, false);
        final ViewHolder holder= new ViewHolder(view);
        holder.fenleiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                String fenlei = mdata[position];
                // Comparing from the literal side keeps a null entry from throwing; it goes to
                // chaogaofan like any other label. For {"九块九", "A"}, position 0 starts jiukuaijiu
                // and position 1 starts chaogaofan.
                if ("九块九".equals(fenlei)) {
                    jiukuaijiu.actionStart(v.getContext(), fenlei, fenlei);
                }else {
                    chaogaofan.actionStart(v.getContext(), fenlei, fenlei);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String fenlei = mdata[position];
        holder.fenleiName.setText(fenlei);
    }

    @Override
    public int getItemCount() {
        return mdata.length;
    }
}
