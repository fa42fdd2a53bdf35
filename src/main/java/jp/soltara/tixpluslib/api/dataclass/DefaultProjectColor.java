package jp.soltara.tixpluslib.api.dataclass;

/** Colours used while the project has sent none (hex without '#'). */
public enum DefaultProjectColor {
    BACKGROUND("1E1E1E"),
    TEXT("FFFFFF"),
    NAVIGATION("000000"),
    NAVIGATION_TEXT("FFFFFF");

    private final String code;

    DefaultProjectColor(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
