/*
 * Groups many unrelated helpers in one holder whose two untyped slots, first and second, are
 * filled by whichever constructor runs and are cast back by the methods serving that role. A
 * Room-style migration walks a version graph and applies the steps, then validates the schema and
 * stamps the master table; when no path is found and the config allows it, it drops and recreates
 * the WorkManager tables instead. A file lock guards cross-process work, and installation data is
 * written through a temp file and read back with defaults. Other methods drive a remote map
 * delegate over Binder, a transport backend registry read from manifest meta-data, crash-report
 * send-or-delete continuations, action-mode callbacks, a small buffer cache, node sets and
 * constraint anchors. A method only works on an instance built by the constructor that put the
 * matching types into first and second; on any other instance its casts fail.
 */
package app.ui

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.util.SparseIntArray
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession

import androidx.work.impl.WorkDatabase_Impl

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.internal.ads.ro0
import com.google.android.gms.internal.measurement.l6_2
import com.google.android.gms.internal.measurement.pg
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import analytics.EventListener
import anchors.Anchor
import app.clouds.Fetch
import app.events.EventForwarder
import app.libversion.Dispatcher2
import app.maps.OverlayOptions
import app.maps.RemoteProxy
import app.maps.RemoteProxyImpl
import app.maps.callback.MapCallbackStub
import appset.AppSetClient
import appset.CoordinateStore
import availability.ServiceAvailability
import availability.ServiceAvailabilityLight
import binder.DelegateProxy
import binder.MarkerDelegate
import binder.ParcelWriter
import breadcrumbs.BreadcrumbReceiver
import buffers.CachedBuffer
import capture.CaptureHelper
import checks.Checks
import collections.ArrayMapLite
import compat.AppDelegate
import compat.SyncSettings
import config.ConfigRecord
import constraints.ConstraintArray
import constraints.ConstraintContainer
import constraints.ConstraintNumber
import constraints.ConstraintObject
import constraints.ConstraintString
import crash.CrashController
import curve.FieldMath
import errors.WrappedException
import functions.EnumWithEntries
import functions.ValueMapper
import insets.EdgeInsets
import installations.InstallationEntry
import keys.KeyMapper
import mapui.MapUiSettings
import app.tasks.SnapshotTask
import menus.InternalMenu
import menus.MenuWrapper
import migration.MigrationStep
import modes.CompatActionMode
import nodes.Node
import nodes.NodeSet
import nodes.SortedNodes
import options.LoadOptions
import permissions.PermissionGate
import platform.AdIdProvider
import refs.ReferenceVector
import reports.ReportTask
import room.RoomSupport
import mapinternal.UiSettingsProxy
import mapinternal.MapDelegateProxy
import saveable.SaveScope
import saveable.StateSaver
import slots.ReusePolicy
import slots.SlotIdSet
import source.DataSource
import sqlite.SqlDatabase
import state.StateRegistry
import storage.FileStore
import storage.ReportStore
import support.EventLogger
import support.Text
import text.Strings
import viewcompat.InsetsSupport
import viewcompat.ViewSupport
import views.ViewHelpers
import work.WorkCallback

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Supplier

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements four unrelated interfaces, each served by a different constructor: getAppSetIdInfo
 * needs the flag-2 context constructor, save and restore and then need the generic constructors
 * with the right slot types, and areCompatible and retainSlots need the KeyMapper constructor.
 */
class MultiRoleHolder : AppSetIdClient, StateSaver, ReusePolicy, SuccessContinuation<Any?, Any?> {

    /**
     * Role tag set by the constructor. Here only toString reads it, treating 4 as a pair of insets
     * and 24 as a field list.
     */
    var kind = 0
    /**
     * Slot whose runtime type depends on the role. JvmField exposes it to Java callers as a plain
     * field without accessors.
     */
    @JvmField var first: Any? = null
    /**
     * Second slot, also role-dependent. Several methods fill it lazily on first use and then treat
     * null as "not yet computed".
     */
    @JvmField var second: Any? = null

