/*
 * Holds one company executive, with name, position, uci and post status. The avatar initials are
 * taken from name and the colour from uci, computed once.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import com.xs.cross.telsato.bean.home.b.HeadNameBean;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

/**
 * 公司高管
 */
public class ExecutiveBean extends HeadNameBean {
    /**
     * post_status : 0
     */
    String name;
    String position;
    String uci;
    String post_status;

    @Override
    public void setHeadNameAndColor() {
        // Skipped once headName is set. Hashing uci keeps an executive's colour the same across
        // lists, and a null name still reaches StringUtils.initials unchanged.
        if(headName==null){
            headName = StringUtils.initials(name);
            headBackcolor = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(uci));
        }
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getPost_status() {
        return post_status;
    }

    public String getUci() {
        return uci;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPost_status(String post_status) {
        this.post_status = post_status;
    }

    public void setUci(String uci) {
        this.uci = uci;
    }
}
