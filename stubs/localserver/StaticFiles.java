package localserver;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;

/** Stand-in for a file host (the CDN's cache-clear file, the fan-club site's downloadable images, the fan-club content's pictures): serves the files under stubs/data/&lt;name&gt;/. */
public class StaticFiles extends LocalServer {

    public StaticFiles(String name) {
        super(name);
    }

    @Override
    protected Response answer(Request request) throws IOException {
        Path file = dataFile(request.path).normalize();
        if (!file.startsWith(dataFile("")) || !Files.isRegularFile(file)) {
            return null;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        return new Response(200, type != null ? type : "text/plain; charset=utf-8", Files.readAllBytes(file));
    }
}
