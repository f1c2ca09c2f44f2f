/*
 * Declares an empty interface that ApdidClient implements, adding no methods.
 */
package device.service;

public interface ApdidService
{
}
