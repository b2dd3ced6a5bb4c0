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

    private List<JifenList> mfruitList;

    public JifenAdapter(List<JifenList> mfruitList) {
        this.mfruitList = mfruitList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView fruittitle;
        TextView fruitjifen;

        private ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            fruittitle = view.findViewById(R.id.fruit_title);
            fruitjifen = view.findViewById(R.id.fruit_jifen);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tixian_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final JifenList smszixun = mfruitList.get(position);
        holder.time.setText(smszixun.getCreateTime());
        holder.fruittitle.setText(smszixun.getItemTitle());
        holder.fruitjifen.setText(String.format("%.2f", Double.parseDouble(smszixun.getJifen()) / 100));
    }

    @Override
    public int getItemCount() {
        return mfruitList.size();
    }
}
