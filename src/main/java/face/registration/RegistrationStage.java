package face.registration;

/**
 * Stages of the direction-by-direction face registration; JS sees them as created, ready, retake,
 * collecting, aborted and finished (by ordinal).
 */
public enum RegistrationStage {
    BeforeBegin,
    Ready,
    Retake,
    Collecting,
    Aborted,
    Finished
}
