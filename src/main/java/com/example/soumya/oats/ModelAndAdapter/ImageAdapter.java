/*
 * Shows a list of Image records as rows built from list_item_image, and reuses inflated rows
 * through a holder stored in each row's tag. Records go into the adapter's own list as well as the
 * parent's, and getCount and getItem read only the own list. Each row shows the record's date,
 * work, remarks, remarker and remark date as text, and Picasso loads its image URL into the
 * ImageView with a placeholder shown until the image arrives.
 */
package com.example.soumya.oats.ModelAndAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.soumya.oats.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends ArrayAdapter<Image> {

    Context context;
    /**
     * Backing list for getCount and getItem; it only grows through add, so it must stay in step
     * with the parent's list.
     */
    private List<Image> imageList = new ArrayList<Image>();
    /**
     * Caches the six child views so findViewById runs once per inflated row, not on every bind.
     */
    static class ImageViewHolder {
        TextView no1;
        ImageView no2;
        TextView no3;
        TextView no4;
        TextView no5;
        TextView no6;
    }

    private static final String TAG = "ImageAdapter";

    public ImageAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
    }

    @Override
    public void add(Image object) {
        imageList.add(object);
        // The parent's add keeps ArrayAdapter's own data in step and, by default, notifies
        // observers so the list redraws.
        super.add(object);
    }

    @Override
    public int getCount() {
        return this.imageList.size();
    }

    @Override
    public Image getItem(int index) {
        return this.imageList.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ImageViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is built and attached.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_image, parent, false);
            viewHolder = new ImageViewHolder();
            viewHolder.no1 = (TextView) row.findViewById(R.id.no1);
            viewHolder.no2 = (ImageView) row.findViewById(R.id.no2);
            viewHolder.no3 = (TextView) row.findViewById(R.id.no3);
            viewHolder.no4 = (TextView) row.findViewById(R.id.no4);
            viewHolder.no5 = (TextView) row.findViewById(R.id.no5);
            viewHolder.no6 = (TextView) row.findViewById(R.id.no6);
            row.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder that was attached when it was first
            // inflated.
            viewHolder = (ImageViewHolder) row.getTag();
        }
        Image image = getItem(position);

        viewHolder.no1.setText(image.getDate());

        String imageUrl = image.getImageUrl();
        // Loading into the reused ImageView replaces any earlier request for that view, so a
        // recycled row does not show a stale image.
        Picasso.with(context).load(imageUrl).placeholder(R.mipmap.download).into(viewHolder.no2);

        viewHolder.no3.setText(image.getWork());
        viewHolder.no4.setText(image.getRemarks());
        viewHolder.no5.setText(image.getRemarksBy());
        viewHolder.no6.setText(image.getRemarksDate());

        return row;
    }
}
