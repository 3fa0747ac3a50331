/*
 * Relays a server-supplied request to a host over a plain socket and forwards the reply to the
 * query's API. run writes the decoded payload bytes as they are and reads one HTTP response
 * through Apache's client connection. It rebuilds that response as raw bytes with
 * buildRawResponse, gzips them, and hands them with fresh request parameters to
 * ViolationQuery.dispatch. Any exception closes the socket and posts a HostErrorNotifier to the
 * query's handler.
 */
package app.common;

import android.text.TextUtils;

import http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.zip.GZIPOutputStream;

import io.IoUtil;

import org.apache.http.HttpResponse;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.DefaultHttpClientConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

class HostSocketThread extends Thread {
    final ViolationQuery owner;
    final String host;
    final int port;
    /**
     * Written to the socket unchanged; the host's reply must parse as an HTTP response, or the
     * error path runs.
     */
    final byte[] payload;
    /**
     * Sent back as the temp parameter when non-empty.
     */
    final String temp;

    HostSocketThread(ViolationQuery query, String host, int port, byte[] payload,
                     String temp) {
        this.owner = query;
        this.host = host;
        this.port = port;
        this.payload = payload;
        this.temp = temp;
    }

    @Override
    public void run() {
        Socket socket = null;
        try {
            socket = new Socket(host, port);
            DefaultHttpClientConnection connection = new DefaultHttpClientConnection();
            // The connection is used only to parse the response; the request goes out through the
            // raw stream below.
            connection.bind(socket, new BasicHttpParams());
            DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
            dos.write(payload);
            dos.flush();

            HttpResponse resp = connection.receiveResponseHeader();
            connection.receiveResponseEntity(resp);
            // EntityUtils reads the whole body into memory.
            byte[] buf = EntityUtils.toByteArray(resp.getEntity());

            byte[] raw = owner.buildRawResponse(resp, buf);
            RequestParams params = owner.buildParams();
            ByteArrayEntity entity;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream(raw.length);
                GZIPOutputStream gos = new GZIPOutputStream(baos);
                gos.write(raw);
                gos.finish();
                gos.close();
                entity = new ByteArrayEntity(baos.toByteArray());
                baos.close();
            } catch (Exception e) {
                // If compression fails, the parameters are still dispatched, with no body.
                entity = null;
            }
            if (!TextUtils.isEmpty(temp)) {
                params.put("temp", temp);
            }
            // dispatch sends directly at step 1 and otherwise posts the send to the query's
            // handler.
            owner.dispatch(params, entity);

            dos.close();
            connection.close();
        } catch (Exception e) {
            // The socket is closed here only on failure; on success the stream and connection
            // closes above end the exchange.
            IoUtil.closeQuietly(socket);
            owner.handler.post(new HostErrorNotifier(this));
            e.printStackTrace();
        }
    }
}
