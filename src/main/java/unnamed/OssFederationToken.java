/*
 * Holds a temporary key pair, a security token and an expiry, stored as whole seconds since the
 * epoch. The string constructor parses an ISO-style UTC timestamp; if parsing fails, it falls back
 * to jn1.f() divided by 1000 plus 30.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OssFederationToken {

	public String tempAk;
	public String tempSk;
	public String securityToken;
	public long expiration;

	public OssFederationToken(String tempAk, String tempSk, String securityToken, long expiration) {
		super();
		setTempAk(tempAk);
		setTempSk(tempSk);
		setSecurityToken(securityToken);
		setExpiration(expiration);
	}

	public void parseExpiration(String expiration) {
		try {
			// DateFormat.parse reads from the start of the string, so text after the seconds, such
			// as a zone letter, is not required to match.
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = sdf.parse(expiration);
			// Milliseconds are cut to whole seconds: 90500 ms stores 90.
			this.expiration = date.getTime() / 1000;
		} catch (ParseException e) {
			if (hc5.c()) {
				e.printStackTrace();
			}
			// Stack traces print only when hc5.c() is true; the fallback applies either way.
			this.expiration = jn1.f() / 1000 + 30L;
		}
	}

	public OssFederationToken(String tempAk, String tempSk, String securityToken, String expiration) {
		super();
		setTempAk(tempAk);
		setTempSk(tempSk);
		setSecurityToken(securityToken);
		parseExpiration(expiration);
	}

	public long getExpiration() {
		return expiration;
	}

	public String getSecurityToken() {
		return securityToken;
	}

	public String getTempAk() {
		return tempAk;
	}

	public String getTempSk() {
		return tempSk;
	}

	public void setExpiration(long expiration) {
		this.expiration = expiration;
	}

	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}

	public void setTempAk(String tempAk) {
		this.tempAk = tempAk;
	}

	public void setTempSk(String tempSk) {
		this.tempSk = tempSk;
	}

	@Override
	public String toString() {
		return "OSSFederationToken [tempAk=" + tempAk + ", tempSk=" + tempSk + ", securityToken=" + securityToken
				+ ", expiration=" + expiration + "]";
	}

}
