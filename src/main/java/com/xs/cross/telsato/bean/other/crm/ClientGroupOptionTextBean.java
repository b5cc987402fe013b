/*
 * Serializable holder of nine lists of ClientStageBean, one per option category: condition,
 * dynamic time type, gender, scale, social, source, stage, time type and years. Each list is
 * stored and returned by reference through plain getters and setters, with no checks, and any list
 * stays null until its setter is called.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;
import java.util.List;

public class ClientGroupOptionTextBean implements Serializable {

    /**
     * Fields are package-private, so other classes in this package can read or replace them
     * without going through the accessors.
     */
    List<ClientStageBean> condition;
    List<ClientStageBean> dynamicTimeType;
    List<ClientStageBean> gender;
    List<ClientStageBean> scale;
    List<ClientStageBean> social;
    List<ClientStageBean> source;
    List<ClientStageBean> stage;
    List<ClientStageBean> timeType;
    List<ClientStageBean> years;

    public List<ClientStageBean> getCondition() {
        return condition;
    }

    public List<ClientStageBean> getDynamicTimeType() {
        return dynamicTimeType;
    }

    public List<ClientStageBean> getGender() {
        return gender;
    }

    public List<ClientStageBean> getScale() {
        return scale;
    }

    public List<ClientStageBean> getSocial() {
        return social;
    }

    public List<ClientStageBean> getSource() {
        return source;
    }

    public List<ClientStageBean> getStage() {
        return stage;
    }

    public List<ClientStageBean> getTimeType() {
        return timeType;
    }

    public List<ClientStageBean> getYears() {
        return years;
    }

    /**
     * Setters keep the caller's list itself, so later changes to that list show through the
     * matching getter.
     */
    public void setCondition(List<ClientStageBean> condition) {
        this.condition = condition;
    }

    public void setDynamicTimeType(List<ClientStageBean> dynamicTimeType) {
        this.dynamicTimeType = dynamicTimeType;
    }

    public void setGender(List<ClientStageBean> gender) {
        this.gender = gender;
    }

    public void setScale(List<ClientStageBean> scale) {
        this.scale = scale;
    }

    public void setSocial(List<ClientStageBean> social) {
        this.social = social;
    }

    public void setSource(List<ClientStageBean> source) {
        this.source = source;
    }

    public void setStage(List<ClientStageBean> stage) {
        this.stage = stage;
    }

    public void setTimeType(List<ClientStageBean> timeType) {
        this.timeType = timeType;
    }

    public void setYears(List<ClientStageBean> years) {
        this.years = years;
    }
}
