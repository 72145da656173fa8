package app.ui.wrapper

import accessibility.ViewCommand
import android.content.ClipDescription
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.appcompat.view.menu.m_2
import androidx.appcompat.view.menu.o_2
import androidx.appcompat.widget.h3_2
import androidx.appcompat.widget.z_2
import androidx.drawerlayout.widget.DrawerLayout
import behavior.ViewActionHandler
import clip.ClipContent
import com.dralalin.stagvpn.ui.activities.DrawerItemListener
import com.dralalin.stagvpn.ui.activities.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.crypto.tink.integration.android.f_2
import com.google.crypto.tink.shaded.protobuf.a_2
import com.google.crypto.tink.shaded.protobuf.c0
import com.google.crypto.tink.shaded.protobuf.g
import com.google.crypto.tink.shaded.protobuf.h_2
import com.google.crypto.tink.shaded.protobuf.j_2
import continuation.ContinuationRef
import coroutines.CancellableResume
import crypto.AeadCipher
import crypto.KeyRegistry
import crypto.KeysetInspector
import crypto.OutputPrefixes
import crypto.PrefixKey
import crypto.PrimitiveEntry
import crypto.PrimitiveWrapper
import engine.DecodeTask
import engine.LoadTask
import engine.LoadTaskFactory
import flow.ValueStream
import functions.BinaryFunction
import functions.UnaryFunction
import graphics.InsetValues
import keymanager.KeyManagerBase
import legacy.LegacyInsetsController
import migration.MigrationStep
import pool.InstanceFactory
import pooling.PooledRequest
import prefs.PreferencesTransform
import proto.EncryptedKeysetProto
import proto.KeyDataProto
import proto.KeyMaterialKind
import proto.KeyProto
import proto.KeyStatus
import proto.KeyTemplateProto
import proto.KeysetBuilder
import proto.KeysetProto
import proto.OutputPrefix
import provider.ObjectFactory
import results.ResultFactory
import sheet.EdgeToEdgeCallback
import sheet.SheetDialog
import storage.CorruptionRecovery
import storage.KeyValueStore
import storage.StoreCorruptionException
import support.EnumIndex
import util.CacheProvider
import util.Utils
import java.io.CharConversionException
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared delegate whose role is selected by [kind]; [target] holds the wrapped object for that role.
 */
