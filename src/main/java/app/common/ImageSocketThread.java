/*
 * Fetches a captcha image from a host named by the server. It writes the decoded payload to a raw
 * socket, reads one HTTP response and decodes the body as a Bitmap. It then posts an
 * ImageDialogTask to the query's handler with that bitmap and the rebuilt raw response. Failures
 * post an ImageErrorNotifier instead.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataOutputStream;
import java.net.Socket;

import io.IoUtil;

import org.apache.http.HttpResponse;
import org.apache.http.impl.DefaultHttpClientConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

class ImageSocketThread extends Thread {

    final ViolationQuery owner;
    /**
     * hint is the dialog prompt; temp is sent back with the user's answer when non-empty.
     */
    final String host, temp, hint;
    final int port;
    final byte[] payload;

    ImageSocketThread(ViolationQuery query, String host, int port, byte[] payload, String hint,
                      String temp) {
        this.owner = query;
        this.host = host;
        this.port = port;
        this.payload = payload;
        this.hint = hint;
        this.temp = temp;
    }

    @Override
    public void run() {
        Socket socket = null;
        try {
            socket = new Socket(host, port);
            DefaultHttpClientConnection connection = new DefaultHttpClientConnection();
            connection.bind(socket, new BasicHttpParams());
            DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
            dos.write(this.payload);
            dos.flush();

            HttpResponse resp = connection.receiveResponseHeader();
            connection.receiveResponseEntity(resp);
            byte[] buf = EntityUtils.toByteArray(resp.getEntity());
            // BitmapFactory returns null for bytes it cannot decode, and the dialog is still
            // posted with that null bitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
            // The whole response, including the status line and headers, is kept so that it can be
            // sent back with the captcha answer.
            byte[] head = owner.buildRawResponse(resp, buf);
            owner.handler.post(new ImageDialogTask(this, bitmap, head));
            dos.close();
            connection.close();
        } catch (Exception e) {
            owner.handler.post(new ImageErrorNotifier(this));
            e.printStackTrace();
        } finally {
            // Closes the socket on success and failure alike.
            IoUtil.closeQuietly(socket);
        }
    }
}
