/*
 * A value type carrying a group id, a name and a list of track formats, which can pass through
 * Android Parcels. In each class, equals compares every field with null-safe string comparison,
 * and hashCode folds the same fields with factor 31, so equal values hash alike. writeToParcel and
 * the Parcel constructors mirror each other field by field, so changing the order or type on one
 * side alone corrupts what is read back.
 */
package media.hls;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.metadata.Metadata;
import app.text.TagErrorMessages;

public final class HlsTrackMetadataEntry implements Metadata.Entry {
    /**
     * Parcelable requires this static CREATOR; it rebuilds entries through the Parcel constructor.
     */
    public static final Parcelable.Creator<HlsTrackMetadataEntry> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new HlsTrackMetadataEntry(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new HlsTrackMetadataEntry[size];
        }
    };
    public final List<HlsTrackFormat> formats;
    public final String groupId;
    public final String name;

    public HlsTrackMetadataEntry(String groupId, String name, List<HlsTrackFormat> list) {
        this.groupId = groupId;
        this.name = name;
        // The list is copied before wrapping, so later changes to the caller's list do not reach
        // this entry; a null list throws here.
        this.formats = Collections.unmodifiableList(new ArrayList(list));
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so no other type can ever be equal.
        if (obj == null || HlsTrackMetadataEntry.class != obj.getClass()) {
            return false;
        }
        HlsTrackMetadataEntry hlsTrackMetadataEntry = (HlsTrackMetadataEntry) obj;
        if (!TextUtils.equals(this.groupId, hlsTrackMetadataEntry.groupId) || !TextUtils.equals(this.name, hlsTrackMetadataEntry.name) || !this.formats.equals(hlsTrackMetadataEntry.formats)) {
            equal = false;
        }
        return equal;
    }

    public final int hashCode() {
        String group = this.groupId;
        int nameHash = 0;
        // Null strings hash as 0. For example, groupId null and name null give 0 + (0 + 0) * 31
        // plus formats.hashCode(), which is just the list hash.
        int hashCode = (group != null ? group.hashCode() : 0) * 31;
        String entryName = this.name;
        if (entryName != null) {
            nameHash = entryName.hashCode();
        }
        return this.formats.hashCode() + ((hashCode + nameHash) * 31);
    }

    public final String toString() {
        String group = this.groupId;
        String suffix = "";
        // The bracketed suffix appears only when groupId is non-null. For example, groupId "aud"
        // with name "en" gives "HlsTrackMetadataEntry [aud, en]", and a null name prints as
        // "null".
        if (group != null) {
            String entryName = this.name;
            StringBuilder sb = new StringBuilder(TagErrorMessages.expectedLength(TagErrorMessages.expectedLength(5, group), entryName));
            sb.append(" [");
            sb.append(group);
            sb.append(", ");
            sb.append(entryName);
            sb.append("]");
            suffix = sb.toString();
        }
        String valueOf = String.valueOf(suffix);
        // An empty suffix leaves the bare type name.
        if (valueOf.length() != 0) {
            return "HlsTrackMetadataEntry".concat(valueOf);
        }
        return new String("HlsTrackMetadataEntry");
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.groupId);
        parcel.writeString(this.name);
        List<HlsTrackFormat> list = this.formats;
        int size = list.size();
        // The count is written before the elements so the reading constructor knows how many to
        // read back.
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            parcel.writeParcelable(list.get(index), 0);
        }
    }

    public HlsTrackMetadataEntry(Parcel parcel) {
        this.groupId = parcel.readString();
        this.name = parcel.readString();
        int readInt = parcel.readInt();
        ArrayList arrayList = new ArrayList(readInt);
        for (int index = 0; index < readInt; index++) {
            // Each element is read with HlsTrackFormat's class loader, and the loop count comes
            // from the int written ahead of the elements.
            arrayList.add((HlsTrackFormat) parcel.readParcelable(HlsTrackFormat.class.getClassLoader()));
        }
        this.formats = Collections.unmodifiableList(arrayList);
    }

    /**
     * One track format: bitrate, channel count and four strings, any of which may be null,
     * compared by value.
     */
    public static final class HlsTrackFormat implements Parcelable {
        public static final Parcelable.Creator<HlsTrackFormat> CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new HlsTrackFormat(parcel);
            }

            @Override
            public final Object[] newArray(int size) {
                return new HlsTrackFormat[size];
            }
        };
        public final int bitrate;
        public final int channelCount;
        public final String codecs;
        public final String language;
        public final String label;
        public final String mimeType;

        public HlsTrackFormat(int bitrate, int channelCount, String codecs, String language, String mimeType, String label) {
            this.bitrate = bitrate;
            this.channelCount = channelCount;
            this.codecs = codecs;
            this.language = language;
            this.mimeType = mimeType;
            this.label = label;
        }

        public final int describeContents() {
            return 0;
        }

        public final boolean equals(Object obj) {
            boolean equal = true;
            if (this == obj) {
                return true;
            }
            if (obj == null || HlsTrackFormat.class != obj.getClass()) {
                return false;
            }
            HlsTrackFormat hlsTrackFormat = (HlsTrackFormat) obj;
            if (!(this.bitrate == hlsTrackFormat.bitrate && this.channelCount == hlsTrackFormat.channelCount && TextUtils.equals(this.codecs, hlsTrackFormat.codecs) && TextUtils.equals(this.language, hlsTrackFormat.language) && TextUtils.equals(this.mimeType, hlsTrackFormat.mimeType) && TextUtils.equals(this.label, hlsTrackFormat.label))) {
                equal = false;
            }
            return equal;
        }

        public final int hashCode() {
            // Fields fold in the order bitrate, channelCount, codecs, language, mimeType, label,
            // with a multiply by 31 between each step. For example, bitrate 2, channelCount 1 and
            // all strings null give 63*31 = 1953, then 60543, 1876833 and finally 58181823.
            int base = ((this.bitrate * 31) + this.channelCount) * 31;
            String codecsValue = this.codecs;
            int labelHash = 0;
            int hashCode = (base + (codecsValue != null ? codecsValue.hashCode() : 0)) * 31;
            String languageValue = this.language;
            int hashCode2 = (hashCode + (languageValue != null ? languageValue.hashCode() : 0)) * 31;
            String mimeTypeValue = this.mimeType;
            int hashCode3 = (hashCode2 + (mimeTypeValue != null ? mimeTypeValue.hashCode() : 0)) * 31;
            String labelValue = this.label;
            if (labelValue != null) {
                labelHash = labelValue.hashCode();
            }
            return hashCode3 + labelHash;
        }

        public final void writeToParcel(Parcel parcel, int flags) {
            // Written order is bitrate, channelCount, codecs, language, mimeType, label; the
            // Parcel constructor reads back in exactly this order.
            parcel.writeInt(this.bitrate);
            parcel.writeInt(this.channelCount);
            parcel.writeString(this.codecs);
            parcel.writeString(this.language);
            parcel.writeString(this.mimeType);
            parcel.writeString(this.label);
        }

        public HlsTrackFormat(Parcel parcel) {
            this.bitrate = parcel.readInt();
            this.channelCount = parcel.readInt();
            this.codecs = parcel.readString();
            this.language = parcel.readString();
            this.mimeType = parcel.readString();
            this.label = parcel.readString();
        }
    }
}
