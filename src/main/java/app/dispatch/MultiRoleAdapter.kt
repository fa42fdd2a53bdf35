package app.dispatch

import analytics.PlaybackEventListener
import analytics.PlaybackEventListener.EventContext
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.camera.core.DynamicRange
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.RedirectableLiveData
import androidx.camera.core.internal.CameraUseCaseAdapter
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.datastore.preferences.protobuf.t_2
import androidx.fragment.app.l_2
import codec.RatingReader
import collect.ArrayFrozenList
import collect.FrozenList
import com.google.android.gms.internal.measurement.zzlm
import com.google.android.gms.internal.mlkit_common.zzay
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zznn
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zznr
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.zzbu
import com.google.android.libraries.places.internal.zzafm
import com.oblador.keychain.cipherStorage.CipherStorageBase
import device.DeviceProfile
import drm.DrmInfo
import drm.DrmSessionSource
import filter.RequestFilter
import functional.Mapper
import media.ListenerOwner
import media.PlaybackItem
import media.Storable
import media.StreamFormat
import media.TrackMetadata
import media.UserRating
import metadata.MetadataList
import primitives.IntArrays
import request.RequestEntry
import schema.ValueType
import selection.TrackSelectionOverrides.TrackOverrideEntry
import text.Lengths
import util.BundleLists
import util.Env
import util.ListenerRegistry
import video.ColorDescription
import vision.TaskConfig
import java.io.OutputStream
import java.security.Key
import java.util.ArrayList
import java.util.Collections
import javax.crypto.Cipher

/**
 * One class serves several roles. Kind picks the branch in map and fromBundle, and each
 * constructor only fixes kind, keeping none of its other arguments.
 */
