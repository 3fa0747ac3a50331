package cn.branonex.dalribex.model;

/**
 * Finance product reply: a plain head and an encrypted body, which FinanceApi.decrypt turns into
 * the product list.
 */
public class JsonJinRong {
    private Head head;
    private String body;

    public Head getHead() {
        return head;
    }

    public String getBody() {
        return body;
    }

    /**
     * Outcome of the finance request: whether it succeeded and a message.
     */
    public static class Head {
        private boolean result;
        private String message;

        public boolean isResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }
    }
}
