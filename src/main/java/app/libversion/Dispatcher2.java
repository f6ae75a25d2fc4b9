/*
 * Dispatcher2 is one class that plays many unrelated callback, factory and builder roles. Each
 * constructor fixes `kind` and puts into `target` the object that a role works on. Each interface
 * method casts `target` to the type it needs, so it only works on an instance built for that role;
 * on any other instance the cast throws ClassCastException. Only `get()` branches on `kind`. The
 * hover pair shares a handler: `onHoverEnter` posts a delayed action tagged with the menu, and
 * `onHoverExit` cancels it by that tag.
 */
package app.libversion;

import access.ViewCommand;

import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.events.EventForwarder;
import app.parcel.FragmentRegistry;
import app.parcel.ParcelTag;
import app.ui.MultiRoleHolder;
import app.ui.ViewApiHelper;

import blockstore.BlockstoreApi;
import blockstore.BlockstoreParcels;
import blockstore.BlockstoreService;
import blockstore.CloudScheduler;
import blockstore.TaskCallback;

import client.ClientCallback;
import client.ServiceClient;

import cloud.CloudSource;

import com.google.android.gms.common.api.internal.l_2;
import com.google.android.gms.internal.ads.e6_2;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.tasks.TaskCompletionSource;

import compat.OrbitPrefs;
import compat.ZoomState;

import content.ActivityChecker;
import content.ContentPayload;
import content.PayloadBuilder;

import crash.SessionSettings;

import db.SettingsData;

import encoding.EncoderConfig;
import encoding.JsonObjectEncoder;

import engine.AdController;
import engine.EngineSource;
import engine.NativeRendererHandle;

import holder.ValueHolder;

import inject.InstanceFactory;
import inject.InstanceProvider;

import java.io.IOException;
import java.io.StringWriter;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import keys.KeyBundle;

import org.json.JSONException;
import org.json.JSONObject;

import pager.Pager;

import permissions.PermissionGate;

import popup.HoverListener;
import popup.PopupCallback;

import profile.InstallCallback;

import provision.ContextSupplier;

import request.BlockstoreRequest;

import result.ResultCallback;

import content.InsetsControllerCompat20;

import session.ConfigModule;
import session.ModuleConfig;
import session.StoreModule;

import settings.Callback2;

import store.StoreBackend;

import ui.menu.AppOpenOwner;
import ui.menu.CascadeMenu;
import ui.menu.MenuInfo;
import ui.menu.MenuModel;

import units.UnitType;
import units.UnitValue;

import values.ValueFactory;

public final class Dispatcher2 implements ResultCallback, InstanceFactory, ClientCallback, ViewCommand, ValueFactory, l_2, PayloadBuilder, EngineSource, HoverListener, InstallCallback, PopupCallback {

    public volatile static Dispatcher2 instance;
    /**
     * Fixed at construction: 13 for the blockstore request, 14 for the ClipData builder, 15 for
     * the View form and 25 for the measurement form. The other constructors take it from the
     * caller, and `get()` switches on it.
     */
    public final int kind;
    /**
     * Holds the object the active role acts on. Its runtime type depends on the constructor and
     * `kind`, and every method casts it without checking.
     */
    public Object target;

    /**
     * The caller must pair `kind` and `target` to match; for example, `get()` with kind 5 needs a
     * ValueHolder whose value is a StoreBackend.
     */
    public Dispatcher2(Object factory, int providerIndex) {
        this.kind = providerIndex;
        this.target = factory;
    }

    /**
     * `setLinkUri`, `setFlags`, `setExtras` and `build` all cast `target` to ContentInfo.Builder,
     * so they need an instance made here.
     */
    public Dispatcher2(ClipData clip, int flags) {
        this.kind = 14;
        this.target = ViewApiHelper.newContentInfoBuilder(clip, flags);
    }

    /**
     * From API 30 the target is an ActivityChecker on the view; older releases get an InsetsControllerCompat20
     * instead.
     */
    public Dispatcher2(View view) {
        this.kind = 15;
        if (Build.VERSION.SDK_INT >= 30) {
            ActivityChecker activityChecker = new ActivityChecker(view, 16);
            activityChecker.view = view;
            this.target = activityChecker;
        } else {
            this.target = new InsetsControllerCompat20(view, 16);
        }
    }

    /**
     * Kind 18 leaves `target` null, kind 29 gets a counter starting at 0, and any other value gets
     * an empty HashSet.
     */
    public Dispatcher2(int providerIndex) {
        this.kind = providerIndex;
        switch (providerIndex) {
            case 18:
                this.target = null;
                break;
            case 29:
                this.target = new AtomicInteger(0);
                break;
            default:
                this.target = new HashSet();
                break;
        }
    }

