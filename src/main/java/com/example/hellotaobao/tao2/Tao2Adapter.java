/*
 * Binds Tao2List items from the gateway's search and ranking answers to rows of the tao2_item
 * layout. It formats the price and coupon as given and computes the rebate on each bind.
 */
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

    /**
     * Held as passed, so the item count is the size of the list ListCallback parsed.
     */
    private List<Tao2List> mdata;

    public Tao2Adapter(List<Tao2List> mdata) {
        this.mdata = mdata;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView price;
        TextView quan;
        TextView fan;

        private ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.fruit_title);
            price = view.findViewById(R.id.fruit_price);
            quan = view.findViewById(R.id.fruit_quan);
            fan = view.findViewById(R.id.fruit_fan);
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
        final Tao2List shangpin = mdata.get(position);
        holder.title.setText(shangpin.getTitle());
        // The price string is shown unchanged after the yuan sign, for example "¥39.90".
        holder.price.setText("¥" + shangpin.getPrice());
        holder.quan.setText("券" + shangpin.getCoupon() + "元");
        // The commission rate is in percent, hence the division by 100. For example, price "39.90"
        // and rate "20.5" give 39.90 × 20.5 / 100 = 8.1795. A non-numeric price or rate throws
        // NumberFormatException while binding.
        double fanli = Double.parseDouble(shangpin.getPrice()) * Double.parseDouble(shangpin.getCommissionRate()) / 100;
        // %.2f rounds to two decimals, so 8.1795 shows as "返8.18元".
        holder.fan.setText(String.format("返%.2f元", fanli));
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }
}
