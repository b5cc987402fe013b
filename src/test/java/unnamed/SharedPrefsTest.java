package unnamed;

import static org.junit.Assert.assertEquals;

import com.xs.cross.telsato.bean.other.crm.ClientStageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Objects kept in preference files, one key per field. */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    /** A saved list comes back when loaded by its element class; a row without a type is kept too. */
    @Test
    public void savedListLoadsByItsElementClass() throws Exception {
        SharedPrefs.saveList(JsonUtils2.parseListOfClass("[{\"type\":1,\"name\":\"展会\"},{\"name\":\"官网\"}]", ClientStageBean.class));
        ArrayList<ClientStageBean> rows = new ArrayList<>(SharedPrefs.loadList(ClientStageBean.class));
        assertEquals(2, rows.size());
        assertEquals("展会", rows.get(0).getName());
        assertEquals(1, (int) rows.get(0).getType());
        assertEquals("官网", rows.get(1).getName());
    }
}
