package ro.lanbelio.jarec;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/** B4X library service module HttpUtils2Service: sends the requests of the http jobs. */
public class httputils2service {
    public static HttpClient _client = null;

    public static String _process_globals() throws Exception {
        if (_client == null) {
            _client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
                    .followRedirects(HttpClient.Redirect.NORMAL)
                    .connectTimeout(Duration.ofSeconds(30)).build();
        }
        return "";
    }

    /** Sends the request on a background thread; the job raises its completion event. */
    public static void _submitjob(httpjob job, HttpRequest request) throws Exception {
        _process_globals();
        _client.sendAsync(request, HttpResponse.BodyHandlers.ofByteArray())
                .whenComplete((response, error) -> job._complete(response, error));
    }
}
