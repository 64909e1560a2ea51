package com.privelio;

/**
 * One row of table Solitaire. The title holds the level's idioms joined by "|", and the state is
 * the lock column. Strings default to empty strings and level to 0.
 */
public class SolitaireLevel{
    Integer       level    = 0;
    String        title    = "";
    String        state    = "";

    public SolitaireLevel() {}

    public Integer getLevel(){
        return level;
    }

    public String getTitle(){
        return title;
    }

    public void setLevel(Integer l){
        level = l;
    }

    public void setTitle(String t){
        title = t;
    }

    public void setState(String s){
        state = s;
    }
}
