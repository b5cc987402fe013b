/*
 * Holds a sender's profile details: about text, address, email, picture URL, vertical and a list
 * of websites. SenderBean.getDataBean builds instances of this class from its data string, or
 * returns an empty one.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

public class SenderDataBean implements Serializable {
    private String about;

    private String address;
    private String email;
    private String profilePictureUrl;

    private String vertical;
    /**
     * The getter returns this same array reference, so changes made through it change the bean. It
     * stays null unless set or parsed.
     */
    private String[] websites;

    public String getAbout() { return about; }
    public String getAddress() { return address; }
    public String getEmail() { return email; }
    public String getProfilePictureUrl() { return profilePictureUrl; }
    public String getVertical() { return vertical; }
    public String[] getWebsites() { return websites; }

    public void setAbout(String about) { this.about = about; }
    public void setAddress(String address) { this.address = address; }
    public void setEmail(String email) { this.email = email; }
    public void setProfilePictureUrl(String profilePictureUrl) { this.profilePictureUrl = profilePictureUrl; }
    public void setVertical(String vertical) { this.vertical = vertical; }
    public void setWebsites(String[] websites) { this.websites = websites; }
}
