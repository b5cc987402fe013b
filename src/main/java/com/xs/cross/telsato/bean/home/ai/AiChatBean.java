/*
 * Read-only chat history row with id, text content and an int type, exposed through getters only.
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;

/**
 * One row of the AI chat history (scene 2). type tells who wrote it, as the chat rows use it.
 */
public class AiChatBean implements Serializable {
    private String id;
    private String content;
    /**
     * 0 when absent, since it is a primitive.
     */
    private int type;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
