// Stand-in for AndroidX's Fragment (AndroidX is not served): the platform Fragment plus requireActivity() and requireContext().
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

public class Fragment extends android.app.Fragment {

    /**
     * The hosting activity; throws IllegalStateException when the fragment is not attached to a
     * FragmentActivity.
     */
    public final FragmentActivity requireActivity() {
        Activity activity = getActivity();
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return (FragmentActivity) activity;
    }

    /**
     * The hosting context; throws IllegalStateException when the fragment is not attached.
     */
    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }
}
