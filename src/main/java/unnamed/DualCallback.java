/*
 * A two-path callback: accept takes a holder and a response body, and acceptWithOptions takes the
 * holder with client and service exceptions.
 */
package unnamed;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import okhttp3.ResponseBody;

public interface DualCallback<T1 extends ChoiceHolder, T2 extends ResponseBody>
{
  public void accept(T1 t1, T2 t2);
  public void acceptWithOptions(T1 t1, ClientException t2, ServiceException t3);
}
