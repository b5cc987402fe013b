/*
 * Serializable payload with a string id, an int platform type, a platform id string and a map of
 * third-party data from string keys to arbitrary objects. The map is stored by reference, so
 * changes to the caller's map after setThirdPartyData show through the getter.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;
import java.util.Map;

public class PutClientFirmFieldBean implements Serializable {
    String id;
    int platformType;
    String platformId;
    Map<String, Object> thirdPartyData;

    public String getId() {
        return id;
    }

    public String getPlatformId() {
        return platformId;
    }

    public int getPlatformType() {
        return platformType;
    }

    public Map<String, Object> getThirdPartyData() {
        return thirdPartyData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setThirdPartyData(Map<String, Object> thirdPartyData) {
        this.thirdPartyData = thirdPartyData;
    }


}