    /**
     * Prefers a real migration path taken from the config's migration container. If the versions
     * are equal or a full path exists, it drops the FTS sync triggers, runs the steps and
     * validates the result. Otherwise, when the config permits it, it falls back to dropping all
     * WorkManager tables and recreating them empty.
     */
    fun migrate(db: SqlDatabase, fromVersion: Int, toVersion: Int) {
        val roomSupport = second as RoomSupport
        val config = first as ConfigRecord?
        var index = 0
        if (config != null) {
            var list: List<*>? = null
            val container = config.migrationContainer as RoomSupport
            // Ищем цепочку миграций между версиями; при разрыве цепочки список равен null
            if (fromVersion != toVersion) {
                // Direction decides both the loop bound and which side of current a target must
                // lie on.
                val upgrade = toVersion > fromVersion
                val steps = ArrayList<Any?>()
                var current = fromVersion
                while (true) {
                    if (if (upgrade) current < toVersion else current > toVersion) {
                        // container.data maps a start version to a TreeMap of reachable end
                        // versions, each with the step that reaches it.
                        val targets = (container.data as HashMap<Int, TreeMap<Int, Any?>>)[current]
                        if (targets != null) {
                            // Upgrades scan keys from the highest down, so the largest jump that
                            // does not pass toVersion wins. Downgrades scan keys upward, so the
                            // lowest target not below toVersion wins. Example: at version 1 with
                            // targets {2,3,5} and toVersion 4, an upgrade skips 5, takes 3, then
                            // continues from 3.
                            val keys = (if (upgrade) targets.descendingKeySet() else targets.keys).iterator()
                            var found = false
                            while (keys.hasNext()) {
                                val target = keys.next()
                                if (if (upgrade) target <= toVersion && target > current else target >= toVersion && target < current) {
                                    steps.add(targets[target])
                                    current = target
                                    found = true
                                    break
                                }
                            }
                            // A step was found, so the outer loop repeats from the new current
                            // version. Reaching the lines below means no usable step leaves
                            // current, and a null list marks the chain as broken.
                            if (found) {
                                continue
                            }
                        }
                        list = null
                        break

                    } else {
                        // Targets never overshoot toVersion, so current now equals it and steps
                        // holds the full path in order.
                        list = steps
                        break

                    }
                }
            } else {
                // Equal versions need no steps, yet triggers are still dropped and the schema is
                // still validated below.
                list = Collections.EMPTY_LIST
            }
            if (list != null) {
                val triggers = ArrayList<String>()
                // All trigger names are read and the cursor closed before any DROP runs. The catch
                // closes the cursor before rethrowing, so a read failure does not leak it.
                val cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")
                while (true) {
                    try {
                        if (!cursor.moveToNext()) {
                            break
                        }
                        triggers.add(cursor.getString(0))
                    } catch (th: Throwable) {
                        cursor.close()
                        throw th
                    }
                }
                cursor.close()
                for (trigger in triggers) {
                    // Only triggers with this prefix are dropped; every other trigger is left in
                    // place.
                    if (trigger.startsWith("room_fts_content_sync_")) {
                        db.exec("DROP TRIGGER IF EXISTS ".plus(trigger))
                    }
                }
                // Steps run in path order against the same database, so each one sees the schema
                // left by the one before it.
                for (step in list as List<MigrationStep>) {
                    step.apply(db)
                }
                // Validation runs once after all steps. On success the identity row is written; on
                // failure the validator's message goes into the exception.
                val result = RoomSupport.validate(db)
                if (result.valid) {
                    createRoomMasterTable(db)
                    return
                }
                throw IllegalStateException("Migration didn't properly handle: " + result.message)
            }
        }
        // Reached when there is no config or no path. It throws unless a config exists and either
        // migrationRequired is false or this is a downgrade with destructiveOnDowngrade set.
        // Example: upgrading 3 to 5 with no path throws when migrationRequired is true, and
        // recreates the tables when it is false.
        val options = first as ConfigRecord?
        if (options == null || (if (fromVersion > toVersion && options.destructiveOnDowngrade || !options.migrationRequired) null else 0) != null) {
            throw IllegalStateException(Strings.concat("A migration from ", fromVersion, " to ", toVersion,
                    " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods."))
        }
        // Destructive fallback: every WorkManager table is dropped and later recreated empty by
        // createAllTables, so all stored work data is lost.
        db.exec("DROP TABLE IF EXISTS `Dependency`")
        db.exec("DROP TABLE IF EXISTS `WorkSpec`")
        db.exec("DROP TABLE IF EXISTS `WorkTag`")
        db.exec("DROP TABLE IF EXISTS `SystemIdInfo`")
        db.exec("DROP TABLE IF EXISTS `WorkName`")
        db.exec("DROP TABLE IF EXISTS `WorkProgress`")
        db.exec("DROP TABLE IF EXISTS `Preference`")
        val database = roomSupport.data as WorkDatabase_Impl
        val callbacks = database.callbacks
        if (callbacks != null) {
            val size = callbacks.size
            while (index < size) {
                database.callbacks.get(index) as WorkCallback
                index++
            }
        }
        // Recreates the full schema after the drops.
        RoomSupport.createAllTables(db)
    }

