/*
 * When the activity's context becomes available, takes the FragmentHostCallback at activity.G.a
 * and calls attachController on its d field. It passes the host as both host and container, with
 * no parent fragment.
 */
package app.fragment.listeners;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentHostCallback;

public final class FragmentHostAttacher implements OnContextAvailableListener {
    public final FragmentActivity activity;

    public FragmentHostAttacher(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(ComponentActivity context) {
        FragmentHostCallback host = this.activity.G.a;
        // The ComponentActivity argument goes unread, because everything comes from the held
        // activity.
        host.d.attachController(host, host, null);
    }
}
