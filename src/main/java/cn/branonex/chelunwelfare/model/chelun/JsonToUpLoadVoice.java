package cn.branonex.chelunwelfare.model.chelun;

/**
 * Voice upload reply.
 */
public class JsonToUpLoadVoice extends JsonBaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The stored file name of the voice.
     */
    public static class Data {
        private String file;

        public String getFile() {
            return file;
        }
    }
}
