/*
 * Pairs a question with a list of strings. Both are plain fields with no defaults, so either may
 * be null.
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;
import java.util.List;

public class AiQuestionBean implements Serializable
{
    String question;
    List<String> list;

    public List<String> getList()
    {
        return list;
    }

    public String getQuestion()
    {
        return question;
    }

    public void setList(List<String> list)
    {
        this.list = list;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }
}