    /**
     * `kind` and `target` are set before the forwarder is registered, because `this` is handed to
     * the SDK before the constructor returns.
     */
    public Dispatcher2(AppMeasurementSdk appMeasurementSdk, MultiRoleHolder cacheableExecutor) {
        this.kind = 25;
        this.target = cacheableExecutor;
        appMeasurementSdk.a(new EventForwarder(this, 1));
    }

    /**
     * The API object is not kept; `accept` only needs the request.
     */
    public Dispatcher2(BlockstoreApi blockstoreApi, BlockstoreRequest blockstoreRequest) {
        this.kind = 13;
        this.target = blockstoreRequest;
    }

    @Override
    public final void onHoverExit(MenuModel menu, MenuItem menuItem) {
        // Removes only callbacks posted with this menu as the token, which is the delayed action
        // `onHoverEnter` queued for it.
        Handler handler = ((CascadeMenu) this.target).handler;
        handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // `obj` is the connected client whose service gets the call; `obj2` is wrapped in a
        // TaskCallback that goes into the parcel as a binder for the reply.
        ServiceClient serviceClient = (CloudScheduler) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        TaskCallback taskCallback = new TaskCallback(0, taskCompletionSource);
        BlockstoreService service = (BlockstoreService) serviceClient.getService();
        BlockstoreRequest blockstoreRequest = (BlockstoreRequest) this.target;
        service.getClass();
        // Parcel layout is the interface token, then the callback binder, then int 1 and the
        // request fields. The 1 flags a non-null parcelable as in the usual AIDL layout. The call
        // is sent with transaction code 10.
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.internal.IBlockstoreService");
        int initToken = BlockstoreParcels.initToken;
        parcel.writeStrongBinder(taskCallback);
        parcel.writeInt(1);
        blockstoreRequest.writeToParcel(parcel, 0);
        service.transact(parcel, 10);
    }

    @Override
    public final void showNextItem(View view) {
        Pager pager = (Pager) view;
        PermissionGate permissionGate = (PermissionGate) this.target;
        // The next index comes from the pager passed in, but the move is made on the permission
        // gate's pager, and only while its input is enabled. For example, current item 2 moves the
        // gate's pager to 3 with smooth scrolling; when input is disabled nothing happens.
        int nextItem = pager.getCurrentItem() + 1;
        Pager gatePager = (Pager) permissionGate.pager;
        if (gatePager.inputEnabled) {
            gatePager.setItem(nextItem, true);
        }
    }

