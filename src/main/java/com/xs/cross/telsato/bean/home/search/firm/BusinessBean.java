/*
 * Holds a company's registration and staffing details as plain strings, with one getter and one
 * setter per field. Nothing is checked or converted, so dates, capital and head counts come back
 * in exactly the text form they were set in, and unset fields read as null.
 */
package com.xs.cross.telsato.bean.home.search.firm;

public class BusinessBean {

    /**
     * Employees is kept as text, not a number, so any caller that needs arithmetic must parse it
     * and handle null or non-numeric text itself.
     */
    private String employees;
    private String registerCapital;
    private String registerDate;
    private String registerNumber;
    private String registerPerson;
    private String registerState;//经营状态
    private String registerType;

    public String getEmployees() {
        return employees;
    }

    public String getRegisterCapital() {
        return registerCapital;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public String getRegisterPerson() {
        return registerPerson;
    }

    public String getRegisterState() {
        return registerState;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setEmployees(String employees) {
        this.employees = employees;
    }

    public void setRegisterCapital(String registerCapital) {
        this.registerCapital = registerCapital;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public void setRegisterPerson(String registerPerson) {
        this.registerPerson = registerPerson;
    }

    public void setRegisterState(String registerState) {
        this.registerState = registerState;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }
}
