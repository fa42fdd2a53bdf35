package schema;

import java.util.HashMap;
import java.util.Map;

/**
 * The wire types of protocol buffer fields, by their code (the low three bits of a field tag).
 */
public enum ValueType {
    VARINT(0),
    FIXED64(1),
    LENGTH_DELIMITED(2),
    START_GROUP(3),
    END_GROUP(4),
    FIXED32(5);

    public static final Map<Integer, ValueType> byKey = new HashMap<>();

    static {
        for (ValueType type : values()) {
            byKey.put(type.code, type);
        }
    }

    public final int code;

    ValueType(int code) {
        this.code = code;
    }
}
