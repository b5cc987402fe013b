/*
 * Resolves a host name to a list of addresses. SYSTEM passes the lookup to
 * InetAddress.getAllByName and reports both a null host name and a NullPointerException from that
 * lookup as UnknownHostException, so callers handle one exception type.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public interface DnsResolver {
    DnsResolver SYSTEM = new DnsResolver() {
      @Override public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
          return Arrays.asList(InetAddress.getAllByName(hostname));
        } catch (NullPointerException e) {
          UnknownHostException unknownHostException =
              new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
          // The NullPointerException is kept as the cause, so the stack trace is not lost.
          unknownHostException.initCause(e);
          throw unknownHostException;
        }
      }
    };

    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
