package com.example.hellotaobao.tao2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hellotaobao.R;

import java.util.List;

/**
 * Shop items: title, price, coupon and the rebate, which is the price times the commission rate.
 */
public class Tao2Adapter extends RecyclerView.Adapter<Tao2Adapter.ViewHolder> {

    private List<Tao2List> mfruitList;

    public Tao2Adapter(List<Tao2List> mfruitList) {
        this.mfruitList = mfruitList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fruittitle;
        TextView fruitprice;
        TextView fruitquan;
        TextView fruitfan;

        private ViewHolder(View view) {
            super(view);
            fruittitle = view.findViewById(R.id.fruit_title);
            fruitprice = view.findViewById(R.id.fruit_price);
            fruitquan = view.findViewById(R.id.fruit_quan);
            fruitfan = view.findViewById(R.id.fruit_fan);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tao2_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Tao2List smszixun = mfruitList.get(position);
        holder.fruittitle.setText(smszixun.getTitle());
        holder.fruitprice.setText("¥" + smszixun.getPrice());
        holder.fruitquan.setText("券" + smszixun.getCoupon() + "元");
        double fan = Double.parseDouble(smszixun.getPrice()) * Double.parseDouble(smszixun.getCommissionRate()) / 100;
        holder.fruitfan.setText(String.format("返%.2f元", fan));
    }

    @Override
    public int getItemCount() {
        return mfruitList.size();
    }
}
