/*
 * Shows the category list fetched by RequestFenlei, one name per row from the fenlei3_item layout,
 * and opens fenleibiao with the tapped category's id and name. The activity passed in is stored,
 * while taps start the next screen from the clicked view's context.
 */
package com.example.hellotaobao.fenlei;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hellotaobao.R;
import com.example.hellotaobao.fenleibiao;

import java.util.List;

public class fenlei3Adapter extends RecyclerView.Adapter<fenlei3Adapter.ViewHolder> {
    /**
     * The same list object RequestFenlei parsed. Binding, clicks and the item count all read it,
     * so it must not be null.
     */
    private List<Fenlei3List> mdata;
    private FragmentActivity act;

    public fenlei3Adapter(List<Fenlei3List> mdata, FragmentActivity act) {
        this.mdata = mdata;
        this.act = act;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View fenleiView;
        TextView fenleiName;

        private ViewHolder(View view) {
            super(view);
            fenleiView = view;
            fenleiName = view.findViewById(R.id.fenlei_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fenlei3_item, parent, false);
        final fenlei3Adapter.ViewHolder holder = new fenlei3Adapter.ViewHolder(view);
        holder.fenleiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind time, so the id matches whatever
                // row this recycled holder now shows.
                int position = holder.getAdapterPosition();
                Fenlei3List fenlei = mdata.get(position);
                fenleibiao.actionStart(v.getContext(), fenlei.getId(), fenlei.getName());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull fenlei3Adapter.ViewHolder holder, int position) {
        final Fenlei3List fenlei = mdata.get(position);
        holder.fenleiName.setText(fenlei.getName());
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }
}
