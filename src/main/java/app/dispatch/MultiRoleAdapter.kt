/*
 * Adapts one class to many callback and factory interfaces from the camera, player, keychain and
 * device code. The kind number chosen at construction decides what fromBundle and apply produce.
 * Each secondary constructor discards its arguments and keeps only a kind: 11, 12, 14, 9, or the
 * one passed in. fromBundle rebuilds a player object from a Bundle: kind 3 gives a
 * TrackSelectionOverride, kind 4 a ColorInfo, kind 7 a Format, and any other kind a MediaMetadata.
 * The other instance methods are fixed one-line handlers, and the companion holds static helpers
 * for varint sizing, wire-type lookup, task-config building, string assembly and status-code
 * names.
 */
package app.dispatch

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.arch.core.util.Function
import androidx.camera.core.DynamicRange
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.DefaultSurfaceProcessor
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Rating
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.ColorInfo
import com.google.common.collect.ImmutableList
import com.google.common.primitives.Ints
import com.oblador.keychain.cipherStorage.CipherStorageBase
import device.DeviceProfile
import java.io.OutputStream
import java.security.Key
import java.util.ArrayList
import java.util.Collections
import java.util.function.Predicate
import javax.crypto.Cipher
import resources.Resource
import schema.ValueType
import vision.TaskConfig

/**
 * kind is the only state; it is fixed at construction and read only by fromBundle and apply, so
 * one instance keeps one role for its lifetime.
 */
