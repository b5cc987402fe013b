/*
 * Read-only chunk with getters only; isNull lets callers skip chunks that carry no answer.
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;

/**
 * One streamed chunk of an AI tutor answer: the dialogue id and this chunk's piece of the answer,
 * which the page adds to the text it already shows.
 */
public class AiChatResponseBean implements Serializable {
    private String id;
    /**
     * May be null while id is set; in that case isNull is still false.
     */
    private String response;

    public String getId() {
        return id;
    }

    public String getResponse() {
        return response;
    }

    /**
     * True when the chunk carried neither field, so it is not an answer chunk.
     */
    public boolean isNull() {
        return id == null && response == null;
    }
}
