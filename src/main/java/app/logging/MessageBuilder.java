package app.logging;

/** Base of the builders that collect a log message before it is written (see app.font.LogBuilder). */
public class MessageBuilder {
}
