package app.bridge;

import com.facebook.react.bridge.ReadableMap;

import java.util.Optional;

/** Reads a map handed over by the script side into a Java object; empty when it cannot. */
public interface MapParser {
    Optional parse(ReadableMap readableMap);
}
