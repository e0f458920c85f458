/*
 * Single-method contract for asking whether the network is usable now.
 */
package org.mj.zippo.listener;

public interface NetMonitor {
    boolean isConnect();
}