class TaggedDelegate(@JvmField var target: Any?, @JvmField val kind: Int) :
    OnCompleteListener<Any?>,
    InsetsListener,
    ViewActionHandler,
    CorruptionRecovery,
    KeyValueStore,
    ObjectFactory,
    ViewCommand,
    InstanceFactory,
    m_2 {

    constructor(group: ViewGroup) : this(group.overlay, 20)

    constructor(produceNewData: UnaryFunction) : this(produceNewData, 14)

    /**
     * The manager must list primitiveClass among its factories. Void is the only class exempt from
     * this check.
     */
    constructor(manager: KeyManagerBase, primitiveClass: Class<*>) : this(manager, 9) {
        if (!(manager.primitiveFactories as Map<*, *>).keys.contains(primitiveClass) &&
            !Void::class.java.equals(primitiveClass)
        ) {
            throw IllegalArgumentException(
                com.google.android.gms.internal.ads.a_2.k(
                    "Given internalKeyMananger ",
                    manager.toString(),
                    " does not support primitive class ",
                    primitiveClass.name,
                ),
            )
        }
    }

    /**
     * API 30 and later wrap the view in ControllerHolder, and older releases use
     * LegacyInsetsController. Both take kind 0.
     */
    constructor(view: View) : this(
        if (Build.VERSION.SDK_INT >= 30) {
            ControllerHolder(view, 29).also { it.view = view }
        } else {
            LegacyInsetsController(view, 29)
        },
        0,
    )

    constructor(controller: WindowInsetsController) : this(
        ControllerHolder(null, 29).also { it.controller = controller },
        0,
    )

    /**
     * API 25 and later use ClipContent. Older releases fall back to h3_2.
     */
    constructor(uri: Uri, description: ClipDescription, linkUri: Uri) : this(
        if (Build.VERSION.SDK_INT >= 25) {
            ClipContent(uri, description, linkUri)
        } else {
            h3_2(uri, 10, description, linkUri)
        },
        5,
    )

    /**
     * Kind 8 creates the map that addMigrations fills. Kinds 13 and 15 have no target. Every other
     * kind gets an empty deque that releaseToPool offers into.
     */
    constructor(kind: Int) : this(
        when (kind) {
            8 -> LinkedHashMap<Any?, Any?>()
            13 -> null
            15 -> null
            else -> {
                Utils.HEX_CHARS
                ArrayDeque<Any?>(0)
            }
        },
        kind,
    )

    override fun data(): ValueStream = (target as KeyValueStore).data()

    override fun perform(view: View): Boolean {
        val drawer = target as DrawerLayout
        // Returns true only when the drawer acts on the view. Otherwise the action is left
        // unhandled.
        if (DrawerLayout.l(view) && drawer.g(view) != 2) {
            drawer.b(view, true)
            return true
        }
        return false
    }

    override fun updateData(transform: BinaryFunction, continuation: ContinuationRef): Any? {
        val wrapped = PreferencesTransform(transform, null)
        return (target as KeyValueStore).updateData(wrapped, continuation)
    }

    /**
     * Kind 23 builds a DecodeTask. Every other kind builds a LoadTask from the factory's executors
     * and listeners.
     */
    override fun create(): Any? =
        when (kind) {
            23 -> {
                val factory = target as z_2
                DecodeTask(factory.b as CacheProvider, factory.c as h3_2)
            }
            else -> {
                val factory = target as LoadTaskFactory
                LoadTask(
                    factory.diskCacheExecutor,
                    factory.sourceExecutor,
                    factory.sourceUnlimitedExecutor,
                    factory.animationExecutor,
                    factory.jobListener,
                    factory.resourceListener,
                    factory.pool,
                )
            }
        }

    override fun handleCorruption(exception: StoreCorruptionException): Any? =
        (target as UnaryFunction).invoke(exception)

    fun addMigrations(vararg migrations: MigrationStep) {
        for (migration in migrations) {
            val start = migration.startVersion
            val byStart = target as LinkedHashMap<Any?, Any?>
            val key: Int = start
            var entry = byStart[key]
            if (entry == null) {
                // Each start version gets a TreeMap keyed by end version, so its targets stay
                // sorted ascending.
                entry = TreeMap<Any?, Any?>()
                byStart[key] = entry
            }
            val map = entry as TreeMap<Any?, Any?>
            val end = migration.endVersion
            // A later migration with the same start and end replaces the earlier one. The two
            // toString results are discarded.
            if (map.containsKey(end)) {
                Objects.toString(map[end])
                migration.toString()
            }
            map[end] = migration
        }
    }

    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot =
        when (kind) {
            3 -> {
                val dialog = target as SheetDialog
                // The previous callback is removed first, so only one edge-to-edge callback stays
                // registered across repeated inset passes.
                val previous = dialog.edgeToEdgeCallback
                if (previous != null) {
                    dialog.behavior.b0.remove(previous)
                }
                EdgeToEdgeCallback(dialog.container, insets)
                    .also { dialog.edgeToEdgeCallback = it }
                    .setWindow(dialog.window)
                val behavior: BottomSheetBehavior<*> = dialog.behavior
                val callback = dialog.edgeToEdgeCallback
                val callbacks = behavior.b0
                // The contains check keeps the callback from being added twice.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback)
                }
                // The insets are returned unconsumed, so other listeners still see them.
                insets
            }
            else -> {
                val layout = target as ScrimInsetsFrameLayout
                if (layout.b == null) {
                    layout.b = Rect()
                }
                layout.b.set(insets.insetLeft(), insets.insetTop(), insets.insetRight(), insets.insetBottom())
                layout.e(insets)
                val impl = insets.impl
                // Drawing is skipped when there are no system insets.
                layout.setWillNotDraw(impl.systemInsets().equals(InsetValues.EMPTY) || layout.a == null)
                ViewSupport.trackedViews
                layout.postInvalidateOnAnimation()
                // System insets are consumed here, so they are not passed on further.
                impl.consumeSystemInsets()
            }
        }

    override fun h(menu: o_2, item: MenuItem): Boolean =
        when (kind) {
            // Kind 25 never handles the item.
            25 -> {
                NavigationBarView.e
                target as NavigationBarView
                false
            }
            else -> {
                val listener = (target as NavigationView).n
                // With no listener set, the item is reported as not handled.
                listener != null && MainActivity.handleNavigationItem((listener as DrawerItemListener).activity, item)
            }
        }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun getPrimaryKeyset(): TaggedDelegate {
        val keyset = (target as KeysetBuilder).a() as KeysetProto
        // An empty keyset is rejected. The result uses kind 11, so its toString describes the
        // keyset.
        if (keyset.keyCount() <= 0) {
            throw GeneralSecurityException("empty keyset")
        }
        return TaggedDelegate(keyset, 11)
    }

    @Throws(GeneralSecurityException::class)
    fun getPrimitive(primitiveClass: Class<*>): Any? {
        val wrapper = KeyRegistry.wrappers[primitiveClass] as PrimitiveWrapper?
        val inputClass: Class<*>? = wrapper?.primitiveClass()
        if (inputClass == null) {
            throw GeneralSecurityException("No wrapper found for " + primitiveClass.name)
        }
        KeysetInspector.version
        val keyset = target as KeysetProto
        val primaryKeyId = keyset.primaryKeyId()
        var allPublic = true
        var enabledCount = 0
        var hasPrimary = false
        for (key in keyset.keyList()) {
            // Keys that are not ENABLED are skipped here and are neither validated nor counted.
            if (key.status() != KeyStatus.ENABLED) {
                continue
            }
            if (!key.hasKeyData()) {
                throw GeneralSecurityException(String.format("key %d has no key data", key.keyId()))
            }
            if (key.outputPrefixType() == OutputPrefix.UNKNOWN_PREFIX) {
                throw GeneralSecurityException(String.format("key %d has unknown prefix", key.keyId()))
            }
            if (key.status() == KeyStatus.UNKNOWN_STATUS) {
                throw GeneralSecurityException(String.format("key %d has unknown status", key.keyId()))
            }
            // Two enabled keys that both carry the primary id are rejected.
            if (key.keyId() == primaryKeyId) {
                if (hasPrimary) {
                    throw GeneralSecurityException("keyset contains multiple primary keys")
                }
                hasPrimary = true
            }
            if (key.keyData().keyMaterialType() != KeyMaterialKind.ASYMMETRIC_PUBLIC) {
                allPublic = false
            }
            enabledCount++
        }
        if (enabledCount == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        // A keyset without a primary key is accepted only when every enabled key is
        // ASYMMETRIC_PUBLIC.
        if (!hasPrimary && !allPublic) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }
        val primitives = h3_2(inputClass, 13)
        for (key in keyset.keyList()) {
            if (key.status() == KeyStatus.ENABLED) {
                val primitive = KeyRegistry.getPrimitive(key.keyData().typeUrl(), key.keyData().value(), inputClass)
                if (key.status() != KeyStatus.ENABLED) {
                    throw GeneralSecurityException("only ENABLED key is allowed")
                }
                val ordinal = key.outputPrefixType().ordinal
                // The prefix depends only on the ordinal. Ordinal 1 gives byte 1 followed by the
                // key id big-endian, so key id 0x01020304 gives 01 01 02 03 04. Ordinals 2 and 4
                // give the same layout with a leading 0. Ordinal 3 uses RAW_PREFIX, and any other
                // ordinal throws.
                val prefix: ByteArray = if (ordinal == 1) {
                    ByteBuffer.allocate(5).put(1.toByte()).putInt(key.keyId()).array()
                } else if (ordinal == 2) {
                    ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId()).array()
                } else if (ordinal == 3) {
                    OutputPrefixes.RAW_PREFIX
                } else if (ordinal == 4) {
                    ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId()).array()
                } else {
                    throw GeneralSecurityException("unknown output prefix type")
                }
                val entry = PrimitiveEntry(primitive, prefix, key.status(), key.outputPrefixType())
                val entries = ArrayList<Any?>()
                entries.add(entry)
                val identifier = PrefixKey(entry.identifier())
                val byPrefix = primitives.b as ConcurrentHashMap<Any?, Any?>
                // Entries that share a prefix accumulate in key-list order. Each list is stored
                // unmodifiable and replaced as a whole rather than edited in place.
                val previous = byPrefix.put(identifier, Collections.unmodifiableList(entries)) as List<*>?
                if (previous != null) {
                    val merged = ArrayList<Any?>()
                    merged.addAll(previous)
                    merged.add(entry)
                    byPrefix.put(identifier, Collections.unmodifiableList(merged))
                }
                // The primary is chosen by key id. The entry was put into the set just above, so
                // the lookup by its identifier finds it.
                if (key.keyId() == keyset.primaryKeyId()) {
                    if (entry.status != KeyStatus.ENABLED) {
                        throw IllegalArgumentException("the primary entry has to be ENABLED")
                    }
                    if (primitives.u(entry.identifier()).isEmpty()) {
                        throw IllegalArgumentException("the primary entry cannot be set to an entry which is not held by this primitive set")
                    }
                    primitives.c = entry
                }
            }
        }
        val setWrapper = KeyRegistry.wrappers[primitiveClass] as PrimitiveWrapper?
        val setClass = primitives.d as Class<*>
        if (setWrapper == null) {
            throw GeneralSecurityException("No wrapper found for " + setClass.name)
        }
        // The wrapper must take exactly the class the set was built with, otherwise the call
        // throws instead of wrapping.
        if (setWrapper.primitiveClass() != setClass) {
            throw GeneralSecurityException("Wrong input primitive class, expected " + setWrapper.primitiveClass() + ", got " + setClass)
        }
        return setWrapper.wrap(primitives)
    }

    @Synchronized
    fun hasKeyId(keyId: Int): Boolean {
        for (key in Collections.unmodifiableList(((target as KeysetBuilder).b as KeysetProto).keyList())) {
            if (key.keyId() == keyId) return true
        }
        return false
    }

    @Throws(GeneralSecurityException::class)
    fun createKey(template: KeyTemplateProto): KeyProto {
        synchronized(this) {
            val keyData = KeyRegistry.newKeyData(template)
            var keyId = randomNonZeroInt()
            synchronized(this) {
                // New ids are redrawn until none of the keyset's keys uses them, so a created key
                // never shares an id with an existing one.
                while (hasKeyId(keyId)) {
                    keyId = randomNonZeroInt()
                }
            }
            val requested = template.outputPrefixType()
            // An unknown requested prefix falls back to TINK. Any other requested prefix is kept
            // as given.
            val outputPrefix = if (requested == OutputPrefix.UNKNOWN_PREFIX) {
                OutputPrefix.TINK
            } else {
                requested
            }
            val builder = KeyProto.newBuilder()
            builder.c()
            KeyProto.setKeyData(builder.b as KeyProto, keyData)
            builder.c()
            KeyProto.setKeyId(builder.b as KeyProto, keyId)
            builder.c()
            KeyProto.setEnabled(builder.b as KeyProto)
            builder.c()
            KeyProto.setOutputPrefixType(builder.b as KeyProto, outputPrefix)
            return builder.a() as KeyProto
        }
    }

    @Throws(GeneralSecurityException::class)
    fun serializeKey(format: h_2): KeyDataProto {
        val manager = this.target as KeyManagerBase
        try {
            val factory = manager.keyFactory()
            val parsed = factory.parseFormat(format)
            factory.validateFormat(parsed)
            val key = factory.createKey(parsed) as a_2
            val builder = KeyDataProto.newBuilder()
            val typeUrl = manager.typeUrl()
            builder.c()
            KeyDataProto.setTypeUrl(builder.b as KeyDataProto, typeUrl)
            val value: g
            try {
                val size = key.a()
                val bytes = ByteArray(size)
                val output = j_2(bytes, size)
                key.d(output)
                // A nonzero difference is treated as an incomplete write, and the bytes are not
                // used.
                if (output.d - output.e != 0) {
                    throw IllegalStateException("Did not write as much data as expected.")
                }
                value = g(bytes)
            } catch (e: IOException) {
                throw RuntimeException(key.b("ByteString"), e)
            }
            builder.c()
            KeyDataProto.setValue(builder.b as KeyDataProto, value)
            val materialType = manager.keyMaterialType()
            builder.c()
            KeyDataProto.setKeyMaterialType(builder.b as KeyDataProto, materialType)
            return builder.a() as KeyDataProto
        } catch (e: c0) {
            throw GeneralSecurityException("Unexpected proto", e)
        }
    }

    private fun ignoreMenu(menu: o_2) {}

    private fun skipMenu(menu: o_2) {}

    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val continuation = target as CancellableResume
        // An exception takes precedence over cancellation. A cancelled task with no exception
        // cancels the continuation instead of resuming it.
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(task.result)
            }
        } else {
            continuation.resumeWith(ResultFactory.failure(exception))
        }
    }

    @Synchronized
    fun releaseToPool(request: PooledRequest) {
        // References are cleared before pooling, so a pooled request holds nothing from its last
        // use.
        request.first = null
        request.second = null
        (target as ArrayDeque<Any?>).offer(request)
    }

    override fun t(menu: o_2) {}

    override fun toString(): String =
        when (kind) {
            // Only kind 11 describes its keyset. Every other kind uses the default text.
            11 -> KeysetInspector.describe(target as KeysetProto).toString()
            else -> super.toString()
        }

    companion object {
        @JvmStatic
        fun createKeyTemplate(typeUrl: String, value: ByteArray): TaggedDelegate {
            val builder = KeyTemplateProto.newBuilder()
            builder.c()
            KeyTemplateProto.setTypeUrl(builder.b as KeyTemplateProto, typeUrl)
            // Copies the whole value array, from offset 0 to its full length.
            val bytes = h_2.h(0, value, value.size)
            builder.c()
            KeyTemplateProto.setValue(builder.b as KeyTemplateProto, bytes)
            val outputPrefix = when (EnumIndex.ordinalOf(1)) {
                0 -> OutputPrefix.TINK
                1 -> OutputPrefix.LEGACY
                2 -> OutputPrefix.RAW
                3 -> OutputPrefix.CRUNCHY
                else -> throw IllegalArgumentException("Unknown output prefix type")
            }
            builder.c()
            KeyTemplateProto.setOutputPrefixType(builder.b as KeyTemplateProto, outputPrefix)
            return TaggedDelegate(builder.a() as KeyTemplateProto, 10)
        }

        @JvmStatic
        fun randomNonZeroInt(): Int {
            val random = SecureRandom()
            val bytes = ByteArray(4)
            var value = 0
            // Positive 31-bit value, drawn again until it is non-zero.
            while (value == 0) {
                random.nextBytes(bytes)
                // Masking the top byte with 0x7f keeps the value non-negative. For example, bytes
                // FF 00 00 01 give 0x7F000001 = 2130706433.
                value = ((bytes[0].toInt() and 0x7f) shl 24) or
                    ((bytes[1].toInt() and 0xff) shl 16) or
                    ((bytes[2].toInt() and 0xff) shl 8) or
                    (bytes[3].toInt() and 0xff)
            }
            return value
        }

        @JvmStatic
        @Throws(
            c0::class,
            CharConversionException::class,
            FileNotFoundException::class,
            GeneralSecurityException::class,
        )
        fun readKeyset(reader: f_2, aead: AeadCipher): TaggedDelegate {
            val encrypted = EncryptedKeysetProto.parseFrom(
                reader.a(),
                com.google.crypto.tink.shaded.protobuf.o_2.a(),
            )
            // An empty ciphertext is rejected before any decryption is attempted.
            if (encrypted.encryptedKeyset().size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val keyset: KeysetProto
            try {
                // The associated data is an empty array, so a keyset encrypted with any other
                // associated data fails to decrypt.
                keyset = KeysetProto.parseFrom(
                    aead.decrypt(encrypted.encryptedKeyset().k(), ByteArray(0)),
                    com.google.crypto.tink.shaded.protobuf.o_2.a(),
                )
                if (keyset.keyCount() <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
            } catch (e: c0) {
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
            return TaggedDelegate(keyset, 11)
        }
    }
}
