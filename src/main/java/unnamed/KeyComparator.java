/*
 * Orders StorageConfig objects by their secret key string, forcing the key "#" to the front and
 * "@" to the end. For example, "#" sorts before "a", and "a" sorts before "@".
 */
package unnamed;

import java.util.Comparator;

public class KeyComparator implements Comparator<StorageConfig> {


    @Override
    public int compare(StorageConfig o1, StorageConfig o2) {
        if ((o1.getSecretKey().equals("@")) || (o2.getSecretKey().equals("#"))) {
            return 1;
        } else if ((o1.getSecretKey().equals("#")) || (o2.getSecretKey().equals("@"))) {
            return -1;
        }
        return o1.getSecretKey().compareTo(o2.getSecretKey());
    }
}
