package com.example.soumya.oats.ModelAndAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.soumya.oats.R;

import java.util.ArrayList;
import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Card> {

    private List<Card> cardList = new ArrayList<Card>();

    static class CardViewHolder {
        TextView line0;
        TextView line1;
        TextView line2;
        TextView line3;
        TextView line4;
        TextView line5;
        TextView line6;
        TextView line7;
        TextView line8;
        TextView line9;
        TextView line10;
    }

    public CardArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public void add(Card object) {
        cardList.add(object);
        super.add(object);
    }

    @Override
    public int getCount() {
        return this.cardList.size();
    }

    @Override
    public Card getItem(int index) {
        return this.cardList.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        CardViewHolder viewHolder;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_card, parent, false);
            viewHolder = new CardViewHolder();
            viewHolder.line0 = (TextView) row.findViewById(R.id.line0);
            viewHolder.line1 = (TextView) row.findViewById(R.id.line1);
            viewHolder.line2 = (TextView) row.findViewById(R.id.line2);
            viewHolder.line3 = (TextView) row.findViewById(R.id.line3);
            viewHolder.line4 = (TextView) row.findViewById(R.id.line4);
            viewHolder.line5 = (TextView) row.findViewById(R.id.line5);
            viewHolder.line6 = (TextView) row.findViewById(R.id.line6);
            viewHolder.line7 = (TextView) row.findViewById(R.id.line7);
            viewHolder.line8 = (TextView) row.findViewById(R.id.line8);
            viewHolder.line9 = (TextView) row.findViewById(R.id.line9);
            viewHolder.line10 = (TextView) row.findViewById(R.id.line10);
            row.setTag(viewHolder);
        } else {
            viewHolder = (CardViewHolder) row.getTag();
        }
        Card card = getItem(position);

        viewHolder.line0.setText(card.getId());
        viewHolder.line1.setText(card.getDate());
        viewHolder.line2.setText(card.getPType());
        viewHolder.line3.setText(card.getPName());
        viewHolder.line4.setText(card.getPCode());
        viewHolder.line5.setText(card.getPArea());
        viewHolder.line6.setText(card.getPCity());
        viewHolder.line7.setText(card.getPState());
        viewHolder.line8.setText(card.getRemarks());
        viewHolder.line9.setText(card.getRemarksBy());
        viewHolder.line10.setText(card.getRemarksDate());

        return row;
    }
}
