/*
 * Gson type adapter for a host-forum field that may arrive as different JSON kinds. Reading peeks
 * at the next token. A number becomes the model's host-forum count, and objects, arrays or any
 * other value are skipped whole, leaving a new HostForumModel untouched. Reading always returns a
 * model and always consumes exactly one value.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.HostForumModel;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class HostForumTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader in) throws IOException {
        return parseHostForum(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeHostForum(out, (HostForumModel) value);
    }

    /**
     * For example, 5 is read as setHostForums(5), while {"x":1} or [1,2] are skipped and give an
     * empty model.
     */
    public HostForumModel parseHostForum(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        HostForumModel hostForumModel = new HostForumModel();
        if (token.equals(JsonToken.NUMBER)) {
            hostForumModel.setHostForums(in.nextInt());
        } else if (token.equals(JsonToken.BEGIN_OBJECT)) {
            // Skipping the whole value keeps the reader positioned after it, so the rest of the
            // enclosing JSON still parses.
            in.skipValue();
        } else if (token.equals(JsonToken.BEGIN_ARRAY)) {
            in.skipValue();
        } else {
            in.skipValue();
        }
        return hostForumModel;
    }

    public void writeHostForum(JsonWriter out, HostForumModel value) throws IOException {

    }
}
