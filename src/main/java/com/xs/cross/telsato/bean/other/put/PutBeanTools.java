/*
 * Builds a JSON string from four values by putting each one into a PutHttpBean map under a fixed
 * key and serializing it with Gson.
 */
package com.xs.cross.telsato.bean.other.put;

public class PutBeanTools {
    public static String getSendInfo(String firstName, String lastName, String email, String marketName) {
        PutHttpBean httpBean = new PutHttpBean();
        httpBean.put("name", firstName);
        httpBean.put("email", lastName);
        httpBean.put("country", email);
        httpBean.put("address", marketName);
        return httpBean.getJsonText();
    }
}
