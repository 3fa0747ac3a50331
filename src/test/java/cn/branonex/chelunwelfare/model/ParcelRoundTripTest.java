/*
 * Creates each listed model through Gson and fills its non-static fields of supported types by
 * reflection. It then writes the model to a Parcel and reads it back through its CREATOR. The
 * reader must consume exactly the bytes the writer produced. Each primitive value in the copy must
 * also equal the one sent, compared as Gson JSON trees. A second test parses topic JSON and checks
 * the activity flag.
 */
package cn.branonex.chelunwelfare.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.JiaYouStatusModel;
import cn.branonex.chelunwelfare.model.chelun.Media;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.tire.Tire;
import cn.branonex.chelunwelfare.model.violation.Car;
import cn.branonex.chelunwelfare.model.violation.City;

/**
 * Models travel between screens in Intents: each writeToParcel must write what its Creator reads,
 * in the same order and with the same types. Every plain field gets a distinct value, so a shifted
 * or mistyped read shows up as a changed value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelRoundTripTest {
    /**
     * Used both to create empty instances from "{}" and to turn models into JSON trees for
     * comparison.
     */
    private final Gson gson = new Gson();

    @Test
    public void writersMatchTheirCreators() throws Exception {
        Class<?>[] types = {UserInfo.class, ForumTopicModel.class, ReplyToMeModel.class, Media.class,
                JiaYouStatusModel.class, Goods.class, Tire.class, Car.class, City.class};
        for (Class<?> type : types) {
            Parcelable model = (Parcelable) fill(type);
            Parcel parcel = Parcel.obtain();
            model.writeToParcel(parcel, 0);
            // The end offset of the write is kept before rewinding; the read must stop at the same
            // offset.
            int written = parcel.dataPosition();
            // Rewound so that the Creator reads from the first byte written.
            parcel.setDataPosition(0);
            // CREATOR is read by reflection; get(null) works because it is a static field.
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) type.getField("CREATOR").get(null);
            Object copy = creator.createFromParcel(parcel);
            assertEquals(type.getSimpleName() + " reads all it writes", written, parcel.dataPosition());
            // A field the Creator does not carry comes back unset; any value that comes back must
            // be the one written.
            JsonObject sent = gson.toJsonTree(model).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : gson.toJsonTree(copy).getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                // Nested objects and lists are skipped, and 0 or false are treated as unset,
                // because a field the Creator does not carry comes back at its default; Gson
                // leaves null fields out of the tree.
                if (!value.isJsonPrimitive() || value.getAsString().equals("0") || value.getAsString().equals("false")) {
                    continue;
                }
                // Every filled value is unique, so a value read from a neighbouring slot shows up
                // here as a different number or string.
                assertEquals(type.getSimpleName() + "." + field.getKey(), sent.get(field.getKey()), value);
            }
            parcel.recycle();
        }
    }

    @Test
    public void topicTypeFlagsMarkActivities() {
        // 2048 counts as an activity and so does 2049, which is 2048 plus 1; 1 alone does not.
        ForumTopicModel topic = gson.fromJson("{\"type\":\"2048\"}", ForumTopicModel.class);
        assertTrue(topic.isActivityType());
        topic = gson.fromJson("{\"type\":\"2049\"}", ForumTopicModel.class);
        assertTrue(topic.isActivityType());
        topic = gson.fromJson("{\"type\":\"1\"}", ForumTopicModel.class);
        assertFalse(topic.isActivityType());
    }

    /**
     * Walks the class and its superclasses so inherited fields are filled too. A shared counter
     * makes each value distinct: the first field sees n = 2, so a String gets "v2", and the next
     * fields get int 3, long 4000 and float 5.5.
     */
    private Object fill(Class<?> type) throws Exception {
        Object model = gson.fromJson("{}", type);
        int n = 1;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> t = field.getType();
                // The counter advances for every non-static field, including those of types left
                // unset, so values never repeat.
                n++;
                if (t == String.class) {
                    field.set(model, "v" + n);
                } else if (t == int.class || t == Integer.class) {
                    field.set(model, n);
                } else if (t == long.class || t == Long.class) {
                    field.set(model, 1000L * n);
                } else if (t == float.class || t == Float.class) {
                    field.set(model, n + 0.5f);
                } else if (t == double.class || t == Double.class) {
                    field.set(model, n + 0.25);
                } else if (t == boolean.class || t == Boolean.class) {
                    // Booleans alternate with the counter, true for even n, and the false ones are
                    // skipped by the comparison.
                    field.set(model, n % 2 == 0);
                }
            }
        }
        return model;
    }
}
