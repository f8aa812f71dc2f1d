/*
 * Shows a list of Notifications in a ListView, one item_notify row per entry, with its content,
 * date and time split out of the entry's time string.
 */
package com.galtevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevik.model.Notifications;
import com.startappitalia.qrcodejapan.R;

import java.util.ArrayList;

public class NotifyAdapter extends BaseAdapter {

    /**
     * The empty initial list is replaced by the constructor's list, which is kept by reference.
     */
    ArrayList<Notifications> message = new ArrayList<>();
    LayoutInflater  layoutInflater;
    Context context;
    String[] time;
    public NotifyAdapter(Context context, ArrayList<Notifications> message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public int getCount() {
        return message.size();
    }

    @Override
    public Object getItem(int position) {
        return message.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the context on first use and reused for later rows.
        if (layoutInflater == null){
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A row is inflated only when none is recycled; every row is filled for its position.
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_notify, null);
        }
        TextView tv_content = convertView.findViewById(R.id.tv_content);
        TextView tv_time = convertView.findViewById(R.id.tv_time);
        TextView tv_date = convertView.findViewById(R.id.tv_date);

        // getTime must contain at least three space-separated tokens. The first is shown as the
        // date and the next two are rejoined as the time. The shared time array is overwritten for
        // each row.
        time = message.get(position).getTime().split(" ");
        tv_content.setText(message.get(position).getContent());
        tv_date.setText(time[0]);
        tv_time.setText(time[1]+" "+time[2]);
        return convertView;
    }
}
