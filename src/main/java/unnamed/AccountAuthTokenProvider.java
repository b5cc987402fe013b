/*
 * Fetches an auth token for one device account through AccountManager and can also invalidate one.
 * getResult blocks on the AccountManager future and returns the token. It turns a failure, a
 * pending user-action intent or a missing token into a NetworkException. onResult removes a given
 * token from AccountManager's cache, so a later getResult requests a fresh one. Both methods use
 * the accountManager, account and authTokenType fields, which are set once at construction.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Auth token provider for accounts registered on the device via {@link AccountManager}.
 */
@SuppressLint("MissingPermission")
public class AccountAuthTokenProvider
    implements ResultCallback2 {

  /**
   * Passed straight to getAuthToken as its notifyAuthFailure flag; the two shorter constructors
   * default it to false.
   */
  public final boolean        notifyAuthFailure;
  public final AccountManager accountManager;
  public final Account        account;
  public final String         authTokenType;

  public AccountAuthTokenProvider(
    Context ctx,
    Account account,
    String authTokenType
  ) {
    this(ctx, account, authTokenType, false);
  }

  public AccountAuthTokenProvider(
    Context ctx,
    Account account,
    String authTokenType,
    boolean notifyAuthFailure
  ) {
    this(AccountManager.get(ctx), account, authTokenType, notifyAuthFailure);
  }

  @Keep
  public AccountAuthTokenProvider(
    AccountManager accountManager,
    Account account,
    String authTokenType,
    boolean notifyAuthFailure
  ) {
    this.accountManager  = accountManager;
    this.account         = account;
    this.authTokenType   = authTokenType;
    this.notifyAuthFailure = notifyAuthFailure;
  }

  @Override public String getResult()
    throws NetworkException {
    AccountManagerFuture<Bundle> tokenFuture = accountManager.getAuthToken(account, authTokenType, notifyAuthFailure, null, null);
    Bundle                       tokenBundle = null;
    String                       authToken   = null;
    try {
      // getResult blocks until AccountManager answers; any exception it throws, including
      // cancellation, is wrapped in a NetworkException.
      tokenBundle = tokenFuture.getResult();
    } catch (Exception e) {
      throw new NetworkException("Error while retrieving auth token", e);
    }
    if (tokenFuture.isDone() && !tokenFuture.isCancelled()) {
      // A KEY_INTENT entry means the account needs user action, so the intent travels to the
      // caller inside the exception.
      if (tokenBundle.containsKey(AccountManager.KEY_INTENT)) {
        Intent authNeededIntent = tokenBundle.getParcelable(AccountManager.KEY_INTENT);
        throw new NetworkException(authNeededIntent);
      } else {
        authToken = tokenBundle.getString(AccountManager.KEY_AUTHTOKEN);
      }
    }

    // A result bundle without a KEY_AUTHTOKEN entry also ends here.
    if (authToken == null)
      throw new NetworkException("Got null auth token for type: " + authTokenType);

    return authToken;
  }

  @Override public void onResult(String result) {
    // Invalidating by account type removes this token from AccountManager's cache, so the next
    // getResult cannot return it again.
    accountManager.invalidateAuthToken(account.type, result);
  }

  public Account getAccount() {
    return account;
  }

  public String getAuthTokenType() {
    return authTokenType;
  }
}
