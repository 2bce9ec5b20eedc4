// Stand-in for androidx.fragment:fragment FragmentManager: attaches fragments to its activity and puts their views in containers.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentManager {

    private final FragmentActivity host;
    private final List<Fragment> fragments = new ArrayList<>();
    private final Map<String, Fragment> byTag = new HashMap<>();

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    Fragment findByTag(String tag) {
        return byTag.get(tag);
    }

    /** Attaches and creates the fragment (once), then creates its view in the container. */
    void add(Fragment fragment, String tag, ViewGroup container) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
            if (tag != null) byTag.put(tag, fragment);
        }
        if (!fragment.created) {
            fragment.host = host;
            fragment.onAttach(host);
            fragment.onCreate(null);
            fragment.created = true;
        }
        if (fragment.view == null) {
            fragment.view = fragment.onCreateView(LayoutInflater.from(host), container, null);
            if (fragment.view != null) container.addView(fragment.view);
            fragment.onActivityCreated(null);
        }
    }

    /** Removes the fragment's view from its container; the fragment itself is kept for a later add. */
    void detach(Fragment fragment) {
        if (fragment.view != null) {
            if (fragment.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            }
            fragment.onDestroyView();
            fragment.view = null;
        }
    }

    void dispatchDestroy() {
        for (Fragment fragment : new ArrayList<>(fragments)) {
            detach(fragment);
        }
    }
}
