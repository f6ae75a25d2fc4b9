// Stand-in for the Google Maps SDK MapFragment (R8-renamed) n9.b_2: an empty view; the map delegate appears on create and serves queued getMapAsync callbacks.
package n9;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.p30;
import com.google.android.gms.maps.OnMapReadyCallback;

import h2.o_2;

import java.util.ArrayList;

public class b_2 extends Fragment {
    public final p30 c = new p30();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        o_2 delegate = new o_2();
        c.d_3 = delegate;
        ArrayList<?> pending = (ArrayList<?>) c.k;
        for (Object callback : pending) delegate.q((OnMapReadyCallback) callback);
        pending.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
