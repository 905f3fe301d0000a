/*
 * City list of the city chooser: one row per city, grouped under sticky letter headers taken from
 * each city's first abbreviation letter. Tapping a row hands the row's TextView (tv_city_item) to
 * the caller's click listener.
 */
package com.valvanor.BoltDelivery.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.bean.City;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CityListWithHeadersAdapter extends RecyclerView.Adapter<CityListWithHeadersAdapter.CityHolder>
        implements StickyRecyclerHeadersAdapter<CityListWithHeadersAdapter.CityHolder> {

    private Context context;
    private View.OnClickListener listener;
    private List<City> list = new ArrayList<>();

    public CityListWithHeadersAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Callers sort the cities by letter first; headers only group rows that stand together.
     */
    public void addAll(Collection<? extends City> cities) {
        if (cities != null) {
            list.addAll(cities);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_city, parent, false);
        return new CityHolder(view, R.id.tv_city_item);
    }

    @Override
    public void onBindViewHolder(CityHolder holder, int position) {
        holder.textView.setText(list.get(position).getC_name());
        holder.textView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getHeaderId(int position) {
        String letter = list.get(position).getC_first_abbreviate();
        // Rows with no letter share one header id and show no letter.
        if (letter == null || letter.length() == 0) {
            return 0;
        }
        return Character.toUpperCase(letter.charAt(0));
    }

    @Override
    public CityHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_city_header, parent, false);
        return new CityHolder(view, R.id.txt_city_header);
    }

    @Override
    public void onBindHeaderViewHolder(CityHolder holder, int position) {
        String letter = list.get(position).getC_first_abbreviate();
        holder.textView.setText(letter == null ? "" : letter.toUpperCase());
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        TextView textView;

        CityHolder(View itemView, int textId) {
            super(itemView);
            textView = (TextView) itemView.findViewById(textId);
        }
    }
}
