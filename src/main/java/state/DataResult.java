package state;

/**
 * The common part of every server reply. Kotlin callers use both the property form
 * (dataState = ...) and the accessor form (setDataState(...)), so this is a Java class.
 */
public class DataResult {
    public DataState dataState;

    /**
     * Defaults to -1, so a result only counts as success once error_code is set to 0.
     */
    public int error_code = -1;
    public String msg;
    public String error_reason;
    public Throwable error;

    public boolean isSuccess() {
        return error_code == 0;
    }

    public DataState getDataState() { return dataState; }
    public void setDataState(DataState dataState) { this.dataState = dataState; }
    public int getError_code() { return error_code; }
    public void setError_code(int error_code) { this.error_code = error_code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getError_reason() { return error_reason; }
    public void setError_reason(String error_reason) { this.error_reason = error_reason; }
    public Throwable getError() { return error; }
    public void setError(Throwable error) { this.error = error; }
}
