package app.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * URL tables of the link router and the web pages. The prefix lists are index-aligned: row i of
 * each list belongs to the custom-scheme prefix at schemePrefixes[i].
 */
public final class UrlRules {
    private UrlRules() {
    }

    /** Custom-scheme prefixes that open the app. */
    public static final List<String> schemePrefixes = Collections.unmodifiableList(Arrays.asList(
            "jp.example.app://"));

    /** A link starting with this prefix (and longer) opens the ticket screen. */
    public static final List<String> ticketPrefixes = Collections.unmodifiableList(Arrays.asList(
            "jp.example.app://ticket"));

    /** A link starting with this prefix (and longer) opens the rest of the link in a web view. */
    public static final List<String> webViewPrefixes = Collections.unmodifiableList(Arrays.asList(
            "jp.example.app://webview/"));

    /** Same table as webViewPrefixes, under the name the shop tabs use. */
    public static final List<String> prefixes = webViewPrefixes;

    /** A link starting with this prefix opens the mail settings page. */
    public static final List<String> mailSettingPrefixes = Collections.unmodifiableList(Arrays.asList(
            "jp.example.app://mailsetting"));

    /** A link starting with this prefix opens the ticket login. */
    public static final List<String> loginPrefixes = Collections.unmodifiableList(Arrays.asList(
            "jp.example.app://login"));

    /**
     * Web pages that hand over to the ticket screen: with "?url=" the part after the rule is
     * passed to the ticket SDK, the bare page opens the member menu page.
     */
    public static final String[] urls = {
            "https://ticket-portal.example/app/ticket"
    };
}
