/*
 * Abstract list fragment that holds an entity class and its items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class EntityListBase<T> extends ListFragment {

    public Class<T> entityClass;

    public List<T> items = new ArrayList<>();
}