    /**
     * INSERT OR REPLACE on a fixed id keeps a single row however often this runs, so later schema
     * checks have exactly one identity hash to read.
     */
    fun createRoomMasterTable(db: SqlDatabase) {
        db.exec("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.exec("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
    }

    companion object {
        /**
         * Skips in-memory databases (":memory:" in any case) and blank paths.
         * SQLiteDatabase.deleteDatabase also removes the database's journal and side files.
         * Failures are only logged, so callers never see an exception.
         */
        fun deleteDatabaseFile(path: String) {
            if (!path.equals(":memory:", ignoreCase = true) && path.trim { it <= ' ' }.isNotEmpty()) {
                Log.w("SupportSQLite", "deleting the database file: $path")
                try {
                    SQLiteDatabase.deleteDatabase(File(path))
                } catch (e: Exception) {
                    Log.w("SupportSQLite", "delete failed: ", e)
                }
            }
        }

        // Межпроцессная блокировка через файл; при ошибке возвращается null
        fun acquireCrossProcessLock(context: Context): MultiRoleHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            return try {
                // The lock file sits in filesDir, so every process of the app opens the same path.
                // channel.lock() blocks until no other process holds an exclusive lock on it.
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").getChannel()
                lock = channel.lock()
                // Uses the (first, kind, second) constructor, putting the channel in first and the
                // lock in second, which is the layout releaseLock expects. Callers must call
                // releaseLock to free it.
                MultiRoleHolder(channel, 17, lock)
            } catch (e: Throwable) {
                // Only IOException, Error and OverlappingFileLockException are absorbed, and any
                // other throwable propagates. After an absorbed one, whatever was opened is
                // released and closed, and null tells the caller that no lock is held.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                null
            }
        }

        /**
         * Fills the holder's arrays with pairwise products, each passed to FieldMath.multiply with
         * the target array first: target.x from d.x and e_3, target.y from d.y and d.z, target.z
         * from d.z and e_3, and second from d.x and d.y. The holder must have the kind-5 layout.
         */
        fun mergeLongArrays(holder: MultiRoleHolder, source: ro0) {
            val target = holder.first as CoordinateStore
            val targetX = target.x as LongArray
            val sourceCoords = source.d as CoordinateStore
            val sourceX = sourceCoords.x as LongArray
            val sourceT = source.e_3 as LongArray
            FieldMath.multiply(targetX, sourceX, sourceT)
            val targetY = target.y as LongArray
            val sourceY = sourceCoords.y as LongArray
            val sourceZ = sourceCoords.z as LongArray
            FieldMath.multiply(targetY, sourceY, sourceZ)
            FieldMath.multiply(target.z as LongArray, sourceZ, sourceT)
            FieldMath.multiply(holder.second as LongArray, sourceCoords.x as LongArray, sourceCoords.y as LongArray)
        }

        /**
         * Bit 2 of mask zeroes the margin, and goneMargin is always 0. Example: mask 3 with margin
         * 8 passes 0, while mask 1 passes 8.
         */
        fun addVerticalAnchorDefault(holder: MultiRoleHolder, anchor: Anchor, margin: Float, mask: Int) {
            holder.addVerticalAnchor(anchor, if ((mask and 2) != 0) 0.0f else margin, 0.0f)
        }
    }

    constructor(kind: Int, secondValue: Any?, firstValue: Any?, flag: Boolean) {
        this.kind = kind
        second = secondValue
        first = firstValue
    }

    constructor(secondValue: Any?, kind: Int) {
        this.kind = kind
        second = secondValue
    }

    constructor(firstValue: Any?, kind: Int, secondValue: Any?) {
        this.kind = kind
        first = firstValue
        second = secondValue
    }

    /**
     * Kind 16: the EventForwarder bound to this holder is registered with the SDK before first
     * receives its HashSet, so first is still null at registration time.
     */
    constructor(sdk: AppMeasurementSdk, delegate: MultiRoleHolder) {
        kind = 16
        second = delegate
        sdk.a(EventForwarder(this, 0))
        first = HashSet<Any?>()
    }

    /**
     * Kind 24 builds toString output: second is the object whose simple class name heads the text,
     * and first collects the name=value entries from addField.
     */
    constructor(target: Any?) {
        kind = 24
        Checks.notNull(target)
        second = target
        first = ArrayList<String>()
    }

    constructor(name: String, dataSource: DataSource, loadOptions: LoadOptions) {
        kind = 23
        second = name
        first = dataSource
    }

    /**
     * Kind 15: first holds the map delegate that the marker, listener, callback and UI-settings
     * methods call through. second starts null and later caches the UI settings.
     */
    constructor(mapDelegate: MapDelegateProxy) {
        kind = 15
        HashMap<Any?, Any?>()
        HashMap<Any?, Any?>()
        Checks.notNull(mapDelegate)
        first = mapDelegate
    }

    /**
     * Two boolean arrays of equal length size, both starting all false.
     */
    constructor(size: Int) {
        kind = 0
        first = BooleanArray(size)
        second = BooleanArray(size)
    }

