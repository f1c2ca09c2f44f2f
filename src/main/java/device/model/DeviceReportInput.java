/*
 * Carries the inputs that ApdidClient.reportDeviceData copies into a report request, with the
 * tokens moved into bizData.
 */
package device.model;

import java.util.Map;

public final class DeviceReportInput
{
    public String os;
    public String apdid;
    /**
     * apdid token
     */
    public String apdidToken;
    /**
     * umid token
     */
    public String umidToken;
    public Map<String, String> deviceData;
    public String dynamicKey;
    public String rpcVersion;
}
