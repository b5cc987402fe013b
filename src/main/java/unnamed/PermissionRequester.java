/*
 * request builds a Request holding the permission names; subscribe finds or adds the helper
 * fragment under TAG and passes it the names and callbacks. The fragment asks only for permissions
 * not yet granted. Either its result callback or its shortcut for already-held permissions calls
 * deliver, which hands over one PermissionResult once. Exceptions thrown during setup or inside
 * onResult go to onError, and exceptions from onError itself are swallowed.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through a headless fragment added to the host's FragmentManager,
 * and hands one combined {@link PermissionResult} to the subscriber.
 */
public class PermissionRequester {

    public static final String TAG = "PermissionRequesterFragment";

    /**
     * Callbacks may throw any Throwable; the requester catches it instead of letting it escape.
     */
    public interface Consumer<T> {
        void accept(T t) throws Throwable;
    }

    public final FragmentManager fragmentManager;

    /**
     * A fragment host uses its child manager, so the helper fragment lives with that fragment.
     */
    public PermissionRequester(@NonNull Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    public PermissionRequester(@NonNull FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public Request request(String... permissions) {
        return new Request(permissions);
    }

    public class Request {
        public final String[] permissions;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        public void subscribe(Consumer<PermissionResult> onResult, Consumer<Throwable> onError) {
            try {
                // One helper fragment per manager is reused, so a new request replaces the
                // callbacks of a pending one.
                RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RequestFragment();
                    // commitNow attaches the fragment synchronously, so requireContext() in
                    // request() has a context; allowing state loss keeps the commit from throwing
                    // after the state has been saved.
                    fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
                }
                fragment.request(permissions, onResult, onError);
            } catch (Throwable e) {
                deliverError(onError, e);
            }
        }
    }

    static void deliverError(Consumer<Throwable> onError, Throwable e) {
        try {
            if (onError != null) {
                onError.accept(e);
            }
        } catch (Throwable ignored) {
        }
    }

    public static class RequestFragment extends Fragment {
        public static final int REQUEST_CODE = 42;

        public Consumer<PermissionResult> onResult;
        public Consumer<Throwable> onError;

        void request(String[] permissions, Consumer<PermissionResult> onResult, Consumer<Throwable> onError) {
            this.onResult = onResult;
            this.onError = onError;
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                // With nothing to ask, the result is granted at once and names every requested
                // permission.
                deliver(new PermissionResult(join(permissions), true, false));
                return;
            }
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result, as when the request was interrupted, counts as not granted, and a
            // missing grant entry counts as a refusal.
            boolean granted = permissions.length > 0;
            boolean rationale = false;
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        rationale = true;
                    }
                }
            }
            // name lists only the permissions that were asked, not those already held; denied is
            // set only when something was refused and at least one refused permission may still be
            // asked for.
            deliver(new PermissionResult(join(permissions), granted, !granted && rationale));
        }

        void deliver(PermissionResult result) {
            // onResult is cleared before the call, so each request delivers at most once.
            Consumer<PermissionResult> callback = onResult;
            onResult = null;
            if (callback == null) {
                return;
            }
            try {
                callback.accept(result);
            } catch (Throwable e) {
                deliverError(onError, e);
            }
        }

        static String join(String[] permissions) {
            StringBuilder builder = new StringBuilder();
            for (String permission : permissions) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(permission);
            }
            return builder.toString();
        }
    }
}
