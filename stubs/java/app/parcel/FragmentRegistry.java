// Stand-in for the AndroidX Fragment FragmentManager (merged under an app name) app.parcel.FragmentRegistry (compile stand-in: called members only).
package app.parcel;

import android.app.Fragment;

import java.util.ArrayDeque;

public class FragmentRegistry {
    public final ArrayDeque<Object> permissionRequests = new ArrayDeque<>();
    public final Store fragmentStore = new Store();

    public static class Store {
        public Fragment findByWho(String who) {
            return null;
        }
    }
}
