package unnamed;

/**
 * Mutable holder with no validation, so null keys or region are stored as given. The fields are
 * public, so values can change without going through the setters.
 */
public class StorageConfig {

    public String accessKey;
    public String secretKey;

    public String region;
    /**
     * Stays false unless set.
     */
    public boolean secure;

    /**
     * Get the value of secretKey
     *
     * @return the value of secretKey
     */
    public String getSecretKey() {
        return secretKey;
    }

    /**
     * Get the value of accessKey
     *
     * @return the value of accessKey
     */
    public String getAccessKey() {
        return accessKey;
    }

    /**
     * Get the value of region
     *
     * @return the value of region
     */
    public String getRegion() {
        return region;
    }

    /**
     * Get the value of secure
     *
     * @return the value of secure
     */
    public boolean isSecure() {
        return secure;
    }

    /**
     * Set the value of secretKey
     *
     * @param secretKey new value of secretKey
     */
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Set the value of accessKey
     *
     * @param accessKey new value of accessKey
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /**
     * Set the value of region
     *
     * @param region new value of region
     */
    public void setRegion(String region) {
        this.region = region;
    }


    /**
     * Set the value of secure
     *
     * @param secure new value of secure
     */
    public void setSecure(boolean secure) {
        this.secure = secure;
    }

}
