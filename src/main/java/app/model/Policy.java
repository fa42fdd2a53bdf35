package app.model;

/** Marker of the policy of a Request (see app.collect.ModelAccess). */
public interface Policy {
}
