// Stand-in for androidx.viewbinding:viewbinding, which the registry here does not serve:
// the one interface that the app's hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