class MultiRoleAdapter(private val kind: Int) :
    Storable.Creator, DeviceProfile.Detector, ListenerRegistry.Event, Mapper, Preview.SurfaceProvider,
    CipherStorageBase.EncryptStringHandler, DrmSessionSource.SessionReference, RequestFilter {

    /**
     * Always kind 11, whatever the arguments.
     */
    constructor(phi: Int, delta: Long, wctx: EventContext) : this(11)

    constructor(wctx: EventContext, phi: Int, accumA: ListenerOwner.Position, accumB: ListenerOwner.Position) : this(12)

    constructor(wctx: EventContext, ctx: LoadInfo, firstElement: LoadData) : this(14)

    constructor(wctx: EventContext, sub: PlaybackItem, mask: Int) : this(9)

    /**
     * Kind comes from the last argument; the context and payload are not stored.
     */
    constructor(wctx: EventContext, payload: Any?, kind: Int) : this(kind)

    override fun initialize(cipher: Cipher, secretKey: Key, cipherStream: OutputStream) {
        CipherStorageBase.Defaults.b(cipher, secretKey, cipherStream)
    }
    override fun onSurfaceRequested(request: SurfaceRequest) {
        CameraUseCaseAdapter.a(request)
    }
    override fun detect(context: Context): String {
        val pm = context.packageManager
        // Checks run in this order and the first feature present wins, so a device reporting both
        // television and watch is "tv". With none of them the result is an empty string.
        return when {
            pm.hasSystemFeature("android.hardware.type.television") -> "tv"
            pm.hasSystemFeature("android.hardware.type.watch") -> "watch"
            pm.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            pm.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
    }
    override fun release() {}
    /**
     * Every entry passes this filter.
     */
    override fun apply(api_req_code: RequestEntry) = true
    /**
     * Kind 17 forwards the input. Every other kind casts it to DynamicRange and fails on null or
     * any other type.
     */
    override fun map(input: Any?): Any? = when (kind) {
        17 -> RedirectableLiveData.d(input)
        else -> DefaultSurfaceProcessor(input as DynamicRange)
    }
    /**
     * Fails on null or on anything that is not a ResourcePool.Entry.
     */
    fun releaseEntry(entry: Any?) {
        (entry as ResourcePool.Entry).resource.release()
    }

    // Every event kind maps to a no-op callback, so only the listener type is checked.
    override fun dispatch(listener: ListenerOwner.Listener) {
        listener as PlaybackEventListener
    }

    // Values are stored under their field index written in base 36.
    override fun fromBundle(bundle: Bundle): Storable {
        // Kind 3 builds a TrackOverrideEntry, 4 a ColorDescription and 7 a StreamFormat. Any other
        // kind builds a TrackMetadata.
        when (kind) {
            3 -> {
                // The group bundle under key "0" is required; without it the !! throws
                // NullPointerException.
                val groupBundle = bundle.getBundle(Integer.toString(0, 36))!!
                val formatFactory = StreamFormat.FACTORY
                val parcelableArrayList = groupBundle.getParcelableArrayList<Parcelable>(Integer.toString(0, 36))
                val emptyCursor = FrozenList.EMPTY_CURSOR
                val list = BundleLists.fromBundleList(formatFactory, parcelableArrayList, ArrayFrozenList.EMPTY)
                // A missing group id becomes an empty string rather than null.
                val groupId = groupBundle.getString(Integer.toString(1, 36), "")
                @Suppress("UNCHECKED_CAST")
                val formats = (list as List<StreamFormat>).toTypedArray()
                val group = FormatGroup(groupId, formats)
                val intArray = bundle.getIntArray(Integer.toString(1, 36))
                val entry: TrackOverrideEntry
                // An absent index array and an empty one are not the same: absent uses the
                // group-only constructor, while empty passes an empty list.
                if (intArray == null) {
                    entry = TrackOverrideEntry(group)
                } else {
                    val entryFactory = TrackOverrideEntry.FACTORY
                    val trackIndices: List<Int> = if (intArray.isEmpty()) {
                        Collections.emptyList()
                    } else {
                        IntArrays.ArrayView(0, intArray.size, intArray)
                    }
                    entry = TrackOverrideEntry(group, trackIndices)
                }
                return entry
            }
            4 -> {
                // Missing colour fields read as -1.
                val space = bundle.getInt(Integer.toString(0, 36), -1)
                val range = bundle.getInt(Integer.toString(1, 36), -1)
                val transfer = bundle.getInt(Integer.toString(2, 36), -1)
                val staticInfo = bundle.getByteArray(Integer.toString(3, 36))
                return ColorDescription(space, staticInfo, range, transfer)
            }
            7 -> {
                val builder = StreamFormat.Builder()
                if (bundle != null) {
                    val classLoader = BundleLists::class.java.classLoader
                    val sdkLevel = Env.sdkLevel
                    // The class loader must be set before the getParcelable calls below, so the
                    // metadata and DRM parcelables can be rebuilt.
                    bundle.classLoader = classLoader
                }
                val id = bundle.getString(Integer.toString(0, 36))
                val defaults = StreamFormat.DEFAULT
                val defaultId = defaults.id
                // A missing string falls back to StreamFormat.DEFAULT, not null. Each numeric
                // getter also uses the default as its own fallback.
                builder.id = id ?: defaultId
                val label = bundle.getString(Integer.toString(1, 36))
                builder.label = label ?: defaults.label
                val language = bundle.getString(Integer.toString(2, 36))
                builder.language = language ?: defaults.language
                builder.selectionFlags = bundle.getInt(Integer.toString(3, 36), defaults.selectionFlags)
                builder.roleFlags = bundle.getInt(Integer.toString(4, 36), defaults.roleFlags)
                builder.averageBitrate = bundle.getInt(Integer.toString(5, 36), defaults.averageBitrate)
                builder.peakBitrate = bundle.getInt(Integer.toString(6, 36), defaults.peakBitrate)
                val codecs = bundle.getString(Integer.toString(7, 36))
                builder.codecs = codecs ?: defaults.codecs
                val metadata = bundle.getParcelable<Parcelable>(Integer.toString(8, 36)) as MetadataList?
                builder.metadata = metadata ?: defaults.metadata
                val containerMimeType = bundle.getString(Integer.toString(9, 36))
                builder.containerMimeType = containerMimeType ?: defaults.containerMimeType
                val sampleMimeType = bundle.getString(Integer.toString(10, 36))
                builder.sampleMimeType = sampleMimeType ?: defaults.sampleMimeType
                builder.maxInputSize = bundle.getInt(Integer.toString(11, 36), defaults.maxInputSize)
                val initializationData = ArrayList<ByteArray>()
                var index = 0
                // Init blobs are stored under "c_0", "c_1", and so on (12 in base 36 is "c").
                // Reading stops at the first missing index, so a gap drops every later entry.
                while (true) {
                    val prefix = Integer.toString(12, 36)
                    val suffix = Integer.toString(index, 36)
                    // Capacity only presizes the builder; the key itself comes from the appends.
                    val capacity = Lengths.addLength(Lengths.addLength(1, prefix), suffix)
                    val data = bundle.getByteArray(StringBuilder(capacity).append(prefix).append("_").append(suffix)
                        .toString())
                    if (data == null) {
                        break
                    }
                    initializationData.add(data)
                    index++
                }
                builder.initializationData = initializationData
                // There is no default fallback here. A missing DRM entry stays null, as
                // projectionData does.
                builder.drmInitData = bundle.getParcelable<Parcelable>(Integer.toString(13, 36)) as DrmInfo?
                builder.subsampleOffsetUs = bundle.getLong(Integer.toString(14, 36), defaults.subsampleOffsetUs)
                builder.width = bundle.getInt(Integer.toString(15, 36), defaults.width)
                builder.height = bundle.getInt(Integer.toString(16, 36), defaults.height)
                builder.frameRate = bundle.getFloat(Integer.toString(17, 36), defaults.frameRate)
                builder.rotationDegrees = bundle.getInt(Integer.toString(18, 36), defaults.rotationDegrees)
                builder.pixelWidthHeightRatio =
                    bundle.getFloat(Integer.toString(19, 36), defaults.pixelWidthHeightRatio)
                builder.projectionData = bundle.getByteArray(Integer.toString(20, 36))
                builder.stereoMode = bundle.getInt(Integer.toString(21, 36), defaults.stereoMode)
                val colorBundle = bundle.getBundle(Integer.toString(22, 36))
                val colorDescription: ColorDescription?
                if (colorBundle == null) {
                    colorDescription = null
                } else {
                    val space = colorBundle.getInt(Integer.toString(0, 36), -1)
                    val range = colorBundle.getInt(Integer.toString(1, 36), -1)
                    val transfer = colorBundle.getInt(Integer.toString(2, 36), -1)
                    val staticInfo = colorBundle.getByteArray(Integer.toString(3, 36))
                    colorDescription = ColorDescription(space, staticInfo, range, transfer)
                }
                builder.colorInfo = colorDescription
                builder.channelCount = bundle.getInt(Integer.toString(23, 36), defaults.channelCount)
                builder.sampleRate = bundle.getInt(Integer.toString(24, 36), defaults.sampleRate)
                builder.pcmEncoding = bundle.getInt(Integer.toString(25, 36), defaults.pcmEncoding)
                builder.encoderDelay = bundle.getInt(Integer.toString(26, 36), defaults.encoderDelay)
                builder.encoderPadding = bundle.getInt(Integer.toString(27, 36), defaults.encoderPadding)
                builder.accessibilityChannel = bundle.getInt(Integer.toString(28, 36), defaults.accessibilityChannel)
                builder.cryptoType = bundle.getInt(Integer.toString(29, 36), defaults.cryptoType)
                return StreamFormat(builder)
            }
            else -> {
                val builder = TrackMetadata.Builder()
                builder.title = bundle.getCharSequence(Integer.toString(0, 36))
                builder.artist = bundle.getCharSequence(Integer.toString(1, 36))
                builder.albumTitle = bundle.getCharSequence(Integer.toString(2, 36))
                builder.albumArtist = bundle.getCharSequence(Integer.toString(3, 36))
                builder.displayTitle = bundle.getCharSequence(Integer.toString(4, 36))
                builder.subtitle = bundle.getCharSequence(Integer.toString(5, 36))
                builder.description = bundle.getCharSequence(Integer.toString(6, 36))
                builder.mediaUri = bundle.getParcelable<Parcelable>(Integer.toString(7, 36)) as Uri?
                val artworkData = bundle.getByteArray(Integer.toString(10, 36))
                // getInt returns 0 for a missing key, so presence is checked first to keep an
                // absent type null.
                val artworkDataType = if (bundle.containsKey(Integer.toString(29, 36))) {
                    Integer.valueOf(bundle.getInt(Integer.toString(29, 36)))
                } else {
                    null
                }
                // Cloned so the metadata does not share the array held by the bundle.
                builder.artworkData = artworkData?.clone()
                builder.artworkDataType = artworkDataType
                builder.artworkUri = bundle.getParcelable<Parcelable>(Integer.toString(11, 36)) as Uri?
                builder.writer = bundle.getCharSequence(Integer.toString(22, 36))
                builder.composer = bundle.getCharSequence(Integer.toString(23, 36))
                builder.conductor = bundle.getCharSequence(Integer.toString(24, 36))
                builder.genre = bundle.getCharSequence(Integer.toString(27, 36))
                builder.compilation = bundle.getCharSequence(Integer.toString(28, 36))
                builder.station = bundle.getCharSequence(Integer.toString(30, 36))
                // Extras use index 1000, which is key "rs" in base 36.
                builder.extras = bundle.getBundle(Integer.toString(1000, 36))
                val containsKey = bundle.containsKey(Integer.toString(8, 36))
                val ratingReader: RatingReader = UserRating.FACTORY
                // A rating is read only when the key exists and holds a non-null bundle. Both
                // ratings go through UserRating.FACTORY.
                if (containsKey) {
                    val ratingBundle = bundle.getBundle(Integer.toString(8, 36))
                    if (ratingBundle != null) {
                        builder.userRating = ratingReader.fromBundle(ratingBundle) as UserRating
                    }
                }
                if (bundle.containsKey(Integer.toString(9, 36))) {
                    val ratingBundle = bundle.getBundle(Integer.toString(9, 36))
                    if (ratingBundle != null) {
                        builder.overallRating = ratingReader.fromBundle(ratingBundle) as UserRating
                    }
                }
                // Each optional field is set only when present, so an absent one keeps the
                // builder's value rather than becoming 0 or false.
                if (bundle.containsKey(Integer.toString(12, 36))) {
                    builder.trackNumber = bundle.getInt(Integer.toString(12, 36))
                }
                if (bundle.containsKey(Integer.toString(13, 36))) {
                    builder.totalTrackCount = bundle.getInt(Integer.toString(13, 36))
                }
                if (bundle.containsKey(Integer.toString(14, 36))) {
                    builder.folderType = bundle.getInt(Integer.toString(14, 36))
                }
                if (bundle.containsKey(Integer.toString(15, 36))) {
                    builder.isPlayable = bundle.getBoolean(Integer.toString(15, 36))
                }
                if (bundle.containsKey(Integer.toString(16, 36))) {
                    builder.recordingYear = bundle.getInt(Integer.toString(16, 36))
                }
                if (bundle.containsKey(Integer.toString(17, 36))) {
                    builder.recordingMonth = bundle.getInt(Integer.toString(17, 36))
                }
                if (bundle.containsKey(Integer.toString(18, 36))) {
                    builder.recordingDay = bundle.getInt(Integer.toString(18, 36))
                }
                if (bundle.containsKey(Integer.toString(19, 36))) {
                    builder.releaseYear = bundle.getInt(Integer.toString(19, 36))
                }
                if (bundle.containsKey(Integer.toString(20, 36))) {
                    builder.releaseMonth = bundle.getInt(Integer.toString(20, 36))
                }
                if (bundle.containsKey(Integer.toString(21, 36))) {
                    builder.releaseDay = bundle.getInt(Integer.toString(21, 36))
                }
                if (bundle.containsKey(Integer.toString(25, 36))) {
                    builder.discNumber = bundle.getInt(Integer.toString(25, 36))
                }
                if (bundle.containsKey(Integer.toString(26, 36))) {
                    builder.totalDiscCount = bundle.getInt(Integer.toString(26, 36))
                }
                return TrackMetadata(builder)
            }
        }
    }

    companion object {
        @JvmStatic
        fun lookupByCode(code: Int): ValueType? {
            return ValueType.byKey.get(t_2.b(code))
        }
        @JvmStatic
        fun computeSize3(code: Int, sizeA: Int, sizeB: Int): Int {
            return zzlm.zzz(code) + sizeA + sizeB
        }
        @JvmStatic
        fun computeSize4(code: Int, sizeA: Int, sizeB: Int, sizeC: Int): Int {
            return zzafm.zzx(code) + sizeA + sizeB + sizeC
        }
        @JvmStatic
        fun buildPayload(code: Int): zznr {
            val builder = zznn()
            builder.zza(code)
            return builder.zzb()
        }
        @JvmStatic
        fun buildWithBuilder(code: Int, builder: TaskConfig.Builder): TaskConfig {
            val inner = zzay()
            inner.zza(code)
            builder.setPayload(inner.zzb())
            return builder.build()
        }
        @JvmStatic
        fun getFromEnd(index: Int, list: List<*>): Any? {
            // Counts from the end, so index 1 is the last element. An index of 0 or one above size
            // throws IndexOutOfBoundsException.
            return list[list.size - index]
        }
        @JvmStatic
        fun concatWithSeparator(left: String, middle: l_2, right: String): String {
            return StringBuilder(left).append(middle).append(right).toString()
        }
        @JvmStatic
        fun appendIntAndChar(sb: StringBuilder, code: Int, terminator: Char): String {
            // Returns the whole buffer, including any earlier contents, and leaves sb changed.
            sb.append(code)
            sb.append(terminator)
            return sb.toString()
        }
        @JvmStatic
        fun buildString(rawNumber: Int, prefix: String, sep1: String, part2: String, part3: String): StringBuilder {
            // The order is prefix, number, sep1, part2, part3.
            return StringBuilder(prefix).append(rawNumber).append(sep1).append(part2).append(part3)
        }
        @JvmStatic
        fun appendAll(sb: StringBuilder, first: String, second: String, third: String, fourth: String) {
            sb.append(first)
            sb.append(second)
            sb.append(third)
            sb.append(fourth)
        }
        @JvmStatic
        fun buildWithCallback(code: Int, builder: TaskConfig.Builder): TaskConfig {
            val inner = zzbu()
            inner.zza(code)
            builder.setPayload(inner.zzb())
            return builder.build()
        }
        @JvmStatic
        fun statusName(code: Int): String = when (code) {
            1 -> "OK"
            2 -> "CANCELLED"
            3 -> "UNKNOWN"
            4 -> "INVALID_ARGUMENT"
            5 -> "DEADLINE_EXCEEDED"
            6 -> "NOT_FOUND"
            7 -> "ALREADY_EXISTS"
            8 -> "PERMISSION_DENIED"
            9 -> "RESOURCE_EXHAUSTED"
            10 -> "FAILED_PRECONDITION"
            11 -> "ABORTED"
            12 -> "OUT_OF_RANGE"
            13 -> "UNIMPLEMENTED"
            14 -> "INTERNAL"
            15 -> "UNAVAILABLE"
            16 -> "DATA_LOSS"
            17 -> "UNAUTHENTICATED"
            else -> throw NullPointerException()
        }
    }
}
