/*
 * Lists Fenlei3List categories by name and opens fenleibiao for the tapped one, passing its id and
 * name. It differs from fenlei3Adapter only in inflating fenlei2_item and taking no activity. The
 * click starts from the tapped view's own context.
 */
package com.example.hellotaobao.fenlei;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hellotaobao.R;
import com.example.hellotaobao.fenleibiao;

import java.util.List;

public class fenlei2Adapter extends RecyclerView.Adapter<fenlei2Adapter.ViewHolder> {
    private List<Fenlei3List> mdata;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View fenleiView;
        TextView fenleiName;
        private ViewHolder(View view) {
            super(view);
            fenleiView = view;
            fenleiName = view.findViewById(R.id.fenlei_name);
        }
    }

    public fenlei2Adapter(List<Fenlei3List> mdata) {
        this.mdata = mdata;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fenlei2_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Attached once when the holder is made. getAdapterPosition at click time picks the row
        // the holder shows now, so recycling does not send the wrong id.
        holder.fenleiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                Fenlei3List fenlei = mdata.get(position);
                fenleibiao.actionStart(v.getContext(), fenlei.getId(), fenlei.getName());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Fenlei3List fenlei = mdata.get(position);
        holder.fenleiName.setText(fenlei.getName());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list must not be null when the adapter is
        // set.
        return mdata.size();
    }
}
