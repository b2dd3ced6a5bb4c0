/*
 * Binds the orders that RequestJifen fetches to rows of the tixian_item layout, one row per
 * JifenList in the list it is given. The list is held as passed and read on each bind.
 */
package com.example.hellotaobao.dingdan;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hellotaobao.R;

import java.util.List;

/**
 * Orders: the item, the order time and the rebate shown with two decimals.
 */
public class JifenAdapter extends RecyclerView.Adapter<JifenAdapter.ViewHolder> {

    /**
     * Held by reference and never copied, so the count and rows follow whatever list ListCallback
     * handed over.
     */
    private List<JifenList> mdata;

    public JifenAdapter(List<JifenList> mdata) {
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
        // This is the same layout TixianAdapter inflates, so the ids time, fruit_title and
        // fruit_jifen must stay in tixian_item for both adapters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tixian_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final JifenList dingdan = mdata.get(position);
        holder.time.setText(dingdan.getCreateTime());
        holder.title.setText(dingdan.getItemTitle());
        // Turns hundredths into yuan. For example, jifen "1234" becomes 12.34 and shows as
        // "12.34". A jifen that is not a number throws NumberFormatException while binding.
        holder.jifen.setText(String.format("%.2f", Double.parseDouble(dingdan.getJifen()) / 100));
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }
}
