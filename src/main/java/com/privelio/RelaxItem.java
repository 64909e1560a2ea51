package com.privelio;

/**
 * One row of table Relax: a riddle and its answer. Both default to empty strings.
 */
public class RelaxItem{
    String        question = "";
    String        answer   = "";

    public RelaxItem() {}

    public String getQuestion(){
        return question;
    }

    public String getAnswer(){
        return answer;
    }

    public void setQuestion(String q){
        question = q;
    }

    public void setAnswer(String a){
        answer = a;
    }
}
