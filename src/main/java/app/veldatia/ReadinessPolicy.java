package app.veldatia;

/**
 * How a component becomes ready. DEFAULT: a veldatia through makeReady, anything else through its
 * logger's execute (see Readiness.whenReady).
 */
public enum ReadinessPolicy {
  DEFAULT
}
