/*
 * Checks runtime permissions and asks for the missing ones, reporting through
 * PermissionRequestCallback. request collects permission names in a Request. Its callback method
 * reports at once when all are held; otherwise it adds a RequestFragment to the FragmentActivity.
 * That fragment opens the overlay settings page first when SYSTEM_ALERT_WINDOW is listed, then the
 * system dialog for the rest. It then re-checks every permission, reports and removes itself.
 * hasPermissions serves both the first check and the final report, so the overlay is judged by
 * Settings.canDrawOverlays in both.
 */
package app.permission.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Checks and requests runtime permissions: request(ctx).permission(p).callback(cb). The overlay
 * permission goes through its settings page; the others through the system dialog, from a
 * headless fragment of the requesting activity.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * Returns true only when every name is held, and true for no names at all. The overlay
     * permission is not a runtime grant, so it is read from Settings.canDrawOverlays, and below
     * Android M it counts as held.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(p)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) return false;
            } else if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Request request(Context context) {
        return new Request(context);
    }

    /** Opens the page where the user can grant the permission by hand. */
    public static void openSettings(Context context, String permission) {
        // The overlay permission has its own settings page; every other name opens the app's
        // details page, both scoped to this package by the package: URI.
        Intent intent = Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static final class Request {
        private final Context context;
        /**
         * Kept in insertion order with duplicates; this same list object is handed to the
         * fragment.
         */
        private final List<String> permissions = new ArrayList<>();

        Request(Context context) {
            this.context = context;
        }

        public Request permission(String permission) {
            permissions.add(permission);
            return this;
        }

        public Request permissions(List<String> list) {
            permissions.addAll(list);
            return this;
        }

        public void callback(PermissionRequestCallback callback) {
            // An empty list passes this check and reports onGranted with an empty list.
            if (hasPermissions(context, permissions.toArray(new String[0]))) {
                callback.onGranted(permissions, true);
            } else if (context instanceof FragmentActivity) {
                RequestFragment fragment = new RequestFragment(permissions, callback);
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
            } else {
                // Without a FragmentActivity there is no host for the request, so the whole list,
                // granted ones included, is reported denied with never false.
                callback.onDenied(permissions, false);
            }
        }
    }

    /** Asks once when added, reports to the callback and removes itself. */
    public static final class RequestFragment extends Fragment {
        private final List<String> permissions;
        private final PermissionRequestCallback callback;
        private final ActivityResultLauncher<String[]> runtimeLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onRuntimeResult);
        private final ActivityResultLauncher<Intent> settingsLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> requestRuntime());

        /**
         * Used when the system recreates the fragment; the callback is then null and onCreate
         * removes the fragment without asking.
         */
        public RequestFragment() {
            this(Collections.emptyList(), null);
        }

        RequestFragment(List<String> permissions, PermissionRequestCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                finish();
            } else if (permissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                settingsLauncher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName())));
            } else {
                runtimeLauncher.launch(permissions.toArray(new String[0]));
            }
        }

        private void requestRuntime() {
            List<String> rest = new ArrayList<>(permissions);
            // The settings page already covered the overlay, so only runtime permissions go to the
            // system dialog.
            rest.removeAll(Collections.singleton(Manifest.permission.SYSTEM_ALERT_WINDOW));
            if (rest.isEmpty()) {
                report();
            } else {
                runtimeLauncher.launch(rest.toArray(new String[0]));
            }
        }

        /**
         * The result map is not read; report re-checks each permission itself.
         */
        private void onRuntimeResult(Map<String, Boolean> result) {
            report();
        }

        private void report() {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : permissions) {
                if (hasPermissions(requireContext(), p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    // never turns true when any denied runtime permission has no rationale to
                    // show; the overlay never sets it. For example, CAMERA granted and a location
                    // permission denied with no rationale gives onGranted([CAMERA], false), then
                    // onDenied([location], true).
                    never |= !Manifest.permission.SYSTEM_ALERT_WINDOW.equals(p) && !shouldShowRequestPermissionRationale(p);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted(granted, true);
            } else {
                if (!granted.isEmpty()) callback.onGranted(granted, false);
                callback.onDenied(denied, never);
            }
            finish();
        }

        private void finish() {
            // Allowing state loss lets the removal run even after the activity has saved its
            // state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
