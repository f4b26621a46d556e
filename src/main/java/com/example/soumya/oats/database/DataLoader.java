/*
 * Loads every stored record off the UI thread through DatabaseHandler.getAllContacts, then, back
 * on the UI thread, hands the list to the adapter and sets the status text to either the pending
 * count or an all-uploaded message.
 */
package com.example.soumya.oats.database;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.example.soumya.oats.ModelAndAdapter.OfflineDataAdapter;

import java.util.List;

public class DataLoader extends AsyncTask<String, Void, List<DataModel>> {

    private DatabaseHandler databaseHandler;
    private OfflineDataAdapter adapter;
    private TextView empty;

    public DataLoader(DatabaseHandler databaseHandler, OfflineDataAdapter adapter, TextView empty) {
        this.databaseHandler=databaseHandler;
        this.adapter=adapter;
        this.empty=empty;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.v("alex","Preexecuted");
    }

    @Override
    protected List<DataModel> doInBackground(String... params) {
        return databaseHandler.getAllContacts();
    }

    @Override
    protected void onPostExecute(List<DataModel> result) {
        adapter.updateEntries(result);
        // The count is read from the adapter after updateEntries, so it reflects the list just
        // loaded; e.g. three rows give "3 no of data to be synchronized."
        if (adapter.getCount()!=0) {
            empty.setText(adapter.getCount()+" no of data to be synchronized.");
        } else {
            empty.setText("All data are uploaded to server.");
        }
    }

}
