package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.TaskRunner;

import app.ads.StateFlags;
import app.clouds.OfferingCallback2;
import app.clouds.PurchaseCallback;
import app.clouds.RightsManager;
import app.dispatch.TaskRunnable;
import app.ui.MissionInfo;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A two-slot holder whose slots change meaning with its use. As the Moon mission catalog (built
 * by {@link #r}), d is the unmodifiable List of MissionInfo and e_3 the site array handed to the
 * globe: three doubles per mission, the Moon-fixed unit vector (x, y, z) of its landing site.
 * As a paywall flow (MyBillingManager.pendingFlow), d is its StateFlags and e_3 the request's
 * OfferingCallback2. As a RevenueCat customer-info callback (kind 22), e_3 is the RightsManager
 * and d the PurchaseCallback told whether the rights manager accepted the answer.
 */
public class ro0 implements ReceiveCustomerInfoCallback {
    /** The bundled mission catalog: a JSON array of mission objects (see MissionInfo). */
    public static final String CATALOG_ASSET = "missions/catalog.json";

    public Object d;
    public Object e_3;

    public ro0() {
    }

    public ro0(OfferingCallback2 request) {
        d = new StateFlags();
        e_3 = request;
    }

    /** Kind 22 is the only kind; the flag is false at every call. */
    public ro0(int kind, RightsManager rights, PurchaseCallback callback, boolean flag) {
        d = callback;
        e_3 = rights;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        RightsManager.mainHandler.post(new TaskRunner(21, this, customerInfo, d));
    }

    @Override
    public void onError(PurchasesError error) {
        RightsManager.mainHandler.post(new TaskRunnable(this, 14, d));
    }

    /**
     * Loads the mission catalog from the app's assets. Any invalid entry, a repeated id or an
     * empty list fails the whole load, so the panel never shows a partial catalog.
     */
    public static ro0 r(Context context) throws IOException, JSONException, URISyntaxException, ParseException {
        String text;
        try (InputStream stream = context.getAssets().open(CATALOG_ASSET)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = stream.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
            text = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
        JSONArray array = new JSONArray(text);
        if (array.length() == 0) throw new IllegalArgumentException("empty mission catalog");
        ArrayList<MissionInfo> missions = new ArrayList<>(array.length());
        HashSet<String> ids = new HashSet<>();
        double[] sites = new double[array.length() * 3];
        for (int i = 0; i < array.length(); i++) {
            MissionInfo info = new MissionInfo(context, array.getJSONObject(i));
            if (!ids.add(info.id)) throw new IllegalArgumentException("repeated mission id " + info.id);
            missions.add(info);
            double lat = Math.toRadians(info.latitudeDeg);
            double lon = Math.toRadians(info.longitudeEastDeg);
            sites[i * 3] = Math.cos(lat) * Math.cos(lon);
            sites[i * 3 + 1] = Math.cos(lat) * Math.sin(lon);
            sites[i * 3 + 2] = Math.sin(lat);
        }
        ro0 catalog = new ro0();
        catalog.d = Collections.unmodifiableList(missions);
        catalog.e_3 = sites;
        return catalog;
    }
}
