/*
 * Builds the level grid as a GridView that carries its own adapter over the given ListItem list,
 * so the caller adds just this one view. Each cell is a vertical column of the item's icon, drawn
 * square at cellSize pixels, and a dark label with the level number. Taps read
 * SIDragonListActivity.lockStates, which must already hold one entry per level by the time the
 * user can tap.
 */
package com.privelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The grid of dragon levels: one cell per level with its lock icon and its number. A tap on an
 * unlocked level starts SIDragonDetailActivity for result (request 10, extra "num" = the level);
 * a locked level opens nothing.
 */
public class DragonGridAdapter extends GridView {

    public DragonGridAdapter(final Context context, final List<ListItem> items, final int cellSize) {
        super(context);
        setAdapter(new BaseAdapter() {
            public int getCount() {
                return items.size();
            }

            public Object getItem(int position) {
                return items.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            // A new cell is built on every call and convertView is ignored, so no state carries
            // over between cells.
            public View getView(int position, View convertView, ViewGroup parent) {
                ListItem item = items.get(position);
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                ImageView icon = new ImageView(context);
                icon.setImageBitmap(item.getIcon());
                cell.addView(icon, new LinearLayout.LayoutParams(cellSize, cellSize));
                TextView level = new TextView(context);
                level.setTextColor(0xFF323232);
                // For an item whose level is 3 the label reads 第3关.
                level.setText("第" + item.getLevel() + "关");
                cell.addView(level);
                return cell;
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int level = items.get(position).getLevel();
                // Levels count from 1 but lockStates counts from 0, so level 1 reads entry 0. Any
                // value other than "Y" counts as locked.
                if (SIDragonListActivity.lockStates.get(level - 1).equals("Y")) {
                    Intent it = new Intent(context, SIDragonDetailActivity.class);
                    // The level travels as a string extra, for example "3" for level 3.
                    it.putExtra("num", Integer.toString(level));
                    ((Activity) context).startActivityForResult(it, 10);
                }
            }
        });
    }
}