    /**
     * Maps a vertical anchor index to its name: -1 gives end, 0 gives left, 1 gives right, and -2
     * keeps start. Any other index keeps start and logs an error. addVerticalAnchor then uses this
     * name as the key in first.
     */
    constructor(index: Int, constraintObject: ConstraintObject) {
        kind = 11
        first = constraintObject
        var name = "start"
        if (index != -2) {
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index")
                    } else {
                        name = "right"
                    }
                } else {
                    name = "left"
                }
            } else {
                name = "end"
            }
        }
        second = name
    }

    /**
     * Any flag other than 2 makes a lazy backend registry: first is the context, and second stays
     * null until lookupBackendFactory fills it. Flag 2 makes an app set ID client that shares a
     * process-wide CoordinateStore.
     */
    constructor(context: Context, flag: Int) {
        kind = flag
        if (flag != 2) {
            second = null
            first = context
            return
        }
        val availability = ServiceAvailabilityLight.instance
        first = AppSetClient(context, availability)
        // Synchronizing on the class object ensures only one CoordinateStore is ever created. It
        // is built from the application context, not from the context passed in.
        second = synchronized(CoordinateStore::class.java) {
            if (CoordinateStore.instance == null) {
                CoordinateStore.instance = CoordinateStore(context.applicationContext)
            }
            CoordinateStore.instance
        }
    }

    /**
     * Kind 6 is a slot reuse policy; retainSlots rebuilds the per-key counts in second on every
     * call.
     */
    constructor(keyMapper: KeyMapper) {
        kind = 6
        first = keyMapper
        second = LinkedHashMap<Any?, Int>()
    }

    /**
     * The marker byte only selects this overload. Any kind not listed is rewritten to 5 with a
     * CoordinateStore(24) and a 10-long array, the layout mergeLongArrays writes into; kind 20
     * leaves both slots null.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            7 -> {
                first = NodeSet(0)
                second = NodeSet(0)
            }
            10 -> {
                first = ReferenceVector(arrayOfNulls<Reference<*>>(16))
                second = ReferenceQueue<Any?>()
            }
            14 -> {
                // Passing true as the third argument gives access order, so every get moves an
                // entry to the end. getOrCreateCachedBuffer therefore evicts the least recently
                // used key when it removes the first one.
                first = LinkedHashMap<Any?, Any?>(4, 0.75f, true)
                second = LinkedHashMap<Any?, Any?>(3, 0.75f, true)
            }
            20 -> {
            }
            25 -> {
                val availability = ServiceAvailability.instance
                first = SparseIntArray()
                second = availability
            }
            26 -> {
                first = StateRegistry()
                second = pg()
            }
            28 -> {
                first = AtomicInteger()
                second = AtomicInteger()
            }
            else -> {
                this.kind = 5
                first = CoordinateStore(24)
                second = LongArray(10)
            }
        }
    }

    /**
     * Builds the default kind-5 arrays and then fills them from source.
     */
    constructor(source: ro0) : this(5, 0.toByte()) {
        mergeLongArrays(this, source)
    }

    /**
     * The task from the flag-2 AppSetClient is continued with RoomSupport(this, 12) before it is
     * returned.
     */
    override fun getAppSetIdInfo(): Task<AppSetIdInfo> {
        return (first as AppSetClient).getAppSetIdInfo().continueWithTask(RoomSupport(this, 12)) as Task<AppSetIdInfo>
    }

    /**
     * Writes options into the request from m1 and passes it to n with 11. The returned binder is
     * used directly when it is a same-process MarkerDelegate, and is wrapped in a marker-interface
     * proxy otherwise. The reply is recycled before the result is built. A null binder yields
     * null, infoWindowMode 1 selects RemoteProxyImpl, and RemoteException is rethrown unchecked.
     */
    fun createMarkerDelegate(options: OverlayOptions): RemoteProxy? {
        return try {
            val mapDelegate: l6_2 = first as MapDelegateProxy
            val request = mapDelegate.m1()
            ParcelWriter.writeParcelable(request, options)
            val reply = mapDelegate.n(request, 11)
            val binder = reply.readStrongBinder()
            val delegate: MarkerDelegate?
            if (binder == null) {
                delegate = null
            } else {
                val localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate")
                if (localInterface is MarkerDelegate) {
                    delegate = localInterface
                } else {
                    delegate = DelegateProxy(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 4)
                }
            }
            reply.recycle()
            if (delegate != null) {
                if (options.infoWindowMode == 1) {
                    RemoteProxyImpl(delegate)
                } else {
                    RemoteProxy(delegate)
                }
            } else {
                null
            }
        } catch (e: RemoteException) {
            throw WrappedException(e, 16)
        }
    }

    /**
     * Kind 4 prints lower and upper insets. Kind 24 prints the target's simple class name followed
     * by the addField entries, with ", " only between entries. Example: entries x=1 and y=2 on a
     * Point give Point{x=1, y=2}.
     */
    override fun toString(): String {
        return when (this.kind) {
            4 -> "Bounds{lower=" + (this.first as EdgeInsets) + " upper=" + (this.second as EdgeInsets) + "}"
            24 -> {
                val sb = StringBuilder(100)
                sb.append((this.second!!::class.java).simpleName)
                sb.append('{')
                val fields = this.first as ArrayList<String>
                val size = fields.size
                for (i in 0 until size) {
                    sb.append(fields[i])
                    if (i < size - 1) {
                        sb.append(", ")
                    }
                }
                sb.append('}')
                sb.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * On the first call it builds the name-to-class map from the TransportBackendDiscovery
     * service's meta-data and caches it in second. A missing PackageManager, service info or
     * package caches an empty map, so later calls never retry.
     */
    fun lookupBackendFactory(name: String): CctBackendFactory? {
        if ((this.second as Map<*, *>?) == null) {
            val context = this.first as Context
            val metadata: BaseBundle?
            metadata = try {
                val packageManager = context.getPackageManager()
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(ComponentName(context, TransportBackendDiscovery::class.java), PackageManager.GET_META_DATA)
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (unused: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }
            val map: Map<*, *> = if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                Collections.EMPTY_MAP
            } else {
                val backends = HashMap<String, String>()
                for (key in metadata.keySet()) {
                    val value = metadata.get(key)
                    // Only String values under keys starting with "backend:" count. Each trimmed,
                    // non-empty comma-separated name maps to the key minus its 8-character prefix.
                    // Example: key backend:a.B with value "cct, alt" maps both cct and alt to a.B.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val backendName = part.trim { it <= ' ' }
                            if (!backendName.isEmpty()) {
                                backends[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                backends
            }
            this.second = map
        }
        val className = (this.second as Map<*, *>)[name] as String?
        val cctBackendFactory: CctBackendFactory?
        if (className == null) {
            cctBackendFactory = null
        } else {
            // The named class must be a CctBackendFactory subclass with an accessible no-argument
            // constructor. The listed reflection failures are logged and yield null, while a
            // ClassCastException from asSubclass is not caught here.
            cctBackendFactory = try {
                Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
            } catch (e: ClassNotFoundException) {
                Log.w("BackendRegistry", "Class $className is not found.", e)
                null
            } catch (e: IllegalAccessException) {
                Log.w("BackendRegistry", "Could not instantiate $className.", e)
                null
            } catch (e: InstantiationException) {
                Log.w("BackendRegistry", "Could not instantiate $className.", e)
                null
            } catch (e: NoSuchMethodException) {
                Log.w("BackendRegistry", "Could not instantiate ".plus(className), e)
                null
            } catch (e: InvocationTargetException) {
                Log.w("BackendRegistry", "Could not instantiate ".plus(className), e)
                null
            }
        }
        return cctBackendFactory
    }

    /**
     * A null listener sends a null binder in place of a MapCallbackStub. Both branches pass the
     * request to y1 with 97, and RemoteException is rethrown unchecked.
     */
    fun setRemoteListener(listener: Dispatcher2?) {
        val mapDelegate: l6_2 = this.first as MapDelegateProxy
        try {
            if (listener == null) {
                val request = mapDelegate.m1()
                ParcelWriter.writeBinder(request, null)
                mapDelegate.y1(request, 97)
            } else {
                val stub = MapCallbackStub(listener)
                val request = mapDelegate.m1()
                ParcelWriter.writeBinder(request, stub)
                mapDelegate.y1(request, 97)
            }
        } catch (e: RemoteException) {
            throw WrappedException(e, 16)
        }
    }

    /**
     * Same pattern as setRemoteListener but passes 42 to y1, so the two registrations stay
     * independent.
     */
    fun setRemoteCallback(listener: SnapshotTask?) {
        val mapDelegate: l6_2 = this.first as MapDelegateProxy
        try {
            if (listener == null) {
                val request = mapDelegate.m1()
                ParcelWriter.writeBinder(request, null)
                mapDelegate.y1(request, 42)
            } else {
                val stub = MapCallbackStub(listener)
                val request = mapDelegate.m1()
                ParcelWriter.writeBinder(request, stub)
                mapDelegate.y1(request, 42)
            }
        } catch (e: RemoteException) {
            throw WrappedException(e, 16)
        }
    }

    /**
     * The settings are fetched once through n with 25, wrapped, and cached in second; later calls
     * return the cache without any remote call.
     */
    fun getUiSettings(): MapUiSettings {
        try {
            if ((this.second as MapUiSettings?) == null) {
                val mapDelegate: l6_2 = this.first as MapDelegateProxy
                val reply = mapDelegate.n(mapDelegate.m1(), 25)
                val binder = reply.readStrongBinder()
                val settings: UiSettingsProxy?
                if (binder == null) {
                    settings = null
                } else {
                    val localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate")
                    if (localInterface is UiSettingsProxy) {
                        settings = localInterface
                    } else {
                        settings = UiSettingsProxy(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 4)
                    }
                }
                reply.recycle()
                this.second = MapUiSettings(settings, 25)
            }
            return this.second as MapUiSettings
        } catch (e: RemoteException) {
            throw WrappedException(e, 16)
        }
    }

    /**
     * Serializes the entry to JSON with the status stored as an ordinal, writes it to a temp file
     * in filesDir, then renames the temp file onto the persisted path, so the target is replaced
     * only by a completely written file. A failed write deletes the temp file. JSON and IO errors,
     * including a failed rename, are swallowed and leave the previous file as it was.
     */
    fun writePersistedInstallation(entry: InstallationEntry) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("Fid", entry.fid)
            jSONObject.put("Status", Fetch.ordinalOf(entry.status))
            jSONObject.put("AuthToken", entry.authToken)
            jSONObject.put("RefreshToken", entry.refreshToken)
            jSONObject.put("TokenCreationEpochInSecs", entry.tokenCreationEpochSecs)
            jSONObject.put("ExpiresInSecs", entry.expiresInSecs)
            jSONObject.put("FisError", entry.fisError)
            val provider = this.second as AdIdProvider
            provider.ensureActive()
            val tempFile = File.createTempFile("PersistedInstallation", "tmp", provider.context.getFilesDir())
            try {
                FileOutputStream(tempFile).use { fileOutputStream ->
                    fileOutputStream.write(jSONObject.toString().toByteArray(charset("UTF-8")))
                }
            } catch (e: IOException) {
                tempFile.delete()
                throw e
            }
            if (!tempFile.renameTo(getPersistedInstallationFile() as File)) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (unused: JSONException) {
        } catch (unused: IOException) {
        }
    }

    /**
     * Double-checked lazy init under this instance's lock. The file name embeds persistenceKey()
     * and the file lives in noBackupFilesDir, and an existing copy in filesDir is moved there
     * once. If that move fails, this call returns the legacy file, but first already points at the
     * no-backup path, so later calls return that path.
     */
    fun getPersistedInstallationFile(): File? {
        if ((this.first as File?) == null) {
            synchronized(this) {
                if ((this.first as File?) == null) {
                    val sb = StringBuilder()
                    sb.append("PersistedInstallation.")
                    sb.append((this.second as AdIdProvider).persistenceKey())
                    sb.append(".json")
                    val fileName = sb.toString()
                    val provider = this.second as AdIdProvider
                    provider.ensureActive()
                    val noBackupFile = File(provider.context.getNoBackupFilesDir(), fileName)
                    this.first = noBackupFile
                    if (noBackupFile.exists()) {
                        return this.first as File?
                    }
                    val legacyProvider = this.second as AdIdProvider
                    legacyProvider.ensureActive()
                    val legacyFile = File(legacyProvider.context.getFilesDir(), fileName)
                    if (legacyFile.exists() && !legacyFile.renameTo(this.first as File)) {
                        Log.e("PersistedInstallation", "Unable to move the file from back up to non back up directory", IOException("Unable to move the file from back up to non back up directory"))
                        return legacyFile
                    }
                }
            }
        }
        return this.first as File?
    }

    /**
     * StateSaver pair: first converts a value for saving, and restore uses second to map a saved
     * value back. Both come from a generic constructor.
     */
    override fun save(scope: SaveScope, value: Any?): Any? {
        return (this.first as EnumWithEntries).invoke(scope, value)
    }

    override fun restore(value: Any?): Any? {
        return (this.second as ValueMapper).invoke(value)
    }

    /**
     * Two slots are compatible when the key mapper gives keys that are equal by equals(), not by
     * identity.
     */
    override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean {
        val keyMapper = this.first as KeyMapper
        return keyMapper.keyOf(slotId) == keyMapper.keyOf(reusableSlotId)
    }

    /**
     * Keeps at most seven slot ids per key in iteration order and removes the rest from the set
     * itself. The counts restart at zero on every call. Example: ten ids sharing one key keep the
     * first seven and drop three.
     */
    override fun retainSlots(slotIds: SlotIdSet) {
        val counts = this.second as LinkedHashMap<Any?, Int>
        counts.clear()
        val iterator = slotIds.ids.iterator()
        while (iterator.hasNext()) {
            val slotId = iterator.next()
            val key = (this.first as KeyMapper).keyOf(slotId)
            var count = counts[key] ?: 0
            if (count == 7) {
                iterator.remove()
                continue
            }
            count++
            counts[key] = count
        }
    }

    /**
     * ContentCaptureSession exists only from API 29, so older devices get null. Otherwise the
     * view's own AutofillId is the parent of the new virtual ID, and requireNonNull throws if the
     * view has none.
     */
    fun getAutofillId(virtualId: Long): AutofillId? {
        return if (Build.VERSION.SDK_INT < 29) {
            null
        } else {
            val session = this.first as ContentCaptureSession
            val autofillHolder = ViewHelpers.autofillIdOf(this.second as View)
            Objects.requireNonNull(autofillHolder)
            CaptureHelper.newAutofillId(session, autofillHolder.payload as AutofillId, virtualId)
        }
    }

    /**
     * Continues the decision on sending reports. true completes the data-collection task and
     * continues first with ReportTask on the background executor. false deletes the filtered
     * report files and every file in the priority, native and sessions directories, then marks
     * unsent reports handled and finishes at once. trySetResult leaves tasks that are already
     * complete untouched.
     */
    override fun then(result: Any?): Task<Any?> {
        val booleanValue = result as Boolean
        val controller = this.second as CrashController
        if (booleanValue) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
            }
            val arbiter = controller.collectionArbiter
            if (!booleanValue) {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (arbiter.dataCollectionTask as TaskCompletionSource<Any?>).trySetResult(null)
            return (this.first as Task<Any?>).onSuccessTask(controller.backgroundWorker.executor, ReportTask(this, 9))
        }
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
        }
        val store = controller.fileStore
        val filter = CrashController.reportFilter
        for (file in FileStore.asList((store.reportsDir as File).listFiles(filter)) as List<File>) {
            file.delete()
        }
        val files = (controller.reportingCoordinator.store as ReportStore).files
        ReportStore.deleteAll(FileStore.asList((files.priorityDir as File).listFiles()))
        ReportStore.deleteAll(FileStore.asList((files.nativeDir as File).listFiles()))
        ReportStore.deleteAll(FileStore.asList((files.sessionsDir as File).listFiles()))
        controller.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }

    /**
     * The wrapped callback destroys the mode first. Then any pending popup show is cancelled, a
     * running fade is cancelled so only one animation drives the view, and the mode view fades to
     * transparent. Finally actionMode is cleared and insets and the back callback are refreshed.
     */
    fun finishActionMode(mode: CompatActionMode) {
        val gate = this.first as PermissionGate
        (gate.callback as ActionMode.Callback).onDestroyActionMode(gate.wrap(mode))
        val delegate = this.second as AppDelegate
        if (delegate.modePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showPopupTask)
        }
        if (delegate.modeView != null) {
            val running = delegate.fadeAnimation
            if (running != null) {
                running.cancel()
            }
            val animation = ViewSupport.animate(delegate.modeView)
            animation.alpha(0.0f)
            delegate.fadeAnimation = animation
            animation.setListener(SyncSettings(this, 2))
        }
        delegate.actionMode = null
        InsetsSupport.requestApplyInsets(delegate.subDecor)
        delegate.refreshBackCallback()
    }

    /**
     * Insets are requested before delegating. Each framework menu is wrapped once and cached in
     * gate.menus, so the callback sees the same wrapper across calls.
     */
    fun prepareActionMode(mode: CompatActionMode, menu: Menu): Boolean {
        val viewGroup = (this.second as AppDelegate).subDecor
        InsetsSupport.requestApplyInsets(viewGroup)
        val gate = this.first as PermissionGate
        val callback = gate.callback as ActionMode.Callback
        val wrappedMode = gate.wrap(mode)
        val menus = gate.menus as ArrayMapLite
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(gate.context as Context, menu as InternalMenu)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu)
    }

    fun getOrCreateCachedBuffer(id: Long, hash: String?, width: Int, height: Int, supplier: Supplier<*>): CachedBuffer? {
        var buffer: CachedBuffer? = null
        val cache = this.first as LinkedHashMap<String, CachedBuffer>
        // Принимаются только hex-хеш из 64 символов и ширина-степень двойки от 512 до 2048 при высоте вдвое меньше
        if (id >= 100000000L && hash != null && hash.matches(Regex("[a-f0-9]{64}")) && width >= 512 && width <= 2048
                && height == width / 2 && (width - 1 and width) == 0) {
            // Entries are keyed by id and hash together, so one id with two hashes occupies two
            // entries.
            val key = "$id:$hash"
            val cached = cache[key]
            if (cached != null) {
                // A hit with different dimensions returns null and keeps the old entry instead of
                // replacing it.
                if (cached.width == width && cached.height == height) {
                    buffer = cached
                }
            } else {
                // When the cache is full, the least recently used of the four entries is evicted
                // before the supplier runs, even if the supplier then produces nothing usable.
                if (cache.size == 4) {
                    cache.remove(cache.keys.iterator().next())
                }
                val bytes = supplier.get() as ByteArray?
                if (bytes != null && bytes.size == width * height) {
                    val created = CachedBuffer(id, hash, width, height, bytes)
                    cache[key] = created
                    buffer = created
                }
            }
        }
        return buffer
    }

    /**
     * With affectsLookahead the node goes into both sets. Otherwise it goes only into secondary,
     * and only if primary does not already hold it.
     */
    fun addNode(node: Node, affectsLookahead: Boolean) {
        val secondary = this.second as NodeSet
        val primary = this.first as NodeSet
        if (affectsLookahead) {
            primary.add(node)
            secondary.add(node)
            return
        }
        if (!(primary.sorted as SortedNodes).contains(node)) {
            secondary.add(node)
        }
    }

    /**
     * Appends name=value to the kind-24 list using value.toString(), so a null value prints as
     * "null". The builder is pre-sized to the exact entry length.
     */
    fun addField(value: Any?, name: String) {
        val nameLength = name.length
        val text = value.toString()
        val textLength = text.length
        val entry = Text.join3(StringBuilder(nameLength + 1 + textLength), name, "=", text)
        (this.first as ArrayList<String>).add(entry)
    }

    /**
     * primaryOnly limits the check to first; otherwise a hit in either set counts.
     */
    fun containsNode(node: Node, primaryOnly: Boolean): Boolean {
        val contains = ((this.first as NodeSet).sorted as SortedNodes).contains(node)
        if (primaryOnly) {
            return contains
        }
        return contains || ((this.second as NodeSet).sorted as SortedNodes).contains(node)
    }

    /**
     * True when at least one of the two sets is non-empty.
     */
    fun hasNodes(): Boolean {
        return !(((this.second as NodeSet).sorted as SortedNodes).isEmpty() && ((this.first as NodeSet).sorted as SortedNodes).isEmpty())
    }

    /**
     * Uses the same index-to-name mapping as the kind-11 constructor. It stores under the key held
     * in second an array of anchor id, side name, margin and goneMargin. Example: id 5, index 0,
     * margin 8 gives ["5","left",8,0].
     */
    fun addVerticalAnchor(anchor: Anchor, margin: Float, goneMargin: Float) {
        val index = anchor.index
        var name = "start"
        if (index != -2) {
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index")
                    } else {
                        name = "right"
                    }
                } else {
                    name = "left"
                }
            } else {
                name = "end"
            }
        }
        val values: ConstraintContainer = ConstraintArray(CharArray(0))
        values.add(ConstraintString.of(anchor.id.toString()))
        values.add(ConstraintString.of(name))
        values.add(ConstraintNumber(margin))
        values.add(ConstraintNumber(goneMargin))
        (this.first as ConstraintObject).put(this.second as String, values)
    }

    /**
     * Messages without a name are dropped, and missing params become an empty Bundle. Params whose
     * _o is "clx" go to the breadcrumb receiver in first and all others go to the event logger in
     * second; a null receiver drops the event.
     */
    fun handleMessage(id: Int, bundle: Bundle) {
        val message = "Analytics listener received message. ID: $id, Extras: $bundle"
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val eventName = bundle.getString("name")
        if (eventName != null) {
            var params = bundle.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            val listener: EventListener?
            if ("clx" == params.getString("_o")) {
                listener = this.first as BreadcrumbReceiver?
            } else {
                listener = this.second as EventLogger?
            }
            if (listener != null) {
                listener.onEvent(params, eventName)
            }
        }
    }

    /**
     * Reads the whole file in 16 KB chunks. A missing, unreadable or malformed file yields an
     * empty object, so every field takes its default: null strings, zero numbers and status index
     * 0.
     */
    fun readPersistedInstallation(): InstallationEntry {
        val stream = ByteArrayOutputStream()
        val chunk = ByteArray(16384)
        var jsonObject: JSONObject
        try {
            FileInputStream(getPersistedInstallationFile()).use { input ->
                while (true) {
                    val read = input.read(chunk, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    stream.write(chunk, 0, read)
                }
            }
            jsonObject = JSONObject(stream.toString())
        } catch (e: IOException) {
            jsonObject = JSONObject()
        } catch (e: JSONException) {
            jsonObject = JSONObject()
        }
        val fid = jsonObject.optString("Fid", null)
        val statusIndex = jsonObject.optInt("Status", 0)
        val authToken = jsonObject.optString("AuthToken", null)
        val refreshToken = jsonObject.optString("RefreshToken", null)
        val creationEpochSecs = jsonObject.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = jsonObject.optLong("ExpiresInSecs", 0L)
        val fisError = jsonObject.optString("FisError", null)
        // Проверка обязательных полей в духе сгенерированного билдера
        val setFlags = ((0 or 2) or 1).toByte()
        val status = Fetch.valuesOf(5)[statusIndex]
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val checkedFlags = ((setFlags.toInt() or 2) or 1).toByte()
        if (checkedFlags.toInt() == 3 && status != 0) {
            // The constructor takes expiresInSecs before creationEpochSecs, the reverse of the
            // order in which they are read above.
            return InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs, creationEpochSecs, fisError)
        }
        val builder = StringBuilder()
        if (status == 0) {
            builder.append(" registrationStatus")
        }
        if ((checkedFlags.toInt() and 1) == 0) {
            builder.append(" expiresInSecs")
        }
        if ((checkedFlags.toInt() and 2) == 0) {
            builder.append(" tokenCreationEpochInSecs")
        }
        throw IllegalStateException(Text.join("Missing required properties:", builder))
    }

    /**
     * Releases the lock before closing its channel. IO failures are logged and not thrown, so
     * callers cannot tell whether the release succeeded.
     */
    fun releaseLock() {
        try {
            (this.second as FileLock).release()
            (this.first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

}
