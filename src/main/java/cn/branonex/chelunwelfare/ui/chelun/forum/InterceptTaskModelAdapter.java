/*
 * Gson TypeAdapter that builds an InterceptTaskModel by streaming through one JSON object. read
 * passes the reader to readModel, which opens the object, matches each field name against a fixed
 * set of keys and calls the matching setter with an int, long or string read from the stream. Keys
 * it does not know are skipped, and it closes the object before returning the model.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.InterceptTaskModel;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class InterceptTaskModelAdapter extends TypeAdapter<InterceptTaskModel> {
    @Override
    public InterceptTaskModel read(JsonReader in) throws IOException {
        return  readModel(in);
    }

    @Override
    public void write(JsonWriter out, InterceptTaskModel value) throws IOException {
       writeModel(out,value );
    }

    public void writeModel(JsonWriter out, InterceptTaskModel model) throws IOException {
    }
    /**
     * A fresh model is created for each object, so fields absent from the JSON keep the model's
     * default values.
     */
    public InterceptTaskModel readModel(JsonReader in) throws IOException {
        InterceptTaskModel model = new InterceptTaskModel();
        // The input must be an object at this point; a JSON null or array makes beginObject throw.
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // Keys are compared with equals, so they must match the sent names exactly, including
            // case and spelling.
            if (name.equals("task_id")) {
                // nextInt also parses a quoted numeric string, but a JSON null or a non-integer
                // value throws and stops the whole read.
                model.setTask_id(in.nextInt());
            } else if (name.equals("son_task_id")) {
                model.setSon_task_id(in.nextInt());
            } else if (name.equals("name")) {
                // nextString returns numbers as their text form, but a JSON null here throws.
                model.setName(in.nextString());
            } else if (name.equals("description")) {
                model.setDescription(in.nextString());
            } else if (name.equals("status")) {
                model.setStatus(in.nextInt());
            } else if (name.equals("complate")) {
                model.setComplate(in.nextInt());
            } else if (name.equals("task_time")) {
                // Time fields use nextLong, so values beyond the int range are kept whole.
                model.setTask_time(in.nextLong());
            } else if (name.equals("gold")) {
                model.setGold(in.nextInt());
            } else if (name.equals("exp")) {
                model.setExp(in.nextInt());
            } else if (name.equals("type")) {
                model.setType(in.nextInt());
            } else if (name.equals("get_time")) {
                model.setGet_time(in.nextLong());
            } else if (name.equals("start_time")) {
                model.setStart_time(in.nextLong());
            } else if (name.equals("end_time")) {
                model.setEnd_time(in.nextLong());
            } else if (name.equals("submit_name")) {
                model.setSubmit_name(in.nextString());
            } else if (name.equals("key")) {
                model.setKey(in.nextString());
            } else if (name.equals("logo")) {
                model.setLogo(in.nextString());
            } else if (name.equals("porgess")) {
                model.setPorgess(in.nextString());
            } else if (name.equals("cate")) {
                model.setCate(in.nextInt());
            } else if (name.equals("complete_info")) {
                model.setComplete_info(in.nextString());
            } else {
                // skipValue steps over the whole value, including nested objects or arrays, so
                // extra server fields do not break parsing.
                in.skipValue();
            }
        }
        // Consumes the closing brace so the reader is positioned at whatever follows this object.
        in.endObject();
        return model;
    }
}