    @Override
    public final ContentPayload build() {
        return new ContentPayload(new OrbitPrefs(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public final void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void onResultReceived(int code, Object obj) {
        String str;
        switch (code) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 log at error level with `obj` cast to Throwable, so those callers must
        // pass a Throwable or null. For example, 7 logs "RESULT_IO_EXCEPTION" with its exception.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", str);
        } else {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public final void setLinkUri(Uri uri) {
        ViewApiHelper.setContentLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public final void setFlags(int flags) {
        ViewApiHelper.setContentFlags((ContentInfo.Builder) this.target, flags);
    }

    /**
     * Finds where the hovered menu sits in `showingMenus` and schedules an action 200 ms later
     * with the menu that follows it. If the menu is not showing, it returns after clearing the
     * queue. Example: with showing menus [A, B, C], hovering B gives index 1 and next C, while
     * hovering C gives next null.
     */
    @Override
    public final void onHoverEnter(MenuModel menu, AppOpenOwner item) {
        MenuInfo next;
        CascadeMenu cascadeMenu = (CascadeMenu) this.target;
        Handler handler = cascadeMenu.handler;
        // A null token clears every pending callback, including ones tagged by other menus, so
        // only the newest hover stays scheduled.
        handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = cascadeMenu.showingMenus;
        int index = -1;
        int i = 0;
        while (true) {
            if (i >= showingMenus.size()) {
                break;
            }
            if (menu == ((MenuInfo) showingMenus.get(i)).menu) {
                index = i;
                break;
            }
            i++;
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        if (nextIndex < showingMenus.size()) {
            next = (MenuInfo) showingMenus.get(nextIndex);
        } else {
            next = null;
        }
        // Uses the menu as the token so that `onHoverExit` for the same menu can cancel exactly
        // this post.
        handler.postAtTime(new ZoomState(this, next, item, menu, 1), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 5:
                return new StoreModule((StoreBackend) ((ValueHolder) this.target).value);
            case 6:
                return new ConfigModule((ModuleConfig) ((InstanceProvider) this.target).get());
            case 11:
                Context context = (Context) ((ValueHolder) this.target).value;
                NativeRendererHandle primaryHandle = new NativeRendererHandle(16);
                NativeRendererHandle secondaryHandle = new NativeRendererHandle(15);
                return new KeyBundle(19, context, primaryHandle, secondaryHandle);
            default:
                String packageName = ((Context) ((ContextSupplier) this.target).get()).getPackageName();
                // Enforces the non-null contract of a provider method.
                if (packageName == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return packageName;
        }
    }

    @Override
    public final Object getInstance() throws NoSuchAlgorithmException, NoSuchPaddingException {
        AdController adController = (AdController) this.target;
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList<Provider> providers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Exception firstError = null;
        for (Provider provider2 : providers) {
            try {
                return adController.create(provider2);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        return adController.create(null);
    }

    /**
     * Returns the JSON text built from the encoders in the held config. An IOException is
     * swallowed, so the result is whatever reached the writer before the failure, possibly an
     * empty string.
     */
    public final String encode(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            EncoderConfig config = (EncoderConfig) this.target;
            JsonObjectEncoder encoder = new JsonObjectEncoder(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            encoder.encode(obj);
            // Finishing closes the open JSON structure before the flush pushes buffered text into
            // the StringWriter; reading the writer before both calls could return partial output.
            encoder.finish();
            encoder.jsonWriter.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    /**
     * Writes into the Parcel held in `target`, as does `writeFloat`; `writeTextUnit` relies on
     * both.
     */
    public final void writeByte(byte value) {
        ((Parcel) this.target).writeByte(value);
    }

    public final void writeFloat(float value) {
        ((Parcel) this.target).writeFloat(value);
    }

    // Writes the unit type as a byte code, then the value when the type is not zero.
    public final void writeTextUnit(long textUnit) {
        long unitType = UnitValue.typeOf(textUnit);
        byte typeCode = 0;
        // Type 0 keeps code 0, and the two other recognised types get codes 1 and 2.
        if (!UnitType.isSame(unitType, 0L)) {
            if (UnitType.isSame(unitType, 4294967296L)) {
                typeCode = 1;
            } else if (UnitType.isSame(unitType, 8589934592L)) {
                typeCode = 2;
            }
        }
        writeByte(typeCode);
        long unitType2 = UnitValue.typeOf(textUnit);
        if (!UnitType.isSame(unitType2, 0L)) {
            writeFloat(UnitValue.magnitudeOf(textUnit));
        }
    }

    /**
     * Only settings version 3 is parsed field by field. Any other version is logged and answered
     * with `Callback2.defaults` for the held source. `settings_version` and `features` are
     * required: if either is missing, a JSONException is thrown.
     */
    public final SettingsData parseSettings(JSONObject json) throws JSONException {
        int settingsVersion = json.getInt("settings_version");
        Callback2 transform;
        if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + settingsVersion + ". Using default settings values.", null);
            transform = new Callback2(17);
        } else {
            transform = new Callback2(18);
        }
        CloudSource cloudSource = (CloudSource) this.target;
        switch (transform.kind) {
            case 17:
                return Callback2.defaults(cloudSource);
            default:
                json.optInt("settings_version", 0);
                // Defaults for absent keys: cache 3600 s, upload rate 10.0 per minute, backoff
                // base 1.2, backoff step 60 s.
                int cacheDuration = json.optInt("cache_duration", 3600);
                double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0d);
                double backoffBase = json.optDouble("on_demand_backoff_base", 1.2d);
                int backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60);
                // Without a "session" object, an empty JSONObject supplies the same default of 8
                // custom exception events.
                SessionSettings sessionSettings = json.has("session") ? new SessionSettings(json.getJSONObject("session").optInt("max_custom_exception_events", 8), 11) : new SessionSettings(new JSONObject().optInt("max_custom_exception_events", 8), 11);
                JSONObject features = json.getJSONObject("features");
                // Defaults when a key is absent: collect reports on, ANRs off, build IDs off.
                e6_2 featureFlags = new e6_2(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
                // An explicit `expires_at` is used as given. Otherwise expiry is now plus the
                // cache duration in milliseconds, computed as long so large durations cannot
                // overflow int; for example, 3600 gives now + 3,600,000 ms.
                long expiresAt = json.has("expires_at") ? json.optLong("expires_at") : (cacheDuration * 1000L) + System.currentTimeMillis();
                return new SettingsData(expiresAt, sessionSettings, featureFlags, uploadRate, backoffBase, backoffStep);
        }
    }

    @Override
    public final void setExtras(Bundle bundle) {
        ViewApiHelper.setContentExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        FragmentRegistry registry = (FragmentRegistry) this.target;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList(map.values());
        int[] results = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
            // A true flag becomes 0 and a false flag becomes -1, which match PackageManager's
            // granted and denied values. A null flag would throw when it is unboxed.
            results[i] = ((Boolean) grants.get(i)).booleanValue() ? 0 : -1;
        }
        // Takes the oldest pending request; with none queued it warns and stops. A known fragment
        // gets the results under the request's code; an unknown one only logs a warning.
        ParcelTag request = (ParcelTag) registry.permissionRequests.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String targetWho = request.who;
        Fragment fragment = registry.fragmentStore.findByWho(targetWho);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + targetWho);
        } else {
            fragment.onRequestPermissionsResult(request.order, permissions, results);
        }
    }
}
