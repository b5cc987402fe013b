/*
 * Maps each access-control setting to its wire string, and parses such a string back to its
 * constant.
 */
package unnamed;

public enum CannedAcl {

    Private("private"),
    PublicRead("public-read"),
    PublicReadWrite("public-read-write"),
    Default("default");

    private String ACLString;

    CannedAcl(String ACLString) {
        this.ACLString = ACLString;
    }

    public static CannedAcl parseACL(String ACLString) {
        for (final CannedAcl acl : CannedAcl.values()) {
            if (acl.toString().equals(ACLString)) {
                return acl;
            }
        }
        // Unknown or null strings give null; matching is exact and case-sensitive.
        return null;
    }

    @Override
    public String toString() {
        return this.ACLString;
    }
}
