package app.links;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;

import emtg.viewmodel.MenuViewModel;
import emtg.viewmodel.VersionViewModel;

/** Process-wide settings: the device identity, the user, the menu and the URL lists. */
public final class AppSettings {
    public static final AppSettings instance = new AppSettings();

    public String userId;
    public String userKey;
    public String uid;
    public String aid;
    public String userAgent;
    /** The last version check result; null until one arrived. */
    public VersionViewModel versionInfo;
    /** White-listed URL prefixes (from the server, or the bundled list). */
    public ArrayList<String> languages = new ArrayList<>();
    public boolean languagesFromServer;
    /** URL prefix table for deep links (bundled list). */
    public ArrayList<String> prefixUrls = new ArrayList<>();
    public boolean needsPrefixReload = true;
    public MenuViewModel menuViewModel;
    /** Counts menu updates, so a screen can tell that the menu changed since it last looked. */
    public int menuFlag;
    /** True while the menu shown is the bundled default, so it is fetched again. */
    public boolean refreshNeeded;

    private AppSettings() {
    }

    /** The white-listed URL prefixes (Kotlin callers read this as urlPatterns). */
    public ArrayList<String> getUrlPatterns() {
        return languages;
    }

    /** The user is known to the server: MainActivity copies the stored UID into userId. */
    public static boolean isLoggedIn() {
        String id = instance.userId;
        return id != null && !id.isEmpty();
    }

    public static boolean isUidLoaded() {
        String id = instance.uid;
        return id != null && !id.isEmpty();
    }

    /** The device identity is known, so server calls that need it can go out. */
    public static boolean isReady() {
        return isUidLoaded();
    }

    public static String getAid() {
        return instance.aid;
    }

    /** Makes the UID from a seed (an MD5 hex digest of it) and keeps it. */
    public static void generateUid(String seed) {
        instance.uid = md5Hex(seed);
    }

    /** Makes a new random AID, keeps it and returns it. */
    public static String createAid() {
        String newAid = md5Hex(UUID.randomUUID().toString() + System.currentTimeMillis());
        instance.aid = newAid;
        return newAid;
    }

    /** Keeps the menu; isDefault marks the bundled default menu, which is fetched again later. */
    public static void applyMenu(MenuViewModel menu, boolean isDefault) {
        instance.menuViewModel = menu;
        instance.refreshNeeded = isDefault;
        instance.menuFlag++;
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
