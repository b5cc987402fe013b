/*
 * Static wrappers over android.os.Trace; every beginSection needs a matching endSection on the
 * same thread.
 */
package unnamed;

import android.os.Trace;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(18)
public final class TraceSections {

    public static void beginSection(@NonNull String sectionTitle) {
        Trace.beginSection(sectionTitle);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
