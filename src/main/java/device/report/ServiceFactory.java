/*
 * Lazily builds the shared ApdidClient, creating the single ServiceHolder under a class lock and
 * handing it to the client through a static field; a null context yields null, and s only matters
 * on the call that first creates the holder.
 */
package device.report;

import android.content.Context;

import device.service.ApdidClient;

public final class ServiceFactory
{

    public static ApdidClient getInstance(Context context, String s)
    {
        if(context == null)
        {
            return null;
        }
        if(ApdidClient.instance == null)
        {
            ServiceHolder serviceholder;
            synchronized(ServiceHolder.class)
            {
                if(ServiceHolder.instance == null)
                {
                    ServiceHolder.instance = new ServiceHolder(context, s);
                }
                serviceholder = ServiceHolder.instance;
            }
            ApdidClient.serviceHolder = serviceholder;
            ApdidClient.instance = new ApdidClient();
        }
        return ApdidClient.instance;
    }
}
