/*
 * Holds an on/off flag with a message, starting disabled with an empty message.
 */
package device.model;

public class StatusFlag
{
    public boolean enabled;
    public String message;

    public StatusFlag()
    {
        enabled = false;
        message = "";
    }
}
