/*
 * Read-only stored dialog message whose type picks the speaker and whose scene picks how content
 * is read.
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;

/**
 * One stored message of an AI search dialog: type 0 is the user's message, any other the AI's;
 * scene says what content holds (0 text, 1 and 2 keywords, 3 to 5 result data as JSON).
 */
public class AiDialogMsgBean implements Serializable
{
    /**
     * Package-private fields, so classes in this package can set them without setters.
     */
    String id;
    int type;
    int scene;
    String content;

    public String getContent()
    {
        return content;
    }

    public String getId()
    {
        return id;
    }

    public int getScene()
    {
        return scene;
    }

    public int getType()
    {
        return type;
    }
}
