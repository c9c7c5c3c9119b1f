// Stand-in for AndroidX's FragmentActivity (AndroidX is not served): the platform Activity, whose getFragmentManager() hosts the fragments.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