class MultiRoleAdapter(private val kind: Int) :
    Bundleable.Creator<Bundleable>, DeviceProfile.Detector, ListenerSet.Event<AnalyticsListener>, Function<Any?, Any?>,
    Preview.SurfaceProvider, CipherStorageBase.EncryptStringHandler, DrmSessionManager.DrmSessionReference, Predicate<Any?> {

    /**
     * Neither when in this class names kind 11, 12, 14 or 9, so instances built by these four
     * constructors decode MediaMetadata in fromBundle and build a DefaultSurfaceProcessor in
     * apply.
     */
    constructor(phi: Int, delta: Long, wctx: EventTime) : this(11)

    constructor(wctx: EventTime, phi: Int, accumA: Player.PositionInfo, accumB: Player.PositionInfo) : this(12)

    constructor(wctx: EventTime, ctx: LoadEventInfo, firstElement: MediaLoadData) : this(14)

    constructor(wctx: EventTime, sub: MediaItem, mask: Int) : this(9)

    /**
     * Only this constructor lets the caller pick the kind, and wctx and payload are ignored:
     * passing 17 gives an identity apply, and passing 3 gives a track-override reader.
     */
    constructor(wctx: EventTime, payload: Any?, kind: Int) : this(kind)

    /**
     * Hands encryption setup unchanged to the library's default encrypt handler, so cipher, key
     * and stream are treated as that handler treats them.
     */
    override fun initialize(cipher: Cipher, secretKey: Key, cipherStream: OutputStream) {
        CipherStorageBase.Defaults.encrypt.initialize(cipher, secretKey, cipherStream)
    }
    override fun onSurfaceRequested(request: SurfaceRequest) {
        // Declines every surface request, so a Preview using this provider gets no output surface
        // from it.
        request.willNotProvideSurface()
    }
    /**
     * Feature checks run in order and the first match wins: a device reporting both the television
     * and watch features yields "tv". A device reporting none of the four falls through to the
     * else value.
     */
    override fun detect(context: Context): String {
        val pm = context.packageManager
        return when {
            pm.hasSystemFeature("android.hardware.type.television") -> "tv"
            pm.hasSystemFeature("android.hardware.type.watch") -> "watch"
            pm.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            pm.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
    }
    /**
     * No session is held, so releasing the reference does nothing, however often it is called.
     */
    override fun release() {}
    /**
     * Accepts every value, including null, whatever the kind.
     */
    override fun test(api_req_code: Any?) = true
    /**
     * Kind 17 passes input through unchanged. Every other kind needs a DynamicRange and throws on
     * null or any other type; each successful call builds a new DefaultSurfaceProcessor.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        17 -> input
        else -> DefaultSurfaceProcessor(input as DynamicRange)
    }
    /**
     * The entry must be a Resource; null or any other type throws before release is reached.
     */
    fun releaseEntry(entry: Any?) {
        (entry as Resource).release()
    }

    // Every event kind maps to a no-op callback, so only the listener type is checked.
    override fun invoke(listener: AnalyticsListener) {
    }

    // Values are stored under their field index written in base 36.
    override fun fromBundle(bundle: Bundle): Bundleable {
        // Kinds 3, 4 and 7 have their own readers; every other kind, including those fixed by the
        // secondary constructors, decodes MediaMetadata.
        when (kind) {
            3 -> {
                // The nested group bundle under key "0" is required: if it is missing, the
                // non-null assertion throws a NullPointerException.
                val groupBundle = bundle.getBundle(Integer.toString(0, 36))!!
                val formatFactory = Format.CREATOR
                // A missing format list becomes an empty list instead of failing; each present
                // entry is decoded by Format.CREATOR.
                val parcelableArrayList = groupBundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
                val list = if (parcelableArrayList == null) ImmutableList.of() else BundleableUtil.fromBundleList(formatFactory, parcelableArrayList)
                // A missing key "1" gives the group an empty id rather than null.
                val groupId = groupBundle.getString(Integer.toString(1, 36), "")
                @Suppress("UNCHECKED_CAST")
                val formats = (list as List<Format>).toTypedArray()
                val group = TrackGroup(groupId, *formats)
                val intArray = bundle.getIntArray(Integer.toString(1, 36))
                val entry: TrackSelectionOverride
                // Absent indices select every track in the group: a group of three formats yields
                // [0, 1, 2].
                if (intArray == null) {
                    entry = TrackSelectionOverride(group, (0 until group.length).toList())
                } else {
                    // A present but empty array is kept apart from an absent one and yields an
                    // override with an empty index list.
                    val trackIndices: List<Int> = if (intArray.isEmpty()) {
                        Collections.emptyList()
                    } else {
                        // Ints.asList wraps the array as a list view instead of copying each
                        // element.
                        Ints.asList(*intArray)
                    }
                    entry = TrackSelectionOverride(group, trackIndices)
                }
                return entry
            }
            4 -> {
                // Missing integer fields are passed on as -1 and missing static info as null.
                val space = bundle.getInt(Integer.toString(0, 36), -1)
                val range = bundle.getInt(Integer.toString(1, 36), -1)
                val transfer = bundle.getInt(Integer.toString(2, 36), -1)
                val staticInfo = bundle.getByteArray(Integer.toString(3, 36))
                return ColorInfo(space, range, transfer, staticInfo)
            }
            7 -> {
                val builder = Format.Builder()
                if (bundle != null) {
                    // The library's class loader is set on the bundle before the Metadata and
                    // DrmInitData parcelables are read, so unparcelling can resolve those classes.
                    val classLoader = BundleableUtil::class.java.classLoader
                    val sdkLevel = Util.SDK_INT
                    bundle.classLoader = classLoader
                }
                val id = bundle.getString(Integer.toString(0, 36))
                // A default-built Format supplies the fallback for each absent key, so a field
                // missing from the bundle keeps the builder's default.
                val defaults = Format.Builder().build()
                val defaultId = defaults.id
                builder.setId(id ?: defaultId)
                val label = bundle.getString(Integer.toString(1, 36))
                builder.setLabel(label ?: defaults.label)
                val language = bundle.getString(Integer.toString(2, 36))
                builder.setLanguage(language ?: defaults.language)
                builder.setSelectionFlags(bundle.getInt(Integer.toString(3, 36), defaults.selectionFlags))
                builder.setRoleFlags(bundle.getInt(Integer.toString(4, 36), defaults.roleFlags))
                builder.setAverageBitrate(bundle.getInt(Integer.toString(5, 36), defaults.averageBitrate))
                builder.setPeakBitrate(bundle.getInt(Integer.toString(6, 36), defaults.peakBitrate))
                val codecs = bundle.getString(Integer.toString(7, 36))
                builder.setCodecs(codecs ?: defaults.codecs)
                // When key "8" is absent, the cast to a nullable type yields null and the default
                // metadata is used.
                val metadata = bundle.getParcelable<Parcelable>(Integer.toString(8, 36)) as Metadata?
                builder.setMetadata(metadata ?: defaults.metadata)
                val containerMimeType = bundle.getString(Integer.toString(9, 36))
                builder.setContainerMimeType(containerMimeType ?: defaults.containerMimeType)
                val sampleMimeType = bundle.getString(Integer.toString(10, 36))
                builder.setSampleMimeType(sampleMimeType ?: defaults.sampleMimeType)
                builder.setMaxInputSize(bundle.getInt(Integer.toString(11, 36), defaults.maxInputSize))
                // Initialization data is stored as one byte array per key: "c_0", "c_1" and so on,
                // since 12 in base 36 is "c". Reading stops at the first missing index, so with
                // c_0 and c_1 present and c_2 absent, two arrays are read and any c_3 is ignored.
                val initializationData = ArrayList<ByteArray>()
                var index = 0
                while (true) {
                    val prefix = Integer.toString(12, 36)
                    val suffix = Integer.toString(index, 36)
                    // The capacity is exactly the key length: for index 10 the key is "c_a", which
                    // is 1 + 1 + 1 = 3 characters.
                    val capacity = 1 + prefix.length + suffix.length
                    val data = bundle.getByteArray(StringBuilder(capacity).append(prefix).append("_").append(suffix)
                        .toString())
                    if (data == null) {
                        break
                    }
                    initializationData.add(data)
                    index++
                }
                builder.setInitializationData(initializationData)
                // DrmInitData and projection data have no fallback, so an absent key leaves each
                // of them null.
                builder.setDrmInitData(bundle.getParcelable<Parcelable>(Integer.toString(13, 36)) as DrmInitData?)
                builder.setSubsampleOffsetUs(bundle.getLong(Integer.toString(14, 36), defaults.subsampleOffsetUs))
                builder.setWidth(bundle.getInt(Integer.toString(15, 36), defaults.width))
                builder.setHeight(bundle.getInt(Integer.toString(16, 36), defaults.height))
                builder.setFrameRate(bundle.getFloat(Integer.toString(17, 36), defaults.frameRate))
                builder.setRotationDegrees(bundle.getInt(Integer.toString(18, 36), defaults.rotationDegrees))
                builder.setPixelWidthHeightRatio(
                    bundle.getFloat(Integer.toString(19, 36), defaults.pixelWidthHeightRatio))
                builder.setProjectionData(bundle.getByteArray(Integer.toString(20, 36)))
                builder.setStereoMode(bundle.getInt(Integer.toString(21, 36), defaults.stereoMode))
                // Color info sits under key "m" (22 in base 36) as a nested bundle. It uses the
                // same field layout and -1 defaults as kind 4, and an absent bundle leaves color
                // info null.
                val colorBundle = bundle.getBundle(Integer.toString(22, 36))
                val colorDescription: ColorInfo?
                if (colorBundle == null) {
                    colorDescription = null
                } else {
                    val space = colorBundle.getInt(Integer.toString(0, 36), -1)
                    val range = colorBundle.getInt(Integer.toString(1, 36), -1)
                    val transfer = colorBundle.getInt(Integer.toString(2, 36), -1)
                    val staticInfo = colorBundle.getByteArray(Integer.toString(3, 36))
                    colorDescription = ColorInfo(space, range, transfer, staticInfo)
                }
                builder.setColorInfo(colorDescription)
                builder.setChannelCount(bundle.getInt(Integer.toString(23, 36), defaults.channelCount))
                builder.setSampleRate(bundle.getInt(Integer.toString(24, 36), defaults.sampleRate))
                builder.setPcmEncoding(bundle.getInt(Integer.toString(25, 36), defaults.pcmEncoding))
                builder.setEncoderDelay(bundle.getInt(Integer.toString(26, 36), defaults.encoderDelay))
                builder.setEncoderPadding(bundle.getInt(Integer.toString(27, 36), defaults.encoderPadding))
                builder.setAccessibilityChannel(bundle.getInt(Integer.toString(28, 36), defaults.accessibilityChannel))
                builder.setCryptoType(bundle.getInt(Integer.toString(29, 36), defaults.cryptoType))
                return builder.build()
            }
            else -> {
                val builder = MediaMetadata.Builder()
                // Text fields are read as CharSequence with no fallback, so each absent key sets
                // null.
                builder.setTitle(bundle.getCharSequence(Integer.toString(0, 36)))
                builder.setArtist(bundle.getCharSequence(Integer.toString(1, 36)))
                builder.setAlbumTitle(bundle.getCharSequence(Integer.toString(2, 36)))
                builder.setAlbumArtist(bundle.getCharSequence(Integer.toString(3, 36)))
                builder.setDisplayTitle(bundle.getCharSequence(Integer.toString(4, 36)))
                builder.setSubtitle(bundle.getCharSequence(Integer.toString(5, 36)))
                builder.setDescription(bundle.getCharSequence(Integer.toString(6, 36)))
                // ExoPlayer 2.19's metadata has no media uri, so a bundled one is read and dropped.
                bundle.getParcelable<Parcelable>(Integer.toString(7, 36)) as Uri?
                val artworkData = bundle.getByteArray(Integer.toString(10, 36))
                // The artwork type is read only when key "t" (29) exists. Otherwise getInt would
                // return 0, and an absent type would look like a set one.
                val artworkDataType = if (bundle.containsKey(Integer.toString(29, 36))) {
                    Integer.valueOf(bundle.getInt(Integer.toString(29, 36)))
                } else {
                    null
                }
                // The artwork bytes are cloned, so later writes to the bundle's array don't reach
                // the built metadata.
                builder.setArtworkData(artworkData?.clone(), artworkDataType)
                builder.setArtworkUri(bundle.getParcelable<Parcelable>(Integer.toString(11, 36)) as Uri?)
                builder.setWriter(bundle.getCharSequence(Integer.toString(22, 36)))
                builder.setComposer(bundle.getCharSequence(Integer.toString(23, 36)))
                builder.setConductor(bundle.getCharSequence(Integer.toString(24, 36)))
                builder.setGenre(bundle.getCharSequence(Integer.toString(27, 36)))
                builder.setCompilation(bundle.getCharSequence(Integer.toString(28, 36)))
                builder.setStation(bundle.getCharSequence(Integer.toString(30, 36)))
                // Extras sit under key "rs", which is 1000 in base 36 (27 × 36 + 28), well apart
                // from the small field indices.
                builder.setExtras(bundle.getBundle(Integer.toString(1000, 36)))
                val containsKey = bundle.containsKey(Integer.toString(8, 36))
                // Both ratings are nested bundles decoded by Rating.CREATOR; a key that is present
                // but holds a null bundle is skipped like an absent one.
                val ratingReader: Bundleable.Creator<Rating> = Rating.CREATOR
                if (containsKey) {
                    val ratingBundle = bundle.getBundle(Integer.toString(8, 36))
                    if (ratingBundle != null) {
                        builder.setUserRating(ratingReader.fromBundle(ratingBundle) )
                    }
                }
                if (bundle.containsKey(Integer.toString(9, 36))) {
                    val ratingBundle = bundle.getBundle(Integer.toString(9, 36))
                    if (ratingBundle != null) {
                        builder.setOverallRating(ratingReader.fromBundle(ratingBundle) )
                    }
                }
                // Each numeric or boolean field is set only when its key exists, so absent fields
                // stay unset instead of becoming 0 or false.
                if (bundle.containsKey(Integer.toString(12, 36))) {
                    builder.setTrackNumber(bundle.getInt(Integer.toString(12, 36)))
                }
                if (bundle.containsKey(Integer.toString(13, 36))) {
                    builder.setTotalTrackCount(bundle.getInt(Integer.toString(13, 36)))
                }
                if (bundle.containsKey(Integer.toString(14, 36))) {
                    builder.setFolderType(bundle.getInt(Integer.toString(14, 36)))
                }
                if (bundle.containsKey(Integer.toString(15, 36))) {
                    builder.setIsPlayable(bundle.getBoolean(Integer.toString(15, 36)))
                }
                if (bundle.containsKey(Integer.toString(16, 36))) {
                    builder.setRecordingYear(bundle.getInt(Integer.toString(16, 36)))
                }
                if (bundle.containsKey(Integer.toString(17, 36))) {
                    builder.setRecordingMonth(bundle.getInt(Integer.toString(17, 36)))
                }
                if (bundle.containsKey(Integer.toString(18, 36))) {
                    builder.setRecordingDay(bundle.getInt(Integer.toString(18, 36)))
                }
                if (bundle.containsKey(Integer.toString(19, 36))) {
                    builder.setReleaseYear(bundle.getInt(Integer.toString(19, 36)))
                }
                if (bundle.containsKey(Integer.toString(20, 36))) {
                    builder.setReleaseMonth(bundle.getInt(Integer.toString(20, 36)))
                }
                if (bundle.containsKey(Integer.toString(21, 36))) {
                    builder.setReleaseDay(bundle.getInt(Integer.toString(21, 36)))
                }
                if (bundle.containsKey(Integer.toString(25, 36))) {
                    builder.setDiscNumber(bundle.getInt(Integer.toString(25, 36)))
                }
                if (bundle.containsKey(Integer.toString(26, 36))) {
                    builder.setTotalDiscCount(bundle.getInt(Integer.toString(26, 36)))
                }
                return builder.build()
            }
        }
    }

    /**
     * These static helpers share no state with instances and ignore kind.
     */
    companion object {
        /**
         * Example: tag 10 (binary 1010) masks to 2, the length-delimited wire type; the result is
         * whatever ValueType.byKey holds for that number.
         */
        @JvmStatic
        fun lookupByCode(code: Int): ValueType? {
            // The low three bits of a field tag are its wire type.
            return ValueType.byKey.get(code and 7)
        }
        /**
         * Adds the varint size of the tag to two sizes already computed by the caller: tag 8 takes
         * one byte, so part sizes 3 and 4 give 8.
         */
        @JvmStatic
        fun computeSize3(code: Int, sizeA: Int, sizeB: Int): Int {
            return uint32Size(code) + sizeA + sizeB
        }
        /**
         * Works like computeSize3 with a third part: tag 200 takes two bytes, so part sizes 1, 1
         * and 1 give 5.
         */
        @JvmStatic
        fun computeSize4(code: Int, sizeA: Int, sizeB: Int, sizeC: Int): Int {
            return uint32Size(code) + sizeA + sizeB + sizeC
        }
        /**
         * Wraps the code in a new Payload with no range check.
         */
        @JvmStatic
        fun buildPayload(code: Int): TaskConfig.Payload {
            return TaskConfig.Payload(code)
        }
        /**
         * Sets Payload(code) on the caller's builder and then builds, so the returned config
         * carries that payload.
         */
        @JvmStatic
        fun buildWithBuilder(code: Int, builder: TaskConfig.Builder): TaskConfig {
            builder.setPayload(TaskConfig.Payload(code))
            return builder.build()
        }
        /**
         * Counts from the end starting at 1, so index 1 returns the last element. Index 0, or an
         * index above the size, throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun getFromEnd(index: Int, list: List<*>): Any? {
            return list[list.size - index]
        }
        /**
         * middle is appended in its string form, so a null middle becomes "null" between the two
         * strings.
         */
        @JvmStatic
        fun concatWithSeparator(left: String, middle: Any?, right: String): String {
            return StringBuilder(left).append(middle).append(right).toString()
        }
        /**
         * Appends in place and returns the builder's whole contents, not just the added part: "x"
         * with 5 and ';' returns "x5;".
         */
        @JvmStatic
        fun appendIntAndChar(sb: StringBuilder, code: Int, terminator: Char): String {
            sb.append(code)
            sb.append(terminator)
            return sb.toString()
        }
        /**
         * Returns the builder itself so the caller can keep appending; the number follows the
         * prefix, so 7 with "id", ":", "a" and "b" gives "id7:ab".
         */
        @JvmStatic
        fun buildString(rawNumber: Int, prefix: String, sep1: String, part2: String, part3: String): StringBuilder {
            return StringBuilder(prefix).append(rawNumber).append(sep1).append(part2).append(part3)
        }
        /**
         * Appends the four strings in argument order to the caller's builder and returns nothing.
         */
        @JvmStatic
        fun appendAll(sb: StringBuilder, first: String, second: String, third: String, fourth: String) {
            sb.append(first)
            sb.append(second)
            sb.append(third)
            sb.append(fourth)
        }
        /**
         * Follows the same steps as buildWithBuilder: it sets Payload(code) on the given builder,
         * then builds.
         */
        @JvmStatic
        fun buildWithCallback(code: Int, builder: TaskConfig.Builder): TaskConfig {
            builder.setPayload(TaskConfig.Payload(code))
            return builder.build()
        }
        /** Bytes of an unsigned 32-bit varint. */
        private fun uint32Size(value: Int): Int = when {
            // Each test clears the low 7, 14, 21 or 28 bits and checks whether anything remains.
            // So 127 needs 1 byte and 300 needs 2, while a negative value has its top bit set and
            // needs 5.
            value and (0.inv() shl 7) == 0 -> 1
            value and (0.inv() shl 14) == 0 -> 2
            value and (0.inv() shl 21) == 0 -> 3
            value and (0.inv() shl 28) == 0 -> 4
            else -> 5
        }

        /**
         * Maps codes 1 through 17 to names in ascending order; any other code, 0 included, throws
         * NullPointerException.
         */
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
