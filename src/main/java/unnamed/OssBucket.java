/*
 * Holds an OSS bucket's metadata in public fields: name, creation date, owner, location, storage
 * class and endpoints. The ACL is kept as a CannedAcl, parsed from a string by setAcl and turned
 * back into text by getAcl, which returns null when no ACL is set. toString adds the storage class
 * only when it is set.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.Owner;

import java.util.Date;

public class OssBucket {
    public String name;
    public Date   creationDate;
    public Owner  owner;
    public CannedAcl acl;
    public String location;
    public String storageClass;
    public String extranetEndpoint;
    public String intranetEndpoint;

    public String getAcl(){
        return acl!=null?acl.toString():null;
    }
    @Override
    public String toString() {
        if(storageClass == null) {
            return  "OSSBucket [name=" + name + ", creationDate="
                    + creationDate + ", owner=" + owner.toString() + ", location="
                    + location + "]";
        } else {
            return  "OSSBucket [name=" + name + ", creationDate="
                    + creationDate + ", owner=" + owner.toString() + ", location="
                    + location + ", storageClass=" + storageClass+ "]";
        }

    }
    public void setAcl(String val){
        this.acl=CannedAcl.parseACL(val);
    }
}
