package config;

/**
 * Implemented by an Application that configures the face SDK's React Native host.
 */
public interface ReactHostConfig {
}
