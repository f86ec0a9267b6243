// Stand-in for the backend's reply envelope {"retCode":…,"message":…,"data":…} (see Backend).
package backend;

public class Reply {
    public static final int OK = 200;
    /** A check failed (wrong code or password, taken phone, missing field): the app toasts the message. */
    public static final int FAIL = 201;
    public static final int NOT_REGISTERED = 203;
    public static final int LOCKED = 229;
    public static final int OFFLINE = 500103;

    final int retCode;
    final String message;
    final Object data;

    public Reply(int retCode, String message, Object data) {
        this.retCode = retCode;
        this.message = message;
        this.data = data == null ? new Store.Row() : data;
    }

    public static Reply ok(Object data) {
        return new Reply(OK, "操作成功", data);
    }

    /** Thrown by a handler (or the helpers it calls) to answer with an error code. */
    public static class Fail extends RuntimeException {
        final Reply reply;

        public Fail(int retCode, String message) {
            this(retCode, message, null);
        }

        public Fail(int retCode, String message, Object data) {
            super(message);
            reply = new Reply(retCode, message, data);
        }
    }
}
