/*
 * Holds one idiom's record as package-visible fields with a getter and a setter for each. A new
 * Idiom returns empty strings and 0 until its setters run, so callers can append its text without
 * null checks unless a setter stores null.
 */
package com.privelio;

/**
 * One row of table Idiom. Strings default to empty strings and num to 0.
 */
public class Idiom{
    /**
     * Boxed, so setNum can store null and getNum then returns null.
     */
    Integer       num         = 0;
    /**
     * Set separately from num; nothing in the class ties the two together.
     */
    int           index       = 0;
    String        word        = "";
    String        pinyin      = "";
    String        explanation = "";
    String        sentence    = "";
    String        synonym     = "";
    String        antonym     = "";
    String        source      = "";
    String        story       = "";

    public Idiom() {}

    public Integer getNum(){
        return num;
    }

    public int getIndex(){
        return index;
    }

    public String getWord(){
        return word;
    }

    public String getPinyin(){
        return pinyin;
    }

    public String getExplanation(){
        return explanation;
    }

    public String getSentence(){
        return sentence;
    }

    public String getSynonym(){
        return synonym;
    }

    public String getAntonym(){
        return antonym;
    }

    public String getSource(){
        return source;
    }

    public String getStory(){
        return story;
    }

    public void setNum(Integer n){
        num = n;
    }

    public void setIndex(int i){
        index = i;
    }

    public void setWord(String w){
        word = w;
    }

    public void setPinyin(String p){
        pinyin = p;
    }

    public void setExplanation(String e){
        explanation = e;
    }

    public void setSentence(String s){
        sentence = s;
    }

    public void setSynonym(String s){
        synonym = s;
    }

    public void setAntonym(String a){
        antonym = a;
    }

    public void setSource(String s){
        source = s;
    }

    public void setStory(String s){
        story = s;
    }
}
