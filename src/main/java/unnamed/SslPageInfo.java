/*
 * Reports a page's SSL flags, certificate, URL and load progress.
 */
package unnamed;

import android.net.http.SslCertificate;

public interface SslPageInfo {

    boolean isFlagSet(int flag);

    boolean hasFlag(int flag);

    SslCertificate getCertificate();

    String getUrl();

    int getProgress();

}
