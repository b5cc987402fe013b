/*
 * Callback contract that receives an activity's result: the request code, the result code and the
 * returned Intent.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultListener {

     void onActivityResult(int requestCode, int resultCode, Intent data);

}
