package device.model;

/**
 * The outcome of one device data report, copied out of the report result; apseDegrade stays empty
 * unless the response carries it.
 */
public final class ApdidResult
{
    public boolean success;
    public String resultCode;
    public String apdid;
    public String apdidToken;
    public String dynamicKey;
    public String timeInterval;
    public String webrtcUrl;
    public String extraInfo;
    public String drmStatus;
    public String drmMode;
    public String apseDegrade = "";
}
