package com.example.soumya.oats.ModelAndAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.soumya.oats.database.DataModel;

import java.util.List;

/**
 * The rows kept offline in DatabaseHandler, each shown with its pid, work, date and location.
 */
public class OfflineDataAdapter extends ArrayAdapter<DataModel> {

    public OfflineDataAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
    }

    public void updateEntries(List<DataModel> entries) {
        clear();
        addAll(entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        DataModel data = getItem(position);

        ((TextView) row.findViewById(android.R.id.text1)).setText(
                "Site " + data.getStoresaveP1txtPidItem() + ": " + data.getStoresaveP1txtWorkItem());
        ((TextView) row.findViewById(android.R.id.text2)).setText(data.getStoresaveP1txtDateItem()
                + " at " + data.getStoresaveP1txtLatItem() + ", " + data.getStoresaveP1txtLonItem());
        return row;
    }
}
