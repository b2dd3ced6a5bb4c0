/*
 * Binds TixianList rows from the withdrawal history into the tixian_item layout, the same layout
 * JifenAdapter uses.
 */
package com.example.hellotaobao.tixianle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hellotaobao.R;

import java.util.List;

/**
 * Past withdrawals: the Alipay account, the time and the amount shown with two decimals.
 */
public class TixianAdapter extends RecyclerView.Adapter<TixianAdapter.ViewHolder> {

    /**
     * Held by reference, exactly as ListCallback passes it.
     */
    private List<TixianList> mdata;

    public TixianAdapter(List<TixianList> mdata) {
        this.mdata = mdata;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView title;
        TextView jifen;

        private ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.fruit_title);
            jifen = view.findViewById(R.id.fruit_jifen);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This layout is shared with JifenAdapter, so its three view ids serve both screens.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tixian_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TixianList tixian = mdata.get(position);
        holder.time.setText(tixian.getTime());
        // The title slot shows the account the withdrawal went to, for example "提现到 " followed by
        // the account string.
        holder.title.setText("提现到 " + tixian.getZhifubao());
        // jine is in hundredths. For example, "5000" / 100 shows as "50.00". A non-numeric jine
        // throws NumberFormatException while binding.
        holder.jifen.setText(String.format("%.2f", Double.parseDouble(tixian.getJine()) / 100));
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }
}
