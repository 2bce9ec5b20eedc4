// Stand-in for androidx.fragment:fragment FragmentActivity: a framework Activity that owns a FragmentManager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.dispatchDestroy();
    }
}
