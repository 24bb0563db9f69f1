/*
 * Turns the level grid's parallel label and background arrays into rowgrid tiles, one tile per
 * label, and reuses recycled views when the grid supplies them.
 */
package com.renremex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class cusgridrowAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private Context context;
    private final String[] Levelitems;
    /**
     * Drawable resource ids, indexed like Levelitems; the btn2 id marks a locked level.
     */
    private final Integer[] Levelimg;

    public cusgridrowAdapter(Context context, String[] levelitems, Integer[] levelimg) {
        this.context = context;
        this.Levelitems = levelitems;
        this.Levelimg = levelimg;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The label array sets the tile count, so the image array must be at least as long.
        return Levelitems.length;
    }

    @Override
    public Object getItem(int position) {
        return Levelitems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View grid;

        if (convertView == null) {
            grid = inflater.inflate(R.layout.rowgrid, null);
        } else {
            grid = convertView;
        }

        TextView txtgridview = (TextView) grid.findViewById(R.id.txtnum);
        LinearLayout btn = (LinearLayout) grid.findViewById(R.id.Layoutbtn);
        txtgridview.setText(Levelitems[position]);
        btn.setBackgroundResource(Levelimg[position]);

        // locked levels use the btn2 background
        btn.setEnabled(true);
        // The tile is enabled first because a recycled view may come from a locked tile. The boxed
        // id is unboxed here to compare it with the btn2 resource id.
        if (Levelimg[position] == R.drawable.btn2) {
            btn.setEnabled(false);
        }
        return grid;
    }
}
