package camera.direction;

/**
 * Where a face is turned. Other is a face looking at the camera. The name is what JS receives.
 */
public enum HeadDirection {
    Other,
    Up,
    Right,
    Down,
    Left
}
