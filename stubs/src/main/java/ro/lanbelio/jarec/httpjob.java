package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.net.ConnectException;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * B4X library class HttpJob: one HTTP request at a time. When it ends, the event "jobdone" is raised
 * with the job as sender and argument, on the module of the ba given to _initialize.
 */
public class httpjob {
    private BA ba;
    private URI uri;
    private byte[] body;

    /** Success */
    public boolean _success = false;
    public boolean success = false;
    /** ErrorMessage */
    public String _errormessage = "";

    public String _initialize(BA ba, String name, Object target) throws Exception {
        this.ba = ba;
        return "";
    }

    /** Download: GET url. */
    public String _download(String url) throws Exception {
        return send(url, null);
    }

    /** PostString: POST text (UTF-8) to url. */
    public String _poststring(String url, String text) throws Exception {
        return send(url, text);
    }

    private String send(String url, String postText) throws Exception {
        body = null;
        setResult(false, "");
        HttpRequest request;
        try {
            uri = URI.create(url);
            HttpRequest.Builder b = HttpRequest.newBuilder(uri).timeout(Duration.ofSeconds(30));
            if (postText != null) {
                b.header("Content-Type", "application/x-www-form-urlencoded")
                        .POST(HttpRequest.BodyPublishers.ofString(postText, StandardCharsets.UTF_8));
            }
            request = b.build();
        } catch (IllegalArgumentException e) {
            _complete(null, e);
            return "";
        }
        httputils2service._submitjob(this, request);
        return "";
    }

    /** Called by the service when the request ends (on the http client's thread). */
    void _complete(HttpResponse<byte[]> response, Throwable error) {
        if (response != null) {
            body = response.body();
            int code = response.statusCode();
            if (code >= 200 && code < 300) setResult(true, "");
            else setResult(false, body != null && body.length > 0 ? new String(body, StandardCharsets.UTF_8) : "HTTP status " + code);
        } else {
            Throwable e = error;
            while (e.getCause() != null && !(e instanceof ConnectException)) e = e.getCause();
            if (e instanceof ConnectException) setResult(false, "Failed to connect to " + uri.getAuthority()
                    + (e.getMessage() != null ? ": " + e.getMessage() : ""));
            else setResult(false, e.toString());
        }
        ba.raiseEventFromDifferentThread(this, null, 0, "jobdone", false, new Object[]{this});
    }

    private void setResult(boolean ok, String message) {
        _success = success = ok;
        _errormessage = message;
    }

    /** GetString: the response body as text. */
    public String _getstring() throws Exception {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }

    public String _getresultstring() throws Exception {
        return _getstring();
    }

    /** GetInputStream: the response body as a stream. */
    public File.InputStreamWrapper _getinputstream() throws Exception {
        File.InputStreamWrapper in = new File.InputStreamWrapper();
        in.setObject(new ByteArrayInputStream(body == null ? new byte[0] : body));
        return in;
    }

    /** Response: the response body as a stream (what its callers read from it). */
    public File.InputStreamWrapper getResponse() throws Exception {
        return _getinputstream();
    }

    /** Release: frees the response; a request still running is not stopped. */
    public String _release() throws Exception {
        body = null;
        return "";
    }
}
