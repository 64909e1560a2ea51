/*
 * Plain holder for one list row: a title, an icon bitmap, a summary and a level, each set through
 * its own setter, with defaults of empty strings, a null icon and level zero.
 */
package com.privelio;

import android.graphics.Bitmap;

public class ListItem{
    String        title    = "";
    public Bitmap icon;
    String        summary  = "";
    Integer       level    = 0;
    
    public ListItem() {}

    public String getTitle(){

        return title;
    }
    public Bitmap getIcon(){
        return icon;
    }

    public Integer getLevel(){
        return level;
    }

    public void setTitle(String t){
        title = t;
    }

    public void setIcon(Bitmap t){
        icon=t;
    }

    public void setSummary(String s){
        summary = s;
    }

    public void setLevel(Integer l){
        level = l;
    }
}
