/*
 * A one-argument function that turns a list of ListItem into records and hands them to the owner's
 * Handler. For each item it creates a record, saves it in the delegate's store under the
 * delegate's key, and then copies in the item's value. It then sends message 1 carrying the new
 * list, followed by empty message 2.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class ListSender extends Lambda implements Function1 {
    public final ListOwner owner;

    @Override
    public Object invoke(Object p1) {
        List list = (List) p1;
        NullChecks.checkNotNull(list, "list");
        List list2 = new ArrayList();
        for (ListItem listItem : (Iterable<ListItem>) list) {
            StoredRecord record = new com.bytedance.bdtracker.e();
            ListOwner.getDelegate(this.owner).store.save(ListOwner.getDelegate(this.owner).key, record);
            record.value = listItem.getValue();
            list2.add(record);
        }
        Handler handler = this.owner.handler;
        handler.sendMessage(handler.obtainMessage(1, list2));
        this.owner.handler.sendEmptyMessage(2);
        return Unit.INSTANCE;
    }

    public ListSender(ListOwner listOwner) {
        super(1);
        this.owner = listOwner;
    }
}
